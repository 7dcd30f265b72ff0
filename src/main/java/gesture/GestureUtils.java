/*
 * Every event goes to all three detectors in turn, and their return values are ignored; scale and
 * rotation callbacks pass straight to the listener.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Feeds touches to a drag, a pinch and a two-finger rotation detector and passes what they find
 * to one listener. A drag is passed on once the finger is touchSlop pixels away from where it went down.
 */
public class GestureUtils {

    public interface GestureListener {
        boolean onMove(MotionEvent e1, MotionEvent e2, float dx, float dy);

        boolean onRotate(RotateGestureDetector detector);

        boolean onScale(ScaleGestureDetector detector);
    }

    private final GestureDetector moveDetector;
    private final ScaleGestureDetector scaleDetector;
    private final RotateGestureDetector rotateDetector;

    public GestureUtils(Context context, int touchSlop, GestureListener listener) {
        moveDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The slop is measured from the down point, not per step: with touchSlop 8, a
                // finger at (5,5) after going down at (0,0) is 7.07 away and is dropped, while
                // every later scroll past 8 is passed. e1 can be null on some platform versions.
                if (e1 == null || Math.hypot(e2.getX() - e1.getX(), e2.getY() - e1.getY()) < touchSlop) return false;
                // dx and dy are GestureDetector's scroll distances, the previous position minus
                // the current one.
                return listener.onMove(e1, e2, dx, dy);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return listener.onScale(detector);
            }
        });
        rotateDetector = new RotateGestureDetector(context, new RotateGestureDetector.OnRotateGestureListener() {
            @Override
            public boolean onRotate(RotateGestureDetector detector) {
                return listener.onRotate(detector);
            }
        });
    }

    public boolean handleTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
