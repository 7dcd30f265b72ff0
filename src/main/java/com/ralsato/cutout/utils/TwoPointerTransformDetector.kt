/*
 * Tracks up to two touch pointers across MotionEvents and turns their motion into move, rotate and
 * scale callbacks on a listener. Down events fill the first and second pointer slots, and on each
 * move updatePointers repairs the pair before each pointer records its previous and current
 * position. With two pointers, the midpoint's shift is reported as a move, the change in angle of
 * the line between them as a rotation and the ratio of their distances as a scale, all about the
 * new midpoint. With one pointer only its shift is reported. When a pointer lifts, the other is
 * promoted and a spare pointer, if any, fills the second slot.
 */
package com.ralsato.cutout.utils

import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class TwoPointerTransformDetector {
    /**
     * Set by ACTION_DOWN or by reseeding in updatePointers, and cleared by ACTION_UP; the second
     * slot is cleared only when its pointer lifts, goes missing or updatePointers finds one
     * pointer.
     */
    private var firstPointer: TouchPointer? = null
    private var secondPointer: TouchPointer? = null

    /**
     * On a two-pointer move the callbacks fire in the order onMove, onRotate, onScale. The angle
     * is in degrees and the scale is a factor relative to the previous event.
     */
    interface TransformListener {
        fun onMove(dx: Float, dy: Float)
        fun onRotate(angle: Float, pivotX: Float, pivotY: Float)
        fun onScale(scale: Float, pivotX: Float, pivotY: Float)
    }

    /**
     * Applies gestures to a TransformableRect. Scaling is uniform, using the same factor on both axes.
     */
    open class RectTransformListener(
        private val detectorRect: TransformableRect,
    ) : TransformListener {

        override fun onMove(dx: Float, dy: Float) {
            detectorRect.translateBy(dx, dy)
        }

        override fun onRotate(angle: Float, pivotX: Float, pivotY: Float) {
            detectorRect.rotateKeepingPoint(angle, pivotX, pivotY)
        }

        override fun onScale(scale: Float, pivotX: Float, pivotY: Float) {
            detectorRect.scaleFromPoint(scale, scale, pivotX, pivotY)
        }
    }

    var transformListener: TransformListener? = null

    /**
     * NaN marks a position not yet sampled, so a newly made pointer reports no motion until it has
     * two samples.
     */
    private class TouchPointer(
        val pointerId: Int,
        var lastX: Float = Float.NaN,
        var lastY: Float = Float.NaN,
        var x: Float = Float.NaN,
        var y: Float = Float.NaN,
    ) {
        constructor(event: MotionEvent) : this(event.getPointerId(event.actionIndex))

        /**
         * Matches on the pointer id against another TouchPointer, a raw Int id or the pointer that
         * caused a MotionEvent's action. The release and selection logic depends on this id-only
         * match.
         */
        override fun equals(other: Any?): Boolean {
            return when (other) {
                null -> false
                is MotionEvent -> pointerId == other.getPointerId(other.actionIndex)
                is TouchPointer -> pointerId == other.pointerId
                is Int -> pointerId == other
                else -> false
            }
        }

        override fun hashCode(): Int = pointerId

        override fun toString(): String {
            return "TouchEvent(pointerId=$pointerId, lastX=$lastX, lastY=$lastY, x=$x, y=$y)"
        }

        /**
         * findPointerIndex returns a negative index when this id is absent from the event, which
         * yields NaN.
         */
        fun findX(event: MotionEvent): Float {
            val index = event.findPointerIndex(pointerId)
            return when {
                index >= 0 -> event.getX(index)
                else -> Float.NaN
            }
        }

        fun findY(event: MotionEvent): Float {
            val index = event.findPointerIndex(pointerId)
            return when {
                index >= 0 -> event.getY(index)
                else -> Float.NaN
            }
        }

        fun hasPointer(event: MotionEvent): Boolean {
            return event.findPointerIndex(pointerId) >= 0
        }

        /**
         * Shifts the current sample into the last one before reading new values. It returns true
         * only when both samples are real: a new pointer reads x=100 with lastX=NaN on its first
         * move and returns false, then returns true on the next move.
         */
        fun updatePosition(event: MotionEvent): Boolean {
            lastX = x
            lastY = y
            x = findX(event)
            y = findY(event)
            return !(lastX.isNaN() || lastY.isNaN() || x.isNaN() || y.isNaN())
        }
    }

    /**
     * 定义一个扩展属性，限定其为Number类型的扩展变量
     */
    private val Number.degrees: Float
        get() = Math.toDegrees(toDouble()).toFloat()

    /**
     * Keeps the first pointer while its id is still in the event, otherwise reseeds both slots
     * from indices 0 and 1. Reseeded pointers start at NaN, so that move produces no transform. A
     * missing, absent or duplicate second pointer is replaced by the first other id found.
     */
    private fun updatePointers(event: MotionEvent) {
        val first = firstPointer
        val second = secondPointer
        when {
            (first != null && first.hasPointer(event)) -> {
                if (second == null || !second.hasPointer(event) || second == first) {
                    when {
                        event.pointerCount < 2 -> {
                            secondPointer = null
                        }
                        else -> {
                            repeat(event.pointerCount) { index ->
                                val pointerId = event.getPointerId(index)
                                when {
                                    first.equals(pointerId) -> Unit
                                    else -> {
                                        secondPointer = TouchPointer(pointerId)
                                        // Non-local return out of the inline repeat, so only the
                                        // first id that differs from the first pointer is taken.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                firstPointer = TouchPointer(event.getPointerId(0))
                secondPointer = when {
                    event.pointerCount < 2 -> null
                    else -> TouchPointer(event.getPointerId(1))
                }
            }
        }
    }

    fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                firstPointer = TouchPointer(event)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // While the second slot is taken, further fingers going down are ignored.
                if (secondPointer == null) {
                    secondPointer = TouchPointer(event)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                updatePointers(event)
                val first = firstPointer
                val second = secondPointer
                when {
                    first == null -> Unit
                    (!first.updatePosition(event)) -> Unit
                    else -> {
                        // The first pointer is updated before the second. If it has no valid pair
                        // yet, the second is not sampled on this event.
                        val px1 = first.lastX
                        val py1 = first.lastY
                        val px2 = first.x
                        val py2 = first.y
                        when {
                            second != null -> {
                                when {
                                    (!second.updatePosition(event)) -> Unit
                                    else -> {
                                        val cx1 = second.lastX
                                        val cy1 = second.lastY
                                        val cx2 = second.x
                                        val cy2 = second.y
                                        // The pivot is the midpoint of the current positions, and
                                        // dx, dy is how far that midpoint moved. Example: first
                                        // stays at (0,0) while second goes from (10,0) to (0,10).
                                        // The pivot is (0,5) and the old midpoint is (5,0), so the
                                        // move is (-5,5). The angle goes from 0° to 90°, giving a
                                        // rotation of 90, and both distances are 10, giving a
                                        // scale of 1.
                                        val pivotX = (px2 + cx2) / 2f
                                        val pivotY = (py2 + cy2) / 2f
                                        val dx = pivotX - (px1 + cx1) / 2f
                                        val dy = pivotY - (py1 + cy1) / 2f
                                        transformListener?.onMove(dx, dy)
                                        val fromX = cx1 - px1
                                        val fromY = cy1 - py1
                                        // Angle of the vector from the first pointer to the
                                        // second, in radians.
                                        val oldAngle = atan2(fromY, fromX)
                                        val toX = cx2 - px2
                                        val toY = cy2 - py2
                                        val newAngle = atan2(toY, toX)
                                        // The difference of two atan2 results is wrapped so it
                                        // lies in [-180, 180].
                                        var rotateDegrees = (newAngle - oldAngle).degrees
                                        // Example: an old angle of 170° and a new one of -170°
                                        // differ by -340, which becomes +20.
                                        if (rotateDegrees > 180f) rotateDegrees -= 360f else if (rotateDegrees < -180f) rotateDegrees += 360f
                                        transformListener?.onRotate(rotateDegrees,pivotX,pivotY)
                                        val oldD = sqrt((fromX.pow(2) + fromY.pow(2)))
                                        val newD = sqrt((toX.pow(2) + toY.pow(2)))
                                        // Ratio of the distances between the pointers: a spread
                                        // from 10 to 20 gives a scale of 2.
                                        val scale = newD / oldD
                                        transformListener?.onScale(scale,pivotX,pivotY)
                                    }
                                }
                            }
                            else -> {
                                // With a single pointer only its own displacement is reported.
                                transformListener?.onMove(px2 - px1, py2 - py1)
                            }
                        }
                    }
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Holds the lifted pointer so it is skipped when a replacement second pointer is
                // chosen.
                var released: TouchPointer? = null
                // 如果有第二根手指被松开
                val sec = secondPointer
                if (sec != null) {
                    when {
                        // Compared against the id at actionIndex, which is the pointer being
                        // lifted.
                        sec.equals(event) -> {
                            // 如果是第二根手指松开，清除它
                            released = secondPointer
                            secondPointer = null
                        }
                        // 如果第一根手指被松开，将第二根手指赋值给第一根手指
                        else -> {
                            val first = firstPointer
                            when {
                                first == null -> Unit
                                !first.equals(event) -> Unit
                                else -> {
                                    released = firstPointer
                                    // The promoted pointer keeps its samples, so the next move
                                    // continues from its last position.
                                    firstPointer = secondPointer
                                    secondPointer = null
                                }
                            }
                        }
                    }
                }
                when {
                    (released == null) -> Unit
                    (event.pointerCount < 3) -> Unit
                    else -> {
                        val first = firstPointer
                        when {
                            first == null -> Unit
                            else -> repeat(event.pointerCount) { index ->
                                val pointerId = event.getPointerId(index)
                                when {
                                    released.equals(pointerId) -> Unit
                                    first.equals(pointerId) -> Unit
                                    else -> {
                                        // 将下一个可用的手指设置为第二根手指
                                        secondPointer = TouchPointer(pointerId)
                                        // Returns from onTouchEvent as soon as a spare pointer has
                                        // filled the second slot.
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Only the first slot is cleared, and the second slot keeps its pointer.
                firstPointer = null
            }
        }
        // Every event is reported as consumed, whatever its action.
        return true
    }
}
