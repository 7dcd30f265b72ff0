/*
 * Moves its own content by setting scrollY between an expanded offset and a folded offset, both
 * stored as zero or negative, and reports every move as a progress fraction to registered
 * listeners. Vertical nested scrolls from a child are consumed in onNestedPreScroll only while
 * folded or partway out of folded, clamped by scrollToY. When the child stops, onScrollStopped
 * snaps to one end through animateScrollState. The state is derived from scrollY plus lastState,
 * which only dispatchStateChange updates. Animation frames and animateScrollState therefore move
 * lastState, and plain drags do not.
 */
package com.ralsato.common_ui.home

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

class HomeContentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ConstraintLayout(context, attrs) {
    /**
     * Source-only annotation used just as a holder for the int state codes; STATE_NONE_FLAG covers
     * scrollY 0 and any in-between offset that lastState cannot classify.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ScrollState2 {
        companion object {
            const val STATE_NONE_FLAG = -1
            const val STATE_FOLDED = 1
            const val STATE_EXPANDED = 2
            const val STATE_EXPANDING = 3
            const val STATE_FOLDING = 4
        }
    }

    companion object {
        /**
         * Parcelable snapshot of lastState and both offsets; the Parcel constructor reads fields
         * in the order writeToParcel writes them, so a new field must take the same position in
         * both.
         */
        @Keep
        class ScrollSavedState : View.BaseSavedState {
            companion object CREATOR : Parcelable.Creator<ScrollSavedState> {
                override fun createFromParcel(parcel: Parcel) = ScrollSavedState(parcel)
                override fun newArray(size: Int) = arrayOfNulls<ScrollSavedState>(size)
            }
            var lastState = 0
            var foldScrollY = 0
            var expandScrollY=0

            constructor(superState: Parcelable) : super(superState) {
            }

            constructor(source: Parcel) : super(source) {
                lastState = source.readInt()
                foldScrollY = source.readInt()
                expandScrollY = source.readInt()
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                super.writeToParcel(out, flags)
                out.writeInt(lastState)
                out.writeInt(foldScrollY)
                out.writeInt(expandScrollY)
            }
        }
    }

    /**
     * Gets every scroll change with both offsets and the fold progress, plus state codes sent
     * through notifyStateChanged.
     */
    interface ScrollListener {
        fun onScrollProgress(
            scrollX: Int, scrollY: Int, oldX: Int, oldY: Int, expendY: Int, foldY: Int, progress: Float
        )

        fun onStateChanged(newState: Int)
    }

    /** A scroll listener told the content's scroll (and its change) and how far the body overlaps. */
    interface OnScrollListener : ScrollListener {
        fun onScrollViewScroller(scrollY: Int, deltaY: Int)
        fun onBodyViewScroller(scrollY: Int, maxOverlap: Int)

        /**
         * Splits each progress event: the delta is the new minus the old scrollY, and the overlap
         * passed on is the folded offset itself, so it is zero or negative.
         */
        override fun onScrollProgress(
            scrollX: Int, scrollY: Int, oldX: Int, oldY: Int, expendY: Int, foldY: Int, progress: Float
        ) {
            onScrollViewScroller(scrollY, scrollY - oldY)
            onBodyViewScroller(scrollY, foldY)
        }

        override fun onStateChanged(newState: Int) {}
    }

    /**
     * Starts at 0, which matches no state code, so the first dispatchStateChange always reports a
     * change and hands 0 to stateListener.
     */
    var lastState = 0
    /**
     * Called with the state being left, not the new one.
     */
    var stateListener: ((lastState: Int) -> Unit)? = null
    var scrollListener: MutableList<ScrollListener> = mutableListOf()
    /**
     * A positive value is stored negated, so 300 becomes -300; scrollToY clamps to
     * foldScrollY..expandScrollY, which needs this to be the lower of the two offsets.
     */
    var foldScrollY = 0
        set(value) {
            field = if (value >= 0) -value else value
        }
    var expandScrollY = 0
        set(value) {
            field = if (value >= 0) -value else value
        }
    val AUTO_EXPAND_DURATION = 200L
    var scrollAnimator: ValueAnimator? = null
    /**
     * Each frame assigns scrollY directly, skipping scrollToY's clamp and srcScrollY check, then
     * refreshes lastState.
     */
    var animatorUpdateListener = ValueAnimator.AnimatorUpdateListener {
        val scrollY = it.animatedValue as Int
        this@HomeContentLayout.scrollY = scrollY
        dispatchStateChange()
    }
    /**
     * A scrollY of 0 wins first, so an offset of 0 never reads as expanded or folded. With expand
     * -100 and fold -400, scrollY -250 gives STATE_FOLDING if lastState is FOLDED, but
     * STATE_NONE_FLAG if lastState is STATE_NONE_FLAG.
     */
    val currentState: Int
        get() {
            return when {
                scrollY == 0 -> {
                    ScrollState2.STATE_NONE_FLAG
                }
                scrollY == expandScrollY -> {
                    ScrollState2.STATE_EXPANDED
                }
                scrollY == foldScrollY -> {
                    ScrollState2.STATE_FOLDED
                }
                lastState == ScrollState2.STATE_EXPANDED -> {
                    ScrollState2.STATE_EXPANDING
                }
                lastState == ScrollState2.STATE_FOLDED -> {
                    ScrollState2.STATE_FOLDING
                }
                else -> {
                    ScrollState2.STATE_NONE_FLAG
                }
            }
        }

    init {
        // Lets this view also pass nested scrolls on to its own parent.
        isNestedScrollingEnabled=true
    }
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        super.onNestedPreScroll(target, dx, dy, consumed)
        // Folded with negative dy: nothing is consumed, so the child gets the whole scroll.
        if (currentState == ScrollState2.STATE_FOLDED && dy < 0) {
            return
        }
        // Only these states let the layout take the scroll itself. For example, scrollY -150,
        // expandScrollY -100 and dy 80 are cut to 50, so the child keeps 30; consumed[1] is the
        // real move after scrollToY's clamping.
        if (currentState == ScrollState2.STATE_FOLDED || currentState == ScrollState2.STATE_FOLDING) {
            var nDy = dy
            val startScrollY = scrollY
            //边界控制，超出 expandScrollY 时修正 dy
            if (scrollY + nDy > expandScrollY) {
                nDy = (expandScrollY - scrollY)
                scrollToY(scrollY + nDy)
            } else {
                scrollToY(scrollY + nDy)
            }
            consumed[1] = scrollY - startScrollY
        }

    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        super.onNestedScrollAccepted(child, target, axes)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener.forEach {
            // Progress is 0 at expandScrollY and 1 at foldScrollY: with expand -100 and fold -400,
            // t -250 gives 150/300 = 0.5. Equal offsets make the divisor zero, which gives NaN or
            // infinity rather than an exception.
            it.onScrollProgress(l, t, oldl, oldt,expandScrollY,foldScrollY,(expandScrollY - t).toFloat() / (expandScrollY - foldScrollY).toFloat())
        }

    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        // Accepts any nested scroll with a vertical component, whatever the current state.
        return nestedScrollAxes and SCROLL_AXIS_VERTICAL != 0
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        // A gesture that ends exactly on expandScrollY, or in any other state, is left where it
        // stopped.
        if (currentState == ScrollState2.STATE_FOLDED || currentState == ScrollState2.STATE_FOLDING) {
            onScrollStopped()
        }
    }

    var autoScrollAnim: ValueAnimator? = null

    /**
     * @param isFold 是否折叠
     * @param autoScroll 是否动画滚动
     * @param onEnd 完成回调
     */
    fun animateScrollState(isFold: Boolean, autoScroll: Boolean, onEnd: (() -> Unit)? = null) {
        // Already at the target: only lastState is refreshed and onEnd runs at once, with no
        // animation.
        if (isFold && (currentState == ScrollState2.STATE_FOLDED)) {
            dispatchStateChange()
            onEnd?.invoke()
            return
        }
        if (!isFold && (currentState == ScrollState2.STATE_EXPANDED)) {
            dispatchStateChange()
            onEnd?.invoke()
            return
        }
        if (!isFold && (currentState == ScrollState2.STATE_EXPANDED)) {
            onEnd?.invoke()
            return
        }
        if (autoScroll) {
            // Cancelling the running animator still fires its onAnimationEnd, so its onEnd runs
            // before this animation starts; a cancelled fold skips onScrollStopped.
            scrollAnimator?.cancel()
            // Starts from the current scrollY, so a half-finished move continues from where it
            // stopped.
            val anim = if (isFold) ValueAnimator.ofInt(scrollY, foldScrollY)
            else ValueAnimator.ofInt(scrollY, expandScrollY)
            anim.addUpdateListener(animatorUpdateListener)
            // On its natural end the fold animation calls onScrollStopped, which finds lastState
            // and currentState both folded, clears focusable and clickable, and returns. This
            // listener is added first, so that runs before onEnd.
            if (isFold) {
                anim.addListener(object : Animator.AnimatorListener {
                    var cancelled = false

                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (!cancelled) {
                            onScrollStopped()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            }
            anim.duration = AUTO_EXPAND_DURATION
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            anim.start()
            // Kept so the next animateScrollState call can cancel it.
            scrollAnimator = anim
        } else {
            // Without animation the jump is clamped by scrollToY and lastState is updated in one
            // step.
            scrollToY(if (isFold) foldScrollY else expandScrollY)
            dispatchStateChange()
            onEnd?.invoke()
        }

    }

    /**
     * Relative move that goes through the same clamping as scrollToY.
     */
    fun scrollBy(dy: Int) {
        scrollToY(scrollY + dy)
    }

    /**
     * The code is passed on unchanged; from scrollToY it is the touchMode argument.
     */
    fun notifyStateChanged(state: Int) {
        scrollListener.forEach {
            it.onStateChanged(state)
        }
    }

    /**
     * Holds the scrollY seen on the first scrollToY call and is never reset afterwards.
     */
    var srcScrollY = -1
    fun scrollToY(y: Int, touchMode: Int = 0) {
        if (srcScrollY == -1) {
            srcScrollY = scrollY
        }
        var nextScrollY = y
        // Clamps into foldScrollY..expandScrollY: with fold -400 and expand -100, y 20 becomes
        // -100 and y -500 becomes -400.
        if (y > expandScrollY) {
            nextScrollY = expandScrollY
        }
        if (y < foldScrollY) {
            nextScrollY = foldScrollY
        }
        //位置未变化时只通知监听者
        if (scrollY != nextScrollY || srcScrollY != scrollY) {
            // Reached when the target differs from scrollY or scrollY has left srcScrollY.
            // Changing scrollY triggers onScrollChanged, which feeds the progress listeners.
            scrollY = nextScrollY
        } else {
            notifyStateChanged(touchMode)
        }
    }

    fun onScrollStopped() {
        Log.e("TAG", "scrolledStop:${lastState}   ${currentState} ${lastState == ScrollState2.STATE_FOLDED && currentState == ScrollState2.STATE_FOLDED}  ${lastState == ScrollState2.STATE_EXPANDED && currentState == ScrollState2.STATE_EXPANDED}")
        // A stop partway out of the folded end makes the layout focusable and clickable; every
        // other stop clears both.
        if (lastState == ScrollState2.STATE_FOLDED&&currentState != ScrollState2.STATE_FOLDED) {
            isFocusable=true
            isClickable=true
        } else {
            isFocusable=false
            isClickable=false
        }
        // Resting at the end it last settled on, so there is nothing to animate.
        if ((lastState == ScrollState2.STATE_FOLDED&&currentState == ScrollState2.STATE_FOLDED) || (lastState == ScrollState2.STATE_EXPANDED && currentState == ScrollState2.STATE_EXPANDED)) {
            return
        }
        // A stop after leaving folded animates to expanded; any other unsettled stop animates to
        // folded.
        animateScrollState(lastState != ScrollState2.STATE_FOLDED, true)
    }

    fun dispatchStateChange() {
        val state = currentState
        // For example, going from lastState FOLDED to FOLDING calls the listener with
        // STATE_FOLDED.
        if (lastState != state) {
            stateListener?.invoke(lastState)
        }
        lastState = state
    }
}
