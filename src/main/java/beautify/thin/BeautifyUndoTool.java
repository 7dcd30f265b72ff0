/*
 * Gives undo and redo over the stroke-path stacks, and runs a mask brush that paints into a bitmap
 * the size of the layer's working bitmap. Undo and redo move the newest path between undoStack and
 * redoStack, and a changed path list drops all redo history and posts BeautifyEvent(2). onTouch
 * drives the brush: a down event sizes and snapshots the mask and inverts the layer matrix, and
 * then each down or move draws a segment in bitmap coordinates. drawOverlay shows the mask,
 * release rolls the unfinished stroke back to its snapshot, and finish drops the mask.
 */
package beautify.thin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import app.crop.transform.StrokePath;
import app.crop.transform.TransformableLayer;
import com.ralsato.app.event.AppEventBus;
import com.ralsato.beautify.event.BeautifyEvent;

import java.util.List;

/**
 * 瘦身撤销恢复工具类
 */
public class BeautifyUndoTool extends StrokePathTool {

    @Override
    public boolean last() {
        // Returns true whenever there was an entry to pop, even when that entry is null and so is
        // not moved to the redo stack.
        if (!undoStack.isEmpty()) {
            StrokePath pop = undoStack.removeLast();
            if (pop != null) {
                redoStack.add(pop);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean next() {
        if (!redoStack.isEmpty()) {
            StrokePath pop = redoStack.removeLast();
            undoStack.add(pop);
            return true;
        }
        return false;
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onPathListChanged(@Nullable List<? extends StrokePath> pathList) {
        // A new path list makes earlier redo entries invalid, so they are dropped before listeners
        // are notified.
        redoStack.clear();
        AppEventBus.getInstance().post(new BeautifyEvent(2));
    }

    // The whiten brush: strokes paint (or, while active, erase) a mask in the layer's bitmap pixels.
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix inverse = new Matrix();
    private final float[] point = new float[2];
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    /**
     * Copy of the mask taken when a stroke starts, held only from down until up or cancel so that
     * release can restore it.
     */
    private Bitmap strokeStartBitmap;
    private boolean active;
    private boolean pressed;
    private boolean dirty;
    private float lastX;
    private float lastY;

    {
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        overlayPaint.setAlpha(128);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(4);
        cursorPaint.setColor(0xFFFFFFFF);
    }

    /** The painted mask, as big as the layer's bitmap; null before the first stroke. */
    @Nullable
    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    /** The colour the painted mask is shown in over the image. */
    public void setColor(int color) {
        // SRC_IN keeps the mask's alpha but replaces its colour, so painted areas show in the
        // given colour.
        overlayPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /** While active, strokes erase the mask. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isErasing() {
        return active;
    }

    /** While the size slider is held, the brush circle shows at the view's centre. */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /** True once the current stroke has touched the mask. */
    public boolean isDirty() {
        return dirty;
    }

    public boolean onTouch(MotionEvent event, TransformableLayer layer) {
        int action = event.getActionMasked();
        point[0] = event.getX();
        point[1] = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            Bitmap working = layer.getWorkingBitmap();
            // The mask is rebuilt only when it is missing or the working bitmap's size has
            // changed, so otherwise strokes build up across touches.
            if (maskBitmap == null || maskBitmap.getWidth() != working.getWidth()
                    || maskBitmap.getHeight() != working.getHeight()) {
                maskBitmap = layer.createBlankBitmap();
                maskCanvas = new Canvas(maskBitmap);
            }
            strokeStartBitmap = Bitmap.createBitmap(maskBitmap);
            Matrix matrix = layer.getMatrix();
            // With no matrix, or one that cannot be inverted, view and bitmap coordinates are
            // treated as the same.
            if (matrix == null || !matrix.invert(inverse)) {
                inverse.reset();
            }
            dirty = false;
        }
        inverse.mapPoints(point);
        // Starting the segment at the down point makes the first drawLine zero-length, so the
        // stroke begins exactly at the touch.
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Turns the view-space radius into a bitmap-space diameter: with radius 30 on a layer
            // scaled 2x, the inverse maps it to 15, so the stroke is 30 bitmap pixels wide.
            brushPaint.setStrokeWidth(inverse.mapRadius(radius) * 2);
            // CLEAR erases mask pixels while erasing, and a null xfermode paints normally.
            brushPaint.setXfermode(active ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            brushPaint.setColor(0xFFFFFFFF);
            maskCanvas.drawLine(lastX, lastY, point[0], point[1], brushPaint);
            lastX = point[0];
            lastY = point[1];
            dirty = true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            strokeStartBitmap = null;
        }
        return true;
    }

    /** Draws the painted mask over the layer, and the brush circle while the slider is held. */
    public void drawOverlay(Canvas canvas, TransformableLayer layer) {
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            canvas.save();
            Matrix matrix = layer.getMatrix();
            if (matrix != null) {
                canvas.concat(matrix);
            }
            // Drawing under the layer matrix puts the bitmap-space mask over the same image pixels
            // it was painted on.
            canvas.drawBitmap(maskBitmap, 0, 0, overlayPaint);
            canvas.restore();
        }
        if (pressed && layer.getViewSize() != null) {
            canvas.drawCircle(layer.getViewSize().x / 2f, layer.getViewSize().y / 2f, radius, cursorPaint);
        }
    }

    /** Drops the stroke in progress, so it makes no result. */
    public void release() {
        // Only a stroke between down and up or cancel can be rolled back; after up the snapshot is
        // gone and the mask is kept.
        if (dirty && strokeStartBitmap != null && maskCanvas != null) {
            maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            maskCanvas.drawBitmap(strokeStartBitmap, 0, 0, null);
        }
        dirty = false;
    }

    /** Ends the session: the next one starts with an empty mask. */
    public void finish() {
        maskBitmap = null;
        maskCanvas = null;
        active = false;
        pressed = false;
        dirty = false;
    }

}
