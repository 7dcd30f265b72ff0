/*
 * Pans and zooms an image drawn through a Matrix in response to touch. onTouchEvent decides
 * whether to take a gesture, then hands events to MultiTouchDetector, whose onScale and onDrag
 * callbacks change transform, and to FlingScroller, which moves transform's translation through
 * x/y after release. transform's update recomputes displayRect (the image's on-screen corners) and
 * contentRect (the area the image is measured against), which drag damping, fling bounds and
 * SlideAnimationUpdater all read. When a fling ends, startBounce runs the slide animator if
 * prepareSlide allows it. layoutImage must run before gestures to give the transform a view size
 * and set the base rect and the slide limits.
 */
package app.callback

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import kotlin.math.pow
import kotlin.math.roundToInt

class ImageZoomController(
    context: Context,
    private val onInvalidateListener: Invalidatable,
    mMatrix: Matrix
) : MultiTouchDetector.GestureListener, FlingScroller.Target2, MultiTouchDetector.TouchBounds {
    /**
     * Stay 1 until layoutImage; transform is built from these initial values, and layoutImage
     * later changes only these fields and the transform's view size.
     */
    private var imageWidth: Int = 1
    private var imageHeight: Int = 1

    /**
     * Decided on ACTION_DOWN or ACTION_POINTER_DOWN; while false, onTouchEvent returns false and
     * ignores the gesture.
     */
    private var multiTouch: Boolean = false
    private val flinger: FlingScroller = FlingScroller(context, this)
    /**
     * Fling bounds are the translations that would put the display edge on the matching
     * contentRect edge, widened by 100 so a fling can overshoot. Example: contentRect.left 0,
     * displayRect.left 80, translationX 50 gives 0 - 80 + 50 = -30, so minX is -130.
     */
    override fun getMinX() = mapLeft(contentRect.left).roundToInt() - 100
    override fun getMinY() = mapTop(contentRect.top).roundToInt() - 100
    override fun getMaxX() = mapRight(contentRect.right).roundToInt() + 100
    override fun getMaxY() = mapBottom(contentRect.bottom).roundToInt() + 100

    override fun onFlingStart() {

    }

    /**
     * Runs after every fling, including one that startFling ends at once because both velocities
     * are zero.
     */
    override fun onFlingEnd() {
        startBounce()
    }

    override fun onFlingRejected() {

    }

    /**
     * The fling moves the image only by writing the transform's translation.
     */
    override var x: Float
        get() = transform.translationX
        set(value) {
            transform.setTranslationX(value)
        }
    override var y: Float
        get() = transform.translationY
        set(value) {
            transform.setTranslationY(value)
        }

    /**
     * currentScale is a fixed 1f, so the fling velocity is not rescaled here.
     */
    override fun getScale(): Float = currentScale

    override fun contains(x: Float, y: Float): Boolean {
        return getDisplayRect().contains(x, y)
    }

    override fun invalidate() {
        onInvalidateListener.invalidate()
    }

    private fun RectF.scaleRect(scale: Float) {
        scaleRectXY(scale, scale)
    }

    /**
     * Scales about the center. Example: (0,0,100,50) scaled by 2 has center (50,25) and becomes
     * (-50,-25,150,75).
     */
    private fun RectF.scaleRectXY(scaleX: Float, scaleY: Float) {
        val cx = this.centerX()
        val cy = this.centerY()
        val w = width() * scaleX
        val h = height() * scaleY
        this.set(cx - (w / 2), cy - (h / 2), cx + (w / 2), cy + (h / 2))
    }

    private val contentRect = RectF()
    private val displayRect = RectF()
    private val baseRect = RectF()
    private var velocityTracking: Boolean = true
    private val currentScale = 1f
    /** The pan-and-zoom transform as a rect that gestures move and scale (the mosaic tool's two-finger pan). */
    val rect: DetectorRect get() = transform

    private val transform = object : ZoomTransform(imageWidth, imageHeight, mMatrix) {
        private val tempPoint = PointF()

        override fun update() {
            super.update()
            // corner 0 is the top-left point, corner 3 the bottom-right one
            getPoint(0, tempPoint)
            val l: Float = tempPoint.x
            val t: Float = tempPoint.y
            getPoint(3, tempPoint)
            val r: Float = tempPoint.x
            val b: Float = tempPoint.y
            this@ImageZoomController.getDisplayRect().set(l, t, r, b)
            val w = this@ImageZoomController.getDisplayRect().width()
            val h = this@ImageZoomController.getDisplayRect().height()
            // If the display rect is wider than the image, contentRect grows to match. Example:
            // imageWidth 1000, w 1500 gives l2 -500 and r2 1500; if w ≤ 1000, l2 is 0 and r2 1000.
            val l2 = (imageWidth - w).coerceAtMost(0f)
            val t2 = (imageHeight - h).coerceAtMost(0f)
            val r2 = imageWidth - l2
            val b2 = imageHeight - t2
            contentRect.set(l2, t2, r2, b2)
        }
    }
    /**
     * The detector reports gestures back to this controller and tests touches against it through
     * contains.
     */
    private val gestureDetector = MultiTouchDetector().apply {
        listener = this@ImageZoomController
        bounds = this@ImageZoomController
    }
    /**
     * Gets the same transform and RectF objects, so it sees every later change made to them here.
     */
    private val scaleAnimator =
        SlideAnimationUpdater(onInvalidateListener, transform, contentRect, getDisplayRect())
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener(scaleAnimator)
    }

    constructor(context: Context, onInvalidateListener: Invalidatable) : this(
        context,
        onInvalidateListener,
        Matrix()
    )

    /**
     * end(), unlike cancel(), jumps the slide to its final frame before redrawing.
     */
    fun stopAnimation() {
        flinger.forceStop(true)
        if (animator.isRunning) {
            animator.end()
            invalidate()
        }
    }

    /** Puts the image back where the last layoutImage placed it (no zoom, no pan). */
    fun reset() {
        stopAnimation()
        layoutImage(imageWidth, imageHeight, transform.viewWidth().toInt(), transform.viewHeight().toInt())
        invalidate()
    }

    /**
     * When false, touches are not fed to the flinger, so release never starts a fling.
     */
    fun setVelocityTracking(tracking: Boolean) {
        this.velocityTracking = tracking
    }

    fun isVelocityTracking(): Boolean = velocityTracking

    fun getMatrix(): Matrix {
        return transform.matrix
    }


    fun setMatrix(matrix: Matrix) {
        transform.setMatrix(matrix)
    }

    /**
     * mapCenterY and unmapCenterY undo each other by adding or subtracting half the display
     * height.
     */
    fun mapCenterY(y: Float): Float {
        return y + (getDisplayRect().height() / 2)
    }

    fun unmapCenterY(y: Float): Float {
        return y - (getDisplayRect().height() / 2)
    }

    /**
     * The four map functions give the translation that would move the named display edge onto the
     * given coordinate.
     */
    fun mapTop(y: Float): Float {
        return y - getDisplayRect().top + transform.translationY
    }

    fun mapLeft(x: Float): Float {
        return x - getDisplayRect().left + transform.translationX
    }

    fun mapRight(x: Float): Float {
        return x - getDisplayRect().right + transform.translationX
    }

    fun mapBottom(y: Float): Float {
        return y - getDisplayRect().bottom + transform.translationY
    }

    /**
     * x and y are the image size and w and h the view size. setViewSize must come first so
     * getDisplayRect reflects the new view. contentRect is then scaled about its center; for
     * example, 1000×800 at scale 0.5 becomes (250,200,750,600), and the display rect is fitted
     * into it centered.
     */
    @JvmOverloads
    fun layoutImage(
        x: Int,
        y: Int,
        w: Int,
        h: Int,
        scale: Float = 1f
    ) {

        imageWidth = x
        imageHeight = y

        transform.setViewSize(w, h)
        val rect = getDisplayRect()
        baseRect.set(rect)
        contentRect.set(0f, 0f, x.toFloat(), y.toFloat())
        contentRect.scaleRect(scale)
        transform.matrix.setRectToRect(rect, contentRect, Matrix.ScaleToFit.CENTER)
        transform.matrix.mapRect(baseRect)
        // Limits are refreshed after the matrix changes, so the baseScale copied into minScale
        // matches the new layout.
        transform.updateLimits()
        scaleAnimator.minScale = transform.baseScale
        scaleAnimator.viewWidth = x
        scaleAnimator.viewHeight = y
        scaleAnimator.pivot.set(transform.translationX, transform.translationY)
    }

    fun getDisplayRect(): RectF {
        transform.updateIfDirty()
        return displayRect
    }

    fun getBaseRect(): RectF {
        return baseRect
    }

    fun getTransform(): ZoomTransform {
        return transform
    }

    /**
     * Returns whether a slide actually started, which onTouchEvent uses to suppress the fling.
     */
    private fun startBounce(): Boolean {
        if (!scaleAnimator.prepareSlide()) return false
        animator.start()
        return true
    }

    override fun onRotate(event: MotionEvent, rotation: Float, centerX: Float, centerY: Float) {
    }

    /**
     * Clamps the resulting scale to MIN_SCALE..MAX_SCALE. Example: scale 15 times a factor of 2
     * would be 30, so it posts 20/15 ≈ 1.33 and lands exactly on 20.
     */
    override fun onScale(event: MotionEvent, scale: Float, centerX: Float, centerY: Float) {
        val transformScale = transform.scale
        if (transformScale * scale > MAX_SCALE) {
            transform.postScale(MAX_SCALE / transformScale, MAX_SCALE / transformScale, centerX, centerY)
        } else if (transformScale * scale < MIN_SCALE) {
            transform.postScale(MIN_SCALE / transformScale, MIN_SCALE / transformScale, centerX, centerY)
        } else {
            transform.postScale(scale, scale, centerX, centerY)
        }
    }

    /**
     * Damping falls with the square of how far the display rect is past contentRect. Example:
     * content width 1000 and 200 past the left edge gives 1 - 0.2² = 0.96 of the drag; at 1000 or
     * more it is clamped to 0.
     */
    override fun onDrag(event: MotionEvent, dx: Float, dy: Float) {
        transform.updateIfDirty()
        if (contentRect.isEmpty) {
            transform.postTranslate(dx, dy)
        } else {
            val xPullDampingScale = when {
                getDisplayRect().left < contentRect.left -> 1f - ((contentRect.left - getDisplayRect().left) / contentRect.width()).pow(
                    2
                )
                getDisplayRect().right > contentRect.right -> 1f - ((getDisplayRect().right - contentRect.right) / contentRect.width()).pow(
                    2
                )
                else -> 1f
            }
            val yPullDampingScale = when {
                (getDisplayRect().top < contentRect.top) -> 1f - ((contentRect.top - getDisplayRect().top) / contentRect.height()).pow(
                    2
                )
                (getDisplayRect().bottom > contentRect.bottom) -> 1f - ((getDisplayRect().bottom - contentRect.bottom) / contentRect.height()).pow(
                    2
                )
                else -> 1f
            }
            transform.postTranslate(
                dx * xPullDampingScale.coerceAtLeast(0f),
                dy * yPullDampingScale.coerceAtLeast(0f)
            )
        }
    }

    companion object {
        const val ANIMATION_DURATION = 500

        const val MAX_SCALE = 20f
        const val MIN_SCALE = 0.2f
    }

    fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any fling. A running slide is cancelled and the gesture is
                // claimed; otherwise the gesture is claimed only when baseScale exceeds minScale.
                flinger.forceStop(true)
                multiTouch = if (animator.isRunning) {
                    animator.cancel()
                    true
                } else {
                    val baseScale = transform.baseScale
                    val minScale = scaleAnimator.minScale

                    baseScale > minScale
                }
            }
            // A second finger always claims the gesture and stops fling and slide.
            MotionEvent.ACTION_POINTER_DOWN -> {
                multiTouch = true
                flinger.forceStop(true)
                animator.cancel()
            }
        }
        if (!multiTouch) return false

        if (event.actionMasked == MotionEvent.ACTION_UP) {
            // startBounce always runs because it is evaluated first. If it starts a slide, or no
            // pointers remain, the flinger is told to skip its fling on this ACTION_UP.
            if ((startBounce() || !gestureDetector.hasPointers()) && velocityTracking) {
                flinger.cancelFling()
            }
        }
        // The detector runs before trackVelocity, so the drag from this event is applied before a
        // fling starts from the position.
        gestureDetector.onTouchEvent(event)
        if (velocityTracking) {
            flinger.trackVelocity(event)
        }
        invalidate()
        return true
    }
}
