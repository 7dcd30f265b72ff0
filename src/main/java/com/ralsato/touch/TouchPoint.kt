/*
 * Tracks one pointer of a multi-touch gesture by its pointer id, keeping its down position,
 * current position and position before the last update. A point is built from the MotionEvent that
 * brought its pointer down, then each later event goes through updateFrom. The pairwise methods
 * then compare two points for pinch, pan and rotate values. Positions use NaN for "unknown", and
 * any NaN makes the derived values NaN.
 */
package com.ralsato.touch

import android.view.MotionEvent

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Stores current state about a touch point and calculates properties.
 */
class TouchPoint {
    /**
     * NaN until the pointer is found in an event. It turns NaN again if a later event no longer
     * holds this pointer.
     */
    var x: Float = Float.NaN
    var y: Float = Float.NaN

    /**
     * Holds the position from before the last updateFrom call, so it stays NaN until the first
     * update.
     */
    var prevX = Float.NaN
    var prevY = Float.NaN

    val pointerId: Int
    var downX: Float = Float.NaN
    var downY: Float = Float.NaN

    /* compute "midpoint" of two points */
    fun midpointX(p: TouchPoint): Float {
        return (x + p.x) / 2
    }

    fun midpointY(p: TouchPoint): Float {
        return (y + p.y) / 2
    }

    /* compute difference between two points */
    fun distance(p: TouchPoint): Float {
        val x: Float = p.x - x
        val y: Float = p.y - y
        return abs(sqrt(x.toDouble().pow(2.toDouble()).toFloat() + y.toDouble().pow(2.toDouble()).toFloat()))
    }

    /**
     * Returns how far the line from this point to p turned since the previous update, in degrees.
     * For example, if it went from pointing along +x (0) to pointing along +y (π/2), the result is
     * 90. The difference is not wrapped, so a small turn across ±180 shows as about ±360 minus the
     * turn.
     */
    fun angle(p: TouchPoint): Float {
        val prevAngle = atan2((p.prevY - prevY).toDouble(), (p.prevX - prevX).toDouble()).toFloat()
        val angle = atan2((p.y - y).toDouble(), (p.x - x).toDouble()).toFloat()
        return Math.toDegrees((angle - prevAngle).toDouble()).toFloat()
    }

    /**
     * "Midpoint" of the two points' previous positions.
     */
    fun prevMidpointX(p: TouchPoint): Float {
        return (prevX + p.prevX) / 2
    }

    fun prevMidpointY(p: TouchPoint): Float {
        return (prevY + p.prevY) / 2
    }

    fun prevDistance(p: TouchPoint): Float {
        val x: Float = p.prevX - prevX
        val y: Float = p.prevY - prevY
        return abs(sqrt(x.toDouble().pow(2.toDouble()).toFloat() + y.toDouble().pow(2.toDouble()).toFloat()))
    }

    /**
     * Gets one touch point from a MotionEvent
     * and record starting point of touch.
     *
     * @param event input motion event from screen touch.
     */
    constructor(event: MotionEvent) : this(event.getPointerId(event.actionIndex)) {
        // The down position uses the action index, while x and y look the pointer up by id. Both
        // address the same pointer, so they start equal.
        downX = event.getX(event.actionIndex)
        downY = event.getY(event.actionIndex)
        x = pointerX(event)
        y = pointerY(event)
    }

    /**
     * Leaves all positions NaN, so the first updateFrom returns false.
     */
    constructor(pointerId: Int) {
        this.pointerId = pointerId
    }

    private fun pointerX(event: MotionEvent): Float {
        // findPointerIndex returns a negative index when this pointer is not in the event, which
        // maps to NaN.
        val index = event.findPointerIndex(pointerId)
        if (index >= 0) return event.getX(index)
        return Float.NaN
    }

    private fun pointerY(event: MotionEvent): Float {
        val index = event.findPointerIndex(pointerId)
        if (index >= 0) return event.getY(index)
        return Float.NaN
    }

    fun hasPointer(event: MotionEvent): Boolean {
        return event.findPointerIndex(pointerId) >= 0
    }

    /**
     * Matches on pointer id alone. The other side may be a TouchPoint, a boxed Int id, or a
     * MotionEvent, which is compared by the pointer of its action index.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other is MotionEvent) {
            return pointerId == other.getPointerId(other.actionIndex)
        }
        if (other is TouchPoint) {
            return pointerId == other.pointerId
        }
        if (other is Int && other == pointerId) {
            return true
        }
        return false
    }

    /**
     * Updates touch position from current motion event.
     */
    fun updateFrom(event: MotionEvent): Boolean {
        prevX = x
        prevY = y
        x = pointerX(event)
        y = pointerY(event)
        return !prevX.isNaN() && !prevY.isNaN() && !x.isNaN() && !y.isNaN()
    }
}
