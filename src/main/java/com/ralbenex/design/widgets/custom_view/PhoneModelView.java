/*
 * Draws a phone preview on top of PuzzleView, then sticker layers (BlendObject) and text layers
 * (TextObject), and turns touches into edits on them. In puzzle mode the parent draws its content
 * and phoneBmp is laid over it with an optional mask. Otherwise setType decodes a source, shape
 * and frame bitmap for the current brand and type, and once bmpDest is set compoundPhone stacks
 * them with bmpDest clipped to the shape. A touch goes first to text, then to stickers; the shared
 * fields mode, textStatus and clickPointF carry the gesture from down through move to up. Changes
 * are reported as numbered BlendEvent posts on DesignLiveDataBus.
 */
package com.ralbenex.design.widgets.custom_view;

import android.annotation.SuppressLint;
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
import android.graphics.RectF;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.widgets.base.TextObject;
import com.ralbenex.design.widgets.beans.BlendObject;
import com.ralbenex.design.widgets.utils.BitmapDecodeUtil;
import com.ralbenex.design.widgets.utils.BlendEvent;
import com.ralbenex.design.widgets.utils.BlendUtil;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class PhoneModelView extends PuzzleView {


    private Bitmap bmpSrc; //模特电子屏
    private Bitmap bmpModel; //该图片的作用在于切割 用于保存结果
    private Bitmap bmpFilter; //保存模特带边框的图片 用于最后的图片
    private Bitmap bmpDest;


    private List<BlendObject> blendObjects;
    private List<TextObject> textObjects;
    /**
     * Layout size used for fitting and centring: 480x640 from the one-argument constructor,
     * replaced by the real size in onSizeChanged.
     */
    private Point viewWH;
    private Paint textPaint;
    /**
     * Together with brand, indexes the PhoneModelUtil srcs, backs and filters tables.
     */
    private int type;
    private Bitmap maskBmp;
    /**
     * Filled by initMask in the same order as resMasks, and read by setMask(int).
     */
    private List<Bitmap> maskBmps;

    private Bitmap phoneBmp;
    private List<Bitmap> phoneBmps;
    /**
     * Top-left corner at which phoneBmp is drawn centred in viewWH.
     */
    private PointF phoneLeft;

    private final static int NONE = 0;// 初始状态
    private final static int DRAG = 1;// 拖动
    private final static int ZOOM = 2;// 缩放
    /**
     * Sticker gesture state: DRAG or ZOOM chosen in touch_down_Fg, reset to NONE on up.
     */
    private int mode = NONE;// 初始状态
    /**
     * Time of the last down that was not itself treated as a second tap.
     */
    private long qtime;
    private PointF mCurMovePointF, clickPointF;
    private boolean isTouch, isTwoTouch;
    /**
     * Text gesture state read by touchTextMove: 1 moves, 2 scales, 3 rotates, 4 feeds a new line,
     * 0 is idle.
     */
    public int textStatus = 0;
    private int[] resMasks = {
            R.drawable.mask0,
            R.drawable.mask1,
            R.drawable.mask2,
            R.drawable.mask3,
            R.drawable.mask4,
            R.drawable.mask5,
            R.drawable.mask6,
            R.drawable.mask7,
    };
    private int brand = 0;

    /**
     * Fit-to-view translation and scale, recomputed on every compoundPhone call.
     */
    PointF defTranslate = new PointF(0, 0);
    PointF defScale = new PointF(1, 1);

    public static List getMaskBmps(PhoneModelView phoneModelView) {
        return phoneModelView.maskBmps;
    }

    private boolean isPuzzle = false;


    /**
     * Only this constructor sets a default size and decodes type 0 of brand 0; the XML
     * constructors leave viewWH null until layout.
     */
    public PhoneModelView(Context context) {
        super(context);
        initPaint();
        setViewWH(new Point(480, 640));
        setType(0);
    }

    public PhoneModelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PhoneModelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Checks the control icons at clickPointF in a fixed order: line feed (5), rotate (2), edit
     * (3), delete (0). i must be textObject's index in textObjects, because delete removes by that
     * index.
     */
    public boolean JudgeIco(TextObject textObject, int i) {
        if (textObject.JudgeIcoText(clickPointF, 5)) {//换行
            textStatus = 4;
            textObject.setLineFeed(true);
            return true;
        } else if (textObject.JudgeIcoText(clickPointF, 2)) {//旋转
            textStatus = 3;
            return true;
        } else if (textObject.JudgeIcoText(clickPointF, 3)) {//编辑
            textObject.setAddText(true);
            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2005, textObject.getStr()));
            return true;
        } else if (textObject.JudgeIcoText(clickPointF, 0)) {
            textObjects.remove(i);
            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2006));
            return true;
        }
        return false;
    }

    public void addText() {
        try {
            for (TextObject textObject : textObjects) textObject.setSelected(false);
            textObjects.add(new TextObject(getContext(), viewWH, false));
            for (BlendObject blendObject : blendObjects) blendObject.setSelected(false);
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fits bmpSrc inside viewWH by the smaller axis ratio and centres it on the other axis.
     * Example: for a 480x640 view and a 1000x1000 source, scaleX is 0.48 and scaleY is 0.64, so
     * both scales become 0.48 and y is shifted by (640 - 480) / 2 = 80.
     */
    public void compoundPhone(Canvas canvas) {
        Matrix matrix = new Matrix();
        float scaleX = (float) this.viewWH.x / bmpSrc.getWidth();
        float scaleY = (float) this.viewWH.y / bmpSrc.getHeight();
        if (scaleX > scaleY) {
            defScale.y = defScale.x = scaleY;
            defTranslate.x = (this.viewWH.x - defScale.x * bmpSrc.getWidth()) / 2;
            defTranslate.y = 0;
        } else {
            defScale.y = defScale.x = scaleX;
            defTranslate.x = 0;
            defTranslate.y = (this.viewWH.y - defScale.y * bmpSrc.getHeight()) / 2;
        }
        matrix.postScale(defScale.x, defScale.y);
        matrix.postTranslate(defTranslate.x, defTranslate.y);
        // Built before drawing and placed over the source at the rect PhoneModelUtil returns; the
        // frame is drawn last so it covers both.
        Bitmap modelBitmap = setModel();
        canvas.drawBitmap(bmpSrc, matrix, null);//画原图

        RectF rect = PhoneModelUtil.setDestRect(brand, type, this.viewWH);
        canvas.drawBitmap(modelBitmap, null, rect, null);//画本地截取图
        canvas.drawBitmap(bmpFilter, matrix, null);//画边框
    }

    /**
     * Both bitmaps share one translation, so the mask lines up with the phone at phoneLeft.
     */
    public void drawPhoneMaskBmp(Canvas canvas) {
        Matrix matrix = new Matrix();
        matrix.postTranslate(phoneLeft.x, phoneLeft.y);
        canvas.drawBitmap(phoneBmp, matrix, null);
        if (maskBmp != null) canvas.drawBitmap(maskBmp, matrix, null);
    }

    public PointF getDefTranslate() {
        return defTranslate;
    }

    public int getType() {
        return type;
    }

    public Point getViewWH() {
        return viewWH;
    }

    /**
     * Loads the masks one after another: the next load starts only from onResourceReady of the
     * previous one, so calling this with 0 keeps maskBmps indexes equal to resMasks indexes. The
     * chain stops after the last entry or at any load that does not deliver.
     */
    public void initMask(int position) {
        Glide.with(this).asBitmap()
                .load(resMasks[position])
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            getMaskBmps(PhoneModelView.this).add(resource);
                            int positon2 = position + 1;
                            if (positon2 > resMasks.length - 1) return;
                            initMask(positon2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Every constructor calls this, so the lists and points are never null afterwards.
     */
    public void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.LTGRAY);
        textPaint.setStrokeWidth(10);// 设置画笔宽度

        textPaint.setStyle(Paint.Style.STROKE);// 只绘制形状轮廓

        blendObjects = new ArrayList<>();
        textObjects = new ArrayList<>();
        mCurMovePointF = new PointF();
        clickPointF = new PointF();

        maskBmps = new ArrayList<>();
        phoneBmps = new ArrayList<>();
        phoneLeft = new PointF();
    }

    public boolean isEmptyTextSize() {
        return textObjects.size() == 0;
    }

    public boolean isPuzzle() {
        return isPuzzle;
    }

    /**
     * Layer order: white background, puzzle content with the phone and mask, the composed phone,
     * stickers, then text with control icons on selected items only.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));

        if (isPuzzle) {
            super.onDraw(canvas);
            if (phoneBmp != null) drawPhoneMaskBmp(canvas);
        }
        if (bmpDest != null) compoundPhone(canvas);//画保留区域边框，电子屏，缩略图

        for (BlendObject bFG : blendObjects) bFG.drawFGBitmap(canvas, new Paint());

        for (TextObject textObject : textObjects) {
            textObject.setTextBitmap(canvas, textPaint);
            if (textObject.isSelected()) textObject.drawTextCtlIco(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWH = new Point(w, h);
    }

    /**
     * Always returns true so that move and up events keep arriving. PuzzleView gets the event only
     * when no sticker or text gesture is active, that is when mode and textStatus are both 0.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    clickPointF.x = event.getX();
                    clickPointF.y = event.getY();
                    // Text has priority. When no text is hit, 2008 is posted and stickers are
                    // tested only if any exist; otherwise 2013 is posted. A text hit posts 2007.
                    if (!touch_down_Text()) {
                        DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2008));
                        if (isTouch) touch_down_Fg();
                        else DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2013));
                        invalidate();
                    } else {
                        DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2007));
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    mCurMovePointF.x = event.getX();
                    mCurMovePointF.y = event.getY();

                    touchTextMove(event);
                    touchFgMove();
                    // Moving the reference point after each step makes every move apply only the
                    // delta since the previous event.
                    clickPointF.set(mCurMovePointF);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    mode = 0;
                    textStatus = 0;
                    for (TextObject textObject : textObjects) {
                        if (textObject.isSelected()) {
                            textObject.setLineFeed(false);
                            textObject.setTouchMove(false);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mode == 0 && textStatus == 0) {
            super.onTouchEvent(event);
        }
        return true;
    }

    public void setBmpDest(Bitmap bmpDest) {
        this.bmpDest = bmpDest;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public void setFalseSelective() {
        for (BlendObject blendObject : blendObjects) blendObject.setSelected(false);
        for (TextObject textObject : textObjects) textObject.setSelected(false);
        invalidate();
    }

    public void setMask(Bitmap bmp) {
        this.maskBmp = bmp;
        invalidate();
    }

    /**
     * 将bmpDest按bmpModel的形状裁剪
     */
    public Bitmap setModel() {
        try {
            @SuppressLint("DrawAllocation") Paint mPaint = new Paint();
            @SuppressLint("DrawAllocation") Bitmap mSrcThumbBmp = Bitmap.createBitmap(bmpModel.getWidth(), bmpModel.getHeight(), Bitmap.Config.ARGB_8888);//inputImageBitmap
            @SuppressLint("DrawAllocation") Canvas canvas = new Canvas(mSrcThumbBmp);
            canvas.drawBitmap(bmpModel, 0, 0, mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//绑定图层
            Rect srcRect = new Rect(0, 0, bmpDest.getWidth(), bmpDest.getHeight());
            RectF dstRect = new RectF(0, 0, bmpModel.getWidth(), bmpModel.getHeight());
            canvas.drawBitmap(bmpDest, srcRect, dstRect, mPaint);
            canvas.save();
            return mSrcThumbBmp;
        } catch (OutOfMemoryError e) {
            return bmpModel;
        }

    }

    /**
     * Centres the phone with integer division: for a 480x640 view and a 300x600 bitmap phoneLeft
     * is (90, 20), and the parent's origin becomes (100, 30). viewWH must already be set.
     */
    public void setPhoneBmp(Bitmap bmp) {
        phoneBmp = bmp;
        phoneLeft.set((viewWH.x - bmp.getWidth()) / 2, (viewWH.y - phoneBmp.getHeight()) / 2);
        this.setLT(new PointF(phoneLeft.x + 10, phoneLeft.y + 10));
        invalidate();
    }

    public void setPuzzle(boolean puzzle) {
        isPuzzle = puzzle;
    }

    /**
     * Null or recycled bitmaps are ignored. Adding a sticker sets isTouch so that later downs run
     * sticker hit-testing, and every existing item is deselected first.
     */
    public void setStickerBitmap(Bitmap fgBitmap) {
        try {
            if (fgBitmap == null || fgBitmap.isRecycled()) return;

            isTouch = true;
            for (BlendObject bFG : blendObjects) bFG.setSelected(false);
            for (TextObject textObject : textObjects) textObject.setSelected(false);
            BlendObject blendObject = new BlendObject(getContext(), fgBitmap, viewWH);
            blendObject.setFGIcons(BlendUtil.toolIcons[0], 0, BlendUtil.toolIcons[2], 0);
            blendObjects.add(blendObject);
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 装载文字相应属性
     */
    public void setTextObjectStyle(Object object, int type) {
        try {
            for (TextObject textObject : textObjects) {
                if (textObject.isSelected()) {
                    switch (type) {
                        case 2001:// 输入文字
                            textObject.setStr((String) object);
                            break;
                        case 2002:// 改变文字大小
                            textObject.setTextSize((int) object);
                            break;
                        case 2003:// 改变文字颜色
                            textObject.setTextColor((int) object);
                            break;
                        case 2004:// 改变文字风格
                            textObject.setTextStyle((int) object);
                            break;
                        case 2008:
                            textObject.setTextAlign((Layout.Alignment) object);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    /**
     * In puzzle mode only the index is stored; otherwise the three bitmaps for the current brand
     * are decoded again, so brand must be set before this call.
     */
    public void setType(int type) {
        this.type = type;
        if (!isPuzzle) {
            Bitmap b2 = BitmapDecodeUtil.decodeBitmap(getContext(), PhoneModelUtil.srcs[brand][type]);
            Bitmap b4 = BitmapDecodeUtil.decodeBitmap(getContext(), PhoneModelUtil.backs[brand][type]);
            Bitmap b3 = BitmapDecodeUtil.decodeBitmap(getContext(), PhoneModelUtil.filters[brand][type]);

            this.bmpSrc = b2;
            this.bmpModel = b4;
            this.bmpFilter = b3;
        }
        invalidate();
    }

    public void setViewWH(Point viewWH) {
        this.viewWH = viewWH;
    }

    /**
     * Only the first selected sticker is moved or scaled, and the loop stops there.
     */
    public void touchFgMove() {
        for (BlendObject blendFGObject : blendObjects) {
            if (blendFGObject.isSelected()) {
                if (mode == DRAG) blendFGObject.drawFGMove(clickPointF, mCurMovePointF);
                else if (mode == ZOOM)
                    blendFGObject.drawFgScaleAndRotate(clickPointF, mCurMovePointF);
                invalidate();
                return;
            }
        }
    }

    /**
     * Unlike stickers, every selected text receives the move.
     */
    public void touchTextMove(MotionEvent event) {
        for (TextObject textObject : textObjects) {
            if (textObject.isSelected()) {
                if (textStatus == 1) {
                    textObject.drawTextMove(clickPointF, mCurMovePointF);
                } else if (textStatus == 2) {
                    textObject.drawTextScale(mCurMovePointF);
                } else if (textStatus == 3) {
                    textObject.drawTextRotate(clickPointF, mCurMovePointF);
                } else if (textStatus == 4) {
                    textObject.drawTextLineFeed(mCurMovePointF);
                }
                invalidate();
            }
        }
    }

    /**
     * Tests from the last-added, top-most sticker downwards. A body hit chooses DRAG and deselects
     * the others. For a miss the sticker is deselected, then its delete icon (0) removes it and
     * its zoom icon (2) chooses ZOOM; either icon ends the search.
     */
    public void touch_down_Fg() {
        for (int k = blendObjects.size() - 1; k >= 0; k--) {
            BlendObject knockFGObject = blendObjects.get(k);
            if (knockFGObject.judgeSelected(clickPointF)) {
                mode = DRAG;
                for (BlendObject bFG : blendObjects) if (knockFGObject != bFG) bFG.setSelected(false);
                break;
            } else {
                knockFGObject.setSelected(false);
            }
            if (knockFGObject.judgeIcoFG(clickPointF, 0)) {
                knockFGObject.remove();
                blendObjects.remove(k);
                if (blendObjects.size() == 0) {
                    isTouch = false;
                }
                mode = NONE;
                return;
            }
            if (knockFGObject.judgeIcoFG(clickPointF, 2)) {
                mode = ZOOM;
                return;
            }
        }
    }

    public boolean touch_down_Text() {

        // Two downs within 200 ms count as a double tap. qtime is not updated on the second down,
        // so with downs at 1000, 1150 and 1300 ms only the second is a double tap.
        if (System.currentTimeMillis() - qtime <= 200) isTwoTouch = true;
        else {
            isTwoTouch = false;
            qtime = System.currentTimeMillis();
        }

        for (int i = textObjects.size() - 1; i >= 0; i--) {
            TextObject textObject = textObjects.get(i);
            if (textObject.isSelected()) {
                if (JudgeIco(textObject, i)) return true;
            }
            // A body hit deselects the other texts and all stickers, and sets textStatus to 1 for
            // dragging. A double tap on text not yet in edit mode opens the keyboard (flag 2 is
            // SHOW_FORCED) and posts 2005 with the current string.
            if (textObject.JudgeSelected(clickPointF)) {
                for (TextObject t : textObjects) {
                    if (textObject != t) {
                        t.setSelected(false);
                        t.setAddText(false);
                        DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2006));
                    }
                }
                for (BlendObject bFG : blendObjects) bFG.setSelected(false);
                if (isTwoTouch && !textObject.isAddText()) {
                    textObject.setAddText(true); //可以输入文字
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(this, 2);
                    DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2005, textObject.getStr()));
                }
                textStatus = 1;
                return true;
            } else {
                textObject.setAddText(false);
                DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2006));
                if (textObject.isSelected() && JudgeIco(textObject, i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Assumes initMask has already loaded this index; an index not yet loaded throws from the
     * list.
     */
    public void setMask(int position) {
        maskBmp = maskBmps.get(position);
        invalidate();
    }

    /**
     * Sets the type and places the phone bitmap without decoding any of the model bitmaps.
     */
    public void setType(int phoneType, Bitmap phoneBmp) {
        this.type = phoneType;
        setPhoneBmp(phoneBmp);
    }

}
