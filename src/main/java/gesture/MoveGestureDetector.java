package gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Detects a drag. On each move the listener's onMove gets the change of the touch focus (the mean
 * of the pointers) since the last event (getMoveDelta); a pointer going down or up restarts the
 * focus so that the delta does not jump.
 */
public class MoveGestureDetector {

    /** Told when a drag starts, moves and ends. */
    public abstract static class OnMoveGestureListener {
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        public void onMoveEnd(MoveGestureDetector detector) {
        }
    }

    /** The same listener under its other name. */
    public abstract static class MoveGestureListener extends OnMoveGestureListener {
    }

    private final OnMoveGestureListener listener;
    private final PointF lastFocus = new PointF();
    private final PointF delta = new PointF();
    private boolean inProgress;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (inProgress) {
                inProgress = false;
                listener.onMoveEnd(this);
            }
            return false;
        }
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0f;
        float sumY = 0f;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        if (count == 0) return false;
        float x = sumX / count;
        float y = sumY / count;
        if (!inProgress || action != MotionEvent.ACTION_MOVE) {
            lastFocus.set(x, y);
            delta.set(0f, 0f);
            if (!inProgress) {
                inProgress = listener.onMoveBegin(this);
            }
            return inProgress;
        }
        delta.set(x - lastFocus.x, y - lastFocus.y);
        lastFocus.set(x, y);
        return listener.onMove(this);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        return onTouchEvent(event);
    }

    public PointF getMoveDelta() {
        return delta;
    }
}
