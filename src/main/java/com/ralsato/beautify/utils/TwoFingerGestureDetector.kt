/*
 * Turns MotionEvents into incremental translate, rotate and scale callbacks by following at most
 * two pointers, each a PointerState holding its previous and current position. onTouchEvent
 * reassigns the pair as fingers go down and up. On each move, updatePointers repairs the pair and
 * onMove compares each pointer's two samples. One pointer yields translation only; two yield
 * midpoint translation, rotation of the line between them and the ratio of their distances. A
 * fresh PointerState has no previous sample, so the first move after any reassignment reports
 * nothing.
 */
package com.ralsato.beautify.utils

import android.view.MotionEvent

import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class TwoFingerGestureDetector {

    /**
     * 双指变换手势识别回调接口
     *
     */
    interface Listener {

        /**
         * 监听平移事件
         *
         * @param dx x轴平移距离 px
         * @param dy y轴平移距离 px
         */
        fun onTranslate(dx: Float, dy: Float)

        /**
         * 监听缩放事件
         *
         * @param scale  缩放比例
         * @param focusX 焦点的x坐标
         * @param focusY 焦点的y坐标
         */
        fun onScale(scale: Float, focusX: Float, focusY: Float)

        /**
         * 监听旋转事件
         *
         * @param angle  旋转角度
         * @param focusX 焦点的x坐标
         * @param focusY 焦点的y坐标
         */
        fun onRotate(angle: Float, focusX: Float, focusY: Float)

    }

    var listener: TwoFingerGestureDetector.Listener? = null

    /**
     * The primary tracked pointer, null before the first down and after the last up; pointer2 is
     * the optional second finger.
     */
    var pointer1: PointerState? = null
    var pointer2: PointerState? = null

    private fun Number.degrees(): Float {
        return this.toDouble().let { x ->
            Math.toDegrees(x)
        }.toFloat()
    }

    /**
     * If pointer1 is still in the event, pointer2 is kept when it is present and distinct, dropped
     * when one finger remains, or replaced by the first other id. Otherwise both are rebuilt from
     * indices 0 and 1.
     */
    private fun updatePointers(event: MotionEvent) {
        if (pointer1 != null && pointer1!!.hasPointerIn(event)) {
            if (pointer2 != null && pointer2!!.hasPointerIn(event) && pointer2 != pointer1) {
                return
            }

            if (event.pointerCount < 2) {
                pointer2 = null
                return
            }

            (0 until event.pointerCount).forEach { index ->
                val pointerId = event.getPointerId(index)
                // The replacement starts with NaN samples, so this pair reports nothing until the
                // next move.
                if (!pointer1!!.equals(pointerId)) {
                    pointer2 = PointerState(pointerId)
                    return
                }
            }
        } else {
            pointer1 = PointerState(event.getPointerId(0))
            pointer2 = if (event.pointerCount >= 2) PointerState(event.getPointerId(1)) else null
        }
    }

    /**
     * Always returns true so the rest of the gesture keeps arriving; only ACTION_MOVE produces
     * callbacks.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pointer1 = PointerState(event)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                if (pointer2 == null) {
                    pointer2 = PointerState(event)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                updatePointers(event)
                onMove(event, pointer1, pointer2)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointer2 = this.pointer2

                var leftPointer: PointerState? = null

                if (pointer2 != null) {
                    if (pointer2.equals(event)) {
                        leftPointer = pointer2
                        this.pointer2 = null
                    } else {
                        val pointer1 = this.pointer1
                        if (pointer1 != null && pointer1.equals(event)) {
                            leftPointer = pointer1
                            // When the primary finger lifts, the second is promoted with its
                            // samples kept, so translation continues without a jump.
                            this.pointer1 = pointer2
                            this.pointer2 = null
                        }
                    }
                }

                val pointer1 = this.pointer1
                // pointerCount still includes the lifting finger, so three or more means a spare
                // finger remains. Example: ids 0, 1 and 2 with 0 and 1 tracked; when 1 lifts,
                // pointer2 becomes 2.
                if (leftPointer != null && event.pointerCount >= 3 && pointer1 != null) {
                    mainLoop@ for (index in 0 until event.pointerCount) {
                        val pointerId = event.getPointerId(index)
                        if (leftPointer.equals(pointerId) || pointer1.equals(pointerId)) {
                            continue@mainLoop
                        }

                        this.pointer2 = PointerState(pointerId)
                        break@mainLoop
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                pointer1 = null
            }
        }

        return true
    }

    private fun onMove(
        event: MotionEvent,
        pointer1: PointerState?,
        pointer2: PointerState?
    ) {
        if (pointer1 == null) {
            return
        }

        if (!pointer1.updateFrom(event)) {
            return
        }

        val oldX1 = pointer1.lastX
        val oldY1 = pointer1.lastY
        val newX1 = pointer1.x
        val newY1 = pointer1.y

        if (pointer2 == null) {
            listener?.onTranslate(newX1 - oldX1, newY1 - oldY1)
        } else {
            // pointer1 was already advanced, so if this fails, pointer1's movement in this event
            // is dropped without a callback.
            if (!pointer2.updateFrom(event)) {
                return
            }

            val oldX2 = pointer2.lastX
            val oldY2 = pointer2.lastY
            val newX2 = pointer2.x
            val newY2 = pointer2.y

            // Pointers at (0,0) and (100,0) have focus (50,0); moved to (10,0) and (110,20), the
            // focus is (60,10), a translation of (10,10).
            val oldFocusX = (oldX1 + oldX2) / 2f
            val oldFocusY = (oldY1 + oldY2) / 2f
            val newFocusX = (newX1 + newX2) / 2f
            val newFocusY = (newY1 + newY2) / 2f

            val transX = newFocusX - oldFocusX
            val transY = newFocusY - oldFocusY

            listener?.onTranslate(transX, transY)

            val oldDx = (oldX2 - oldX1).toDouble()
            val oldDy = (oldY2 - oldY1).toDouble()

            val newDx = (newX2 - newX1).toDouble()
            val newDy = (newY2 - newY1).toDouble()

            // Angle of the vector from pointer1 to pointer2. Moving (100,0) to (0,100) gives 0
            // then PI / 2, so rotation is 90. The difference is wrapped so it lies in [-180,
            // 180].
            val oldAngle = atan2(oldDy, oldDx).toFloat()
            val newAngle = atan2(newDy, newDx).toFloat()

            var rotation = (newAngle - oldAngle).degrees()
            // Example: going from 170 to -170 degrees gives -340, which is wrapped to 20.
            if (rotation > 180f) rotation -= 360f else if (rotation < -180f) rotation += 360f

            listener?.onRotate(rotation, newFocusX, newFocusY)

            val oldSpan = sqrt(oldDy.pow(2).toFloat() + oldDx.pow(2).toFloat())
            val newSpan = sqrt(newDy.pow(2).toFloat() + newDx.pow(2).toFloat())

            // Fingers 100 px apart that become 150 px apart give 1.5; each event reports a
            // per-step factor, not a running total.
            val scale = newSpan / oldSpan

            listener?.onScale(scale, newFocusX, newFocusY)
        }
    }

    class PointerState(
        val pointerId: Int,
    ) {

        /**
         * NaN means no sample: all four start as NaN, and a position becomes NaN when the id is
         * absent from the event.
         */
        var lastX = Float.NaN
        var lastY = Float.NaN
        var x = Float.NaN
        var y = Float.NaN

        constructor(event: MotionEvent) : this(event.getPointerId(event.actionIndex))

        private fun findXInEvent(event: MotionEvent): Float {
            val index = event.findPointerIndex(pointerId)
            if (index >= 0) {
                return event.getX(index)
            } else {
                return Float.NaN
            }
        }

        private fun findYInEvent(event: MotionEvent): Float {
            val index = event.findPointerIndex(pointerId)
            if (index >= 0) {
                return event.getY(index)
            } else {
                return Float.NaN
            }
        }

        fun hasPointerIn(event: MotionEvent): Boolean {
            val index = event.findPointerIndex(pointerId)
            return index >= 0
        }

        /**
         * Shifts current to last, then reads the new position; returns true only when both samples
         * exist.
         */
        fun updateFrom(event: MotionEvent): Boolean {
            lastX = x
            lastY = y

            x = findXInEvent(event)
            y = findYInEvent(event)

            return !lastX.isNaN() && !lastY.isNaN() && !x.isNaN() && !y.isNaN()
        }

        /**
         * Matches a MotionEvent by its action pointer, another PointerState by id, or a raw Int id
         * from getPointerId.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null) {
                return false
            }
            if (other is MotionEvent) {
                return pointerId == other.getPointerId(other.actionIndex)
            } else if (other is PointerState) {
                return pointerId == other.pointerId
            }
            val isInt = other is Int
            if (isInt && pointerId == other) {
                return true
            }

            return false
        }

        override fun hashCode(): Int {
            return pointerId
        }

        override fun toString(): String {
            return "TouchEvent(pointerId=$pointerId, lastX=$lastX, lastY=$lastY, x=$x, y=$y)"
        }

    }

}
