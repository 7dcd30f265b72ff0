/*
 * Shows a bitmap inside a bound rectangle and lets the user zoom it and drag it without leaving
 * that rectangle. centerMax finds the largest scale that fits, mScale, and the top-left position
 * that centers the bitmap at that scale. limitBound turns the current scale mScaleCopy into a
 * range of allowed top-left positions. updateMatrix builds the drawing matrix from those values. A
 * bound rect must be set before the bitmap, and a bitmap is drawn only once isShow is true.
 */
package com.ralbenex.design.cup.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import gesture.MoveGestureDetector;

public class CupView extends View {

    private static final String TAG = "CupView";

    private RectF mBoundRect = null;  //可以显示的范围
    private Bitmap mCupBmp = null;   //需显示的内容
    private Matrix mCupMatrix = null; // 图片矩阵
    private Paint mPaint = null; // 画笔
    private float mFocusX;  //焦点X
    private float mFocusY;  //焦点Y
    private float mScale = 1.0f;  //当前缩放比例
    /**
     * Scale actually drawn. It equals mScale after centering, and setmScale changes it as a
     * fraction of mScale.
     */
    private float mScaleCopy = 1.0f;  //缩放比例
    private boolean isShow; // 是否显示当前view
    private MoveGestureDetector mMoveGestureDetector = null;
    private CupViewListener mCupViewListener = null;

    public CupView(Context context) {
        super(context);
        init(context);
    }

    public CupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mCupMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setColor(0xff0000ff);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        // A paint alpha of 128 makes drawBitmap draw the bitmap at about half opacity.
        mPaint.setAlpha(128);
        mMoveGestureDetector = new MoveGestureDetector(context, new MoveListener());
        // This is created up front because limitBound and updateMatrix do nothing while it is
        // null.
        mBoundRectF = new RectF();
    }

    /**
     * 最大居中避免显示超出背景框
     */
    public void centerMax(Bitmap bmp) {
        int ww = bmp.getWidth();
        int hh = bmp.getHeight();

        if (mBoundRect != null) {
            float mainRight = mBoundRect.right;
            float mainLeft = mBoundRect.left;
            float mainTop = mBoundRect.top;
            float mainBottom = mBoundRect.bottom;
            float mainWidth = mainRight - mainLeft;
            float mainHeight = mainBottom - mainTop;
            // Fit scale example: a bound of 800x600 and a 400x200 bitmap give min(2, 3) = 2. The
            // leftover space is 0 across and 200 down, so the focus becomes (left, top + 100).
            mScale = Math.min(mainWidth / ww, mainHeight / hh);
            float changeWidth = mainWidth - ww * mScale;
            float changeHeight = mainHeight - hh * mScale;
            mFocusX = Math.round(changeWidth * 0.5f) + mainLeft;
            mFocusY = Math.round(changeHeight * 0.5f) + mainTop;
            mScaleCopy = mScale;
            //通知外部允许的最大值是多少
            if (mCupViewListener != null) {
                mCupViewListener.onClickItemMaxValue(mScaleCopy);
            }
        }
    }

    public Rect getRect(){
        Rect rect = new Rect();
        // Left and top are the clamped drawn position, while right and bottom hold the scaled
        // width and height rather than edge coordinates. This throws if no bitmap is set.
        rect.left = (int)mFocusX2;
        rect.top = (int)mFocusY2;
        rect.right = (int)(mCupBmp.getWidth()*mScaleCopy);
        rect.bottom = (int)(mCupBmp.getHeight()*mScaleCopy);
        return rect;
    }

    public Bitmap getmCupBmp() {
        return mCupBmp;
    }

    public Matrix getmCupMatrix() {
        return mCupMatrix;
    }

    public Paint getmPaint() {
        return mPaint;
    }

    private boolean needUpdate;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    /**
     * mBoundRectF holds the range for the bitmap's top-left corner, running from the bound's
     * top-left to the point where the scaled bitmap's far edge meets the far edge of the bound.
     */
    public void limitBound() {
        if (mCupBmp == null) return;
        if (mBoundRect == null) return;
        if (mBoundRectF == null) return;
        int bw = mCupBmp.getWidth();
        int bh = mCupBmp.getHeight();

        float mainRight = mBoundRect.right;
        float mainLeft = mBoundRect.left;
        float mainTop = mBoundRect.top;
        float mainBottom = mBoundRect.bottom;
        float mainWidth = mainRight - mainLeft;
        float mainHeight = mainBottom - mainTop;
        float changeWidth = mainWidth - bw * mScaleCopy;
        float changeHeight = mainHeight - bh * mScaleCopy;

        mBoundRectF.left = mainLeft;
        mBoundRectF.top = mainTop;
        mBoundRectF.right = changeWidth + mainLeft;
        mBoundRectF.bottom = changeHeight + mainTop;
    }

    private float mFocusX2;
    private float mFocusY2;
    private RectF mBoundRectF;

    public void updateMatrix(float scale) {
        if (mCupBmp == null || mBoundRectF == null || mCupMatrix == null) return;
        // Shrinking below mScale moves the top-left corner by half the lost size, so the bitmap
        // stays centered on the same spot. For example, with mScale 0.5, scale 0.4 and width 1000,
        // the shift is 50.
        float distanceX = mCupBmp.getWidth() * (mScale - scale) * 1f / 2f;
        float distanceY = mCupBmp.getHeight() * (mScale - scale) * 1f / 2f;
        mFocusX2 = mFocusX + distanceX;
        mFocusY2 = mFocusY + distanceY;
        // The clamping keeps the drawn corner inside mBoundRectF. mFocusX and mFocusY stay
        // unclamped, and MoveListener pulls them back afterwards.
        if (mFocusX2 < mBoundRectF.left) {
            mFocusX2 = mBoundRectF.left;
        }
        if (mFocusX2 > mBoundRectF.right) {
            mFocusX2 = mBoundRectF.right;
        }
        if (mFocusY2 < mBoundRectF.top) {
            mFocusY2 = mBoundRectF.top;
        }
        if (mFocusY2 > mBoundRectF.bottom) {
            mFocusY2 = mBoundRectF.bottom;
        }
        // The order matters: scaling first and translating second places the scaled bitmap's
        // corner exactly at (mFocusX2, mFocusY2).
        mCupMatrix.reset();
        mCupMatrix.postScale(scale, scale);
        mCupMatrix.postTranslate(mFocusX2, mFocusY2);
    }

    public void updateUi() {
        // This acts only after setNeedUpdate(true) and then clears the flag. It re-centers and
        // resets the scale to the fit scale, so earlier zooming and dragging are lost.
        if (needUpdate) {
            if (mCupBmp != null) {
                centerMax(mCupBmp);
            }
            limitBound();
            updateMatrix(mScaleCopy);
            isShow = true;
            needUpdate = false;
            this.invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCupBmp != null
                && mCupMatrix != null
                && isShow)
            canvas.drawBitmap(mCupBmp, mCupMatrix, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture moves mFocusX/Y, which is kept so the drawn position mFocusX2/Y2 stays
        // within the bound.
        mMoveGestureDetector.handleTouchEvent(event);
        // Returning true takes every touch event, so this view receives the rest of each gesture.
        updateMatrix(mScaleCopy);
        this.invalidate();
        return true;
    }

    public void setShow(boolean show) {
        isShow = show;
        this.invalidate();
    }

    public void setmBoundRect(RectF boundRect) {
        // This only stores the reference and redraws. The scale and limits are not recomputed
        // until setmCupBmp or updateUi runs.
        this.mBoundRect = boundRect;

        this.invalidate();
    }

    public void setmCupBmp(Bitmap bmp) {
        mCupBmp = bmp;
        centerMax(mCupBmp);
        limitBound();
        updateMatrix(mScaleCopy);
        this.invalidate();
    }

    public void setmCupViewListener(CupViewListener cupViewListener) {
        mCupViewListener = cupViewListener;
    }

    public void setmScale(float scale) {
        if (scale < 0.1f) return;
        // The argument is a factor of the fit scale, so 1 means full fit. Values below 0.1 are
        // ignored, and the current position is kept.
        mScaleCopy = mScale * scale;
        limitBound();
        updateMatrix(mScaleCopy);
        this.invalidate();
    }

    public class MoveListener extends MoveGestureDetector.MoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getMoveDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            if (mCupBmp != null) {
                updateMatrix(mScaleCopy);
                // The unclamped focus is rebuilt from the clamped position. Dragging past an edge
                // therefore does not build up offset, and dragging back moves the bitmap right
                // away.
                mFocusX = mFocusX2 - mCupBmp.getWidth() * (mScale - mScaleCopy) * 1f / 2f;
                mFocusY = mFocusY2 - mCupBmp.getHeight() * (mScale - mScaleCopy) * 1f / 2f;
            }
            return true;
        }
    }

    public interface CupViewListener {
        /**
         * The value reported is the fit scale from centerMax, each time it is computed with a
         * bound rect present.
         */
        void onClickItemMaxValue(float maxValue);
    }
}
