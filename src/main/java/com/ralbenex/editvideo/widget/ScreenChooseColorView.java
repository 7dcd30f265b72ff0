/*
 * Shows a bitmap fit-centred in the view and converts touches into bitmap pixel coordinates.
 * calculation builds the bitmap-to-view matrix and borderRect, the image's area in view space.
 * onTouchEvent accepts only points inside borderRect, maps them back through the inverted matrix,
 * and reports them through TouchCallback. A ring is drawn at the last touch point. When the view
 * is registered as a lifecycle observer, onDestroy recycles the bitmap.
 */
package com.ralbenex.editvideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class ScreenChooseColorView
        extends View implements DefaultLifecycleObserver {

    private Bitmap bitmap;
    Bitmap zoomBmp;

    /**
     * src holds the touch in view coordinates for the ring, and dst receives the same point mapped
     * into bitmap coordinates.
     */
    float[] dst = new float[2];
    float[] src = new float[2];
    TouchCallback touchCallback;
    Matrix invertMatrix;

    private Matrix matrix;
    private Paint paint;
    private RectF borderRect;

    private int mBitmapWidth;
    private int mBitmapHeight;

    public ScreenChooseColorView(Context context) {
        this(context, null);
    }

    public ScreenChooseColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenChooseColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(50);
        paint.setColor(Color.BLACK);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Needs bitmap to be non-null and mBitmapWidth and mBitmapHeight to be set. Example: a
     * 500x1000 bitmap in a 1000x1000 view gives scale = min(2, 1) = 1, dx = 250, dy = 0, and
     * borderRect = (250,0,750,1000). If the view has no size yet, scale is 0, and onSizeChanged
     * runs this again later.
     */
    public void calculation() {
        float scale = (1f * getWidth()) / bitmap.getWidth();
        float scaleDy = (1f * getHeight()) / bitmap.getHeight();
        scale = scaleDy < scale ? scaleDy : scale;

        float dx = getWidth() / 2f - bitmap.getWidth() * scale / 2f;
        float dy = getHeight() / 2f - bitmap.getHeight() * scale / 2f;

        if (matrix == null) {
            matrix = new Matrix();
        }

        matrix.reset();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);


        if (borderRect == null) {
            borderRect = new RectF();
        }

        borderRect.set(0, 0, mBitmapWidth, mBitmapHeight);
        matrix.mapRect(borderRect);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

        DefaultLifecycleObserver.super.onDestroy(owner);
        // Recycling invalidates this Bitmap object for every holder, including the dialog that
        // supplied it.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }

        if (src != null) {
            canvas.drawCircle(src[0], src[1], 10, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            calculation();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        src[0] = event.getX();
        src[1] = event.getY();

        // Copied so that mapping dst into bitmap space leaves src in view space for the ring.
        dst = src.clone();

        // Touches outside the image area are drawn but not reported. Down, move and up events are
        // all reported, so dragging updates the colour continuously.
        if (borderRect.contains(src[0], src[1])) {
            if (touchCallback != null) {
                if (invertMatrix == null) {
                    invertMatrix = new Matrix();
                }
                // Inverting the bitmap-to-view matrix maps view points back to pixels: with the
                // example above, a touch at (300,400) becomes (50,400).
                matrix.invert(invertMatrix);
                invertMatrix.mapPoints(dst);

                // Truncation to int gives the pixel index that the caller passes to getPixel.
                touchCallback.move((int) dst[0], (int) dst[1]);
            }
        }

        invalidate();
        return true;
    }

    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    /**
     * A null bitmap is stored, but the old sizes, matrix and borderRect are left as they were.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null) {
            return;
        }
        this.mBitmapWidth = bitmap.getWidth();
        this.mBitmapHeight = bitmap.getHeight();

        calculation();
        invalidate();
    }

    public interface TouchCallback {
        void move(int dx, int dy);
    }
}
