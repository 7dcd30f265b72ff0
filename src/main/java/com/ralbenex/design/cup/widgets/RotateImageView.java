/*
 * Holds one bitmap and draws it stretched into mDstRect, rotated by mRotateAngle around that
 * rect's centre at draw time. Rotation is only drawing state. Flips replace the stored bitmap with
 * a mirrored copy, so reset undoes the angle but not a flip.
 */
package com.ralbenex.design.cup.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a bitmap inside a given rect, turned by an angle in degrees and flipped on demand.
 */
public class RotateImageView extends View {
    private Bitmap mBitmap;
    private final RectF mDstRect = new RectF();
    private int mRotateAngle;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBit(Bitmap bitmap, RectF dstRect) {
        mBitmap = bitmap;
        if (dstRect != null) mDstRect.set(dstRect);
        invalidate();
    }

    public void reset() {
        mRotateAngle = 0;
        invalidate();
    }

    public void rotateImage(int angle) {
        // Sets an absolute angle; repeated calls do not add up.
        mRotateAngle = angle;
        invalidate();
    }

    public int getRotateAngle() {
        return mRotateAngle;
    }

    public void symmetryX() {
        flip(-1, 1);
    }

    public void symmetryY() {
        flip(1, -1);
    }

    private void flip(float sx, float sy) {
        if (mBitmap == null) return;
        Matrix m = new Matrix();
        m.setScale(sx, sy);
        // The whole bitmap is redrawn through the -1 scale into a new, filtered bitmap that
        // replaces mBitmap; the angle is not baked in.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true);
        invalidate();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** The bounds of the turned bitmap, in bitmap pixels. */
    public RectF getImageNewRect() {
        // Expects a bitmap to have been added. Rotating the bitmap's rect about its centre and
        // keeping only the size of the result gives, for 400x300, 300x400 at 90 degrees and about
        // 495x495 at 45.
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        Matrix m = new Matrix();
        m.setRotate(mRotateAngle, rect.centerX(), rect.centerY());
        m.mapRect(rect);
        return new RectF(0, 0, rect.width(), rect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        canvas.save();
        canvas.rotate(mRotateAngle, mDstRect.centerX(), mDstRect.centerY());
        // A null source draws the whole bitmap, scaled to fill mDstRect.
        canvas.drawBitmap(mBitmap, null, mDstRect, null);
        canvas.restore();
    }
}
