/*
 * Draws a white outline of a crop frame and lets the user move or resize it by touch, keeping it
 * inside a limit rect. The setters fill mBounds, the limit, and mCropRect, the frame, and set
 * mRatio (width over height) when they take one. On ACTION_DOWN, onTouchEvent asks cornerAt
 * whether a corner was hit. Each ACTION_MOVE then either shifts the whole frame by the clamped
 * finger delta or passes the finger to resize. Every change ends in invalidate so onDraw repaints.
 */
package com.ralbenex.design.cup.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A crop frame over an image: it stays inside the image bounds and keeps its ratio when one is
 * set (ratio -1 means free). Dragging inside moves it; dragging near a corner resizes it.
 */
public class CropImageView extends View {
    private final RectF mCropRect = new RectF();
    private final RectF mBounds = new RectF();
    /**
     * Width over height of the frame; zero or below leaves resize free of any ratio.
     */
    private float mRatio = -1f;
    /**
     * Corner index from cornerAt (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right), or -1
     * while the gesture moves the whole frame.
     */
    private int mCorner = -1;
    private float mLastX, mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(3f);
    }

    /**
     * The given rect becomes both the limit and the frame, so the frame starts out filling it;
     * mRatio is left as it was.
     */
    public void setCropRect(RectF rect) {
        if (rect == null) return;
        mBounds.set(rect);
        mCropRect.set(rect);
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(mCropRect);
    }

    /** Largest centred rect of the given width/height ratio inside bounds; -1 takes all of it. */
    public void setRatioCropRect(RectF bounds, float ratio) {
        if (bounds == null) return;
        mBounds.set(bounds);
        mRatio = ratio;
        float w = bounds.width(), h = bounds.height();
        if (ratio > 0) {
            // The longer side is trimmed to fit the ratio: bounds 400x300 with ratio 1 give
            // 400/300 > 1, so w becomes 300 and the frame is 300x300, centred.
            if (w / h > ratio) w = h * ratio; else h = w / ratio;
        }
        mCropRect.set(bounds.centerX() - w / 2, bounds.centerY() - h / 2, bounds.centerX() + w / 2, bounds.centerY() + h / 2);
        invalidate();
    }

    /** Swaps the frame's width and height (a 3:4 frame becomes 4:3). */
    public void setExachange(RectF bounds) {
        // The current height over width is the swapped free ratio; with zero height it falls back
        // to -1, which fills the bounds.
        float ratio = mCropRect.height() > 0 ? mCropRect.height() / mCropRect.width() : -1f;
        setRatioCropRect(bounds, mRatio > 0 ? 1f / mRatio : ratio);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mCropRect, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCorner = cornerAt(x, y);
                mLastX = x;
                mLastY = y;
                // Returning false when the touch misses both the corners and the frame means the
                // rest of that gesture is not delivered here.
                return mCorner >= 0 || mCropRect.contains(x, y);
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX, dy = y - mLastY;
                mLastX = x;
                mLastY = y;
                if (mCorner < 0) {
                    // Clamps the delta so that no edge crosses the bounds: with mBounds.left 0,
                    // mCropRect.left 10 and dx -25, dx becomes -10.
                    dx = Math.max(mBounds.left - mCropRect.left, Math.min(mBounds.right - mCropRect.right, dx));
                    dy = Math.max(mBounds.top - mCropRect.top, Math.min(mBounds.bottom - mCropRect.bottom, dy));
                    mCropRect.offset(dx, dy);
                } else {
                    resize(x, y);
                }
                invalidate();
                return true;
            default:
                // Up, cancel and every other action end a corner drag, so the next gesture starts
                // clean.
                mCorner = -1;
                return true;
        }
    }

    private int cornerAt(float x, float y) {
        // Touch tolerance in view pixels, not converted from dp; when corners lie closer together
        // than this, the lowest index wins.
        float slop = 48f;
        float[][] corners = {{mCropRect.left, mCropRect.top}, {mCropRect.right, mCropRect.top},
                {mCropRect.left, mCropRect.bottom}, {mCropRect.right, mCropRect.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(corners[i][0] - x) < slop && Math.abs(corners[i][1] - y) < slop) return i;
        }
        return -1;
    }

    private void resize(float x, float y) {
        x = Math.max(mBounds.left, Math.min(mBounds.right, x));
        y = Math.max(mBounds.top, Math.min(mBounds.bottom, y));
        // The corner opposite the dragged one stays put: even indexes are left corners, so the
        // right edge is fixed, and indexes below 2 are top corners, so the bottom is fixed.
        float fixedX = (mCorner % 2 == 0) ? mCropRect.right : mCropRect.left;
        float fixedY = (mCorner < 2) ? mCropRect.bottom : mCropRect.top;
        float w = Math.max(Math.abs(x - fixedX), 20f), h = Math.max(Math.abs(y - fixedY), 20f);
        if (mRatio > 0) h = w / mRatio;
        // Fixed corner (300, 400), finger at (100, 150) and ratio 1 give w 200, h 200, left 100
        // and top 200.
        float left = x < fixedX ? fixedX - w : fixedX, top = y < fixedY ? fixedY - h : fixedY;
        RectF next = new RectF(left, top, left + w, top + h);
        // A frame that would leave the bounds is dropped, and the old frame stays.
        if (mBounds.contains(next)) mCropRect.set(next);
    }
}
