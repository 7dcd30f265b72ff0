/*
 * Tracks one touch pointer by its id across MotionEvents, keeping its start, previous and current
 * coordinates. The MotionEvent constructor seeds the start and current position from the event's
 * action pointer. Each later update call shifts current into previous and reads the new position
 * by looking the id up in the event, giving NaN when the pointer is absent. Paired methods compare
 * two pointers' current or previous positions to give midpoints, distances and the rotation
 * between frames. Equality and hash rely on the pointer id alone.
 */
package com.ralsato.common_ui.touch

import android.view.MotionEvent
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class TouchPointer(val pointerId: Int) {
    /**
     * Uses the action index, so on a pointer-down event this captures the pointer that just went
     * down; prevX and prevY stay NaN until the first update.
     */
    constructor(event: MotionEvent) : this(pointerId = event.getPointerId(event.actionIndex)) {
        startX = event.getX(event.actionIndex)
        startY = event.getY(event.actionIndex)
        x = findX(event)
        y = findY(event)
    }

    /**
     * Matches a MotionEvent by the id of its action pointer and an Int as a raw id, besides
     * another TouchPointer with the same id.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        return when (other) {
            is MotionEvent -> {
                pointerId == other.getPointerId(other.actionIndex)
            }

            is TouchPointer -> {
                pointerId == other.pointerId
            }

            is Int -> {
                pointerId == other
            }

            else -> {
                false
            }
        }
    }

    override fun hashCode(): Int {
        return pointerId
    }

    var startX: Float = Float.NaN
    var startY: Float = Float.NaN

    var prevX: Float = Float.NaN
    var prevY: Float = Float.NaN

    var x: Float = Float.NaN
    var y: Float = Float.NaN

    fun midX(event: TouchPointer): Float {
        return (x + event.x) / 2
    }

    fun midY(event: TouchPointer): Float {
        return (y + event.y) / 2
    }

    /**
     * Euclidean distance between current positions, e.g. (0,0) to (3,4) gives 5; any NaN
     * coordinate makes the result NaN.
     */
    fun distanceTo(event: TouchPointer): Float {
        val d = sqrt(
            ((event.x - x).toDouble().pow(2.0).toFloat()
                    + (event.y - y).toDouble().pow(2.0).toFloat()).toDouble()
        ).toFloat()
        return abs(d)
    }

    fun angleTo(event: TouchPointer): Float {
        // Angle of the line from this pointer to the other, before and after the last update.
        val angle1 = atan2(event.prevY - this.prevY, event.prevX - this.prevX)
        val angle2 = atan2(event.y - this.y, event.x - this.x)
        val diff = angle2 - angle1
        // Wraps the change into [-π, π], e.g. from 170° to -170° the raw -340° becomes +20°, so
        // crossing the ±180° seam is not read as a large turn.
        val angle = when {
            diff > PI.toFloat() -> diff - 2 * PI.toFloat()
            diff < -PI.toFloat() -> diff + 2 * PI.toFloat()
            else -> diff
        }
        return Math.toDegrees(angle.toDouble()).toFloat()
    }

    fun prevMidX(event: TouchPointer): Float {
        return (prevX + event.prevX) / 2
    }

    fun prevMidY(event: TouchPointer): Float {
        return (prevY + event.prevY) / 2
    }

    fun prevDistanceTo(event: TouchPointer): Float {
        val d = sqrt(
            ((event.prevX - prevX).toDouble().pow(2.0).toFloat()
                    + (event.prevY - prevY).toDouble().pow(2.0).toFloat()).toDouble()
        ).toFloat()
        return abs(d)
    }

    fun findX(event: MotionEvent): Float {
        // findPointerIndex returns -1 when the id is not in the event, so NaN marks an unknown
        // position instead of reading a wrong index.
        val ptIndex = event.findPointerIndex(pointerId)
        return if (ptIndex >= 0) event.getX(ptIndex) else Float.NaN
    }

    fun findY(event: MotionEvent): Float {
        val ptIndex = event.findPointerIndex(pointerId)
        return if (ptIndex >= 0) event.getY(ptIndex) else Float.NaN
    }

    fun hasPointer(event: MotionEvent): Boolean {
        return event.findPointerIndex(pointerId) >= 0
    }

    /**
     * @return true if both the previous and the current position are known
     */
    fun update(event: MotionEvent): Boolean {
        // Current must move into previous before the new read; swapping the order would make
        // previous equal current.
        prevX = x
        prevY = y
        x = findX(event)
        y = findY(event)
        return !prevX.isNaN() && !prevY.isNaN() && !x.isNaN() && !y.isNaN()
    }
}
