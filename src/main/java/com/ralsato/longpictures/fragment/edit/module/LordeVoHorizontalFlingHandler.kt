/*
 * Drives vertical-axis-free horizontal panning of the items in LordeVoStitchingViewH: drags move
 * the item chain, with resistance near the ends, a release may start a Scroller fling, and
 * overscroll is marked with an oval glow. Events enter through onTouchEvent, which feeds
 * MultiTouchDetector (calling back onDrag) and a VelocityTracker. On release, either tryStartFling
 * posts flingRunnable, which steps the scroller once per post, or settleItem runs at once.
 * isSettlePending is set on touch down and cleared by run() 500 ms after settleItem, and drawAbove
 * paints the glow only while it is set.
 */
package com.ralsato.longpictures.fragment.edit.module

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.Scroller
import app.callback.MultiTouchDetector
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingViewH
import kotlin.math.abs
import kotlin.math.roundToInt
import app.lordevo.text.CropHandleItem

class LordeVoHorizontalFlingHandler(private val stitchingView: LordeVoStitchingViewH) :
    MultiTouchDetector.GestureListener,
    TouchHandler,
    LayerDrawer, Runnable {

    /**
     * Velocity limits in pixels per second and the slop distance, read from ViewConfiguration so
     * they scale with screen density.
     */
    val maxFlingVelocity: Int
    val minFlingVelocity: Int
    val touchSlop: Int

    /**
     * True from touch down until run() executes 500 ms after settleItem; drawAbove draws the edge
     * glow only during that window.
     */
    private var isSettlePending = false
    /**
     * Obtained lazily by getVelocityTracker, then recycled and set to null at the end of every
     * gesture (up or cancel).
     */
    private var velocityTracker: VelocityTracker? = null
    var isFlinging = false

    private val gestureDetector: MultiTouchDetector by lazy { createGestureDetector(this) }
    private val scroller: Scroller by lazy { createScroller(this) }
    private val flingRunnable: Runnable by lazy { createFlingRunnable(this) }
    /**
     * A single Path reused by both glow methods, which reset it before each use.
     */
    private val edgePath: Path by lazy { createEdgePath() }

    init {
        val configuration = ViewConfiguration.get(stitchingView.context)
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
        touchSlop = configuration.scaledTouchSlop
    }

    override fun drawBelow(canvas: Canvas, paint: Paint) {
        // no-op
    }

    override fun drawAbove(canvas: Canvas, paint: Paint) {
        // At most one glow per frame: a gap at the left end wins, so the right glow shows only
        // when the first item's left edge is not inside the bounds.
        if (!isSettlePending) return
        val first = stitchingView.firstItem ?: return
        val last = stitchingView.lastItem ?: return
        val bounds = stitchingView.showCenteredRectF

        if (first.boundsLeft > bounds.left) {
            drawLeftGlow(canvas, paint, first, bounds)
            return
        }
        if (last.boundsRight < bounds.right) {
            drawRightGlow(canvas, paint, last, bounds)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A queued fling step returns early once this flag is false, so any new event stops a
        // running fling.
        isFlinging = false
        val handled = gestureDetector.onTouchEvent(event)
        // The event is added before the up branch so that the release position counts in the
        // velocity tryStartFling computes.
        getVelocityTracker().addMovement(event)

        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            try {
                // A cancel never flings; an up flings when tryStartFling accepts it, and otherwise
                // the item settles right away.
                if (event.actionMasked == MotionEvent.ACTION_CANCEL || !tryStartFling()) {
                    settleItem()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            velocityTracker?.recycle()
            velocityTracker = null
            return handled
        }

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // A new touch halts motion: queued fling steps are dropped and the scroller stops
            // where it is.
            stitchingView.resetClipModule()
            stitchingView.removeCallbacks(flingRunnable)
            scroller.forceFinished(true)

            // If a settle already ran, its pending run() is removed so the glow flag stays set
            // through this gesture; otherwise the flag is set now.
            if (isSettlePending) {
                stitchingView.removeCallbacks(this)
            } else {
                isSettlePending = true
            }
        }
        return handled
    }

    override fun onDrag(event: MotionEvent, distanceX: Float, distanceY: Float) {
        val first = stitchingView.firstItem ?: return
        val last = stitchingView.lastItem ?: return
        if (distanceX == 0.0f) return
        // A zero delta means the leading edge is a quarter view width or more inside the bounds,
        // so the drag is ignored.
        val delta = computeOverscrollDelta(first, last, distanceX)
        if (delta == 0.0f) return
        first.translateChain(delta, 0.0f)
        stitchingView.invalidate()
    }

    override fun onRotate(event: MotionEvent, degrees: Float, focusX: Float, focusY: Float) {
        // no-op
    }

    override fun onScale(event: MotionEvent, scaleFactor: Float, focusX: Float, focusY: Float) {
        // no-op
    }

    fun drawLeftGlow(
        canvas: Canvas,
        paint: Paint,
        item: CropHandleItem,
        bounds: RectF
    ) {
        edgePath.reset()
        // The glow grows with the gap: for view width 800 and a 100 px gap the edge fraction is
        // 0.25, so fraction is 0.75, alpha 153, oval width 0.15 of the item width and height 0.6
        // of the view height.
        val fraction = 1 - computeEdgeFraction(item.boundsLeft - bounds.left)
        val alpha = (255 * fraction * 0.8f).roundToInt()
        val width = 0.2f * item.boundsWidth * fraction
        val height = 0.8f * stitchingView.height * fraction
        // The oval is centered half an item width from the view's left side and halfway down the
        // view.
        val centerX = item.boundsWidth * 0.5f
        val centerY = stitchingView.height / 2.0f
        edgePath.addOval(
            centerX - width / 2,
            centerY - height / 2,
            centerX + width / 2,
            centerY + height / 2,
            Path.Direction.CCW
        )
        paint.style = Paint.Style.FILL
        paint.alpha = alpha
        canvas.drawPath(edgePath, paint)
        // Alpha is reset to opaque so that later drawing with the same paint is unaffected.
        paint.alpha = 255
    }

    fun drawRightGlow(
        canvas: Canvas,
        paint: Paint,
        item: CropHandleItem,
        bounds: RectF
    ) {
        edgePath.reset()
        val fraction = 1 - computeEdgeFraction(bounds.right - item.boundsRight)
        val alpha = (255 * fraction * 0.8f).roundToInt()
        val width = 0.2f * item.boundsWidth * fraction
        val height = 0.8f * stitchingView.height * fraction
        // Mirror of the left glow: centered half an item width in from the view's right side.
        val centerX = stitchingView.width - item.boundsWidth * 0.5f
        val centerY = stitchingView.height / 2.0f
        edgePath.addOval(
            centerX - width / 2,
            centerY - height / 2,
            centerX + width / 2,
            centerY + height / 2,
            Path.Direction.CCW
        )
        paint.style = Paint.Style.FILL
        paint.alpha = alpha
        canvas.drawPath(edgePath, paint)
        paint.alpha = 255
    }

    /**
     * Scales the drag by computeEdgeFraction of the gap between the leading item edge and the
     * visible bounds, so the drag passes in full while that edge is outside the bounds and fades
     * to nothing as the gap nears a quarter of the view width.
     */
    fun computeOverscrollDelta(
        first: CropHandleItem,
        last: CropHandleItem,
        distanceX: Float
    ): Float {
        var factor: Float
        if (distanceX > 0.0f) {
            factor = computeEdgeFraction(first.boundsLeft - stitchingView.showCenteredRectF.left)
        } else {
            factor =
                computeEdgeFraction(stitchingView.showCenteredRectF.right - last.boundsRight)
        }
        return distanceX * factor
    }

    private fun tryStartFling(): Boolean {
        try {
            val range = stitchingView.drawRange
            // Flings only when the drawn content runs past the view on both sides; otherwise the
            // caller settles instead.
            if (range.left >= 0.0f || range.right <= stitchingView.width) return false

            val tracker = getVelocityTracker()
            // Velocity in pixels per second, clamped to maxFlingVelocity; speeds below
            // minFlingVelocity return false, so the gesture settles.
            tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
            val velocity = tracker.xVelocity.roundToInt()
            if (minFlingVelocity > abs(velocity) || abs(velocity) > maxFlingVelocity) {
                return false
            }

            isFlinging = true
            // The scroller starts at the current left edge with limits 10000 px either way;
            // flingRunnable then applies currX on each step.
            scroller.fling(
                range.left.roundToInt(), 0, velocity, 0,
                range.left.roundToInt() - 10000,
                range.left.roundToInt() + 10000,
                0, 0
            )
            stitchingView.post(flingRunnable)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Ends motion: passes the first item to addItemNode, then schedules run() 500 ms later to
     * clear isSettlePending.
     */
    private fun settleItem() {
        isFlinging = false
        val node = stitchingView.firstItem
        if (node != null) {
            stitchingView.addItemNode(node, false)
        }
        stitchingView.postDelayed(this, 500L)
    }

    // Resistance factor: 1 at the edge, easing to 0 a quarter of the view width away.
    private fun computeEdgeFraction(position: Float): Float {
        // Example with width 800 (quarter 200): a position of 0 or less gives 1, 100 gives (0.5 -
        // 1)² = 0.25, and over 200 gives 0; width / 4 is integer division, so width 802 also
        // yields 200.
        if (position <= 0.0f) return 1.0f
        val normalized = position / (stitchingView.width / 4)
        if (normalized > 1.0f) return 0.0f
        return Math.pow((normalized - 1).toDouble(), 2.0).toFloat()
    }

    /**
     * Creates a tracker on first use after each gesture end; recycling happens in onTouchEvent,
     * hence the suppressed lint warning.
     */
    @SuppressLint("Recycle")
    private fun getVelocityTracker(): VelocityTracker {
        var tracker = velocityTracker
        if (tracker == null) {
            tracker = VelocityTracker.obtain()
            velocityTracker = tracker
        }
        return tracker
    }

    override fun run() {
        // Runs 500 ms after settleItem unless a touch down has removed it; from then on drawAbove
        // skips the glow.
        isSettlePending = false
    }

    companion object {
        private fun createGestureDetector(handler: LordeVoHorizontalFlingHandler): MultiTouchDetector {
            val detector = MultiTouchDetector()
            detector.listener = handler
            return detector
        }

        private fun createFlingRunnable(handler: LordeVoHorizontalFlingHandler): Runnable {
            return Runnable {
                // Stale steps stop here once a touch or settleItem has cleared isFlinging.
                if (!handler.isFlinging) return@Runnable
                if (handler.scroller.computeScrollOffset()) {
                    val currentX = handler.scroller.currX.toFloat()
                    // Translating by currX minus the current left edge puts that edge at the
                    // scroller position, e.g. left -500 and currX -620 moves the chain by -120.
                    handler.stitchingView.firstItem?.translateChain(
                        currentX - handler.stitchingView.drawRange.left,
                        0.0f
                    )
                    handler.stitchingView.invalidate()
                    val range = handler.stitchingView.drawRange
                    // Stops early once the left edge is a quarter width into view or the right
                    // edge a quarter width in from the right side, e.g. for view 800: left ≥ 200
                    // or right ≤ 600.
                    if (range.left >= handler.stitchingView.width / 4 ||
                        range.right <= handler.stitchingView.width - handler.stitchingView.width / 4
                    ) {
                        handler.settleItem()
                    } else {
                        // Otherwise it reposts itself for the next step.
                        handler.stitchingView.post(handler.flingRunnable)
                    }
                } else {
                    // The scroller has finished, so the items settle.
                    handler.settleItem()
                }
            }
        }

        private fun createScroller(handler: LordeVoHorizontalFlingHandler): Scroller {
            return Scroller(handler.stitchingView.context)
        }

        private fun createEdgePath(): Path {
            return Path()
        }
    }
}
