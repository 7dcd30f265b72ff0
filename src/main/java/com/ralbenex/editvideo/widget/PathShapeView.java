/*
 * Lets the user trace a freehand outline, then turns it into a solid shape they can move, rotate
 * and scale. The mode depends on whether showBitmap is null. In drawing mode, touches go to
 * touchDown, touchMove and touchUp, which build makePath. touchUp closes and fills the path into a
 * view-sized bitmap and passes it to setShowBitmap. In shape mode, touches go to gestureUtils,
 * which calls onMove, onRotate and onScale; each of these edits the shared matrix that maps the
 * shape bitmap onto the view. getShowBitmap renders the shape through that same matrix into a new
 * bitmap.
 */
package com.ralbenex.editvideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.CanvasPool;
import com.ralsato.common_utils.DebugLog;

import gesture.GestureUtils;
import gesture.RotateGestureDetector;

public class PathShapeView extends View implements GestureUtils.GestureListener {

    /**
     * Minimum movement in view pixels, on either axis, before touchMove adds another point to the
     * path.
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * Set by any ACTION_MOVE and cleared on down; touchUp builds a shape only when it is true, so
     * a tap with no movement creates nothing.
     */
    boolean moving;

    /**
     * Passed this view as its listener, so it is the source of the onMove, onRotate and onScale
     * callbacks in shape mode.
     */
    public GestureUtils gestureUtils;
    PointF firstPos;
    /**
     * The last point actually added to the path, which touchMove measures against the tolerance.
     */
    PointF lastPos;


    public Paint paint;

    public PathShapeView(Context context) {
        super(context);
        init();
    }

    public PathShapeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PathShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The outline being drawn; it is reused and reset at the start of each stroke.
     */
    private Path makePath;
    /**
     * Maps showBitmap from bitmap space to view space; setShowBitmap creates it and resets it to a
     * fit-centred placement.
     */
    private Matrix matrix;

    final RectF shapeRectF = new RectF();
    final RectF mapShapeRectF = new RectF();

    /**
     * Returns the shape's bounds in view space; rotation and scaling use its centre as their pivot
     * so the shape turns in place. The mapped result reuses one shared RectF, so callers should
     * read it at once.
     */
    public RectF getMapRect() {
        if (matrix != null) {
            matrix.mapRect(mapShapeRectF, shapeRectF);
            return mapShapeRectF;
        }
        return shapeRectF;
    }

    public Bitmap showBitmap;

    /**
     * Returns null when no shape exists; otherwise a view-sized copy with the current move, rotate
     * and scale already applied.
     */
    public Bitmap getShowBitmap() {
        Bitmap shapeBitmap = null;
        if (showBitmap != null) {
            shapeBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = CanvasPool.obtainCanvas();
            canvas.setBitmap(shapeBitmap);
            canvas.drawBitmap(showBitmap,
                    matrix,
                    paint);
            CanvasPool.releaseCanvas(canvas);
        }
        return shapeBitmap;
    }

    public void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.DITHER_FLAG);

        paint.setColor(Color.RED);
        paint.setStrokeWidth(4);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        gestureUtils = new GestureUtils(BaseApp.getContext(),
                6
                , this);

        firstPos = new PointF();
        lastPos = new PointF();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showBitmap != null) {
            canvas.drawBitmap(showBitmap,
                    matrix,
                    paint);

            // SRC_OUT with black keeps colour only where nothing was drawn, so the shape area
            // becomes transparent and everything around it turns black.
            canvas.drawColor(Color.BLACK , PorterDuff.Mode.SRC_OUT);
        } else {

            if (makePath != null && !makePath.isEmpty()) {
                canvas.drawPath(makePath, paint);
            }
        }

    }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        matrix.postTranslate(-dx, -dy);
        return true;
    }

    @Override
    public boolean onRotate(RotateGestureDetector mRotateDetector) {
        DebugLog.logError(">>>>>>>>>>>>>onRotate:  " + mRotateDetector.getRotationAngle());
        matrix.postRotate(-mRotateDetector.getRotationAngle(),
                getMapRect().centerX(),
                getMapRect().centerY());
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // The scale factor is applied relative to the current matrix, so successive pinch events
        // compound.
        matrix.postScale(scaleGestureDetector.getScaleFactor(),
                scaleGestureDetector.getScaleFactor(),
                getMapRect().centerX(),
                getMapRect().centerY());
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (showBitmap != null) {
            // Shape mode: every touch goes to the gesture helper and the view redraws to show the
            // updated matrix.
            boolean isDisposed = gestureUtils.handleTouchEvent(event);
            invalidate();
            return isDisposed;
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                lastPos.x = firstPos.x = x;
                lastPos.y = firstPos.y = y;
                touchDown(x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger clears moving, but any later ACTION_MOVE sets it again.
                moving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                touchUp(x, y);
                break;
        }
        invalidate();
        return true;
    }

    public void setShowBitmap(Bitmap showBitmap) {
        this.showBitmap = showBitmap;
        if (showBitmap == null) {
            invalidate();
            return;
        }

        // The bitmap's own bounds, which getMapRect maps through the matrix.
        shapeRectF.set(0, 0, showBitmap.getWidth(), showBitmap.getHeight());

        if (matrix == null) {
            matrix = new Matrix();
        }

        matrix.reset();

        // Fit-centre: use the smaller axis ratio. For a 2000x1000 bitmap in a 1000x1000 view,
        // scale = min(0.5, 1.0) = 0.5, so dx = 500-500 = 0 and dy = 500-250 = 250.
        float scale = (1f * getWidth()) / showBitmap.getWidth();
        float scaleY = (1f * getHeight()) / showBitmap.getHeight();
        scale = scaleY < scale ? scaleY : scale;

        float dx = getWidth() / 2f - showBitmap.getWidth() * scale / 2f;
        float dy = getHeight() / 2f - showBitmap.getHeight() * scale / 2f;


        matrix.postScale(scale, scale);
        matrix.postTranslate(dx, dy);

        invalidate();
    }


    public void touchDown(float x, float y) {

        if (makePath == null) {
            makePath = new Path();
        }

        makePath.reset();
        makePath.moveTo(x, y);
        moving = false;
    }

    public void touchMove(float x, float y) {
        // Stroke style is set here because touchUp leaves the paint on FILL.
        paint.setStyle(Paint.Style.STROKE);
        float dx = Math.abs(x - lastPos.x);
        float dy = Math.abs(y - lastPos.y);
        // For example, if the last point is (100,100), a move to (102,103) is skipped, while a
        // move to (104,101) is added.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            lastPos.x = x;
            lastPos.y = y;
            makePath.lineTo(x, y);
        }
        moving = true;
    }

    public void touchUp(float x, float y) {

        if (moving) {
            // Closing the path connects the lift point back to the start, so the outline can be
            // filled.
            makePath.lineTo(x, y);
            makePath.close();

            Bitmap pathBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = CanvasPool.obtainCanvas();
            canvas.setBitmap(pathBitmap);

            if (makePath != null && !makePath.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(makePath, paint);
                // SRC_IN recolours the filled pixels to black and keeps their alpha, so the bitmap
                // works as a mask of the traced area.
                canvas.drawColor(Color.BLACK, PorterDuff.Mode.SRC_IN);
                // The path is cleared so that once the new bitmap is set, the view no longer draws
                // a stroke.
                makePath.reset();
            }
            CanvasPool.releaseCanvas(canvas);
            setShowBitmap(pathBitmap);
        }
    }
}
