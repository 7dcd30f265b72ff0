/*
 * A ConstraintLayout that lets its children be dragged vertically with ViewDragHelper between an
 * expanded position (top 0) and a collapsed position (top maxMoveLength), which leaves a strip
 * mixHeight pixels tall visible. Touches reach the helper through onInterceptTouchEvent and
 * onTouchEvent. clampViewPositionVertical bounds each drag step and reports positions to
 * moveListener, and onViewReleased snaps to one end and records bounds in paramsMap. While
 * lockSize is true, onLayout places children from those recorded bounds so a relayout does not
 * undo a drag. computeScroll drives the settle animation, and maxMoveLength stays 0 until
 * onSizeChanged or setMixH sets it.
 */
package com.ralsato.photoedit.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

class StrikerBottomContentLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var viewHeight = 0
    private var viewWidth = 0
    /**
     * Drag range in px, viewHeight minus mixHeight; for example, height 800 with 130dp at density
     * 2 (260) gives 540.
     */
    var maxMoveLength = 0
        private set
    private var moveListener: MoveListener? = null

    var scrolledListener: ((Boolean) -> Unit)? = null
    var startSpreadListener: (() -> Unit)? = null
    var spreadListener: ((Boolean) -> Unit)? = null

    private var spread = false
    private var lock = false


    @Keep
    data class DragLayoutParams(
        var mLeft: Int = 0,
        var mTop: Int = 0,
        var mRight: Int = 0,
        var mBottom: Int = 0
    )

    interface MoveListener {
        fun onMove(top: Int)
    }

    var mDragOriLeft = 0
    var mDragOriTop = 0
    var lastTop = 0

    private val displayMetrics = context.resources.displayMetrics
    private var layoutTop = 0
    /**
     * Height in px of the strip that stays visible when collapsed; it starts at 130dp.
     */
    private var mixHeight = 0

    /**
     * Holds the last bounds recorded for each child after a release, collapse or expand, and
     * onLayout reads it while lockSize is true.
     */
    val paramsMap: HashMap<View, DragLayoutParams> = HashMap()
    private lateinit var mDragHelper: ViewDragHelper;
    private fun dpToPx(dp: Int): Int = (dp * displayMetrics.density).toInt()

    @Suppress("unused")
    private fun pxToDp(px: Int): Int = (px / displayMetrics.density).toInt()

    var index = 1

    private var lockSize = true

    init {
        layoutTop = top
        mixHeight = dpToPx(130)

        mDragHelper = ViewDragHelper.create(
            this,
            object : ViewDragHelper.Callback() {
                // Any child may be captured, so whichever child is under the pointer can be
                // dragged.
                override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                    return true
                }

                override fun clampViewPositionVertical(
                    child: View,
                    top: Int,
                    dy: Int
                ): Int {
                    // Stores the unclamped proposed top, which onViewReleased compares against the
                    // half-way point.
                    lastTop = top

                    // Clamp the new position to [0, maxMoveLength].
                    return when {
                        top <= 0 -> 0
                        top > maxMoveLength -> {
                            moveListener?.onMove(maxMoveLength)
                            maxMoveLength
                        }

                        else -> {
                            moveListener?.onMove(top)
                            top
                        }
                    }
                }

                override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                    super.onViewCaptured(capturedChild, activePointerId)
                    // mDragOriLeft is the x target for every later settle or slide, so children
                    // keep their horizontal position.
                    mDragOriLeft = capturedChild.left
                    mDragOriTop = capturedChild.top
                }

                override fun onViewPositionChanged(
                    changedView: View,
                    left: Int,
                    top: Int,
                    dx: Int,
                    dy: Int
                ) {
                    super.onViewPositionChanged(changedView, left, top, dx, dy)
                }

                override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                    super.onViewReleased(releasedChild, xvel, yvel)

                    // These are the bounds at the moment of release, before the settle animation
                    // moves the view.
                    DragLayoutParams().apply {
                        mLeft = releasedChild.left
                        mTop = releasedChild.top
                        mRight = releasedChild.right
                        mBottom = releasedChild.bottom

                        paramsMap[releasedChild] = this
                    }
                    // With maxMoveLength 540 the threshold is 270: release at top 300 settles to
                    // 540 (collapsed), and release at 200 settles to 0 (expanded).
                    if (abs(lastTop) > maxMoveLength / 2) {
                        setSpread(false)
                        mDragHelper.settleCapturedViewAt(mDragOriLeft, maxMoveLength)
                        moveListener?.onMove(maxMoveLength)
                    } else {
                        setSpread(true)
                        mDragHelper.settleCapturedViewAt(mDragOriLeft, 0)
                        moveListener?.onMove(0)
                    }
                    // Fires as soon as the settle starts, not when it finishes.
                    scrolledListener?.invoke(isSpread())
                    invalidate()
                }
            }
        )
    }

    override fun computeScroll() {
        super.computeScroll()
        if (::mDragHelper.isInitialized) {
            // continueSettling advances the animation by one frame, and invalidating schedules
            // another computeScroll until it returns false.
            if (mDragHelper.continueSettling(true)) {
                invalidate()
            }
        }
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        // The layout takes over only once the helper detects a drag, so children still receive
        // taps before that.
        return mDragHelper.shouldInterceptTouchEvent(event)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Constraints are ignored here: each visible child goes to its recorded bounds, or to the
        // top-left corner at its measured size if it has none.
        if (lockSize) {
            val count = childCount
            for (i in 0 until count) {
                val childView = getChildAt(i)
                if (childView.visibility == GONE) {
                    continue
                }
                val dragLayoutParams = paramsMap[childView]

                if (dragLayoutParams != null) {
                    childView.layout(
                        dragLayoutParams.mLeft,
                        dragLayoutParams.mTop,
                        dragLayoutParams.mRight,
                        dragLayoutParams.mBottom
                    )
                } else {
                    childView.layout(
                        0,
                        0,
                        childView.measuredWidth,
                        childView.measuredHeight
                    )
                }
            }
        } else {
            super.onLayout(changed, this.left, this.top, this.right, this.bottom)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        // If the view is shorter than mixHeight, this value is negative.
        maxMoveLength = viewHeight - mixHeight
        layoutTop = top
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A down event while the first child sits at top 0 marks the layout spread and notifies
        // startSpreadListener, and this runs even when lock is set.
        if (event.action == MotionEvent.ACTION_DOWN && getChildAt(0).top == 0) {
            setSpread(true)
            startSpreadListener?.invoke()
        }

        return if (!lock) {
            if (spread) {
                mDragHelper.processTouchEvent(event);
                true
            } else {
                // While collapsed, only touches on the visible bottom strip start a drag.
                if (event.y >= maxMoveLength) {
                    // With maxMoveLength 540, a down at y 600 starts a drag and marks the layout
                    // spread, while a down at y 300 returns false and is not consumed.
                    mDragHelper.processTouchEvent(event);
                    setSpread(true)
                    true
                } else {
                    false
                }
            }
        } else {
            false
        }
    }

    /**
     * Takes dp and recomputes the range from the last measured height, so it works before or after
     * onSizeChanged.
     */
    fun setMixH(height: Int) {
        mixHeight = dpToPx(height)
        maxMoveLength = viewHeight - mixHeight
    }

    fun setMoveListener(moveListener: MoveListener) {
        this.moveListener = moveListener
    }

    fun setLock(isLock: Boolean) {
        lock = isLock
    }

    fun setLockSize(isLockSize: Boolean) {
        lockSize = isLockSize
    }

    fun applyLock(isLock: Boolean) {
        lock = isLock
    }

    fun isLock(): Boolean {
        return lock
    }

    fun isLockSize(): Boolean {
        return lockSize
    }

    fun isSpread(): Boolean {
        return spread
    }

    /**
     * spreadListener is notified on every call, even when the value does not change.
     */
    fun setSpread(s: Boolean) {
        spread = s
        spreadListener?.invoke(s)
    }

    /**
     * Acts only on the first child, and only when it sits at top 0. The collapsed bounds are
     * stored before the slide so a relayout during or after it keeps the view down.
     */
    fun collapse() {
        if (childCount > 0) {
            val view = getChildAt(0)
            if (view.top == 0) {
                DragLayoutParams().apply {
                    mLeft = view.left
                    mTop = view.top + maxMoveLength
                    mRight = view.right
                    mBottom = view.bottom + maxMoveLength
                    paramsMap[view] = this
                }
                setSpread(false)
                mDragHelper.smoothSlideViewTo(view, mDragOriLeft, maxMoveLength)
                invalidate();
                moveListener?.onMove(maxMoveLength)
            }
        }
    }

    /**
     * Works like collapse in reverse. mBottom is view.height because the target top is 0, and
     * onMove(0) fires before the slide begins.
     */
    fun expand() {
        if (childCount > 0) {
            val view = getChildAt(0)
            if (view.top != 0) {
                DragLayoutParams().apply {
                    mLeft = view.left
                    mTop = 0
                    mRight = view.right
                    mBottom = view.height
                    moveListener?.onMove(0)
                    paramsMap[view] = this
                }
                setSpread(true)
                mDragHelper.smoothSlideViewTo(view, mDragOriLeft, 0)
                invalidate();
            }
        }
    }
}
