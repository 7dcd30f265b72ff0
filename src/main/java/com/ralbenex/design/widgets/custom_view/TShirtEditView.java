/*
 * A drawing view for designing a shirt. It paints a shirt picture and a model image, and clips a
 * user photo to the model's opaque pixels with SRC_IN inside an offscreen layer. Sticker
 * (BlendObject) and text (TextObject) layers are drawn above that. On ACTION_DOWN, touches are
 * hit-tested against text first, then stickers, and otherwise go to the photo's GestrueUtil.
 * ACTION_MOVE applies the chosen operation using the previous and current points, and UP resets
 * the state. Callers must call setSrcBmp before touches do anything, and viewWH must be set before
 * setShirtBmp or setModelBmp.
 */
package com.ralbenex.design.widgets.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.widgets.base.TextObject;
import com.ralbenex.design.widgets.beans.BlendObject;
import com.ralbenex.design.widgets.utils.BlendEvent;
import com.ralbenex.design.widgets.utils.BlendUtil;
import com.ralbenex.design.widgets.utils.GestrueUtil;
import com.ralbenex.design.widgets.utils.TShirtUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import app.album.PuzzleImageSource;

public class TShirtEditView extends View {
    public static final int SRC_NONE = 1000;
    public static final int SRC_MOVE = 1001;
    public static final int SRC_ROTATE_SCALE = 1002;
    /**
     * Compared only against SRC_NONE in onDraw; any other value draws the photo unclipped at half
     * alpha, and ACTION_UP resets it to SRC_NONE.
     */
    public int src_status = SRC_NONE;
    /**
     * Set on touch down and used by touchTextMove: 1 moves, 2 scales, 3 rotates and 4 line-feeds
     * the selected text; 0 means idle and is restored on ACTION_UP.
     */
    public int textStatus = 0;
    /**
     * Fixed at 1000x1000 by the one-argument constructor, otherwise first set by onSizeChanged;
     * setShirtBmp, setModelBmp, setSrcBmp and onDraw read it.
     */
    public Point viewWH;


    /**
     * Holds the previous touch point: the down position first, then each handled move point, so
     * every move step applies only the incremental delta.
     */
    private PointF clickPointF;
    private PointF curMovePointF;


    /**
     * Set when a sticker is added and cleared when the last sticker is deleted; ACTION_DOWN
     * hit-tests stickers only while it is true.
     */
    private boolean isTouch;
    public Bitmap shirtBmp;
    public Bitmap modelBmp;
    private PorterDuffXfermode xfermode;
    private Paint modelPaint;
    public Bitmap srcBmp;
    public PointF srcLeft;
    public PointF modelLeft;
    public PointF shirtLeft;
    public PointF srcCp;

    private List<BlendObject> blendObjects;
    private List<TextObject> textObjects;
    private Paint textPaint;
    private boolean isTwoTouch;
    /**
     * Time of the last tap that started a new double-tap window; isTwoTouch is true when the next
     * down comes within 200 ms of it.
     */
    private long qtime;
    private int type;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * DRAG or ZOOM is chosen in touch_down_Fg and tells touchFgMove whether to move or
     * scale-rotate the selected sticker.
     */
    private int mode = NONE;
    private int brand = 0;
    /**
     * Replaced in setSrcBmp by the GestrueUtil's combined matrix.
     */
    Matrix matrix = new Matrix();
    /**
     * Created by setSrcBmp; onDraw and onTouchEvent use it only once srcBmp exists.
     */
    private GestrueUtil gestrueUtil;

    /**
     * Starts Glide loads of a shirt drawable and puzzle source 0. The callbacks run later, after
     * init, and use the 1000x1000 size set here; failures in them are only printed.
     */
    public TShirtEditView(Context context) {
        super(context);
        setViewWH(new Point(1000, 1000));
        Glide.with(this).asBitmap().load(R.drawable.difshort0).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    setShirtBmp(resource);
                    invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Glide.with(this).asBitmap().load(PuzzleImageSource.getSource(0)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    setModelBmp(resource);
                    invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        init();
    }


    /**
     * Leaves viewWH unset until onSizeChanged, so bitmap setters must run only after layout.
     */
    public TShirtEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TShirtEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Tests the icons of a selected text in the order 5, 2, 3, 0, and the first hit wins. Icon 5
     * starts line-feed dragging, 2 starts rotation, 3 posts event 2005 with the current string so
     * it can be edited, and 0 deletes the text at index i and posts 2006. Callers must pass the
     * item's own index in textObjects.
     */
    public boolean JudgeIco(TextObject item, int i) {
        if (item.JudgeIcoText(clickPointF, 5)) {
            textStatus = 4;
            item.setLineFeed(true);
            return true;
        } else if (item.JudgeIcoText(clickPointF, 2)) {
            textStatus = 3;
            return true;
        } else if (item.JudgeIcoText(clickPointF, 3)) {
            item.setAddText(true);
            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2005, item.getStr()));
            return true;
        } else if (item.JudgeIcoText(clickPointF, 0)) {
            textObjects.remove(i);
            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2006));
            return true;
        }
        return false;
    }

    /**
     * Appends the new text at the end, so it is drawn above the other texts and is hit-tested
     * first, because the touch loops run from the last index down.
     */
    public void addText() {
        try {
            for (TextObject item : textObjects) {
                item.setSelected(false);
            }
            textObjects.add(new TextObject(getContext(), viewWH, false));

            for (BlendObject blendObject : blendObjects) {
                blendObject.setSelected(false);
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Point getViewWH() {
        return viewWH;
    }

    /**
     * Every constructor calls this, so the paints and lists exist before any add, draw or touch.
     */
    public void init() {

        modelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);


        clickPointF = new PointF();
        curMovePointF = new PointF();


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.LTGRAY);
        textPaint.setStrokeWidth(10);
        textPaint.setStyle(Paint.Style.STROKE);


        blendObjects = new ArrayList<>();
        textObjects = new ArrayList<>();

    }


    public boolean isEmptyTextSize() {
        return textObjects.size() == 0;
    }

    /**
     * Paints the shirt first, outside the layer, so the SRC_IN step cannot clip it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (shirtBmp != null) {
            canvas.drawBitmap(shirtBmp, shirtLeft.x, shirtLeft.y, null);
        }
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The offscreen layer holds only the model, so SRC_IN keeps the photo pixels where the
        // model has alpha and nothing else.
        int layer = canvas.saveLayer(0, 0, viewWH.x, viewWH.y, null);
        modelPaint.setXfermode(null);
        if (modelBmp != null) {
            // Scales the whole model into the rectangle from TShirtUtils.getDestRect; modelLeft is
            // not used for placement.
            canvas.drawBitmap(modelBmp, new Rect(0, 0, modelBmp.getWidth(), modelBmp.getHeight()), TShirtUtils.getDestRect(viewWH), modelPaint);
        }
        modelPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (srcBmp != null) {
            if (src_status != SRC_NONE) {
                modelPaint.setXfermode(null);
                modelPaint.setAlpha(125);
            }
            // The GestrueUtil matrix carries the photo's start offset plus any user pan, scale or
            // rotation.
            canvas.drawBitmap(srcBmp, gestrueUtil.getAllMatrix(), modelPaint);
        }
        modelPaint.setXfermode(null);
        // Puts the default transfer mode back, then merges the layer onto the canvas before the
        // stickers and texts are painted over it.
        canvas.restoreToCount(layer);


        for (BlendObject blendObject : blendObjects) {
            blendObject.drawFGBitmap(canvas, new Paint());
        }


        // Texts come last, above every sticker, and only selected texts get their control icons.
        for (TextObject textObject : textObjects) {
            textObject.setTextBitmap(canvas, textPaint);
            if (textObject.isSelected()) {
                textObject.drawTextCtlIco(canvas);
            }
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWH = new Point(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until a photo is set, every event is consumed and ignored.
        if (srcBmp == null) {
            return true;

        }
        // Each event is passed to the gesture helper with the photo size; setTouch on ACTION_DOWN
        // decides whether it should transform the photo.
        gestrueUtil.setMotionEvent(event, srcBmp.getWidth(), srcBmp.getHeight());
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Lifting any finger ends all sticker and text operations and stops line-feed and move
            // tracking on selected texts.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                src_status = SRC_NONE;
                mode = NONE;
                textStatus = 0;
                for (TextObject textObject : textObjects) {
                    if (textObject.isSelected()) {
                        textObject.setLineFeed(false);
                        textObject.setTouchMove(false);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_DOWN: {
                clickPointF.x = event.getX();
                clickPointF.y = event.getY();
                // Text wins over stickers and the photo. If no text is hit, 2008 is posted.
                // Stickers are then tested only if any exist. A sticker hit keeps the photo still,
                // and a miss posts 2013 and lets the photo move. With no stickers, 2007 is posted
                // and the photo moves.
                if (!touch_down_Text()) {
                    DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2008));
                    if (isTouch) {
                        if (touch_down_Fg()) {
                            gestrueUtil.setTouch(false);
                        } else {
                            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2013));
                            gestrueUtil.setTouch(true);
                        }
                    } else {
                        DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2007));
                        gestrueUtil.setTouch(true);
                    }
                    invalidate();
                } else {
                    gestrueUtil.setTouch(false);
                    DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2007));
                    invalidate();
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                curMovePointF.x = event.getX();
                curMovePointF.y = event.getY();
                touchTextMove(event);
                touchFgMove();
                // Makes the next move measure from here. For example, down at (100,100), then
                // moves to (110,105) and (115,105), give steps of (10,5) and then (5,0).
                clickPointF.set(curMovePointF);
                invalidate();
                break;
            }
        }
        return true;
    }

    /**
     * Scales the bitmap uniformly by the smaller of the two ratios so it fits inside viewWH. For
     * example, a 500x250 bitmap in 1000x1000 gives ratioX 4 and ratioY 2 … rather ratioX 2 and
     * ratioY 4, so the else branch scales by 2 into a 1000x500 bitmap, and callers center it with
     * their own offsets. A null input returns null.
     */
    public Bitmap setBitmap(Point viewWH, Bitmap bitmap) {
        if (bitmap != null) {
            float ratioX = (float) viewWH.x / (float) bitmap.getWidth();
            float ratioY = (float) viewWH.y / (float) bitmap.getHeight();
            PointF ratio = new PointF(1.0f, 1.0f);
            PointF orPointF = new PointF(0.0f, 0.0f);

            if (ratioX > ratioY) {
                ratio.y = ratioY;
                ratio.x = ratioY;
                orPointF.x = (viewWH.x - ratioY * bitmap.getWidth()) / 2;
                orPointF.y = 0;
            } else {
                ratio.x = ratioX;
                ratio.y = ratioX;
                orPointF.x = 0;
                orPointF.y = (viewWH.y - ratioX * bitmap.getHeight()) / 2;
            }
            Matrix matrix = new Matrix();//创建操作图片用的 Matrix 对象
            matrix.reset();//重置
            matrix.postScale(ratio.x, ratio.y); //缩放
            matrix.postTranslate(orPointF.x, orPointF.y);
            Bitmap dstBMP = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            return dstBMP;
        }
        return null;
    }

    public void setFalseSelective() {
        for (BlendObject blendObject : blendObjects) {
            blendObject.setSelected(false);
        }

        for (TextObject textObject : textObjects) {
            textObject.setSelected(false);
        }
        invalidate();
    }


    public void setModelBmp(Bitmap modelBmp) {
        this.modelBmp = modelBmp;
        // Keeps the bitmap unscaled. The x offset uses integer division before becoming a float,
        // and the y offset is a fixed 400.
        modelLeft = new PointF((viewWH.x - modelBmp.getWidth()) / 2, 400);
        invalidate();
    }

    public void setShirtBmp(Bitmap shirtBmp) {
        // Needs a non-null bitmap, because the offset reads the scaled result's size.
        this.shirtBmp = setBitmap(viewWH, shirtBmp);
        shirtLeft = new PointF((viewWH.x - this.shirtBmp.getWidth()) / 2, (viewWH.y - this.shirtBmp.getHeight()) / 2);
        invalidate();
    }


    public void setSrcBmp(Bitmap srcBmp) {
        // Fits the photo in a 720x720 box and centers it 60 pixels above the view center. With a
        // 1000x1000 view and a 720x540 result, srcLeft is (140,170) and srcCp is (500,440). A new
        // GestrueUtil discards any earlier photo transform.
        this.srcBmp = setBitmap(new Point(720, 720), srcBmp);
        srcLeft = new PointF((viewWH.x - this.srcBmp.getWidth()) / 2, (viewWH.y - this.srcBmp.getHeight()) / 2 - 60);
        gestrueUtil = new GestrueUtil(SRC_MOVE, srcLeft);
        matrix = gestrueUtil.getAllMatrix();
        srcCp = new PointF(srcLeft.x + this.srcBmp.getWidth() / 2, srcLeft.y + this.srcBmp.getHeight() / 2);
        invalidate();
    }


    /**
     * A null or recycled bitmap is ignored. The new sticker gets icons in slots 0 and 2, which
     * touch_down_Fg handles as delete and zoom.
     */
    public void setStickerBitmap(Bitmap fgBitmap) {
        try {
            if (fgBitmap == null || fgBitmap.isRecycled()) {
                return;
            }
            isTouch = true;
            for (BlendObject blendObject : blendObjects) {
                blendObject.setSelected(false);
            }

            for (TextObject textObject : textObjects) {
                textObject.setSelected(false);
            }

            BlendObject blendObject = new BlendObject(getContext(), fgBitmap, viewWH);
            blendObject.setFGIcons(
                    BlendUtil.toolIcons[0], 0,
                    BlendUtil.toolIcons[2], 0
            );
            blendObjects.add(blendObject);
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the value to every selected text according to the code: 2001 string, 2002 size, 2003
     * color, 2004 style, 2008 alignment. A value of the wrong type throws a cast exception that is
     * caught, and texts changed before it keep their change. The view redraws in any case.
     */
    public void setTextObjectStyle(Object obj, int type) {
        try {
            for (TextObject textObject : textObjects) {
                if (textObject.isSelected()) {
                    switch (type) {
                        case 2002:
                            textObject.setTextSize((Integer) obj);
                            break;
                        case 2004:
                            textObject.setTextStyle((Integer) obj);
                            break;

                        case 2001:
                            textObject.setStr((String) obj);
                            break;

                        case 2003:
                            textObject.setTextColor((Integer) obj);
                            break;

                        case 2008:
                            textObject.setTextAlign((Layout.Alignment) obj);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    public void setViewWH(Point viewWH) {
        this.viewWH = viewWH;
    }


    /**
     * Acts only on the first selected sticker; with mode NONE it just redraws.
     */
    public void touchFgMove() {
        for (BlendObject blendObject : blendObjects) {
            if (blendObject.isSelected()) {
                if (mode == DRAG)
                    blendObject.drawFGMove(clickPointF, curMovePointF);
                if (mode == ZOOM)
                    blendObject.drawFgScaleAndRotate(clickPointF, curMovePointF);
                invalidate();
                break;
            }
        }
    }

    /**
     * Applies textStatus to every selected text; the event itself is not read.
     */
    public void touchTextMove(MotionEvent event) {
        for (TextObject textObject : textObjects) {
            if (textObject.isSelected()) {
                if (textStatus == 1)
                    textObject.drawTextMove(clickPointF, curMovePointF);
                else if (textStatus == 2)
                    textObject.drawTextScale(curMovePointF);
                else if (textStatus == 3)
                    textObject.drawTextRotate(clickPointF, curMovePointF);
                else if (textStatus == 4)
                    textObject.drawTextLineFeed(curMovePointF);
                invalidate();
            }
        }
    }

    /**
     * Walks from the topmost sticker. A body hit selects DRAG, deselects the other stickers and
     * returns true. A miss deselects that sticker, then checks its icons. Delete removes it,
     * clears isTouch if none remain and returns false, so the caller lets the photo move. The zoom
     * icon selects ZOOM and returns true.
     */
    public boolean touch_down_Fg() {
        for (int i = blendObjects.size() - 1; i >= 0; i--) {
            BlendObject blendObject = blendObjects.get(i);
            if (blendObject.judgeSelected(clickPointF)) {
                mode = DRAG;
                for (BlendObject _blendObject : blendObjects) {
                    if (blendObject != _blendObject)
                        _blendObject.setSelected(false);
                }
                return true;
            }
            blendObject.setSelected(false);

            if (blendObject.judgeIcoFG(clickPointF, 0)) {
                blendObject.remove();
                blendObjects.remove(i);
                if (blendObjects.size() == 0) {
                    isTouch = false;
                }
                mode = NONE;
                return false;
            } else if (blendObject.judgeIcoFG(clickPointF, 2)) {
                mode = ZOOM;
                return true;
            }
        }
        return false;
    }

    public boolean touch_down_Text() {
        // qtime is updated only when a new window starts. Downs at 1000, 1150 and 1300 ms count as
        // single, double, then single again, because 300 ms have passed since 1000.
        if ((System.currentTimeMillis() - qtime) <= 200) {
            isTwoTouch = true;
        } else {
            isTwoTouch = false;
            qtime = System.currentTimeMillis();
        }
        // Walks from the topmost text. A selected text's icons are checked before its body, so
        // tapping an icon does not also start a drag.
        for (int i = textObjects.size() - 1; i >= 0; i--) {
            TextObject textObject = textObjects.get(i);
            if (textObject.isSelected() && JudgeIco(textObject, i)) {
                return true;
            }
            if (textObject.JudgeSelected(clickPointF)) {
                // Posts 2006 once for each other text as it is deselected and its edit flag is
                // cleared.
                for (TextObject _textObject : textObjects) {
                    if (textObject != _textObject) {
                        _textObject.setSelected(false);
                        _textObject.setAddText(false);
                        DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2006));
                    }
                }
                for (BlendObject blendObject : blendObjects) {
                    blendObject.setSelected(false);
                }

                // A double tap on a text that is not already being edited marks it for editing,
                // forces the soft keyboard and posts 2005 with its string.
                if (isTwoTouch) {
                    if (!textObject.isAddText()) {
                        textObject.setAddText(true);
                        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
                        DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2005, textObject.getStr()));
                    }
                }
                textStatus = 1;
                return true;
            }
            // A missed text stops editing and posts 2006, and the loop then tries the next text
            // below.
            textObject.setAddText(false);
            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2006));
            if (textObject.isSelected() && JudgeIco(textObject, i)) {
                return true;
            }
        }
        return false;
    }

}
