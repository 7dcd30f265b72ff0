/*
 * Turns the speed of a finished touch gesture into a fling of a target's x/y, driving frames by
 * reposting itself on the view's message queue. trackVelocity collects MotionEvents and, on
 * ACTION_UP, filters the velocity and calls startFling, which loads a Scroller with the target's
 * bounds and posts run. Each run copies the scroller's position into the target and posts itself
 * again until the scroller finishes, then reports onFlingEnd. ACTION_DOWN or forceStop halts the
 * scroller, and the next run ends the loop.
 */
package app.callback

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import com.blankj.utilcode.util.LogUtils
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class ViewFlinger(private val view: View, private val target: Target2) : Runnable {
    interface Target2 {
        val minX: Int
        val maxX: Int
        val minY: Int
        val maxY: Int
        val scale: Float
        var x: Float
        var y: Float
        fun onFlingStart()
        fun onFlingEnd()
        fun onFlingRejected()
    }

    /**
     * Only finishes the scroller; an already posted run then sees it finished and reports
     * onFlingEnd.
     */
    fun forceStop(force: Boolean) {
        scroller.forceFinished(force)
    }

    private val context: Context = view.context

    private val scroller = Scroller(context, LinearInterpolator(), false)

    private var velocityTracker: VelocityTracker? = null

    private var startX: Int = 0
    private var startY: Int = 0
    private var velocityX: Float = 0f
    private var velocityY: Float = 0f
    private val maxFlingVelocity: Int =
        ViewConfiguration.get(context).scaledMaximumFlingVelocity
    private val minFlingVelocity: Int =
        ViewConfiguration.get(context).scaledMinimumFlingVelocity

    /**
     * Expects velocityX/velocityY to be set already, as trackVelocity does.
     */
    fun startFling() {
        target.onFlingStart()
        if (!scroller.isFinished)
            scroller.forceFinished(true)
        startX = target.x.roundToInt()
        startY = target.y.roundToInt()

        val minX: Int = target.minX
        val maxX: Int = target.maxX
        val minY: Int = target.minY
        val maxY: Int = target.maxY

        // A collapsed range on an axis zeroes that axis's velocity; if both end up zero, the check
        // below ends the fling with onFlingEnd.
        if (minX >= maxX) {
            velocityX = 0f
        }
        if (minY >= maxY) {
            velocityY = 0f
        }

        if (velocityX == 0f && velocityY == 0f) {
            target.onFlingEnd()
            return
        }

        scroller.fling(
            startX,
            startY,
            velocityX.roundToInt(),
            velocityY.roundToInt(),
            target.minX,
            target.maxX,
            target.minY,
            target.maxY
        )
        // Starts the frame loop; each later frame is posted from run.
        view.post(this)
    }

    /**
     * run requests no redraw itself; it only writes the target's x/y.
     */
    override fun run() {


        if (scroller.computeScrollOffset()) {
            // A zeroed axis keeps its value, so the rounded scroller start never overwrites it.
            if (velocityX != 0f) {
                target.x = scroller.currX.toFloat()
            }
            if (velocityY != 0f) {
                target.y = scroller.currY.toFloat()
            }
            view.post(this)
        } else {
            // Reached once per started fling, when computeScrollOffset reports the scroller
            // finished, including after forceStop.
            target.onFlingEnd()
        }
    }

    fun trackVelocity(event: MotionEvent) {
        if (velocityTracker == null) {
            // The tracker is obtained lazily and released on each ACTION_UP, so each gesture gets
            // a fresh one.
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)

        if (event.actionMasked == MotionEvent.ACTION_UP) {
            velocityTracker?.apply {
                computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                // Velocity is in px per second, capped at maxFlingVelocity, then multiplied by the
                // target's scale and capped again.
                velocityX = (xVelocity * target.scale)
                    .coerceIn(-maxFlingVelocity.toFloat(), maxFlingVelocity.toFloat())
                velocityY = (yVelocity * target.scale)
                    .coerceIn(-maxFlingVelocity.toFloat(), maxFlingVelocity.toFloat())
                // Logs the filtered velocities on every release.
                LogUtils.e("test_", velocityX, velocityY)

                // An axis flings only if its rounded speed is at least minFlingVelocity; for
                // example, if minFlingVelocity were 50, a velocity of 49.6 rounds to 50 and
                // passes.
                val sX = minFlingVelocity <= velocityX.absoluteValue.roundToInt()
                        && velocityX.absoluteValue.roundToInt() <= maxFlingVelocity
                val sY = minFlingVelocity <= velocityY.absoluteValue.roundToInt()
                        && velocityY.absoluteValue.roundToInt() <= maxFlingVelocity
                // If only one axis passes, the other is zeroed so the fling moves on one axis; if
                // neither passes, onFlingRejected is reported.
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
        } else if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // A new touch stops the running fling; the loop ends on its next run.
            forceStop(true)
        }
    }
}
