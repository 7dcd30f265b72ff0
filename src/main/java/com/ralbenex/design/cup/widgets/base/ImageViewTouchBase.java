/*
 * Places an image through one matrix built from two. mBaseMatrix is recomputed from the view size,
 * the image size and the display type, and mSuppMatrix is left for subclasses to change by
 * gesture. A new bitmap or display type clears mSuppMatrix before the base is rebuilt. A layout
 * change rebuilds only the base, so the user's zoom and move outlive a resize. setImageMatrix
 * takes effect because the constructor sets the scale type to MATRIX.
 */
package com.ralbenex.design.cup.widgets.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that places its image by a matrix: a base matrix from the display type, times the
 * user's own scale and move (supp matrix).
 */
public class ImageViewTouchBase extends AppCompatImageView {

    public enum DisplayType { NONE, FIT_TO_SCREEN, FIT_IF_BIGGER }

    protected final Matrix mBaseMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private DisplayType mDisplayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        mDisplayType = type;
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) updateBaseMatrix();
    }

    /**
     * The base stays identity when there is no drawable, no laid-out size or no positive intrinsic
     * size.
     */
    protected void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        float vw = getWidth(), vh = getHeight();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            // Fit and centre: a 2000x1000 image in a 1080x1920 view scales by min(0.54, 1.92) =
            // 0.54 to 1080x540, and the translate moves it down 690.
            float scale = Math.min(vw / dw, vh / dh);
            // NONE always draws at 1; FIT_IF_BIGGER only shrinks, so a 500x500 image in that view,
            // whose fit scale is 2.16, stays at 1 and is offset by (290, 710).
            if (mDisplayType == DisplayType.NONE || (mDisplayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
                scale = 1f;
            }
            mBaseMatrix.setScale(scale, scale);
            mBaseMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        }
        setImageMatrix(getImageViewMatrix());
    }

    public Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        // Supp is applied after base, so gesture changes act in view coordinates on the already
        // fitted image.
        mDisplayMatrix.postConcat(mSuppMatrix);
        // Returning a copy keeps callers from altering mDisplayMatrix.
        return new Matrix(mDisplayMatrix);
    }

    public RectF getBitmapRect() {
        Drawable d = getDrawable();
        // Null without an image; otherwise the image's intrinsic bounds as currently placed in
        // view coordinates.
        if (d == null) return null;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }
}
