/*
 * Keeps state across one gesture: ACTION_DOWN resets it and saves a copy of the down event, moves
 * update the tracked TouchPoints, and UP or CANCEL drop them. Only two pointers are tracked, and
 * once a second finger lands, the gesture can no longer become a tap or start a drag until the
 * next down. A tap's up event is kept so that a quick next down becomes a double tap.
 */
package com.ralsato.touch

import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Turns touch events into a down, taps, one-finger drags and two-finger scale and rotation for
 * its [listener]. A drag reports how far the finger moved since the last event; scale and
 * rotation pivot on the two fingers' midpoint.
 */
class TouchDetector {

    interface TouchListener {
        fun onDown(e: MotionEvent): Boolean
        fun onSingleTap(e: MotionEvent): Boolean
        fun onDoubleTap(e1: MotionEvent, e2: MotionEvent): Boolean
        fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float, isPointer: Boolean): Boolean
        fun onFling(e1: MotionEvent, e2: MotionEvent): Boolean
        suspend fun onMoveAsync(e: MotionEvent, distanceX: Float, distanceY: Float): Boolean?
        fun onPointerDown(e: MotionEvent, p1: TouchPoint?, p2: TouchPoint?): Boolean
        fun onScale(one: TouchPoint, two: TouchPoint, scale: Float, curPointerCenterX: Float, curPointerCenterY: Float): Boolean
        fun onRotate(one: TouchPoint, two: TouchPoint, degree: Float, curPointerCenterX: Float, curPointerCenterY: Float): Boolean
    }

    @JvmField
    var listener: TouchListener? = null
    private var downEvent: MotionEvent? = null
    private var lastTapUp: MotionEvent? = null
    private var one: TouchPoint? = null
    private var two: TouchPoint? = null
    private var dragging = false
    private var multiTouch = false
    private val touchSlop = 8f

    fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a listener the event is not consumed and no state changes.
        val l = listener ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val lastUp = lastTapUp
                val pre = downEvent
                // Copied because the framework reuses MotionEvent objects after dispatch.
                downEvent = MotionEvent.obtain(event)
                one = TouchPoint(event)
                two = null
                dragging = false
                multiTouch = false
                // A second down soon after a tap is a double tap.
                if (lastUp != null && pre != null &&
                    event.eventTime - lastUp.eventTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    // Clearing it stops a third quick down from counting as another double tap;
                    // the double tap replaces onDown. With a 300 ms timeout, an up at 1000 and a
                    // down at 1250 differ by 250, so it counts.
                    lastTapUp = null
                    return l.onDoubleTap(pre, event)
                }
                return l.onDown(event)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                multiTouch = true
                if (two == null) two = TouchPoint(event)
                return l.onPointerDown(event, one, two)
            }
            MotionEvent.ACTION_MOVE -> {
                val first = one ?: return true
                val second = two
                if (second != null) {
                    if (first.updateFrom(event) && second.updateFrom(event)) {
                        val prevDistance = first.prevDistance(second)
                        val midX = first.midpointX(second)
                        val midY = first.midpointY(second)
                        // Scale is the ratio of the new distance to the old one, so 100 px growing
                        // to 150 px gives 1.5; it is skipped when the old distance is 0 so nothing
                        // is divided by zero.
                        if (prevDistance > 0f) l.onScale(first, second, first.distance(second) / prevDistance, midX, midY)
                        l.onRotate(first, second, first.angle(second), midX, midY)
                    }
                    return true
                }
                // multiTouch stays set after a finger lifts, so the remaining finger does not
                // drag.
                if (!first.updateFrom(event) || multiTouch) return true
                // The slop is a fixed 8 px, not scaled by density: a down at (100, 100) that moves
                // to (105, 103) is still no drag, and once a drag starts, small moves are reported
                // too.
                if (!dragging && abs(first.x - first.downX) < touchSlop && abs(first.y - first.downY) < touchSlop) {
                    return true
                }
                dragging = true
                return l.onScroll(downEvent ?: event, event, first.x - first.prevX, first.y - first.prevY, false)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val id = event.getPointerId(event.actionIndex)
                if (two?.pointerId == id) {
                    two = null
                } else if (one?.pointerId == id) {
                    // When the first finger lifts, the second carries on as the first.
                    one = two
                    two = null
                }
            }
            MotionEvent.ACTION_UP -> {
                val tap = !dragging && !multiTouch
                val wasDragging = dragging
                one = null
                two = null
                if (tap) {
                    lastTapUp = MotionEvent.obtain(event)
                    return l.onSingleTap(event)
                }
                lastTapUp = null
                // Any drag ends in onFling with no speed check; an up after two fingers without a
                // drag reports nothing.
                if (wasDragging) return l.onFling(downEvent ?: event, event)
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
