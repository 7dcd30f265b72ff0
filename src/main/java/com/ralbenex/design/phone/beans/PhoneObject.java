/*
 * Lets the user place a phone model outline over a photo and crops the area it covers. setBmpSrc
 * fits the photo to the view and derives its box, and setType or setBmpModel then fits the model
 * inside that box. Drag, scale and rotate calls change modelCp, modelScale and srcDegress.
 * drawSrcModel rebuilds both matrices from that state before drawing, and getConfirm crops the
 * photo to the model's box. initPoint must run before setBmpSrc, and setBmpSrc before the model is
 * set.
 */
package com.ralbenex.design.phone.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ralbenex.design.widgets.utils.BlendUtil;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;

import java.util.Arrays;

public class PhoneObject {
    /**
     * bmpSrc is the photo as given, bmpScaleSrc its view-fitted copy that flips and filters
     * replace, and bmpScaleModel the fitted model.
     */
    private Bitmap bmpSrc, bitmap, bmpScaleSrc, bmpScaleModel;
    private Matrix srcMatrix, modelMatrix;
    private RectF dstRect;
    private PointF[] olds, rlPointFs;
    /**
     * Axis-aligned bounds of the rotated photo, set by setRect; drags and scaling keep the model
     * inside it.
     */
    private RectF rect;
    private Paint srcRectPaint;
    private PointF modelLeft, srcLeft, srcCp;
    private Point viewWH, srcWH, modelWH;
    private Context context;
    private float srcDegress = 0;//角度
    private PointF modelCp;//模型中心点
    private PointF srcScale;//源图片缩放比例
    private float modelScale;//模型缩放比例
    private int brand;//模型品牌
    private int type;//模型类
    private Paint bottomPaint;
    private Rect srcRect;
    private float rotateAngle;
    /**
     * Canvas shrink factor chosen in calculateRotateBox so the rotated bounds fit the view width.
     */
    private float scale;
    private RectF wrapRect;//外bbox
    private RectF originRect;
    private Rect maxRect;
    private Matrix matrix;
    Paint paint;

    /**
     * Maps dstRect through a rotation about the view center to get its axis-aligned bounds, and
     * shrinks the canvas when those bounds are wider than the view. For example, a view width of
     * 1000 against bounds 1250 wide gives scale 0.8. The red outline is drawn before canvas.rotate
     * so it stays axis-aligned, and only the bitmap is rotated.
     */
    private void calculateRotateBox(Canvas canvas) {
        maxRect.set(0, 0, viewWH.x, viewWH.y);
        wrapRect.set(dstRect);
        matrix.reset(); //reset
        int x = viewWH.x >> 1;
        int y = viewWH.y >> 1;
        matrix.postRotate(rotateAngle, x, y);
        //计算外bounding宽高
        matrix.mapRect(wrapRect);
        scale = 1f;//设置默认缩放比例为1
        if (wrapRect.width() > viewWH.x) {
            scale = viewWH.x / wrapRect.width();
        }
        bottomPaint.setColor(Color.RED);
        canvas.save();
        canvas.scale(scale, scale, canvas.getWidth() >> 1, canvas.getHeight() >> 1);
        canvas.drawRect(wrapRect, bottomPaint);
        canvas.rotate(rotateAngle, canvas.getWidth() >> 1, canvas.getHeight() >> 1);
        canvas.drawBitmap(bmpScaleSrc, srcRect, dstRect, null);
        canvas.restore();
    }

    /**
     * Only the rects, the matrix and the paint are made here; initPoint and setBmpSrc must run
     * before any geometry or drawing call.
     */
    public PhoneObject(Context context, Point viewWH) {
        srcRect = new Rect();
        dstRect = new RectF();
        maxRect = new Rect();
        matrix = new Matrix();
        wrapRect = new RectF();
        originRect = new RectF();
        paint = new Paint();
        this.context = context;
        this.viewWH = viewWH;
    }

    /**
     * Uses modelLeft from the last calculateMatrix call, so it tracks the model as last drawn;
     * points on the edge count as outside.
     */
    public boolean JudgmentClickModel(MotionEvent event) {
        if (event.getX() > modelLeft.x && event.getY() > modelLeft.y && event.getX() < modelLeft.x + modelWH.x * modelScale && event.getY() < modelLeft.y + modelWH.y * modelScale) {
            return true;
        }
        return false;
    }

    /**
     * Derives each top-left corner as the center minus half the scaled size, then scales and moves
     * each bitmap there. Only the photo is rotated, about its own center. modelLeft changes only
     * here, so a drag reaches the hit test and the crop after the next redraw.
     */
    public void calculateMatrix() {
        float srcW = srcWH.x * srcScale.x;
        float srcH = srcWH.y * srcScale.y;
        float modelW = modelWH.x * modelScale;
        float modelH = modelWH.y * modelScale;

        srcLeft.set(srcCp.x - srcW / 2, srcCp.y - srcH / 2);
        modelLeft.set(modelCp.x - modelW / 2, modelCp.y - modelH / 2);

        srcMatrix = new Matrix();
        modelMatrix = new Matrix();

        srcMatrix.postScale(srcScale.x, srcScale.y);
        modelMatrix.postScale(modelScale, modelScale);

        srcMatrix.postTranslate(srcLeft.x, srcLeft.y);
        modelMatrix.postTranslate(modelLeft.x, modelLeft.y);

        srcMatrix.postRotate(srcDegress, srcCp.x, srcCp.y);


    }


    public void drawFGMove(PointF clickPointF, PointF curMovePointF) {

        float endModelCpX = modelCp.x + curMovePointF.x - clickPointF.x;
        float endModelCpY = modelCp.y + curMovePointF.y - clickPointF.y;

        float width = modelWH.x * modelScale;
        float height = modelWH.y * modelScale;
        float endModelLeftX = endModelCpX - width / 2;
        float endModelLeftY = endModelCpY - height / 2;

        // A box that would cross rect on both axes at once drops the whole move.
        if (endModelLeftX < rect.left && endModelLeftY < rect.top) {
            return;
        }
        if (endModelLeftX < rect.left && endModelLeftY + height > rect.bottom) {
            return;
        }
        if (endModelLeftX + width > rect.right && endModelLeftY < rect.top) {
            return;
        }
        if (endModelLeftX + width > rect.right && endModelLeftY + height > rect.bottom) {
            return;
        }
        // With one axis out of rect, only the other axis moves, which lets the model slide along
        // an edge; rect.left 100 and a proposed left of 90 keep only the y change.
        if (endModelLeftX < rect.left || endModelLeftX + width > rect.right) {
            modelCp.y = endModelCpY;
            return;
        }
        if (endModelLeftY < rect.top || endModelLeftY + height > rect.bottom) {
            modelCp.x = endModelCpX;
            return;
        }
        modelCp.x = endModelCpX;
        modelCp.y = endModelCpY;
    }

    /**
     * An alpha of 125 out of 255 leaves the photo visible through the model.
     */
    public void drawSrcModel(Canvas canvas) {
        calculateMatrix();
        calculateRotateBox(canvas);
        paint.setAlpha(125);
        canvas.drawBitmap(bmpScaleModel, modelMatrix, paint);
    }


    public Bitmap getBmpSrc() {
        return bmpScaleSrc;
    }

    public int getBrand() {
        return brand;
    }

    /**
     * Draws only the photo through srcMatrix onto a view-sized bitmap, without the canvas shrink,
     * then crops the model's box. Bitmap.createBitmap throws IllegalArgumentException if that box
     * passes the bitmap's edge.
     */
    public Bitmap getConfirm() {
        Bitmap bitmap = Bitmap.createBitmap(viewWH.x, viewWH.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bmpScaleSrc, srcMatrix, null);
        int x = (int) modelLeft.x;
        int y = (int) modelLeft.y;
        int modelW = (int) (modelWH.x * modelScale);
        int modelH = (int) (modelWH.y * modelScale);
        return Bitmap.createBitmap(bitmap, x, y, modelW, modelH);
    }

    /**
     * Uses the unscaled fitted size, ignoring srcScale and rotation.
     */
    public RectF getDstRect() {
        return new RectF(srcLeft.x, srcLeft.y, srcLeft.x + srcWH.x, srcLeft.y + srcWH.y);
    }

    public float getSrcDegress() {
        return srcDegress;
    }

    public Matrix getSrcMatrix() {
        return srcMatrix;
    }

    public int getType() {
        return type;
    }

    public void initPaint() {
        srcRectPaint = new Paint();
        srcRectPaint.setStrokeWidth(5);
        srcRectPaint.setColor(Color.GRAY);
        srcRectPaint.setStyle(Paint.Style.STROKE);
        srcRectPaint.setAntiAlias(true);
    }

    public void initPoint() {
        srcWH = new Point();
        modelWH = new Point();
        srcScale = new PointF(1, 1);
        modelScale = 1;
    }


    /**
     * Clamps the point in place to the unrotated box from setRect and returns the same object:
     * olds[0] gives left and top, olds[1] right, and olds[2] bottom.
     */
    public PointF rotateScale(PointF oldPointF) {
        if (oldPointF.x > olds[1].x) {
            oldPointF.x = olds[1].x;
        }
        if (oldPointF.x < olds[0].x) {
            oldPointF.x = olds[0].x;
        }
        if (oldPointF.y > olds[2].y) {
            oldPointF.y = olds[2].y;
        }
        if (oldPointF.y < olds[0].y) {
            oldPointF.y = olds[0].y;
        }
        return oldPointF;
    }

    /**
     * Fits bitmap inside wh by the smaller ratio, keeping its shape. For wh 1000x2000 and a
     * 500x500 bitmap, wRatio 2 and hRatio 4 give scale 2 and a y offset of 500. The offset becomes
     * srcLeft for the photo, while the model is centered in the view instead.
     */
    public Bitmap setBitmap(Point wh, Bitmap bitmap, boolean isSrc) {
        float wRatio = (float) wh.x / bitmap.getWidth();
        float hRatio = (float) wh.y / bitmap.getHeight();
        PointF pointf = new PointF(1, 1);
        PointF translation = new PointF(0, 0);
        if (wRatio > hRatio) {
            pointf.y = hRatio;
            pointf.x = hRatio;
            translation.x = (wh.x - hRatio * bitmap.getWidth()) / 2;
            translation.y = 0;
        } else {
            pointf.y = wRatio;
            pointf.x = wRatio;
            translation.x = 0;
            translation.y = (wh.y - wRatio * bitmap.getHeight()) / 2;
        }
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postScale(pointf.x, pointf.y);
        matrix.postTranslate(translation.x, translation.y);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        if (isSrc) {
            srcLeft = new PointF(translation.x, translation.y);
            srcWH = new Point(bitmap.getWidth(), bitmap.getHeight());
            dstRect = new RectF(srcLeft.x, srcLeft.y, srcLeft.x + srcWH.x, srcLeft.y + srcWH.y);
        } else {
            modelWH = new Point(bitmap.getWidth(), bitmap.getHeight());
            modelLeft = new PointF((viewWH.x - modelWH.x) / 2, (viewWH.y - modelWH.y) / 2);
        }
        return bitmap;
    }

    public void setBmpModel(Bitmap bmpModel) {
        // The model is fitted 10 pixels inside the scaled photo each way, so an 800x1200 photo at
        // scale 1 allows 790x1190.
        bmpScaleModel = setBitmap(new Point(((int) (srcWH.x * srcScale.x)) - 10, (int) (srcWH.y * srcScale.y) - 10), bmpModel, false);
        modelCp = setCp(modelLeft, modelWH);
    }


    /**
     * setRotate(0) at the end also computes rect and olds and reads srcScale, so initPoint must
     * have run first.
     */
    public void setBmpSrc(Bitmap src) {
        bmpSrc = src;
        bmpScaleSrc = setBitmap(viewWH, bmpSrc, true);
        srcCp = setCp(srcLeft, srcWH);

        bottomPaint = new Paint();
        bottomPaint.setColor(Color.RED);
        bottomPaint.setStrokeWidth(3);
        bottomPaint.setStyle(Paint.Style.STROKE);
        bitmap = bmpScaleSrc;
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        setRotate(0);

    }

    /**
     * srcRect and dstRect keep the sizes from setBmpSrc, so a replacement of another size is
     * cropped or stretched when drawn.
     */
    public void setBmpSrcFilter(Bitmap filter) {
        if (filter != null) {
            bmpScaleSrc = filter;
        }
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }


    /**
     * Uses integer halves, so a width of 801 puts the center 400 pixels in.
     */
    public PointF setCp(PointF left, Point wh) {
        return new PointF(left.x + wh.x / 2, left.y + wh.y / 2);
    }

    public void setLRRotate(float ratio) {
        setRotate(srcDegress + ratio);
    }

    /**
     * Rotates the four scaled corners about srcCp by srcDegress through
     * BlendUtil.obtainRoationPoint; the smallest and largest sorted x and y give rect.
     */
    public void setRect() {
        PointF p1 = new PointF(srcCp.x - srcWH.x * srcScale.x / 2, srcCp.y - srcWH.y * srcScale.y / 2);
        PointF p2 = new PointF(srcCp.x + srcWH.x * srcScale.x / 2, srcCp.y - srcWH.y * srcScale.y / 2);
        PointF p3 = new PointF(srcCp.x - srcWH.x * srcScale.x / 2, srcCp.y + srcWH.y * srcScale.y / 2);
        PointF p4 = new PointF(srcCp.x + srcWH.x * srcScale.x / 2, srcCp.y + srcWH.y * srcScale.y / 2);
        // The unrotated corners, which rotateScale clamps to.
        olds = new PointF[]{p1, p2, p3, p4};
        p1 = BlendUtil.obtainRoationPoint(srcCp, p1, srcDegress);
        p2 = BlendUtil.obtainRoationPoint(srcCp, p2, srcDegress);
        p3 = BlendUtil.obtainRoationPoint(srcCp, p3, srcDegress);
        p4 = BlendUtil.obtainRoationPoint(srcCp, p4, srcDegress);
        float[] xs = new float[]{p1.x, p2.x, p3.x, p4.x};
        float[] ys = new float[]{p1.y, p2.y, p3.y, p4.y};
        Arrays.sort(xs);
        Arrays.sort(ys);
        rect = new RectF(xs[0], ys[0], xs[3], ys[3]);
    }

    public void setRotate(float angle) {
        srcDegress = angle;
        rotateAngle = angle;
        setRect();
    }

    /**
     * The scale is relative to the fitted model, not to the current scale: 30 gives 0.7, and 80 or
     * more gives 0.2. The change is dropped if the box around the unchanged modelCp would leave
     * rect on any side.
     */
    public void setScale(int curPercent) {
        if (curPercent >= 80) {
            curPercent = 80;
        }
        float scale = 1 - curPercent * 1.0f / 100;
        float endModelWidth = modelWH.x * scale;
        float endModelHeight = modelWH.y * scale;
        float curLeftX = modelCp.x - endModelWidth / 2;
        float curLeftY = modelCp.y - endModelHeight / 2;

        if (curLeftX < rect.left) {
            return;
        }
        if (curLeftY < rect.top) {
            return;
        }
        if (curLeftX < rect.left && curLeftY < rect.top) {
            return;
        }
        if (curLeftY + endModelHeight > rect.bottom) {
            return;
        }
        if (curLeftX + endModelWidth > rect.right) {
            return;
        }
        if (curLeftY < rect.top && curLeftX + endModelWidth > rect.right) {
            return;
        }
        if (curLeftX + endModelWidth > rect.right && curLeftY + endModelHeight > rect.bottom) {
            return;
        }
        modelScale = scale;
    }

    /**
     * Mirrors the current photo left to right; a second call restores it.
     */
    public void setTurnAround() {
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        Bitmap b = Bitmap.createBitmap(bmpScaleSrc, 0, 0, bmpScaleSrc.getWidth(), bmpScaleSrc.getHeight(), matrix, true);
        setBmpSrcFilter(b);
    }

    /**
     * brand must be set first, since it picks the row of PhoneModelUtil.models; the new model is
     * recentered in the view.
     */
    public void setType(int type) {
        this.type = type;
        setBmpModel(BitmapFactory.decodeResource(context.getResources(), PhoneModelUtil.models[brand][type]));
    }

    public void setUpsideDown() {
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1);
        Bitmap b = Bitmap.createBitmap(bmpScaleSrc, 0, 0, bmpScaleSrc.getWidth(), bmpScaleSrc.getHeight(), matrix, true);
        setBmpSrcFilter(b);
    }
}
