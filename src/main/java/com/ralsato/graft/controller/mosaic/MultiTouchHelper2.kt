package com.ralsato.graft.controller.mosaic

import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.hypot

/**
 * Turns one finger's events into a stroke for [listener]: onDown, onMove for each move, and
 * onMoveSegment whenever the stroke has run [segmentLength] pixels since the last segment; on up
 * a finger that never left the touch slop taps (or long-presses), any other releases.
 */
class MultiTouchHelper2(
    private val listener: TouchEventListener,
    private val segmentLength: Float = 64f,
) {
    interface TouchEventListener {
        fun onDown(event: MotionEvent, x: Float, y: Float)
        fun onMove(event: MotionEvent, x: Float, y: Float)
        fun onMoveSegment(event: MotionEvent, x: Float, y: Float)
        fun onTap(x: Float, y: Float)
        fun onLongPress(x: Float, y: Float): Boolean

        /** The finger left after moving: the stroke's last piece becomes a segment. */
        fun onRelease(event: MotionEvent, x: Float, y: Float) {
            onMoveSegment(event, x, y)
        }

        /** The stroke was given up (a second finger or a cancel). */
        fun resetPathState()
    }

    private val touchSlop = ViewConfiguration.getTouchSlop().toFloat()
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var downTime = 0L
    private var moved = false
    private var segmentRun = 0f

    /** A finger is down, from its down to its up or cancel. */
    var isBusy = false
        private set

    /** A one-finger stroke is in progress. */
    var isActive = false
        private set

    /**
     * Returns false once the gesture is not a one-finger stroke; with [declineMultiTouch] a second
     * finger gives the stroke up.
     */
    fun handleEvent(event: MotionEvent, declineMultiTouch: Boolean): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = x; downY = y; lastX = x; lastY = y
                downTime = event.eventTime
                moved = false
                segmentRun = 0f
                isBusy = true
                isActive = true
                listener.onDown(event, x, y)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (declineMultiTouch && isActive) {
                    isActive = false
                    listener.resetPathState()
                }
                return isActive
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isActive) return false
                if (!moved && hypot(x - downX, y - downY) < touchSlop) return true
                moved = true
                segmentRun += hypot(x - lastX, y - lastY)
                lastX = x; lastY = y
                if (segmentRun >= segmentLength) {
                    segmentRun = 0f
                    listener.onMoveSegment(event, x, y)
                } else {
                    listener.onMove(event, x, y)
                }
            }
            MotionEvent.ACTION_UP -> {
                val wasActive = isActive
                isBusy = false
                isActive = false
                if (!wasActive) return false
                if (moved) {
                    listener.onRelease(event, x, y)
                } else if (event.eventTime - downTime < ViewConfiguration.getLongPressTimeout() || !listener.onLongPress(x, y)) {
                    listener.onTap(x, y)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (isActive) listener.resetPathState()
                isBusy = false
                isActive = false
            }
        }
        return isActive || event.actionMasked == MotionEvent.ACTION_UP
    }
}
