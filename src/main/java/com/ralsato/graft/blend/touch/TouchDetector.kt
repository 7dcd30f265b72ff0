/*
 * Turns a stream of MotionEvents into calls on one listener. A down resets the per-gesture state
 * and starts a long-press timer; moves become either slop-checked one-finger scrolls or two-finger
 * scale and rotation; the last up reports a single tap, then the gesture end, then a suspend onUp
 * on the main dispatcher. The previous gesture's down event and up time are kept across gestures,
 * so the next down can report onPreDownTouch and detect a double tap. TouchListener widens several
 * callbacks into chains of names, where the first one that answers true stops the rest.
 */
package com.ralsato.graft.blend.touch

import android.view.MotionEvent
import android.view.ViewConfiguration
import com.ralsato.graft.blend.RenderContent
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Turns raw touch events into taps, double taps, long presses, scrolls and two-finger scale and
 * rotation, and reports them to one [GestureListener].
 */
class TouchDetector {

    /** Every callback answers whether it consumed the gesture; the defaults consume nothing. */
    interface GestureListener {
        /**
         * Called on each down except the first this detector ever sees, with the previous
         * gesture's down event, because downEvent is never cleared after an up.
         */
        fun onPreDownTouch(preDownEvent: MotionEvent, event: MotionEvent): Boolean = false
        fun onDown(e: MotionEvent): Boolean = false
        fun onSingleTap(downEvent: MotionEvent, curEvent: MotionEvent): Boolean = false
        fun onDoubleTap(preDownEvent: MotionEvent, event: MotionEvent): Boolean = false
        /**
         * These defaults pass the event on unchanged: the long press goes to consumeTouch2, the
         * scroll to onDragMove, the scale to onScaleGesture and the rotation to onTwoFingerScroll.
         */
        fun onLongPress(event: MotionEvent): Boolean = consumeTouch2(event)
        /**
         * unbounded is true only while the gesture has never had a second finger. After a second
         * finger lifts, the remaining finger scrolls with unbounded false and skips the slop
         * check.
         */
        fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float, unbounded: Boolean): Boolean =
            onDragMove(e1, e2, distanceX, distanceY, unbounded)
        fun onPointerDown(event: MotionEvent, first: TouchPoint?, second: TouchPoint?): Boolean = false
        fun onPointerMove(event: MotionEvent, pointerOne: TouchPointer?, pointerTwo: TouchPointer?): Boolean = false
        /**
         * scale is distanceTo over previousDistanceTo: pointers 100 px apart before and 120 px
         * apart now give 1.2.
         */
        fun onScale(one: TouchPoint, two: TouchPoint, scale: Float, focusX: Float, focusY: Float): Boolean =
            onScaleGesture(one, two, scale, focusX, focusY)
        fun onRotate(one: TouchPoint, two: TouchPoint, rotation: Float, focusX: Float, focusY: Float): Boolean =
            onTwoFingerScroll(one, two, rotation, focusX, focusY)
        /**
         * Called on both up and cancel, always with the gesture's down event, and before onUp is
         * launched.
         */
        fun onGestureEnd(event: MotionEvent, downEvent: MotionEvent): Boolean = false
        /** The last finger left; offsetX/offsetY run from the down point to the up point. */
        suspend fun onUp(event: MotionEvent, offsetX: Float, offsetY: Float): Boolean = false
        /** The erase tool's names: long press, drag (the scroll), two-finger rotation and scale, and its touch hooks. */
        fun consumeTouch2(event: MotionEvent): Boolean = false
        fun onDragMove(downEvent: MotionEvent, curEvent: MotionEvent, distanceX: Float, distanceY: Float, preDownTouch: Boolean): Boolean = false
        fun onTwoFingerScroll(one: TouchPointer, two: TouchPointer, distanceAngle: Float, focusX: Float, focusY: Float): Boolean = false
        fun onScaleGesture(one: TouchPointer, two: TouchPointer, scaleFactor: Float, focusX: Float, focusY: Float): Boolean = false
        fun shouldInterceptTouch(renderContent: RenderContent, event: MotionEvent): Boolean = false
        fun onTouchCancel() {}
        /** The deformation tool's filter on the events it takes. */
        fun isTouchAllowed(event: MotionEvent): Boolean = true
    }

    /** The listener form the editing controllers implement; their extra hooks default to false. */
    interface TouchListener : GestureListener {
        fun onTouchDown(event: MotionEvent): Boolean = false
        fun onSingleTapConfirmed(event: MotionEvent): Boolean = false
        fun onSingleTapConfirmed(event: MotionEvent, one: TouchPointer?, two: TouchPointer?): Boolean = false
        fun onSingleTapUp(event: MotionEvent, one: TouchPoint?, two: TouchPoint?): Boolean = false
        fun onPreDownFilter(preDownEvent: MotionEvent, event: MotionEvent): Boolean = false
        fun onPinchStart(preDownEvent: MotionEvent, event: MotionEvent): Boolean = false
        fun onFlingCheck(renderContent: RenderContent, event: MotionEvent): Boolean = false
        fun onScrollTouch(downEvent: MotionEvent, curEvent: MotionEvent, distanceX: Float, distanceY: Float, firstScroll: Boolean): Boolean = false
        fun onFlingTouch(downEvent: MotionEvent, touch: MotionEvent): Boolean = false
        fun onTouchMoveCenter(one: TouchPointer, two: TouchPointer, deltaX: Float, deltaY: Float, firstScroll: Float): Boolean = false
        fun onTouchMoveSecond(one: TouchPointer, two: TouchPointer, deltaX: Float, deltaY: Float, firstScroll: Float): Boolean = false
        /** The last finger left, by the editing controllers' name; onUp goes on to it. */
        suspend fun onSingleUp(event: MotionEvent, distanceX: Float, distanceY: Float): Boolean =
            onDragStart(event, distanceX, distanceY) || onGestureSettle(event, distanceX, distanceY) == true
        override suspend fun onUp(event: MotionEvent, offsetX: Float, offsetY: Float): Boolean =
            onSingleUp(event, offsetX, offsetY)
        /** Other controllers' names for the release (it clears their touch target). */
        suspend fun onDragStart(downEvent: MotionEvent, longitudinal: Float, transverse: Float): Boolean = false
        /**
         * A null answer counts as not handled, because onSingleUp compares the result with true.
         */
        suspend fun onGestureSettle(event: MotionEvent, velocityX: Float, velocityY: Float): Boolean? = false
        /** The controllers' names for the second finger going down (both pointers known). */
        fun onDragStart(event: MotionEvent, buffed: TouchPointer?, curr: TouchPointer?): Boolean = false
        fun onTouchPointerDown(event: MotionEvent, oldMainPointer: TouchPointer?, newMainPointer: TouchPointer?): Boolean = false
        /**
         * The four names are tried in this order and the first true answer wins, so a later name
         * is not called once an earlier one consumes the second finger.
         */
        override fun onPointerDown(event: MotionEvent, first: TouchPoint?, second: TouchPoint?): Boolean =
            onSingleTapConfirmed(event, first, second) || onSingleTapUp(event, first, second) ||
                onDragStart(event, first, second) || onTouchPointerDown(event, first, second)
        /** The controllers' names for the two-finger rotation (angle, focus) and scale (factor, focus). */
        fun onTwoPointerMove(one: TouchPointer, two: TouchPointer, focusX: Float, focusY: Float, factor: Float): Boolean = false
        fun onTwoPointerScale(one: TouchPointer, two: TouchPointer, focusX: Float, focusY: Float, factor: Float): Boolean = false
        fun onMultiTouchMove(one: TouchPointer, two: TouchPointer, scale: Float, focusX: Float, focusY: Float): Boolean = false
        fun onMultiTouchEnd(one: TouchPointer, two: TouchPointer, scale: Float, focusX: Float, focusY: Float): Boolean = false
        /**
         * Arguments go by position. onTouchMoveCenter receives the rotation as deltaX, the focus x
         * as deltaY and the focus y as firstScroll. onTwoPointerMove and onMultiTouchMove get the
         * same three values, in the same order, in their own last three slots.
         */
        override fun onRotate(one: TouchPoint, two: TouchPoint, rotation: Float, focusX: Float, focusY: Float): Boolean =
            onTouchMoveCenter(one, two, rotation, focusX, focusY) || onTwoPointerMove(one, two, rotation, focusX, focusY) ||
                onMultiTouchMove(one, two, rotation, focusX, focusY) || onTwoFingerScroll(one, two, rotation, focusX, focusY)
        /**
         * Arguments again go by position: the scale, then focus x, then focus y fill the last
         * three slots of each name. onScaleGesture is asked only when all three names before it
         * decline.
         */
        override fun onScale(one: TouchPoint, two: TouchPoint, scale: Float, focusX: Float, focusY: Float): Boolean =
            onTouchMoveSecond(one, two, scale, focusX, focusY) || onTwoPointerScale(one, two, scale, focusX, focusY) ||
                onMultiTouchEnd(one, two, scale, focusX, focusY) || onScaleGesture(one, two, scale, focusX, focusY)
        /**
         * onScrollTouch is asked first; onDragMove hears the scroll only when onScrollTouch
         * declines.
         */
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float, unbounded: Boolean): Boolean =
            onScrollTouch(e1, e2, distanceX, distanceY, unbounded) || onDragMove(e1, e2, distanceX, distanceY, unbounded)
        /** The shape tool's name for the long press (the other one-event hooks answer it too). */
        fun consumeTouch3(event: MotionEvent): Boolean = false
        /**
         * Tried in order onTouchDown, consumeTouch3, the one-argument onSingleTapConfirmed, then
         * consumeTouch2; the first true stops the chain.
         */
        override fun onLongPress(event: MotionEvent): Boolean =
            onTouchDown(event) || consumeTouch3(event) || onSingleTapConfirmed(event) || consumeTouch2(event)
    }

    /**
     * Public, so assigning it directly has the same effect as setGestureListener. While it is
     * null, every event is ignored and onTouchEvent returns false.
     */
    var listener: GestureListener? = null
    /**
     * A copy owned by this detector. It outlives its gesture and becomes preDownEvent at the next
     * down.
     */
    private var downEvent: MotionEvent? = null
    private var preDownEvent: MotionEvent? = null
    /**
     * Up time of the last gesture that ended as a single tap. Zero means no double tap can follow.
     */
    private var lastUpTime = 0L
    /**
     * Null between gestures; the long-press timer checks it to know that the finger is still down.
     */
    private var one: TouchPointer? = null
    private var two: TouchPointer? = null
    /**
     * Latched once the first pointer leaves the slop. From then on the gesture can produce no tap
     * and no long press.
     */
    private var dragging = false
    /**
     * Set by any second finger and kept until the next down, even after that finger lifts.
     */
    private var multiTouched = false
    /**
     * Makes the long press fire at most once per gesture, whether the timer or a late move reports
     * it.
     */
    private var longPressed = false
    private var longPressJob: Job? = null
    /**
     * Compared per axis against raw event coordinates, with no density scaling.
     */
    private val touchSlop = 8f
    private val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout().toLong()
    private val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()

    fun setGestureListener(listener: GestureListener?) {
        this.listener = listener
    }

    /**
     * Every action returns true while a listener is set, including moves that end up ignored.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val l = listener ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val pre = downEvent
                // Example: a single-tap up at 1000 ms, then a down at 1200 ms with a 300 ms
                // timeout, is a double tap (200 ≤ 300). multiTouched is read here before the reset
                // below, so it still describes the previous gesture.
                val isDouble = pre != null && event.eventTime - lastUpTime <= doubleTapTimeout && !multiTouched
                // The old previous down is recycled first. Then the last down becomes the previous
                // one, and the incoming event is copied because the framework may reuse it.
                preDownEvent?.recycle()
                preDownEvent = pre
                downEvent = MotionEvent.obtain(event)
                one = TouchPointer(event)
                two = null
                dragging = false
                multiTouched = false
                longPressed = false
                longPressJob?.cancel()
                // After the timeout, the timer fires only if the pointer is still tracked, nothing
                // has dragged, no second finger came and no long press was reported yet. It
                // reports the down event, not the finger's latest position.
                longPressJob = CoroutineScope(Dispatchers.Main.immediate).launch {
                    delay(longPressTimeout)
                    val d = downEvent
                    if (d != null && one != null && !dragging && !multiTouched && !longPressed) {
                        longPressed = true
                        l.onLongPress(d)
                    }
                }
                // Order: onPreDownTouch, then onDown, then onDoubleTap; their answers are ignored.
                if (pre != null) l.onPreDownTouch(pre, event)
                l.onDown(event)
                if (isDouble && pre != null) {
                    // Zeroing the up time stops this down from pairing again; a later single-tap
                    // up sets it afresh.
                    lastUpTime = 0L
                    l.onDoubleTap(pre, event)
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A third or later finger only sets this flag; only the first two pointers are
                // tracked.
                multiTouched = true
                if (two == null) {
                    two = TouchPointer(event)
                    l.onPointerDown(event, one, two)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val down = downEvent ?: return true
                val first = one ?: return true
                val second = two
                if (second != null) {
                    // When the first update fails, && skips the second, so the else branch still
                    // updates it to keep its positions current.
                    if (first.update(event) && second.update(event)) {
                        l.onPointerMove(event, first, second)
                        val prevDistance = first.previousDistanceTo(second)
                        // With a zero previous distance no scale is reported, but the rotation
                        // still is.
                        if (prevDistance > 0f) {
                            l.onScale(first, second, first.distanceTo(second) / prevDistance, first.midpointX(second), first.midpointY(second))
                        }
                        l.onRotate(first, second, first.angleTo(second), first.midpointX(second), first.midpointY(second))
                    } else {
                        second.update(event)
                    }
                    return true
                }
                if (!first.update(event)) return true
                if (!dragging && !multiTouched) {
                    // Both axes under 8 px means the finger is still pressing. A move that arrives
                    // after the long-press timeout reports the long press, with this move event,
                    // if the timer has not already done so.
                    if (abs(first.currX - first.startX) < touchSlop && abs(first.currY - first.startY) < touchSlop) {
                        if (!longPressed && event.eventTime - down.eventTime >= longPressTimeout) {
                            longPressed = true
                            l.onLongPress(event)
                        }
                        return true
                    }
                    // Once either axis reaches the slop, dragging latches and the scroll starts
                    // from this same move.
                    dragging = true
                }
                // Distances are the first pointer's current minus previous position: prevX 100 and
                // currX 106 give distanceX 6.
                l.onScroll(down, event, first.currX - first.prevX, first.currY - first.prevY, !multiTouched)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val id = event.getPointerId(event.actionIndex)
                // If the lifted finger is the second one, it is dropped. If it is the first, the
                // second is promoted so the scroll goes on with it. Any other pointer id is
                // ignored.
                if (two?.pointerId == id) {
                    two = null
                } else if (one?.pointerId == id) {
                    one = two
                    two = null
                }
            }
            MotionEvent.ACTION_UP -> {
                val down = downEvent
                if (down != null) {
                    // A tap needs no drag, no second finger, no long press and an up within the
                    // long-press timeout of the down. Only such a tap keeps its up time for a
                    // double tap.
                    if (!dragging && !multiTouched && !longPressed && event.eventTime - down.eventTime <= longPressTimeout) {
                        lastUpTime = event.eventTime
                        l.onSingleTap(down, event)
                    } else {
                        lastUpTime = 0L
                    }
                    l.onGestureEnd(event, down)
                    // The up event is copied because onUp may suspend after this call returns; the
                    // copy is recycled when onUp finishes or throws. dx and dy run from the down
                    // position to the up position.
                    val up = MotionEvent.obtain(event)
                    val dx = event.x - down.x
                    val dy = event.y - down.y
                    // Main.immediate runs onUp inline, up to its first suspension, when this is
                    // already the main thread.
                    CoroutineScope(Dispatchers.Main.immediate).launch {
                        try {
                            l.onUp(up, dx, dy)
                        } finally {
                            up.recycle()
                        }
                    }
                }
                // Clearing the pointers makes stray moves and the pending long-press timer do
                // nothing; downEvent is kept for the next down.
                one = null
                two = null
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancel reports no tap and no onUp, and it also rules out a double tap with the
                // next down.
                downEvent?.let { l.onGestureEnd(event, it) }
                l.onTouchCancel()
                lastUpTime = 0L
                one = null
                two = null
            }
        }
        return true
    }
}
