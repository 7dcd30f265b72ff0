/*
 * Tracks up to two touch pointers across MotionEvents and turns each ACTION_MOVE into gesture
 * deltas for the listener. One finger gives a pan; two fingers give a pan of their midpoint, a
 * rotation and a scale factor, each relative to the previous move. Down and up actions assign,
 * promote or drop the primary and secondary pointers, and updatePointers repairs that pairing
 * before each move. Each TouchPointer keeps its previous and current position, so a delta exists
 * only once a pointer has been read on two moves in a row.
 */
package com.ralsato.graft.controller.erasepen

import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.sqrt

class GestureTracker {
    private var primaryPointer: TouchPointer? = null
    private var secondaryPointer: TouchPointer? = null
    var listener: GestureListener? = null

    /**
     * Keeps the pair valid for this event. If the primary is still present, a missing, absent or
     * duplicate secondary is replaced by the first other pointer id, or cleared when only one
     * pointer remains. Otherwise both pointers are rebuilt from pointer indices 0 and 1.
     */
    private fun updatePointers(event: MotionEvent) {
        val primary = primaryPointer
        val secondary = secondaryPointer
        if (primary != null && primary.hasPointer(event)) {
            // Primary still down: only pick a new secondary when the current one is unusable
            if (secondary == null || !secondary.hasPointer(event) || secondary == primary) {
                if (event.pointerCount < 2) {
                    secondaryPointer = null
                    return
                }
                for (i in 0 until event.pointerCount) {
                    val pointerId = event.getPointerId(i)
                    if (!primary.equals(pointerId)) {
                        secondaryPointer = TouchPointer(pointerId)
                        return
                    }
                }
            }
            return
        }
        primaryPointer = TouchPointer(event.getPointerId(0))
        secondaryPointer = if (event.pointerCount >= 2) TouchPointer(event.getPointerId(1)) else null
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                secondaryPointer = null
                primaryPointer = TouchPointer(event)
            }
            // A third or later finger is ignored while a secondary is already tracked.
            MotionEvent.ACTION_POINTER_DOWN -> if (secondaryPointer == null) {
                secondaryPointer = TouchPointer(event)
            }

            // When a tracked finger lifts, the secondary is either dropped or promoted to primary.
            // This only happens while a secondary exists.
            MotionEvent.ACTION_POINTER_UP -> {
                var lostPointer: TouchPointer? = null
                if (secondaryPointer != null) {
                    if (secondaryPointer!!.equals(event)) {
                        lostPointer = secondaryPointer
                        secondaryPointer = null
                    } else if (primaryPointer != null && primaryPointer!!.equals(event)) {
                        lostPointer = primaryPointer
                        primaryPointer = secondaryPointer
                        secondaryPointer = null
                    }
                }
                // With three or more pointers still in the event, the first id that is neither the
                // lifted one nor the primary becomes the new secondary, so a two-finger gesture
                // carries on.
                if (lostPointer != null && event.pointerCount >= 3 && primaryPointer != null) {
                    for (i in 0 until event.pointerCount) {
                        val id = event.getPointerId(i)
                        if (!lostPointer.equals(id) && !primaryPointer!!.equals(id)) {
                            secondaryPointer = TouchPointer(id)
                            break
                        }
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                updatePointers(event)
                val p1 = primaryPointer
                val p2 = secondaryPointer
                if (p1 != null) {
                    // A newly created pointer has NaN positions, so its first move only fills
                    // lastX and lastY and reports nothing.
                    if (!p1.updatePosition(event)) {
                        return true
                    }
                    val p1x = p1.lastX
                    val p1y = p1.lastY
                    val p1xi = p1.x
                    val p1yi = p1.y
                    if (p2 != null) {
                        if (!p2.updatePosition(event)) {
                            return true
                        }
                        val p2x = p2.lastX
                        val p2y = p2.lastY
                        val p2xi = p2.x
                        val p2yi = p2.y
                        val centerX = (p1xi + p2xi) / 2
                        val centerY = (p1yi + p2yi) / 2
                        val lastCenterX = (p1x + p2x) / 2
                        val lastCenterY = (p1y + p2y) / 2
                        listener?.onMove(centerX - lastCenterX, centerY - lastCenterY)

                        // Rotation is the change in the angle of the line from p1 to p2. Going
                        // from 0 to π/2 radians reports 90 degrees about the new midpoint.
                        var startAngle = atan2((p2y - p1y).toDouble(), (p2x - p1x).toDouble()).toFloat()
                        val endAngle = atan2((p2yi - p1yi).toDouble(), (p2xi - p1xi).toDouble()).toFloat()
                        startAngle = endAngle - startAngle
                        startAngle = toDegrees(startAngle)
                        listener?.onRotate(startAngle, centerX, centerY)

                        val initialDistance = sqrt(
                            ((p2x - p1x) * (p2x - p1x) +
                                    (p2y - p1y) * (p2y - p1y)).toDouble()
                        ).toFloat()
                        // Scale is the ratio of the new finger distance to the previous one. A
                        // distance of 100 px growing to 120 px reports 1.2.
                        val scale = sqrt(
                            ((p2xi - p1xi) * (p2xi - p1xi) +
                                    (p2yi - p1yi) * (p2yi - p1yi)).toDouble()
                        ).toFloat() / initialDistance
                        listener?.onScale(scale, centerX, centerY)
                    } else {
                        listener?.onMove(p1xi - p1x, p1yi - p1y)
                    }
                }
            }

            // Only the primary is cleared here; the next ACTION_DOWN resets the secondary.
            MotionEvent.ACTION_UP -> primaryPointer = null
        }
        return true
    }

    interface GestureListener {
        fun onMove(dx: Float, dy: Float)
        fun onScale(scale: Float, focusX: Float, focusY: Float)
        fun onRotate(degrees: Float, focusX: Float, focusY: Float)
    }

    /**
     * Identifies one finger by its pointer id, which stays the same while the finger is down even
     * though its index in each event may change.
     */
    class TouchPointer(val pointerId: Int) {
        var lastX = Float.NaN
        var lastY = Float.NaN
        var x = Float.NaN
        var y = Float.NaN

        constructor(event: MotionEvent) : this(event.getPointerId(event.actionIndex))

        private fun readX(event: MotionEvent): Float {
            val idx = event.findPointerIndex(pointerId)
            return if (idx >= 0) event.getX(idx) else Float.NaN
        }

        private fun readY(event: MotionEvent): Float {
            val idx = event.findPointerIndex(pointerId)
            return if (idx >= 0) event.getY(idx) else Float.NaN
        }

        fun hasPointer(event: MotionEvent): Boolean {
            return event.findPointerIndex(pointerId) >= 0
        }

        /**
         * Moves current to last and reads the new position. Returns false if either pair holds a
         * NaN, which covers a first read and a pointer missing from the event.
         */
        fun updatePosition(event: MotionEvent): Boolean {
            lastX = x
            lastY = y
            x = readX(event)
            y = readY(event)
            return !(lastX.isNaN() || lastY.isNaN() || x.isNaN() || y.isNaN())
        }

        /**
         * Matches by pointer id against another TouchPointer, a raw Int id, or the pointer at the
         * event's actionIndex, so the down and up branches can compare directly with the event.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null) {
                return false
            }
            when (other) {
                is MotionEvent -> {
                    return pointerId == other.getPointerId(other.actionIndex)
                }

                is TouchPointer -> {
                    return pointerId == other.pointerId
                }

                is Int -> {
                    return pointerId == other
                }

                else -> {
                    return false
                }
            }
        }

        override fun hashCode(): Int {
            return pointerId
        }

        override fun toString(): String {
            return "TouchEvent(pointerId=$pointerId, lastX=$lastX, lastY=$lastY, x=$x, y=$y)"
        }

    }

    fun toDegrees(number: Number): Float {
        return Math.toDegrees(number.toDouble()).toFloat()
    }
}
