/*
 * onTouchEvent keeps the previous angle in lastAngle and reports the difference on each MOVE.
 * Begin fires on the first event with two or more pointers, and end fires once fewer than two
 * would remain. Returning false from onRotate keeps the old baseline, so the next delta adds up
 * from there.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Detects a two-finger rotation. On each move with two fingers down the listener's onRotate gets
 * the change in degrees of the line between the fingers since the last event
 * (getRotationDelta, counter-clockwise positive in screen coordinates).
 */
public class RotateGestureDetector {

    /** Told when a rotation starts, changes and ends. */
    public abstract static class OnRotateGestureListener {
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        public void onRotateEnd(RotateGestureDetector detector) {
        }
    }

    /** The same listener under its other name. */
    public abstract static class OnRotateListener extends OnRotateGestureListener {
    }

    private final OnRotateGestureListener listener;
    private boolean inProgress;
    private float lastAngle;
    private float delta;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A POINTER_UP with two pointers leaves one, so it ends the rotation here; any POINTER_UP
        // that gets past this check therefore has at least three pointers.
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2)) {
            if (inProgress) {
                inProgress = false;
                listener.onRotateEnd(this);
            }
            return false;
        }
        float angle = angle(event);
        if (!inProgress) {
            lastAngle = angle;
            delta = 0f;
            // If onRotateBegin returns false, the next event asks it again.
            inProgress = listener.onRotateBegin(this);
            return inProgress;
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            lastAngle = angle;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // Measures the baseline between two pointers that stay down, so lifting one causes no
            // jump.
            lastAngle = angle(event, event.getActionIndex());
        }
        if (action == MotionEvent.ACTION_MOVE) {
            delta = lastAngle - angle;
            // Wraps the delta into -180..180: a last angle of 170 and a new one of -170 give 340,
            // which becomes -20.
            if (delta > 180f) delta -= 360f;
            if (delta < -180f) delta += 360f;
            if (listener.onRotate(this)) lastAngle = angle;
        }
        return true;
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    private static float angle(MotionEvent event, int skip) {
        int a = skip == 0 ? 1 : 0;
        // Picks the first two indices other than skip: skip 0 gives 1 and 2, skip 1 gives 0 and 2,
        // and any other value gives 0 and 1.
        int b = skip <= 1 ? 2 : 1;
        return (float) Math.toDegrees(Math.atan2(event.getY(b) - event.getY(a), event.getX(b) - event.getX(a)));
    }

    public float getRotationDelta() {
        return delta;
    }

    public float getRotationAngle() {
        // Returns the same per-event change as getRotationDelta, not an accumulated angle.
        return delta;
    }

    public boolean isInProgress() {
        return inProgress;
    }
}
