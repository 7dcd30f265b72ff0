/*
 * A ConstraintLayout whose first child can be dragged vertically by a ViewDragHelper between top 0
 * (spread) and maxMoveLength (collapsed, leaving mixHeight pixels on screen). Touches reach the
 * helper through onInterceptTouchEvent and onTouchEvent. The clamp callback bounds each drag
 * position and reports it to moveListener. On release the child snaps to whichever end is nearer,
 * and computeScroll drives the settle animation. maxMoveLength is only meaningful after
 * onSizeChanged has run, because it is derived from the measured height.
 */
package com.ralsato.common_ui

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

class BottomContentLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Last size reported by onSizeChanged; setMixH reads viewHeight to recompute maxMoveLength.
     */
    var viewHeight: Int = 0
    var viewWidth: Int = 0

    /**
     * 可下滑的最大长度
     */
    var maxMoveLength: Int = 0
    /**
     * Receives the child's top in pixels, from 0 when spread to maxMoveLength when collapsed.
     */
    private var moveListener: MoveListener? = null
    var scrolledListener: ((Boolean) -> Unit)? = null
    var startSpreadListener: (() -> Unit)? = null
    private var spreadListener: ((Boolean) -> Unit)? = null
    /**
     * Decides in onTouchEvent whether every touch is handled or only those in the bottom strip.
     */
    private var spread: Boolean = false
    private var locked = false

    var mDragOriLeft: Int = 0
    var mDragOriTop: Int = 0

    /**
     * Raw top requested by the drag, stored before clamping and read on release to choose the snap
     * target.
     */
    var lastTop: Int = 0


    private var dragHelper: ViewDragHelper? = null

    /**
     * Display metrics of the view's resources, used for dp/px conversion.
     */
    private val displayMetrics: DisplayMetrics


    var initialTop = 0

    /**
     * 收起时 留在屏幕的高度
     */
    var mixHeight: Int = 0

    init {
        displayMetrics = context.resources.displayMetrics
        initialTop = top
        mixHeight = dpToPx(130)
        dragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // Any child may be captured, so whichever child is touched is the one dragged.
                return true
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                // Snaps past the halfway point: with maxMoveLength 740, releasing at lastTop 400
                // (above 370) collapses to 740, while 300 spreads to 0.
                if (abs(lastTop) > maxMoveLength / 2) {
                    setSpread(false)
                    dragHelper?.settleCapturedViewAt(mDragOriLeft, maxMoveLength)
                    moveListener?.onMove(maxMoveLength)
                } else {
                    setSpread(true)
                    dragHelper?.settleCapturedViewAt(mDragOriLeft, 0)
                    moveListener?.onMove(0)
                }
                scrolledListener?.invoke(spread)
                invalidate()
            }

            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                super.onViewCaptured(capturedChild, activePointerId)
                mDragOriLeft = capturedChild.left
                mDragOriTop = capturedChild.top
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                lastTop = top
                // Keeps the top within 0..maxMoveLength, reporting every in-range or
                // bottom-clamped position to moveListener.
                if (top <= 0) { //to the top
                    return 0
                } else if (top > maxMoveLength) { //to the bottom
                    moveListener?.onMove(maxMoveLength)
                    return maxMoveLength
                } else {
                    moveListener?.onMove(top)
                    return top
                }
            }
        })
    }

    private fun setSpread(spread: Boolean) {
        this.spread = spread
        spreadListener?.invoke(spread)
    }

    override fun computeScroll() {
        super.computeScroll()
        if (dragHelper != null) {
            // Each frame advances the settle animation, and invalidate schedules the next
            // computeScroll until it ends. Without it, the settle and slide calls would never move
            // the child.
            if (dragHelper!!.continueSettling(true)) invalidate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper != null && dragHelper!!.shouldInterceptTouchEvent(ev)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        // For example, height 1000 px at density 2 gives mixHeight 260 and maxMoveLength 740.
        maxMoveLength = h - mixHeight
        initialTop = top
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // A press while the child is fully up counts as spreading and fires
            // startSpreadListener.
            val t = getChildAt(0).top
            if (t == 0) {
                setSpread(true)
                startSpreadListener?.invoke()
            }
        }
        if (!locked) {
            if (!spread) {
                // When collapsed, only touches at or below maxMoveLength, the visible strip, start
                // a drag. Other touches return false and pass through.
                if (ev.y >= maxMoveLength) {
                    dragHelper?.processTouchEvent(ev)
                    setSpread(true)
                    return true
                }
            } else {
                dragHelper?.processTouchEvent(ev)
                return true
            }
        }
        return false
    }

    fun setLock(lock: Boolean) {
        locked = lock
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    val isLocked: Boolean
        get() = locked

    fun setMixH(h: Int) {
        // h is in dp, and the new limit uses the last measured height.
        mixHeight = dpToPx(h)
        maxMoveLength = viewHeight - mixHeight
    }

    fun setMoveListener(moveListener: MoveListener) {
        this.moveListener = moveListener
    }

    fun setMoveListener(callBack: CustomRefuseViewGroup.MoveCallBack) {
        setMoveListener(object : MoveListener {
            override fun onMove(position: Int) = callBack.moving(position)
        })
        spreadListener = callBack::isVersable
    }

    fun getSpreadListener(): ((Boolean) -> Unit)? {
        return spreadListener
    }

    fun setSpreadListener(spreadListener: ((Boolean) -> Unit)?) {
        this.spreadListener = spreadListener
    }

    /**
     * DP转PX
     *
     * @param dp dp值
     * @return px值
     */
    fun dpToPx(dp: Int): Int {
        // Truncates toward zero, so 130 dp at density 2.75 gives 357 px.
        return (dp * displayMetrics.density).toInt()
    }

    fun pxToDp(px: Int): Int {
        return (px / displayMetrics.density).toInt()
    }


    fun close() {
        if (childCount > 0) {
            val child = getChildAt(0)
            setSpread(false)
            dragHelper?.smoothSlideViewTo(child, mDragOriLeft, maxMoveLength)
            // Invalidating starts the computeScroll loop that animates the slide.
            invalidate()
            moveListener?.onMove(maxMoveLength)
        }
        // The layout is disabled after closing, whether or not a child exists.
        isEnabled = false
    }

    fun open() {
        if (childCount > 0) {
            val child = getChildAt(0)
            setSpread(true)
            // Unlike close, opening does not notify moveListener.
            dragHelper?.smoothSlideViewTo(child, mDragOriLeft, 0)
            invalidate()
        }
    }

    interface MoveListener {
        fun onMove(position: Int)
    }
}
