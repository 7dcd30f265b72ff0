/*
 * Draws a row of chevron strokes that slides across its bounds, advancing one frame per tick
 * through the drawable's own scheduling. ArrowState holds the geometry: changing size or
 * orientation rebuilds one chevron path, and changing stroke width, count or spacing recomputes
 * the intrinsic size of the whole row. draw turns the current frame into a progress from 0 to 1,
 * optionally reshaped by the interpolator, and shifts the row along its axis by the slack between
 * the bounds and the intrinsic size. start primes the frame and calls run, which advances,
 * reschedules itself and invalidates until stop unschedules it.
 */
package drawable.arrow

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.animation.Interpolator
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.math.roundToInt

/**
 * A simple arrow drawable with number indicates.
 */
class ArrowDrawable(
        private val state: ArrowState) : Drawable(), Runnable {

    /**
     * Marker for Int parameters and fields that hold one of the four constants below; it is kept
     * only in source.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Orientation {

        companion object {
            const val RIGHT = 0

            const val TOP = 1

            const val LEFT = 2

            const val BOTTOM = 3
        }
    }

    private var interpolator: Interpolator? = null

    /**
     * Number of animation frames; values of 1 or less make start draw a still frame 0 instead of
     * animating.
     */
    private var frameCount = 10

    /**
     * Time in milliseconds for frame 0 to reach the last frame; start spreads it over frameCount -
     * 1 steps.
     */
    private var duration: Long = 5000

    private var frameDuration: Long = 0L

    /**
     * Index in 0 until frameCount; it is -1 only between start and its first run call.
     */
    private var frame = 0

    private var running = false

    constructor() : this(ArrowState())

    override fun draw(canvas: Canvas) {
        val state = this.state
        val bounds = bounds

        // The save/restore pair undoes the bounds translation and the per-arrow translations made
        // by the drawFrom helpers.
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())

        // With the defaults, frame 9 of 10 gives 9 / 9 = 1.0, so the last frame reaches the far
        // end of the travel.
        var progress = if (frameCount > 1) frame.toFloat() / (frameCount - 1) else 0F

        interpolator?.let {
            progress = it.getInterpolation(progress)
        }

        when (state.orientation) {
            Orientation.RIGHT -> drawFromRight(canvas, state, bounds, progress)

            Orientation.TOP -> drawFromTop(canvas, state, bounds, progress)

            Orientation.LEFT -> drawFromLeft(canvas, state, bounds, progress)

            Orientation.BOTTOM -> drawFromBottom(canvas, state, bounds, progress)
        }

        canvas.restore()
    }

    override fun getIntrinsicHeight(): Int = state.intrinsicHeight

    override fun getIntrinsicWidth(): Int = state.intrinsicWidth

    /**
     * newDrawable builds another ArrowDrawable on this same state object, so setters on either
     * drawable affect both.
     */
    override fun getConstantState(): ArrowState = state

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun run() {
        // Starting from -1, the first tick yields frame 0; after frameCount - 1 the modulo wraps
        // the frame back to 0, so the slide repeats.
        frame = (frame + 1) % frameCount
        scheduleSelf(this, SystemClock.uptimeMillis() + frameDuration)
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    /**
     * RIGHT and LEFT lay the row out horizontally; TOP and BOTTOM lay it out vertically.
     */
    fun isVertical(@Orientation orientation: Int): Boolean =
            when (orientation) {
                Orientation.BOTTOM, Orientation.TOP -> true
                else -> false
            }

    fun configure(
            strokeWidth: Float,
            width: Float,
            height: Float,
            count: Int,
            spacing: Float
    ): ArrowDrawable {
        // The strokeWidth setter recomputes the intrinsic size when it changes. It is set first so
        // the count, spacing and size updates that follow use it when they change.
        state.strokeWidth = strokeWidth
        state.count = count
        state.spacing = spacing
        // If the size is unchanged, setSize returns early, but the count and spacing setters have
        // already refreshed the intrinsic size.
        state.setSize(width, height)
        return this
    }

    fun setSize(width: Float, height: Float): ArrowDrawable {
        state.setSize(width, height)
        return this
    }

    fun setOrientation(
        @Orientation orientation: Int,
        keepBounds: Boolean
    ): ArrowDrawable {
        if (orientation == state.orientation) {
            return this
        }
        // The bounds are only rotated when the axis changes; switching RIGHT to LEFT keeps the
        // same rectangle.
        if (keepBounds && isVertical(orientation) != isVertical(state.orientation)) {
            val x = bounds.centerX()
            val y = bounds.centerY()
            val halfHeight = bounds.height() / 2
            val halfWidth = bounds.width() / 2
            // Swaps the bounds' dimensions around their centre, e.g. (0, 0, 100, 40) with centre
            // (50, 20) becomes (30, -30, 70, 70), 40 wide and 100 tall.
            setBounds(x - halfHeight, y - halfWidth, x + halfHeight, y + halfWidth)
            // swap width and height
            state.setSize(state.height, state.width)
        }
        // Setting the size just before this rebuilds the path with the old orientation; this
        // setter then rebuilds it again with the new one.
        state.orientation = orientation
        return this
    }

    /**
     * Moves the existing bounds, keeping their size, so the drawable sits spacing away from (x, y)
     * on the side its orientation names and is centred across that axis.
     */
    fun placeBounds(x: Float, y: Float, spacing: Float = 0F) {
        val l: Float
        val t: Float
        when (state.orientation) {
            Orientation.RIGHT -> {
                l = x + spacing
                // Integer halving, so an odd height of 41 centres on 20 pixels.
                t = y - bounds.height() / 2
            }
            Orientation.LEFT -> {
                l = x - spacing - bounds.width()
                t = y - bounds.height() / 2
            }
            Orientation.TOP -> {
                l = x - bounds.width() / 2
                t = y + spacing
            }
            Orientation.BOTTOM -> {
                l = x - bounds.width() / 2
                t = y - spacing - bounds.height()
            }
            else -> return
        }
        bounds.offsetTo(l.roundToInt(), t.roundToInt())
    }

    fun setDuration(duration: Long): ArrowDrawable {
        this.duration = duration
        return this
    }

    fun setInterpolator(interpolator: Interpolator?): ArrowDrawable {
        this.interpolator = interpolator
        return this
    }

    fun setFrameCount(frameCount: Int): ArrowDrawable {
        this.frameCount = frameCount
        return this
    }

    fun start() {
        if (running) {
            return
        }
        if (frameCount <= 1) {
            frame = 0
            invalidateSelf()
            return
        }
        running = true
        frame = -1
        // With the default 5000 ms and 10 frames, each frame lasts 5000 / 9 = 555 ms in integer
        // division.
        frameDuration = duration / (frameCount - 1)
        run()
    }

    fun stop() {
        if (!running) {
            return
        }
        running = false
        // Removes the pending run callback so no further frame is scheduled.
        unscheduleSelf(this)
    }

    private fun drawFromRight(
            canvas: Canvas, state: ArrowState, bounds: Rect, progress: Float) {
        // At progress 0 the row sits against the right edge; e.g. bounds width 100, intrinsic
        // width 40 and progress 0.25 give dx = 60 * 0.75 = 45.
        val dx = (bounds.width() - state.intrinsicWidth) * (1 - progress)
        canvas.translate(dx, 0F)
        // Each copy is shifted by spacing + strokeWidth, the same step updateIntrinsicSize uses,
        // so the row fills exactly the intrinsic width.
        for (i in 0 until state.count) {
            canvas.drawPath(state.path, state.paint)
            if (i != state.count - 1) {
                canvas.translate(state.spacing + state.strokeWidth, 0F)
            }
        }
    }

    private fun drawFromTop(
            canvas: Canvas, state: ArrowState, bounds: Rect, progress: Float) {
        val dy = (bounds.height() - state.intrinsicHeight) * (1 - progress)
        canvas.translate(0F, dy)
        for (i in 0 until state.count) {
            canvas.drawPath(state.path, state.paint)
            if (i != state.count - 1) {
                canvas.translate(0F, state.spacing + state.strokeWidth)
            }
        }
    }

    private fun drawFromLeft(
            canvas: Canvas, state: ArrowState, bounds: Rect, progress: Float) {
        // Mirror of drawFromRight: it starts at the left edge, so the same numbers give dx = 60 *
        // 0.25 = 15.
        val dx = (bounds.width() - state.intrinsicWidth) * progress
        canvas.translate(dx, 0F)
        for (i in 0 until state.count) {
            canvas.drawPath(state.path, state.paint)
            if (i != state.count - 1) {
                canvas.translate(state.spacing + state.strokeWidth, 0F)
            }
        }
    }

    private fun drawFromBottom(
            canvas: Canvas, state: ArrowState, bounds: Rect, progress: Float) {
        // Starts at the top edge and moves down as progress grows, like drawFromLeft on the
        // vertical axis.
        val dy = (bounds.height() - state.intrinsicHeight) * progress
        canvas.translate(0F, dy)
        for (i in 0 until state.count) {
            canvas.drawPath(state.path, state.paint)
            if (i != state.count - 1) {
                canvas.translate(0F, state.spacing + state.strokeWidth)
            }
        }
    }

    /**
     * Shared geometry and paint; every setter here returns early on an unchanged value, so derived
     * data is only rebuilt on real changes.
     */
    class ArrowState internal constructor() : ConstantState() {

        private val paintLazy = lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                color = Color.parseColor("#B25EFE")
            }
        }

        private val pathLazy = lazy {
            Path()
        }

        /**
         * A value of -1 means no intrinsic size, which holds until a positive size is set or
         * whenever count is 0 or less.
         */
        var intrinsicWidth: Int = -1

        var intrinsicHeight: Int = -1

        val paint: Paint
            get() = paintLazy.value

        val path: Path
            get() = pathLazy.value

        /**
         * Backed directly by the paint's stroke width, so reading it creates the lazy paint.
         */
        var strokeWidth: Float
            get() = paint.strokeWidth
            set(value) {
                if (value != paint.strokeWidth) {
                    paint.strokeWidth = value
                    updateIntrinsicSize()
                }
            }

        @Orientation
        var orientation = Orientation.RIGHT
            set(value) {
                if (value != field) {
                    field = value
                    update()
                }
            }

        var width = 0F

        var height = 0F

        var count = 1
            set(value) {
                if (value != field) {
                    field = value
                    updateIntrinsicSize()
                }
            }

        var spacing = 1F
            set(value) {
                if (value == field) {
                    return
                }
                field = value
                updateIntrinsicSize()
            }

        override fun newDrawable(): ArrowDrawable = ArrowDrawable(this)

        override fun getChangingConfigurations(): Int = 0

        fun setSize(width: Float, height: Float) {
            if (width == this.width && height == this.height) {
                return
            }
            this.width = width
            this.height = height
            update()
        }

        private fun update() {
            // Until both dimensions are positive, the path stays empty and the intrinsic size is
            // not recomputed.
            if (width <= 0F || height <= 0F) {
                return
            }
            // Only one chevron is built; draw repeats it count times by translating the canvas.
            path.reset()
            when (orientation) {
                Orientation.RIGHT, Orientation.LEFT -> {
                    // RIGHT puts the tip at x = 0, so the arrow points left while the row slides
                    // from the right edge toward the left.
                    if (orientation == Orientation.RIGHT) {
                        path.moveTo(width, 0F)
                        path.lineTo(0F, height / 2)
                        path.lineTo(width, height)
                    } else {
                        path.moveTo(0F, 0F)
                        path.lineTo(width, height / 2)
                        path.lineTo(0F, height)
                    }
                }
                Orientation.TOP -> {
                    path.moveTo(0F, height)
                    path.lineTo(width / 2, 0F)
                    path.lineTo(width, height)
                }
                else -> {
                    // BOTTOM, and any value outside the four constants, draws the tip at the
                    // bottom centre.
                    path.moveTo(0F, 0F)
                    path.lineTo(width / 2, height)
                    path.lineTo(width, 0F)
                }
            }
            updateIntrinsicSize()
        }

        private fun updateIntrinsicSize() {
            // Count 0 or less yields no intrinsic size, and the draw loops then draw nothing.
            if (count <= 0) {
                intrinsicWidth = -1
                intrinsicHeight = -1
                return
            }
            when (orientation) {
                Orientation.RIGHT, Orientation.LEFT -> {
                    // E.g. strokeWidth 2, spacing 4, count 3 and width 10 give (2 + 4) * 2 + 10 =
                    // 22.
                    intrinsicWidth = ((strokeWidth + spacing)
                            * (count - 1) + width).roundToInt()
                    intrinsicHeight = height.roundToInt()
                }
                else -> {
                    intrinsicWidth = width.roundToInt()
                    intrinsicHeight = ((strokeWidth + spacing)
                            * (count - 1) + height).roundToInt()
                }
            }
        }
    }
}
