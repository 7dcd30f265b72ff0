/*
 * Turns the speed of a finished touch gesture into an animated fling of a target's x/y position.
 * trackVelocity feeds each MotionEvent into a VelocityTracker and, on ACTION_UP, measures and
 * filters the velocity, then calls startFling. startFling loads a Scroller with the target's
 * bounds and starts a ValueAnimator whose frames copy the scroller's position into the target.
 * velocityX and velocityY are shared by all three steps. cancelFling arms a flag that makes the
 * next ACTION_UP skip the fling.
 */
package app.callback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class FlingScroller(context: Context, private val target: Target2) {

    /**
     * Host of the fling: x/y are read at the start and written each frame, the min/max getters
     * bound the Scroller, and getScale multiplies the measured velocity.
     */
    interface Target2 : Invalidatable {
        var x: Float
        var y: Float
        fun getMinX(): Int
        fun getMaxX(): Int
        fun getMinY(): Int
        fun getMaxY(): Int
        fun getScale(): Float
        fun onFlingStart()
        fun onFlingEnd()
        fun onFlingRejected()
    }

    private val scroller = Scroller(context, LinearInterpolator(), false)

    /**
     * The 0..1 values are never read; the animator only serves as a frame clock, and its duration
     * is set per fling in startFling.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Android calls onAnimationEnd after cancel too, so onFlingEnd also fires when a
                // frame, forceStop or ACTION_DOWN cancels a running animator.
                target.onFlingEnd()
            }
        })
        addUpdateListener {
            // Frames continue only while the Scroller still moves and some axis has velocity;
            // otherwise the animator cancels itself, which ends the fling.
            if (scroller.computeScrollOffset() && (velocityX != 0f || velocityY != 0f)) {
                // A zeroed axis is not written, so the scroller's rounded start value never snaps
                // the target's fractional position on that axis.
                if (velocityX != 0f)
                    target.x = scroller.currX.toFloat()
                if (velocityY != 0f)
                    target.y = scroller.currY.toFloat()
                target.invalidate()
            } else {
                it.cancel()
            }

        }
    }

    private var velocityTracker: VelocityTracker? = null

    /**
     * Set by cancelFling and cleared by the next ACTION_UP, which then releases the tracker
     * without flinging.
     */
    private var flingCancelled: Boolean = false

    fun cancelFling() {
        flingCancelled = true
    }

    fun forceStop(force: Boolean) {
        scroller.forceFinished(force)
        animator.cancel()
    }

    private var startX: Int = 0
    private var startY: Int = 0
    private var velocityX: Float = 0f
    private var velocityY: Float = 0f
    private val maxFlingVelocity: Int =
        ViewConfiguration.get(context).scaledMaximumFlingVelocity
    private val minFlingVelocity: Int =
        ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Expects velocityX/velocityY to be set already, as trackVelocity does; onFlingStart is
     * reported even when the fling then ends at once.
     */
    fun startFling() {
        target.onFlingStart()
        // Stopping an unfinished scroll first lets the new fling start from the target's current
        // position.
        if (!scroller.isFinished)
            scroller.forceFinished(true)
        startX = target.x.roundToInt()
        startY = target.y.roundToInt()

        val minX: Int = target.getMinX()
        val maxX: Int = target.getMaxX()
        val minY: Int = target.getMinY()
        val maxY: Int = target.getMaxY()

        // A collapsed range on an axis zeroes that axis's velocity; if both end up zero, this ends
        // without flinging and reports onFlingEnd directly.
        if (minX >= maxX) velocityX = 0f
        if (minY >= maxY) velocityY = 0f
        if (velocityX == 0f && velocityY == 0f) {
            target.onFlingEnd()
            return
        }
        scroller.fling(
            startX,
            startY,
            velocityX.roundToInt(),
            velocityY.roundToInt(),
            target.getMinX(),
            target.getMaxX(),
            target.getMinY(),
            target.getMaxY()
        )
        // Scroller.duration is in milliseconds, matching the animator; the update listener may
        // still cancel earlier, when computeScrollOffset returns false.
        animator.duration = scroller.duration.toLong()
        animator.start()
    }

    fun trackVelocity(event: MotionEvent) {
        if (velocityTracker == null) {
            // The tracker is obtained lazily, so each gesture after a release starts with a fresh
            // one.
            velocityTracker = VelocityTracker.obtain();
        };
        velocityTracker?.apply {
            addMovement(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                if (flingCancelled) {
                    velocityTracker?.recycle()
                    velocityTracker = null
                    flingCancelled = false
                    return
                }

                velocityTracker?.apply {
                    // Velocity is in px per second, capped at maxFlingVelocity, then multiplied by
                    // the target's scale and capped again.
                    computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    velocityX = (xVelocity * target.getScale())
                        .coerceIn(-maxFlingVelocity.toFloat(), maxFlingVelocity.toFloat())
                    velocityY = (yVelocity * target.getScale())
                        .coerceIn(-maxFlingVelocity.toFloat(), maxFlingVelocity.toFloat())
                    // An axis flings only if its rounded speed is at least minFlingVelocity; for
                    // example, if minFlingVelocity were 50, a velocityX of -30.4 rounds to 30 and
                    // fails.
                    val sX = minFlingVelocity <= velocityX.absoluteValue.roundToInt()
                            && velocityX.absoluteValue.roundToInt() <= maxFlingVelocity
                    val sY = minFlingVelocity <= velocityY.absoluteValue.roundToInt()
                            && velocityY.absoluteValue.roundToInt() <= maxFlingVelocity
                    // If only one axis passes, the other is zeroed and the fling runs on one axis;
                    // if neither passes, the target is told the fling was rejected.
                    if (sX || sY) {
                        if (!sX)
                            velocityX = 0F
                        else if (!sY)
                            velocityY = 0F
                        startFling()
                    } else {
                        target.onFlingRejected()
                    }
                    recycle()
                    velocityTracker = null
                }
            }
            // A new touch halts any fling in progress.
            MotionEvent.ACTION_DOWN -> {
                scroller.abortAnimation()
                animator.cancel()
            }
        }
    }
}
