package com.ralsato.graft.blend.touch

import android.view.MotionEvent
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Tracks one pointer by id; coordinates start as NaN, so values derived before they are set are
 * NaN.
 */
class TouchPointer(
    val pointerId: Int,
) {
    var startX = Float.NaN
    var startY = Float.NaN
    var prevX = Float.NaN
    var prevY = Float.NaN
    var currX = Float.NaN
    var currY = Float.NaN


    /**
     * Start comes from the acting pointer; prev stays NaN until the first update.
     */
    constructor(event: MotionEvent) : this(event.getPointerId(event.actionIndex)) {
        startX = event.getX(event.actionIndex)
        startY = event.getY(event.actionIndex)
        currX = getPointerX(event)
        currY = getPointerY(event)
    }

    /**
     * Matches by pointer id: another TouchPointer, an Int id, or a MotionEvent's acting pointer.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other is MotionEvent) {
            return pointerId == other.getPointerId(other.actionIndex)
        } else if (other is TouchPointer) {
            return pointerId == other.pointerId
        } else if (other is Int && pointerId == other) {
            return true
        }
        return false
    }

    override fun hashCode(): Int = pointerId

    fun x(): Float = currX

    fun y(): Float = currY

    /** The current position in the property form other callers write. */
    val x: Float get() = currX
    val y: Float get() = currY

    fun midpointX(event: TouchPointer): Float {
        return (currX + event.currX) / 2
    }

    fun midpointY(event: TouchPointer): Float {
        return (currY + event.currY) / 2
    }

    fun distanceTo(event: TouchPointer): Float {
        val distX = event.currX - currX
        val distY = event.currY - currY
        return abs(sqrt(distX.pow(2) + distY.pow(2)))
    }

    /**
     * Rotation of the line between both pointers, in degrees; e.g. a line turning from (1,0) to
     * (0,1) gives 90. Wrapped into -180..180, so crossing ±180° gives a small angle.
     */
    fun angleTo(event: TouchPointer): Float {
        val angleA = atan2(y = event.prevY - prevY, x = event.prevX - prevX).toFloat()
        val angleB = atan2(y = event.currY - currY, x = event.currX - currX).toFloat()
        val degrees = Math.toDegrees((angleB - angleA).toDouble()).toFloat()
        return if (degrees > 180f) degrees - 360f else if (degrees < -180f) degrees + 360f else degrees
    }

    fun previousMidpointX(event: TouchPointer): Float {
        return (prevX + event.prevX) / 2
    }

    fun previousMidpointY(event: TouchPointer): Float {
        return (prevY + event.prevY) / 2
    }

    fun previousDistanceTo(event: TouchPointer): Float {
        val distX = event.prevX - prevX
        val distY = event.prevY - prevY
        return abs(sqrt(distX.pow(2) + distY.pow(2)))
    }

    /**
     * An Unstable Pointer, since we cannot ensure that the pointerId always exists.
     * A NaN value will be returned if the pointer does not exist.
     */
    fun getPointerX(event: MotionEvent): Float {
        val pointerIndex = event.findPointerIndex(pointerId)
        if (pointerIndex >= 0) return event.getX(pointerIndex)
        return Float.NaN
    }

    /**
     * An Unstable Pointer, since we cannot ensure that the pointerId always exists.
     * A NaN value will be returned if the pointer does not exist.
     */
    fun getPointerY(event: MotionEvent): Float {
        val pointerIndex = event.findPointerIndex(pointerId)
        if (pointerIndex >= 0) return event.getY(pointerIndex)
        return Float.NaN
    }

    fun hasPointer(
        event: MotionEvent
    ): Boolean {
        return event.findPointerIndex(pointerId) >= 0
    }

    /**
     * Returns false if the pointer is missing now or was missing before, so no usable delta
     * exists.
     */
    fun update(event: MotionEvent): Boolean {
        prevX = currX
        prevY = currY
        currX = getPointerX(event)
        currY = getPointerY(event)
        return !(prevX.isNaN() || prevY.isNaN() || currX.isNaN() || currY.isNaN())
    }
}
