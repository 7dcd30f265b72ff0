/*
 * Holds one bitmap layer that can be moved, scaled, rotated, flipped, faded, blended with a
 * PorterDuff mode and clipped by a mask. Touch and button methods only change the center cpPointF,
 * the scale mScale and the angle mDegree. drawFGBitmap calls transformDraw, which rebuilds matrix,
 * srcLeft and rlPointFs from those three values, so every change shows on the next draw.
 * judgeSelected hit-tests through the inverse of the last built matrix, and drawTouchPath places
 * the frame and control icons on rlPointFs. getHighResult redraws the layer into another
 * coordinate space, and remove recycles the source, masked and mask bitmaps.
 */
package com.ralbenex.design.widgets.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.ralbenex.design.widgets.utils.BlendUtil;
import com.ralbenex.design.widgets.utils.UIUtils;
import com.ralsato.common_utils.ImageUtils3;

public class BlendObject {

    private Bitmap bitmap;
    /**
     * Source clipped by maskBmp; whenever it exists it is drawn instead of bitmap, and its size
     * drives fgWH in transformDraw.
     */
    private Bitmap destBmp;  // 遮罩后的图像
    /**
     * Its alpha decides which source pixels survive in destBmp; getMaskBmp falls back to bitmap
     * when it is null.
     */
    private Bitmap maskBmp;  // 遮罩

    /**
     * Null means the caller's paint draws with its default transfer mode.
     */
    private PorterDuff.Mode mode;

    private int alpha = 255;

    /**
     * 图像尺寸，缩放等
     */
    private float mScale = 0.3f;
    /**
     * Lower bound applied only by the drag scaling methods; scaleToLess, setBlow and setmScale do
     * not check it.
     */
    private float minScale = 0.05f;
    /**
     * fgScaleWH is fgWH times mScale, e.g. 400x300 at 0.3 gives 120x90.
     */
    private PointF fgWH;  // 图像原始宽高
    private PointF fgScaleWH;  // 缩放后实际的像素数
    private Point viewWH; // 视图宽高

    //旋转角度
    private float mDegree = 0;


    /**
     * 控制点
     */
    private Drawable[] fgIcos = new Drawable[8];       // 控制点图标
    /**
     * Half the diagonal of the unscaled image, set in initFgBitmap; for a 400x300 image it is 250,
     * so a finger 250 px from the center means scale 1.
     */
    private float ctlToCp;                             // 控制点到中心点的距离
    /**
     * Indexed like fgIcos: slots 0 to 3 come from setFGIcons, slots 4 to 7 from setFgCPIcons.
     */
    private Point[] fgIcoWHs = new Point[8];           // 每个图标的宽高

    //图片的总矩阵控制
    private Matrix matrix = new Matrix();         // 图片的矩阵（实际绘制用的就是这个）

    /**
     * Rebuilt by BlendUtil on every transformDraw; drawTouchPath reads index i for each non-null
     * icon, up to 7.
     */
    private PointF[] rlPointFs;               // 实际的控制点坐标
    /**
     * Top-left of the scaled, unrotated rectangle in canvas coordinates.
     */
    private PointF srcLeft;                   // 左上角坐标
    private PointF cpPointF;                  // 中心点的坐标（画布的坐标系）


    private boolean isSelected = false;  //当前图片是否被选中
    /**
     * Lets setBitmap lay out the layer only once, so later bitmap swaps such as flips keep
     * position, scale and angle.
     */
    private boolean isFirst = true;   //是否是第一次加载图片

    //Path
    private Path mPath;
    private Paint pathPaint;
    private int pathColor = Color.parseColor("#FF25B1F7");
    private int pathWidth = 4;
    private Paint.Style pathStyle = Paint.Style.STROKE;


    private Paint paint;

    private Context context;


    /**
     * init replaces viewWH with an empty Point, so the caller's size is assigned after it. A null
     * or recycled bitmap leaves the layer without layout until setBitmap is called, which still
     * lays it out because isFirst is still true.
     */
    public BlendObject(Context context, Bitmap bitmap, Point viewWH) {
        this.context = context;
        init();
        // 初始化相关的位置和大小和旋转等
        this.viewWH = viewWH;
        if (null != bitmap && !bitmap.isRecycled()) {
            // An image smaller than the view in both directions starts at 0.8 instead of 0.3;
            // initFgBitmap repeats this check.
            if (bitmap.getWidth() < viewWH.x && bitmap.getHeight() < viewWH.y) {
                mScale = 0.8f;
            }
            this.setBitmap(bitmap);
        }
    }


    //重新计算前景的旋转 移动的坐标
    private void transformDraw() {
        // Without a live bitmap nothing is recomputed and matrix keeps its last value.
        if (null != this.bitmap && !this.bitmap.isRecycled()) {
            this.fgWH.x = this.bitmap.getWidth();
            this.fgWH.y = this.bitmap.getHeight();
            // destBmp wins because it is the bitmap actually drawn.
            if (null != this.destBmp && !this.destBmp.isRecycled()) {
                this.fgWH.x = this.destBmp.getWidth();
                this.fgWH.y = this.destBmp.getHeight();
            }
            // Example: 400x300 at 0.3 with center (500,400) gives fgScaleWH 120x90 and srcLeft
            // (440,355).
            this.fgScaleWH.x = this.fgWH.x * mScale;
            this.fgScaleWH.y = this.fgWH.y * mScale;

            //重新计算点的坐标
            rlPointFs = BlendUtil.getRlPointFs(cpPointF, fgScaleWH, mDegree);
            //记录左上角point
            srcLeft.x = cpPointF.x - fgScaleWH.x / 2;
            srcLeft.y = cpPointF.y - fgScaleWH.y / 2;
            // Order matters: scale about the origin, move the top-left to srcLeft, then rotate
            // about the center, so rotation never shifts the center.
            matrix.setScale(mScale, mScale);
            matrix.postTranslate(srcLeft.x, srcLeft.y);
            // The remainder keeps the sign, and mDegree itself keeps growing across calls.
            matrix.postRotate(mDegree % 360, cpPointF.x, cpPointF.y);
        }
    }

    //绘制底图
    public void drawFGBitmap(Canvas canvas, Paint mPaint) {
        if (null == mPaint || null == bitmap || bitmap.isRecycled())
            return;

        if (paint != null) {
            paint.setAlpha(alpha);
        }
        //计算与已知点各点的关系
        transformDraw();
        // transformDraw has just refreshed matrix; the caller's paint gets alpha and mode only for
        // this draw.
        mPaint.setAlpha(alpha);
        if (null != mode) {
            mPaint.setXfermode(new PorterDuffXfermode(mode));
        }
        // Either a mask or a masked bitmap selects destBmp; setMaskBmp keeps the two paired.
        if (maskBmp == null && destBmp == null) {
            canvas.drawBitmap(bitmap, matrix, mPaint);
        } else {
            canvas.drawBitmap(destBmp, matrix, mPaint);
        }
        // Resets the shared paint so later draws with it are not blended or faded.
        mPaint.setXfermode(null);
        mPaint.setAlpha(255);
        // The frame is drawn after the image so it sits on top.
        if (isSelected()) {
            drawTouchPath(canvas);
        }
    }


    //移动底图
    public void drawFGMove(PointF mClickPointF, PointF mCurMovePointF) {
        // The offset is added to the center on every call, so passing the original down point each
        // time re-adds the whole drag distance.
        float x = mCurMovePointF.x - mClickPointF.x;
        float y = mCurMovePointF.y - mClickPointF.y;
        cpPointF.set(cpPointF.x + x, cpPointF.y + y);
    }


    //旋转底图
    public void drawFgRotate(PointF mClickPointF, PointF mCurMovePointF) {
        // Rotation is incremental: each call adds the angle swept between the two points around
        // the center.
        mDegree += BlendUtil.getRotateDegree(cpPointF, mClickPointF, mCurMovePointF);
    }

    /**
     * 缩放底图
     */
    public void drawFgScale(PointF mCurMovePointF) {
        // Scale is absolute, not incremental: with ctlToCp 250, a finger 125 px from the center
        // gives 0.5, and 5 px gives 0.02, clamped to 0.05.
        mScale = BlendUtil.distance4PointF(cpPointF, mCurMovePointF) / ctlToCp;
        if (mScale < minScale) {
            mScale = minScale;
        }
    }

    /**
     * 缩放旋转底图
     */
    public void drawFgScaleAndRotate(PointF mClickPointF, PointF mCurMovePointF) {
        // Scale here comes from the click point, while the rotation below uses both points.
        mScale = BlendUtil.distance4PointF(cpPointF, mClickPointF) / ctlToCp;
        if (mScale < minScale) {
            mScale = minScale;
        }
        mDegree += BlendUtil.getRotateDegree(cpPointF, mClickPointF, mCurMovePointF);
    }

    /**
     * 当被选中时，绘制四个顶点构成的边框Path及控制点图标
     *
     * @param canvas canvas to draw path
     */
    public void drawTouchPath(Canvas canvas) {
        mPath.reset();
        // Corners 0 to 3 from BlendUtil, closed back to corner 0.
        mPath.moveTo(rlPointFs[0].x, rlPointFs[0].y);
        mPath.lineTo(rlPointFs[1].x, rlPointFs[1].y);
        mPath.lineTo(rlPointFs[2].x, rlPointFs[2].y);
        mPath.lineTo(rlPointFs[3].x, rlPointFs[3].y);
        mPath.lineTo(rlPointFs[0].x, rlPointFs[0].y);

        canvas.drawPath(mPath, pathPaint);

        for (int i = 0; i < 8; i++) {
            if (fgIcos[i] == null) continue;
            // Each icon is centered on its control point at intrinsic size; these bounds are what
            // judgeIcoFG tests, so icon hits follow the last drawn frame.
            fgIcos[i].setBounds((int) (rlPointFs[i].x) - fgIcoWHs[i].x / 2, (int) (rlPointFs[i].y) - fgIcoWHs[i].y / 2, (int) (rlPointFs[i].x) + fgIcoWHs[i].x / 2, (int) (rlPointFs[i].y) + fgIcoWHs[i].y / 2);
            fgIcos[i].draw(canvas);
        }
    }


    public int getAlpha() {
        return alpha;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 获取前景渲染后的bitmap
     */
    public Bitmap getBlendBmp() {
        // Same fallback that drawFGBitmap uses when choosing what to draw.
        return destBmp == null ? bitmap : destBmp;
    }

    public PorterDuff.Mode getBlendMode() {
        return mode;
    }

    public Context getContext() {
        return context;
    }

    public PointF getCpPointF() {
        return cpPointF;
    }

    public float getCtlToCp() {
        return ctlToCp;
    }

    public Point[] getFgIcoWHs() {
        return fgIcoWHs;
    }

    public Drawable[] getFgIcos() {
        return fgIcos;
    }

    public PointF getFgScaleWH() {
        return fgScaleWH;
    }

    public PointF getFgWH() {
        return fgWH;
    }


    /**
     * 获取高清图片
     */
    public void getHighResult(Canvas canvas, Paint paint, float imgRealStartX, float imgRealStartY, float scale) {
        PointF point1 = new PointF();
        // Both points are mapped into output space by subtracting the image origin and dividing by
        // its scale.
        point1.x = (this.cpPointF.x - imgRealStartX) * 1f / scale;
        point1.y = (this.cpPointF.y - imgRealStartY) * 1f / scale;

        PointF point2 = new PointF();
        point2.x = (srcLeft.x - imgRealStartX) * 1f / scale;
        point2.y = (srcLeft.y - imgRealStartY) * 1f / scale;

        // Twice the center-to-left distance over the original width. Example: origin (100,50),
        // scale 0.5, center (500,400), srcLeft (440,355), width 400 gives point1 (800,700), point2
        // (680,610) and 240/400 = 0.6, which is mScale 0.3 divided by 0.5.
        float scaleCoefficient = ((point1.x - point2.x) * 2) / fgWH.x;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleCoefficient, scaleCoefficient);
        matrix.postTranslate(point2.x, point2.y);
        matrix.postRotate(mDegree % 360, point1.x, point1.y);
        // With a null paint nothing is drawn.
        if (paint != null) {
            paint.setAlpha(alpha);
            if (null != mode) {
                paint.setXfermode(new PorterDuffXfermode(mode));
            }
            canvas.drawBitmap(getBlendBmp(), matrix, paint);
            paint.setXfermode(null);
            paint.setAlpha(255);
        }

    }

    public Bitmap getMaskBmp() {
        return maskBmp == null ? bitmap : maskBmp;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public float getMinScale() {
        return minScale;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getPathColor() {
        return pathColor;
    }

    public Paint.Style getPathStyle() {
        return pathStyle;
    }

    public int getPathWidth() {
        return pathWidth;
    }

    public PointF[] getRlPointFs() {
        return rlPointFs;
    }

    public PointF getSrcLeft() {
        return srcLeft;
    }

    public Point getViewWH() {
        return viewWH;
    }

    public float getmDegree() {
        return mDegree;
    }

    public float getmScale() {
        return mScale;
    }

    /**
     * Creates fresh point and paint objects, including an empty viewWH; called by the constructor
     * before anything else.
     */
    public void init() {
        paint = new Paint();
        pathPaint = new Paint();
        mPath = new Path();
        fgWH = new PointF();
        fgScaleWH = new PointF();
        viewWH = new Point();
        srcLeft = new PointF();
        cpPointF = new PointF();

        //Path
        pathPaint.setAntiAlias(true);
        pathPaint.setColor(pathColor);
        pathPaint.setStrokeWidth(pathWidth);
        pathPaint.setStyle(pathStyle);
    }


    public void initFgBitmap() {
        if (null != this.bitmap && !this.bitmap.isRecycled()) {
            this.fgWH.x = bitmap.getWidth();
            this.fgWH.y = bitmap.getHeight();

            // Centers the unscaled image in the view. Example: view 1080x1920, image 400x300 gives
            // srcLeft (340,810), center (540,960) and ctlToCp 250.
            this.srcLeft.x = (this.viewWH.x - fgWH.x) / 2f;
            this.srcLeft.y = (this.viewWH.y - fgWH.y) / 2f;
            this.cpPointF.set(this.srcLeft.x + fgWH.x / 2f, this.srcLeft.y + fgWH.y / 2f);
            this.ctlToCp = BlendUtil.distance4PointF(new PointF(this.cpPointF.x + this.fgWH.x / 2f, this.cpPointF.y + this.fgWH.y / 2f), new PointF(this.cpPointF.x, this.cpPointF.y));

            if (this.bitmap.getWidth() < this.viewWH.x && this.bitmap.getHeight() < this.viewWH.y) {
                mScale = 0.8f;
            }
            mDegree = 0;
            // A newly laid out layer starts selected, so its frame is drawn right away.
            setSelected(true);
        }
    }


    public boolean isFirst() {
        return isFirst;
    }

    public boolean isSelected() {
        return isSelected;
    }


    // 判断和前景相关的点击事件
    public boolean judgeIcoFG(PointF mClickPointF, int index) {

        boolean isClickIcoFg = false;

        if (fgIcos[index] != null) {
            // Strict comparisons, so a touch exactly on the icon border misses; bounds stay empty
            // until drawTouchPath has run.
            if (mClickPointF.x > fgIcos[index].getBounds().left && mClickPointF.x < fgIcos[index].getBounds().right && mClickPointF.y > fgIcos[index].getBounds().top && mClickPointF.y < fgIcos[index].getBounds().bottom) {
                isClickIcoFg = true;
                setSelected(true);
            }
        }
        return isClickIcoFg;
    }


    /**
     * 判断相关
     */
    // 判断在背景中的触控坐标x,y是否选中了某张图片
    public boolean judgeSelected(PointF clickPointF) {
        if (null != this.bitmap && !this.bitmap.isRecycled()) {
            // The touch is mapped back through the inverse matrix into bitmap pixels, so rotation
            // and scale are accounted for; the bitmap's size is used, not destBmp's.
            RectF original = new RectF(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
            Matrix m2 = new Matrix();
            matrix.invert(m2);
            float[] clickPoint = new float[]{clickPointF.x, clickPointF.y};
            m2.mapPoints(clickPoint);
            if (original.contains(clickPoint[0], clickPoint[1])) {
                setSelected(true);
                return true;
            }
        } else {
            // Without a bitmap, falls back to the axis-aligned scaled rectangle.
            if (clickPointF.x > this.srcLeft.x && clickPointF.x < this.srcLeft.x + this.fgScaleWH.x) {
                if (clickPointF.y > this.srcLeft.y && clickPointF.y < this.srcLeft.y + this.fgScaleWH.y) {
                    setSelected(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Positions shift the center by whole pixels and take effect on the next draw.
     */
    public void positionToDown(int downPx) {
        if (null != this.cpPointF) {
            this.cpPointF.set(this.cpPointF.x, this.cpPointF.y + downPx);
        }
    }

    public void positionToLeft(int leftPx) {
        if (null != this.cpPointF) {
            this.cpPointF.set(this.cpPointF.x - leftPx, this.cpPointF.y);
        }
    }

    public void positionToRight(int rightPx) {
        if (null != this.cpPointF) {
            this.cpPointF.set(this.cpPointF.x + rightPx, this.cpPointF.y);
        }
    }

    public void positionToUp(int upPx) {
        if (null != this.cpPointF) {
            this.cpPointF.set(this.cpPointF.x, this.cpPointF.y - upPx);
        }
    }

    public void remove() {
        // Each owned bitmap is recycled and cleared, so drawing and hit tests afterwards see no
        // bitmap.
        if (null != this.bitmap && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        if (null != this.destBmp && !this.destBmp.isRecycled()) {
            this.destBmp.recycle();
            this.destBmp = null;
        }

        if (null != this.maskBmp && !this.maskBmp.isRecycled()) {
            this.maskBmp.recycle();
            this.maskBmp = null;
        }
    }

    public void rotateToLeft(float perDegree) {
        // Same direction convention as the additive drag rotation: left subtracts.
        mDegree -= perDegree;

    }

    public void rotateToRight(float perDegree) {
        mDegree += perDegree;
    }


    public void scaleToAdd(float perScale) {
        // Not clamped against minScale.
        mScale += perScale;
    }

    public void scaleToLess(float perScale) {
        mScale -= perScale;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Masked and mask bitmaps were built from the old source, so they are recycled and
        // dropped.
        if (null != this.destBmp && !this.destBmp.isRecycled()) {
            this.destBmp.recycle();
            this.destBmp = null;

        }
        if (null != this.maskBmp && !this.maskBmp.isRecycled()) {
            this.maskBmp.recycle();
            this.maskBmp = null;
        }

        // Only the first bitmap lays out the layer; later ones keep the current transform.
        if (isFirst()) {
            initFgBitmap();
            setFirst(false);
        }
    }


    public void setBlendMode(PorterDuff.Mode mode) {
        this.mode = mode;

    }

    public void setBlow(boolean isZoom) {
        if (isZoom) {
            // Fixed step of 0.3 either way, with no clamp.
            mScale += 0.3;

        } else {
            mScale -= 0.3;

        }
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public void setCpPointF(float cx, float cy) {
        this.cpPointF.set(cx, cy);
    }

    public void setCpPointF(PointF cpPointF) {
        // Keeps the caller's object, so later moves change it in place.
        this.cpPointF = cpPointF;
    }

    public void setCtlToCp(float ctlToCp) {
        this.ctlToCp = ctlToCp;
    }

    public void setDestBmp(Bitmap destBmp) {
        this.destBmp = destBmp;
    }

    //设置底图的Icons
    public void setFGIcons(int lt, int rt, int rb, int lb) {
        // A zero resource id leaves that slot unchanged.
        if (lt != 0) {
            fgIcos[0] = UIUtils.getDrawable(lt);
            fgIcoWHs[0] = new Point(fgIcos[0].getIntrinsicWidth(), fgIcos[0].getIntrinsicHeight());
        }
        if (rt != 0) {
            fgIcos[1] = UIUtils.getDrawable(rt);
            fgIcoWHs[1] = new Point(fgIcos[1].getIntrinsicWidth(), fgIcos[1].getIntrinsicHeight());
        }
        if (rb != 0) {
            fgIcos[2] = UIUtils.getDrawable(rb);
            fgIcoWHs[2] = new Point(fgIcos[2].getIntrinsicWidth(), fgIcos[2].getIntrinsicHeight());
        }
        if (lb != 0) {
            fgIcos[3] = UIUtils.getDrawable(lb);
            fgIcoWHs[3] = new Point(fgIcos[3].getIntrinsicWidth(), fgIcos[3].getIntrinsicHeight());
        }


    }

    public void setFgCPIcons(int t, int r, int b, int l) {
        if (t != 0) {
            fgIcos[4] = UIUtils.getDrawable(t);
            fgIcoWHs[4] = new Point(fgIcos[4].getIntrinsicWidth(), fgIcos[4].getIntrinsicHeight());
        }

        if (r != 0) {
            fgIcos[5] = UIUtils.getDrawable(r);
            fgIcoWHs[5] = new Point(fgIcos[5].getIntrinsicWidth(), fgIcos[5].getIntrinsicHeight());
        }

        if (b != 0) {
            fgIcos[6] = UIUtils.getDrawable(b);
            fgIcoWHs[6] = new Point(fgIcos[6].getIntrinsicWidth(), fgIcos[6].getIntrinsicHeight());
        }

        if (l != 0) {
            fgIcos[7] = UIUtils.getDrawable(l);
            fgIcoWHs[7] = new Point(fgIcos[7].getIntrinsicWidth(), fgIcos[7].getIntrinsicHeight());
        }

    }

    public void setFgIcoWHs(Point[] fgIcoWHs) {
        this.fgIcoWHs = fgIcoWHs;
    }

    public void setFgScaleWH(PointF fgScaleWH) {
        this.fgScaleWH = fgScaleWH;
    }

    public void setFgWH(PointF fgWH) {
        this.fgWH = fgWH;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setMaskBmp(Bitmap maskBmp) {
        this.maskBmp = maskBmp;
        // Clearing the mask also recycles destBmp, so drawing returns to the plain source.
        if (maskBmp == null) {
            if (destBmp != null) {
                destBmp.recycle();
                destBmp = null;
            }
            return;
        }

        Paint paint = new Paint();
        // destBmp matches the source size; the mask is drawn at 0,0 unscaled and bitmap must be
        // set.
        destBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = ImageUtils3.obtainCanvas();
        canvas.setBitmap(destBmp);
        canvas.drawBitmap(maskBmp, 0, 0, paint);

        // SRC_IN keeps the source only where the mask already drew pixels, using the mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        paint.setXfermode(null);
    }


    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setPathColor(int pathColor) {
        this.pathColor = pathColor;
    }

    public void setPathStyle(Paint.Style pathStyle) {
        this.pathStyle = pathStyle;
    }

    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
    }

    public void setRlPointFs(PointF[] rlPointFs) {
        this.rlPointFs = rlPointFs;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSrcLeft(PointF srcLeft) {
        this.srcLeft = srcLeft;
    }

    //左右翻转
    public void setTurnAround() {
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        Bitmap flippedMask = null;
        Bitmap flippedDest = null;
        // Mask and masked bitmaps are flipped first because setBitmap recycles them; they are put
        // back after it returns.
        if (null != this.maskBmp) {
            flippedMask = Bitmap.createBitmap(this.maskBmp, 0, 0, (int) this.fgWH.x, (int) this.fgWH.y, matrix, true);
        }
        if (null != this.destBmp) {
            flippedDest = Bitmap.createBitmap(this.destBmp, 0, 0, (int) this.fgWH.x, (int) this.fgWH.y, matrix, true);
        }
        // isFirst is already false here, so the flipped bitmap keeps position, scale and angle.
        setBitmap(Bitmap.createBitmap(this.bitmap, 0, 0, (int) this.fgWH.x, (int) this.fgWH.y, matrix, true));
        this.maskBmp = flippedMask;
        this.destBmp = flippedDest;
    }

    //上下颠倒
    public void setUpsideDown(boolean isView) {
        Matrix matrix = new Matrix();
        // Vertical mirror; otherwise the same steps as setTurnAround.
        matrix.setScale(1, -1);
        Bitmap flippedMask = null;
        Bitmap flippedDest = null;
        if (null != this.maskBmp) {
            flippedMask = Bitmap.createBitmap(this.maskBmp, 0, 0, (int) this.fgWH.x, (int) this.fgWH.y, matrix, true);
        }
        if (null != this.destBmp) {
            flippedDest = Bitmap.createBitmap(this.destBmp, 0, 0, (int) this.fgWH.x, (int) this.fgWH.y, matrix, true);
        }
        setBitmap(Bitmap.createBitmap(this.bitmap, 0, 0, (int) this.fgWH.x, (int) this.fgWH.y, matrix, true));
        this.maskBmp = flippedMask;
        this.destBmp = flippedDest;
    }

    public void setViewWH(Point viewWH) {
        this.viewWH = viewWH;
    }

    /**
     * 生成由四个顶点偏移后构成的path
     */
    public Path setXFGPath() {
        // Each corner is pushed 5 px on each axis, with the sign changed per corner, without
        // touching rlPointFs.
        Path xFgPath = new Path();
        xFgPath.moveTo(rlPointFs[0].x + 5, rlPointFs[0].y - 5);
        xFgPath.lineTo(rlPointFs[1].x - 5, rlPointFs[1].y - 5);
        xFgPath.lineTo(rlPointFs[2].x + 5, rlPointFs[2].y + 5);
        xFgPath.lineTo(rlPointFs[3].x - 5, rlPointFs[3].y + 5);
        xFgPath.lineTo(rlPointFs[0].x + 5, rlPointFs[0].y - 5);
        return xFgPath;
    }

    public void setmDegree(float mDegree) {
        this.mDegree = mDegree;
    }

    public void setmScale(float mScale) {
        this.mScale = mScale;
    }


}
