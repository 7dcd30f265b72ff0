/*
 * Compares each ACTION_MOVE with the one before it and reports the change to the listener. Every
 * move reports the shift of the focus point. With two or more fingers a move also reports the
 * ratio of finger spans and the change of angle, both about the current midpoint. Down and
 * pointer-up events only mark the next move as fresh, and that move records its values without
 * reporting.
 */
package com.ralsato.cutout.utils

import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Turns touches into moves (one finger, or the midpoint of two) and, with two fingers, scale and
 * rotation steps about their midpoint.
 */
class TransformGestureDetector {
    interface TransformListener {
        fun onScale(scaleFactor: Float, focusX: Float, focusY: Float)
        fun onRotate(degrees: Float, centerX: Float, centerY: Float)
        fun onMove(dx: Float, dy: Float)
    }

    private var listener: TransformListener? = null
    private var fresh = true
    private var lastX = 0f
    private var lastY = 0f
    private var lastSpan = 0f
    private var lastAngle = 0f

    fun setTransformListener(listener: TransformListener?) {
        this.listener = listener
    }

    /** A change in the finger count starts a new step on the next move, so nothing jumps. */
    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> fresh = true
            MotionEvent.ACTION_MOVE -> {
                // Only pointers 0 and 1 count, so a third finger changes nothing.
                val two = event.pointerCount >= 2
                val x = if (two) (event.getX(0) + event.getX(1)) / 2f else event.x
                val y = if (two) (event.getY(0) + event.getY(1)) / 2f else event.y
                val span = if (two) span(event) else 0f
                val angle = if (two) angle(event) else 0f
                if (!fresh) {
                    listener?.onMove(x - lastX, y - lastY)
                    if (two) {
                        // Example: a span of 100 and then 120 gives onScale(1.2). A zero span is
                        // skipped, which avoids a division by zero.
                        if (lastSpan > 0f && span > 0f) listener?.onScale(span / lastSpan, x, y)
                        // Screen y grows downward, so a rising angle turns clockwise.
                        listener?.onRotate(angle - lastAngle, x, y)
                    }
                }
                fresh = false
                lastX = x
                lastY = y
                lastSpan = span
                lastAngle = angle
            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the later events of the
        // gesture coming.
        return true
    }

    private fun span(event: MotionEvent): Float =
        hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))

    private fun angle(event: MotionEvent): Float = Math.toDegrees(
        atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
    ).toFloat()
}
