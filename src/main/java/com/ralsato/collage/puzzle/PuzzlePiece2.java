package com.ralsato.collage.puzzle;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * An image placed in one area: the drawable, drawn through matrix and clipped to the area's path.
 */
public class PuzzlePiece2 {
    private Drawable drawable;
    private PuzzleArea area;
    private final Matrix matrix = new Matrix();
    private boolean seamless;
    private float seamlessRadius;

    public PuzzlePiece2(Drawable drawable, PuzzleArea area) {
        this.drawable = drawable;
        this.area = area;
        fillArea();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        fillArea();
    }

    public int getDrawableWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getDrawableHeight() {
        return drawable.getIntrinsicHeight();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public PuzzleArea getArea() {
        return area;
    }

    public void setArea(PuzzleArea area) {
        this.area = area;
        fillArea();
    }

    public boolean isSeamless() {
        return seamless;
    }

    public float getSeamlessRadius() {
        return seamlessRadius;
    }

    public void setSeamless(boolean seamless, float seamlessRadius) {
        this.seamless = seamless;
        this.seamlessRadius = seamlessRadius;
    }

    /** Scales the drawable to cover the area and centres it (centre crop). */
    public void fillArea() {
        if (area == null) {
            return;
        }
        RectF rect = area.getAreaRect();
        float width = getDrawableWidth();
        float height = getDrawableHeight();
        matrix.reset();
        if (width <= 0 || height <= 0) {
            return;
        }
        float scale = Math.max(rect.width() / width, rect.height() / height);
        matrix.postScale(scale, scale);
        matrix.postTranslate(rect.centerX() - width * scale / 2f, rect.centerY() - height * scale / 2f);
    }

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    public void zoom(float scale, float px, float py) {
        matrix.postScale(scale, scale, px, py);
    }

    public boolean contains(float x, float y) {
        return area != null && area.contains(x, y);
    }

    /**
     * Draws the drawable in its own layer, then keeps only what lies inside the area's path: the path
     * is drawn in a layer of its own that is laid over the drawable with DST_IN, so everything outside
     * the path is cleared; a seamless piece's path is widened by the radius and blurred so the edge fades.
     */
    public void draw(Canvas canvas, Paint paint) {
        if (area == null) {
            return;
        }
        Path path = area.getAreaPath();
        int layer = canvas.saveLayer(null, null);
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getDrawableWidth(), getDrawableHeight());
        drawable.draw(canvas);
        canvas.restore();
        if (seamless && seamlessRadius > 0) {
            RectF rect = area.getAreaRect();
            float expand = (rect.width() + seamlessRadius * 2f) / rect.width();
            Matrix grow = new Matrix();
            grow.postScale(expand, expand, rect.centerX(), rect.centerY());
            Path wide = new Path();
            path.transform(grow, wide);
            path = wide;
            paint.setMaskFilter(new BlurMaskFilter(seamlessRadius, BlurMaskFilter.Blur.NORMAL));
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.saveLayer(null, paint);
        paint.setXfermode(null);
        canvas.drawPath(path, paint);
        paint.setMaskFilter(null);
        canvas.restoreToCount(layer);
    }
}
