/*
 * Keeps one gesture's state across calls to onTouchEvent. A down records the first pointer and
 * clears the flags, and a second finger adds the other pointer. Moves then become drag or
 * scale-and-rotate reports, and an up decides whether the gesture was a tap. The last tap's up
 * event is kept between gestures so the next down can be matched as a double tap.
 */
package com.ralsato.common_ui.touch

import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Turns touch events into a down, taps, one-finger drags and two-finger rotation and scale, and
 * reports them to its [TouchGestureListener]. Drag and pivot values are in view pixels; a drag
 * reports how far the finger moved since the last event.
 */
class TouchDetector {

    interface TouchGestureListener {
        fun onDown(event: MotionEvent): Boolean
        fun onSingleTapConfirmed(event: MotionEvent): Boolean
        fun onDoubleTap(preDownEvent: MotionEvent, event: MotionEvent): Boolean
        fun onScroll(downEvent: MotionEvent, curEvent: MotionEvent, distanceX: Float, distanceY: Float, dragging: Boolean): Boolean
        suspend fun onDragSuspend(event: MotionEvent, deltaX: Float, deltaY: Float): Boolean
        fun onRotate(one: TouchPointer, two: TouchPointer, degrees: Float, pivotX: Float, pivotY: Float): Boolean
        fun onScale(one: TouchPointer, two: TouchPointer, scale: Float, pivotX: Float, pivotY: Float): Boolean
        fun onPointerDown(event: MotionEvent, pointer1: TouchPointer?, pointer2: TouchPointer?): Boolean
    }

    private var listener: TouchGestureListener? = null
    /**
     * A copy of the latest down; onScroll receives it as the gesture's start, and onDoubleTap
     * receives it as the earlier down.
     */
    private var downEvent: MotionEvent? = null
    private var lastTapUp: MotionEvent? = null
    private var one: TouchPointer? = null
    private var two: TouchPointer? = null
    private var dragging = false
    /**
     * Set by a second finger and kept until the next down, so one-finger drags stay off for the
     * rest of that gesture even after a finger lifts.
     */
    private var multiTouch = false
    private var doubleTapping = false
    /**
     * Compared with raw pixel offsets, so it is 8 px on every screen density.
     */
    private val touchSlop = 8f

    fun setGestureListener(listener: TouchGestureListener?) {
        this.listener = listener
    }

    /**
     * Returns false only when no listener is set; down, double tap, tap, pointer down and drag
     * return the listener's answer, and everything else returns true.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val l = listener ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val lastUp = lastTapUp
                val pre = downEvent
                downEvent = MotionEvent.obtain(event)
                one = TouchPointer(event)
                two = null
                dragging = false
                multiTouch = false
                doubleTapping = false
                // A second down soon after a tap is a double tap.
                if (lastUp != null && pre != null &&
                    event.eventTime - lastUp.eventTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    // Clearing the kept up stops a third quick tap from counting as another double
                    // tap, and doubleTapping stops this gesture's up from counting as a tap.
                    lastTapUp = null
                    doubleTapping = true
                    return l.onDoubleTap(pre, event)
                }
                return l.onDown(event)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                multiTouch = true
                if (two == null) two = TouchPointer(event)
                return l.onPointerDown(event, one, two)
            }
            MotionEvent.ACTION_MOVE -> {
                val first = one ?: return true
                val second = two
                if (second != null) {
                    if (first.update(event) && second.update(event)) {
                        val prevDistance = first.prevDistanceTo(second)
                        // Scale is the ratio of the current distance to the previous one, e.g. 100
                        // px growing to 110 px gives 1.1; a zero previous distance skips scale,
                        // but rotation is still reported.
                        if (prevDistance > 0f) {
                            l.onScale(first, second, first.distanceTo(second) / prevDistance, first.midX(second), first.midY(second))
                        }
                        l.onRotate(first, second, first.angleTo(second), first.midX(second), first.midY(second))
                    }
                    return true
                }
                if (!first.update(event) || multiTouch) return true
                // Inside the slop on both axes the move is ignored: from a start x of 100, x 105
                // does nothing and x 109 starts the drag. From then on every move is reported.
                if (!dragging && abs(first.x - first.startX) < touchSlop && abs(first.y - first.startY) < touchSlop) {
                    return true
                }
                dragging = true
                return l.onScroll(downEvent ?: event, event, first.x - first.prevX, first.y - first.prevY, true)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val id = event.getPointerId(event.actionIndex)
                if (two?.pointerId == id) {
                    two = null
                } else if (one?.pointerId == id) {
                    // When the first finger lifts, the second takes its place.
                    one = two
                    two = null
                }
            }
            MotionEvent.ACTION_UP -> {
                // A single tap is reported at once on up, not after the double-tap timeout, so a
                // double tap gives onSingleTapConfirmed before onDoubleTap.
                val tap = !dragging && !multiTouch && !doubleTapping
                one = null
                two = null
                if (tap) {
                    lastTapUp = MotionEvent.obtain(event)
                    return l.onSingleTapConfirmed(event)
                }
                lastTapUp = null
            }
            MotionEvent.ACTION_CANCEL -> {
                one = null
                two = null
                lastTapUp = null
            }
        }
        return true
    }
}
