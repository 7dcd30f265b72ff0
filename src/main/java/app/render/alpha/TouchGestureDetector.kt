/*
 * Turns a MotionEvent stream into tap, drag and pointer callbacks on a Listener, following one
 * primary pointer by id. A down starts a tap candidate at the down point. A move 20 or more pixels
 * away loses the candidate, so the release reports a drag end instead of a tap. A second finger
 * going down ends the current gesture. onTouchEvent returns whether a drag is still in progress.
 */
package app.render.alpha

import android.graphics.PointF
import android.os.Build
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.hypot

class TouchGestureDetector(private val listener: Listener) {
    /**
     * -1 means no pointer is tracked, and locations then fall back to the event's first pointer.
     */
    private var pointerId: Int = -1
    private var downTime: Long = 0
    private val downPoint: PointF = PointF()

    val multiPressTimeout: Int by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ViewConfiguration.getMultiPressTimeout()
        } else {
            // Below Android S, a fixed 200 ms stands in for the system multi-press timeout.
            200
        }
    }
    var dragging: Boolean = false
        private set
    var tapCandidate = true
        private set

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                listener.onGestureStart()
                pointerId = event.getPointerId(event.actionIndex)
                handleDown(event)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger ends the single-finger gesture, as a tap or a drag end, before
                // the listener hears of the new pointer.
                if (dragging) handleEnd(event)
                listener.onPointerDown(event)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                listener.onPointerUp(event)

                if (pointerId >= 0) {
                    val pointerIndex = event.actionIndex
                    val pointerUpId = event.getPointerId(pointerIndex)

                    // When the tracked finger itself lifts, tracking stops and the event is
                    // reported as not consumed; dragging keeps its value.
                    if (pointerId == pointerUpId) {
                        pointerId = -1
                        return false
                    }

                    // pointerCount still includes the lifting finger, so 2 means only the tracked
                    // finger remains, and its position becomes the new down point.
                    if (event.pointerCount == 2) {
                        handleDown(event)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    handleMove(event)
                } else {
                    return false
                }
            }

            // onGestureEnd follows the tap or drag-end callback. Without a drag, only onGestureEnd
            // fires and the event is not consumed.
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    handleEnd(event)
                    listener.onGestureEnd()
                } else {
                    listener.onGestureEnd()
                    return false
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                handleUp(event)
                listener.onGestureEnd()
            }
        }

        return dragging
    }

    /**
     * Each down restarts a drag as a fresh tap candidate. This is the only place tapCandidate is
     * set back to true.
     */
    private fun handleDown(event: MotionEvent) {
        dragging = true
        tapCandidate = true
        downTime = System.currentTimeMillis()

        val pointerIndex = event.findPointerIndex(pointerId)
        val downX: Float
        val downY: Float
        if (pointerIndex == -1) {
            downX = event.x
            downY = event.y
        } else {
            downX = event.getX(pointerIndex)
            downY = event.getY(pointerIndex)
        }
        downPoint.set(downX, downY)

        listener.onDown(event, downX, downY)
    }

    private fun isNearDownPoint(x: Float, y: Float): Boolean {
        // The distance is Euclidean and the test is strict. For example, a move of (12, 16) is
        // exactly 20 away and already breaks the tap.
        return hypot((x - downPoint.x).toDouble(), (y - downPoint.y).toDouble()).toFloat() < 20
    }


    private fun handleUp(event: MotionEvent) {
        val wasDragging = dragging
        dragging = false
        // Cancel never reports a tap; a gesture still tracked is ended at the first pointer.
        if (wasDragging) listener.onDragEnd(event, event.x, event.y)
    }

    private fun handleEnd(event: MotionEvent) {
        dragging = false
        withPointerLocation(event) { x, y ->
            if (tapCandidate) {
                listener.onTap(event, x, y)
                // Only a tap clears the tracked pointer; after a drag end the id is kept.
                pointerId = -1
            } else {
                listener.onDragEnd(event, x, y)
            }
        }
    }

    /**
     * The tracked pointer's location is used when that pointer is in the event; otherwise the
     * first pointer's location is used.
     */
    private fun withPointerLocation(
        event: MotionEvent,
        block: (x: Float, y: Float) -> Unit
    ) {
        val pointerIndex = event.findPointerIndex(pointerId)
        val drawX: Float
        val drawY: Float
        if (pointerIndex == -1) {
            drawX = event.x
            drawY = event.y
        } else {
            drawX = event.getX(pointerIndex)
            drawY = event.getY(pointerIndex)
        }
        block(drawX, drawY)
    }

    private fun handleMove(event: MotionEvent) {
        withPointerLocation(event) { x, y ->
            // moving away from the down point turns the tap into a drag
            if (tapCandidate) {
                val tapBreak = !isNearDownPoint(x, y)
                if (tapBreak) {
                    tapCandidate = false
                    // Fires at most once per down, because tapCandidate stays false until
                    // handleDown runs again.
                    listener.onTapCandidateLost()
                }
            }
            listener.onMove(event, x, y)
        }
    }


    interface Listener {
        fun onGestureStart()
        fun onGestureEnd()

        fun onPointerDown(event: MotionEvent)
        fun onPointerUp(event: MotionEvent)


        fun onDown(event: MotionEvent, x: Float, y: Float)
        fun onMove(event: MotionEvent, x: Float, y: Float)
        fun onTap(event: MotionEvent, x: Float, y: Float)
        fun onTapCandidateLost()

        fun onDragEnd(event: MotionEvent, x: Float, y: Float)
    }
}
