/*
 * Holds the undo and redo stacks of stroke paths, a brush radius and a touch switch for the
 * path-based beautify tools, leaving every other BeautifyTool hook empty or returning false so a
 * subclass overrides only what it uses. reset is the one step with logic: it empties both stacks,
 * then reports the now-empty undo stack through onPathListChanged.
 */
package beautify.thin;

import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import app.crop.transform.StrokePath;
import app.crop.transform.TransformableLayer;

import java.util.LinkedList;
import java.util.List;

/** Base of the path-based beautify tools: undo/redo stacks of stroke paths. */
public abstract class StrokePathTool implements BeautifyTool {
    protected LinkedList<StrokePath> undoStack = new LinkedList<>();
    protected LinkedList<StrokePath> redoStack = new LinkedList<>();
    public float radius;
    protected boolean touchEnabled = true;

    /**
     * Receives the undo stack itself, not a copy, so a listener that keeps the reference sees
     * later changes.
     */
    public abstract void onPathListChanged(@Nullable List<? extends StrokePath> pathList);

    @Override
    public void apply() {
    }

    @Override
    public void recycle() {
    }

    @Override
    public boolean reset() {
        undoStack.clear();
        redoStack.clear();
        // Runs after both clears, so the listener is always handed an empty, non-null list here.
        onPathListChanged(undoStack);
        return true;
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public boolean drawWithContent(Canvas canvas, TransformableLayer renderLayer) {
        return false;
    }

    @Override
    public void setTouchEnabled(boolean touch) {
        touchEnabled = touch;
    }

    @Override
    public void cancelTouch() {
    }

    @Override
    public boolean onTouchEventWithContent(MotionEvent event, TransformableLayer renderLayer) {
        return false;
    }
}
