/*
 * Tracks a drag over an integer position range, keeping all state in public mutable fields.
 * onTouchMove fixes the drag axis once movement passes the touch slop, then records per-event
 * deltas and the offset from the start point. setCurrentPos keeps the previous position so the
 * predicates can detect entering or leaving either end. fraction maps the position into 0 to 1 for
 * animation.
 */
package app.linkage;

import android.graphics.PointF;

import androidx.annotation.NonNull;

public class SlidePosIndicator {

    public int minPos = 0;
    public int maxPos = 0;
    public int currentPos;
    public int lastPos;
    public int pressedPos;
    // fraction of the position range, goes between 0 and 1
    public float fraction;
    public PointF startPoint = new PointF();
    public PointF pressedPoint = new PointF();
    public float downX;
    public float downY;
    /**
     * Gesture stage: -1 before any touch, 0 after beginTouch, 1 after setPressedPoint, and 2 once
     * onTouchMove has passed the slop.
     */
    public int state = -1;

    public int touchSlop;
    public boolean slopExceeded;
    public static int DIRECTION_NONE = -1;
    public static int DIRECTION_HORIZONTAL = 1;
    public static int DIRECTION_VERTICAL = 0;
    public int direction = DIRECTION_NONE;
    public float offsetX;
    public float offsetY;
    public boolean dragging;
    /**
     * Despite its name, downPoint holds the most recent touch point. beginTouch, setLastPoint,
     * updateLastPoint and onTouchMove all overwrite it, and getLastPoint returns it.
     */
    public PointF downPoint = new PointF();
    public static final String TAG = "PosIndicator";
    public boolean animating;

    @NonNull
    @Override
    public String toString() {
        return "mCurrentPos: " + currentPos +
                ", mLastPos: " + lastPos +
                ", mPressedPos: " + pressedPos +
                ", isInStartPos: " + isAtMin() +
                ", isInEndPos: " + isAtEnd();
    }

    /**
     * Clamps into [minPos, maxPos]. With a range of 0 to 100, 150 gives 100 and -5 gives 0. If min
     * exceeds max, the result is always maxPos.
     */
    public int clampToRange(int pos) {
        return Math.min(Math.max(pos, this.minPos), this.maxPos);
    }

    public boolean isMovingBackward() {
        return getDownY() < 0;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public boolean isDirectionVertical() {
        return direction == SlidePosIndicator.DIRECTION_VERTICAL;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public boolean isDirectionHorizontal() {
        return direction == SlidePosIndicator.DIRECTION_HORIZONTAL;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void beginTouch(float eventX, float eventY) {
        dragging = true;
        pressedPos = currentPos;
        downPoint.set(eventX, eventY);
        startPoint.set(eventX, eventY);
        state = 0;
    }

    public int getMaxPos() {
        return maxPos;
    }

    public boolean isDragging() {
        return dragging;
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public void setLastPoint(float lastX, float lastY) {
        downPoint.set(lastX, lastY);
    }

    public PointF getLastPoint() {
        return downPoint;
    }

    public void setPressedPoint(float eventX, float eventY) {
        dragging = false;
        slopExceeded = false;
        pressedPoint.set(eventX, eventY);
        state = 1;
        direction = DIRECTION_NONE;
    }

    public PointF getPressedPoint() {
        return pressedPoint;
    }

    public void updateLastPoint(float eventX, float eventY) {
        downPoint.set(eventX, eventY);
    }

    public int getLastPos() {
        return lastPos;
    }

    /**
     * Maps currentPos into 0..1 and rounds to one decimal. With a range of 0 to 300 and a position
     * of 100, 0.333 becomes 0.3. The division is done in float, so an empty range does not throw
     * but yields NaN or infinity before rounding.
     */
    public void updateFraction() {
        fraction = 1f * (currentPos - minPos) / (maxPos - minPos);
        fraction = (float) Math.round(fraction * 10) * 1f / 10;
    }

    public float getDownX() {
        return downX;
    }

    /**
     * Only while animating, maps fraction back onto the range, truncating the result. A range of 0
     * to 300 with fraction 0.3 gives 90. It writes currentPos directly, so lastPos is left
     * unchanged.
     */
    public final void applyAnimation() {
        if(animating) {
            currentPos = (int) (minPos + (maxPos - minPos) * fraction);
        }
    }

    public float getDownY() {
        return downY;
    }

    public final void updateOffset(float eventX, float eventY) {
        offsetX = eventX - startPoint.x;
        offsetY = eventY - startPoint.y;
    }

    public int getDistanceFromStart() {
        return currentPos - minPos;
    }

    /**
     * Moves the old value into lastPos first, which getMoveDelta and the entering and leaving
     * checks depend on. The new value is not clamped.
     */
    public void setCurrentPos(int currentPos) {
        this.lastPos = this.currentPos;
        this.currentPos = currentPos;
    }

    public int getMoveDelta() {
        return currentPos - lastPos;
    }

    public final void setDownPoint(float downX, float downY) {
        this.downX = downX;
        this.downY = downY;
    }

    public int getMinPos() {
        return minPos;
    }

    /**
     * Projects the position against the last vertical delta. With current 95, max 100 and downY
     * -10, the projection is 105, so this returns true.
     */
    public boolean isOverflowEnd() {
        return (int) (currentPos - downY) > maxPos;
    }

    public int getState() {
        return state;
    }

    /**
     * Until the slop is passed, downPoint stays fixed, so the deltas grow from the press point.
     * Afterwards downPoint advances on each event, and the deltas become per-event.
     */
    public void onTouchMove(float currentX, float currentY) {
        float deltaX = currentX - downPoint.x;
        float deltaY = currentY - downPoint.y;
        // the first axis to exceed the touch slop fixes the drag direction
        if (!slopExceeded && Math.abs(deltaY) > touchSlop) {
            slopExceeded = true;

            // The slop is removed from the first delta so movement counts from the threshold. With
            // slop 8, a deltaY of 12 leaves 4 and -12 leaves -4.
            if (deltaY < 0) {
                deltaY += touchSlop;
            } else {
                deltaY -= touchSlop;
            }
            direction = DIRECTION_VERTICAL;
        }
        if (!slopExceeded && Math.abs(deltaX) > touchSlop) {
            slopExceeded = true;

            if (deltaX < 0) {
                deltaX += touchSlop;
            } else {
                deltaX -= touchSlop;
            }
            direction = DIRECTION_HORIZONTAL;
        }
        if (slopExceeded) {
            setDownPoint(deltaX, deltaY);
            updateOffset(currentX, currentY);
            downPoint.set(currentX, currentY);
            this.state = 2;
        }
    }

    public int getTouchSlop() {
        return touchSlop;
    }

    /**
     * True only on the move that reaches maxPos from another position. The start and leaving
     * checks compare lastPos and currentPos in the same way.
     */
    public boolean isEnteringEnd() {
        return lastPos != maxPos &&
                isAtEnd();
    }

    public boolean isAtMin() {
        return currentPos == minPos;
    }

    public boolean isEnteringStart() {
        return lastPos != minPos &&
                isAtMin();
    }

    public boolean isOffsetPositive() {
        return getDownY() > 0;
    }

    public boolean isLeavingEnd() {
        return lastPos == maxPos && isBeforeEnd();
    }

    public boolean isUnderflowStart() {
        return (int) (currentPos - downY) < minPos;
    }

    public boolean isLeavingStart() {
        return lastPos == minPos && isAfterStart();
    }

    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    public boolean isBeforeEnd() {
        return currentPos < maxPos;
    }

    public boolean isAfterStart() {
        return currentPos > minPos;
    }

    public boolean hasMoved() {
        return currentPos != pressedPos;
    }

    public void setRange(int min, int max) {
        this.minPos = min;
        this.maxPos = max;
    }

    public boolean isSlopExceeded() {
        return slopExceeded;
    }

    public boolean isAtEnd() {
        return currentPos == maxPos;
    }

}
