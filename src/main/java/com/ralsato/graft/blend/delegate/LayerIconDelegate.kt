/*
 * Draws and hit-tests a small drawable icon on a layer frame and passes its gestures on to the
 * listener held in iconEvent. The constructors size it from the shared defaultSize, from the
 * drawable's intrinsic size, or from explicit numbers. The chainable with/set methods then set
 * position codes, insets, gradient, rotation and listener. drawContent draws inside the layer
 * matrix, insets the drawable by the offsets divided by viewScale and, unless fixedRotation is
 * set, turns it back by the rotation handle angle. Icons whose listener is a DeleteClickEvent get
 * a hit area 1.2 times their bounds.
 */
package com.ralsato.graft.blend.delegate

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import com.ralsato.graft.blend.AnimatedView
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderGestureListener
import com.ralsato.graft.blend.iconClickEvent.DeleteClickEvent

class LayerIconDelegate : DrawableLayerDelegate, RenderGestureListener {

    constructor(drawable: Drawable?) : this(drawable, false, true)
    /**
     * With defaultIconSize the icon is a defaultSize square and its original bounds are set here.
     * Otherwise it takes the drawable's intrinsic size, or 0 by 0 for a null drawable, and no
     * bounds are set, so keepSize may be needed.
     */
    constructor(drawable: Drawable?, circular: Boolean, defaultIconSize: Boolean) : super(
        drawable
    ) {
        this.circular = circular
        if (defaultIconSize) {
            width = defaultSize
            height = defaultSize
        } else {
            width = drawable?.intrinsicWidth ?: 0
            height = drawable?.intrinsicHeight ?: 0
        }

        bindRender(drawable)
        if (defaultIconSize) setOriginalBounds(0, 0, width, height)
    }

    /**
     * Called only by create; positionX receives the position code after the default-size setup has
     * run.
     */
    private constructor(drawable: Drawable?, position: Int) : this(drawable) {
        this.positionX = position
    }

    constructor(drawable: Drawable?, width: Int, height: Int) : super(drawable) {

        this.width = width
        this.height = height

        bindRender(drawable)

        setOriginalBounds(0, 0, width, height)
    }


    var iconEvent: RenderGestureListener? = null

    var positionX = 0
    var positionY = 0
    var offsetX = 0
    var offsetY = 0
    /**
     * Runs after the super call but before any secondary constructor body, so every constructor
     * starts from a defaultSize square and then overwrites width and height as it chooses.
     */
    init {
        width = defaultSize
        height = width
    }
    val strokePaint by lazy {
        val paint = Paint()
        paint.strokeWidth = 10f
        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        paint
    }
    var gradientColors: IntArray? = null
    private var fixedRotation = false
    /**
     * Set false by a single tap (confirmed or up). onDown and onShowPress are forwarded only while
     * it is false, and each forwarded one sets it back to true. It starts true, so a down that
     * comes before any tap is not passed on.
     */
    private var idle = true
    var circular = false
    val isCircular: Boolean get() = circular
    val width2: Int get() = width
    val height2: Int get() = height

    fun withCircular(): LayerIconDelegate {
        circular = true
        return this
    }

    fun withFixedRotation(): LayerIconDelegate {
        fixedRotation = true
        return this
    }

    /** The deformation tool's edge bars: they turn with the layer's edge (withFixedRotation). */
    fun asEdgeHandle(): LayerIconDelegate = withFixedRotation()

    /**
     * The gradient runs horizontally across originalRect's width as it is at this call, mirrored
     * beyond it, so later bound changes do not rescale it. An empty list stores the array but
     * leaves selectionPaint untouched, and drawContent then skips the circle.
     */
    fun withGradient(vararg gradientColors: Int): LayerIconDelegate {
        this.gradientColors = gradientColors
        if (gradientColors.isNotEmpty()) {
            val gradient = LinearGradient(
                0f, 0f, originalRect.width().toFloat(), 0f, gradientColors, null, Shader.TileMode.MIRROR
            )
            selectionPaint?.let {
                it.shader = gradient
                it.strokeWidth = 0f
                it.style = Paint.Style.FILL
            }
        }
        return this
    }


    fun withIconEventListener(listener: RenderGestureListener?): LayerIconDelegate {
        iconEvent = listener
        return this
    }

    /**
     * Only height changes; the original bounds keep their old size until keepSize is called.
     */
    fun withHeight(height: Int): LayerIconDelegate {
        this.height = height
        return this
    }

    /** The deformation tool's name for withIconEvent. */
    @JvmName("iconEventTo")
    fun setIconEvent(iconEvent: RenderGestureListener): LayerIconDelegate = withIconEvent(iconEvent)

    fun withIconEvent(iconEvent: RenderGestureListener): LayerIconDelegate {
        this.iconEvent = iconEvent
        return this
    }

    /**
     * Offsets are in view pixels; drawContent divides them by viewScale and takes them off both
     * sides of the drawable's bounds.
     */
    fun withOffset(x: Int, y: Int): LayerIconDelegate {
        offsetX = x
        offsetY = y
        return this
    }

    fun withPositionX(x: Int): LayerIconDelegate {
        positionX = x
        return this
    }

    fun withPosition(x: Int, y: Int): LayerIconDelegate {
        positionX = x
        positionY = y
        return this
    }

    override fun onSingleTapConfirmed(content: RenderContent?, event: MotionEvent) {
        idle = false
        iconEvent?.onSingleTapConfirmed(content, event)
    }

    override fun onScroll(content: RenderContent?, firstDownEvent: MotionEvent, currentEvent: MotionEvent, dx: Float, dy: Float) {
        iconEvent?.onScroll(content, firstDownEvent, currentEvent, dx, dy)
    }

    /**
     * Trace: tap-up sets idle false, the next down is forwarded and sets idle true, and a
     * following show-press is dropped.
     */
    override fun onDown(content: RenderContent?, event: MotionEvent) {
        if (!idle) {
            idle = true
            iconEvent?.onDown(content, event)

        }
    }

    override fun onShowPress(content: RenderContent?, event: MotionEvent) {
        if (!idle) {
            idle = true
            iconEvent?.onShowPress(content, event)
        }
    }

    override fun onSingleTapUp(content: RenderContent?, event: MotionEvent) {
        idle = false
        iconEvent?.onSingleTapUp(content, event)

    }

    override fun onLongPress(content: RenderContent?, event: MotionEvent) {
        iconEvent?.onLongPress(content, event)

    }

    override fun onDoubleTap(content: RenderContent?, event: MotionEvent) {
        iconEvent?.onDoubleTap(content, event)

    }

    /** The gravity is the icon's position code on the layer frame (as in create). */
    fun setGravity(gravity: Int): LayerIconDelegate {
        positionX = gravity
        return this
    }

    /** As setGravity, with the icon pushed out from that point by offset (read as positionY). */
    fun setGravityWithOffset(gravity: Int, offset: Int): LayerIconDelegate {
        // Writes the same two fields as withPosition, with the offset stored in positionY.
        positionX = gravity
        positionY = offset
        return this
    }

    fun iconDrawable(): Drawable? = srcRender

    fun isTouched(point: PointF): Boolean = containsLocalPoint(point.x, point.y)

    fun containsPoint(x: Double, y: Double): Boolean = containsLocalPoint(x.toFloat(), y.toFloat())

    /** A touch went down on the icon: its event gets the down. */
    fun onTouchDown(content: RenderContent, event: MotionEvent) {
        iconEvent?.onDown(content, event)
    }

    /** The click event is the icon's gesture handler. */
    fun setClickEvent(event: RenderGestureListener?): LayerIconDelegate {
        iconEvent = event
        return this
    }

    fun clickEvent(): RenderGestureListener? = iconEvent

    /** The icon keeps its own width and height as its bounds. */
    fun keepSize(): LayerIconDelegate {
        // Needed after the explicit-size paths or withHeight when the hit and draw area must
        // follow the new width and height.
        setOriginalBounds(0, 0, width, height)
        return this
    }

    /** The drawable is inset by x and y (view pixels) on both sides. */
    fun setInset(x: Int, y: Int): LayerIconDelegate = withOffset(x, y)

    /** The view redrawn when the icon changes. */
    fun setUpdateListener(listener: AnimatedView?): LayerIconDelegate {
        viewCallback = listener
        return this
    }

    val hasLayerTitle: Boolean get() = !layerTitle.isNullOrEmpty()

    /** The finger left the icon: its event gets the tap-up. */
    fun onTouchUp(content: RenderContent, event: MotionEvent) {
        iconEvent?.onSingleTapUp(content, event)
    }

    /** A finished touch on the icon fires its click. */
    fun performClick(content: RenderContent, event: MotionEvent) {
        // Goes to onActionSingleTap, which this class does not implement itself, so only the
        // attached listener sees the click.
        iconEvent?.onActionSingleTap(content, event)
    }

    override fun toString(): String = "LayerIcon{position=$positionX}"

    override fun containsLocalPoint(x: Float, y: Float): Boolean {
        // Delete icons get an enlarged hit area; every other listener uses the base class test.
        if (iconEvent is DeleteClickEvent) {
            val bounds: RectF
            var dX = x
            var dY = y
            // Without a title the point is tested as given against the rotated bounds. With one,
            // it is first mapped through the inverse layer matrix and tested against the unrotated
            // originalRectF.
            if (!hasLayerTitle) {
                bounds = getRotatedBounds()
            } else {
                layerMatrix.invert(tempMatrix)
                tempPoints[0] = x
                tempPoints[1] = y
                tempMatrix.mapPoints(tempPoints)
                originalRectF.contains(tempPoints[0], tempPoints[1])
                dX = tempPoints[0]
                dY = tempPoints[1]
                bounds = originalRectF
            }

            // Each side is pushed out by 10% of the size: a box 30 wide centred at 50 accepts x
            // from 32 to 68.
            return dX >= bounds.centerX() - bounds.width() / 2 * 1.2f && dX <= bounds.centerX() + bounds.width() / 2 * 1.2f && dY >= bounds.centerY() - bounds.height() / 2 * 1.2f && dY <= bounds.centerY() + bounds.height() / 2 * 1.2f
        }
        return super.containsLocalPoint(x, y)
    }

    override fun drawContent(canvas: Canvas?, paint: Paint?) {
        // Nothing draws without a drawable. A ShadowShapeDrawable gets the current viewScale even
        // when the canvas is null.
        val render = srcRender ?: return
        if (render is ShadowShapeDrawable) {
            render.scale = viewScale
        }

        if (canvas == null) return
        canvas.save()
        canvas.concat(layerMatrix)
        // The gradient circle sits under the drawable, centred on originalRect with a radius of
        // half its width.
        if (gradientColors?.isNotEmpty() == true) {
            selectionPaint?.let { canvas.drawCircle(originalRect.centerX().toFloat(), originalRect.centerY().toFloat(), originalRect.width() / 2f, it) }
        }
        // Example: offsetX 6 and viewScale 2 inset by 3 local units, so a 30-wide rect gives left
        // 3 and right 27.
        render.setBounds(
            (offsetX / viewScale).toInt(),
            (offsetY / viewScale).toInt(),
            originalRect.width() - (offsetX / viewScale).toInt(),
            originalRect.height() - (offsetY / viewScale).toInt()
        )
        //不响应用户旋转
        if (!fixedRotation) {
            // Turns the drawable about its own centre by the negative rotation handle angle. With
            // fixedRotation this step is skipped and the icon keeps the orientation the layer
            // matrix gives it.
            canvas.rotate(-computeRotationHandleAngle(), render.bounds.exactCenterX(), render.bounds.exactCenterY())
        }
        render.draw(canvas)
        canvas.restore()
    }

    override fun clone(): Any = super.clone()

    companion object {

        // Shared by all icons and read live by layerIconMargin, defaultPadding and getMargin.
        // Changing it resizes only icons constructed afterwards.
        var defaultSize = 30

        /** Room kept for one icon beside a layer's frame. */
        val layerIconMargin: Int get() = defaultSize
        /** The text tools' names for that room. */
        val defaultPadding: Int get() = layerIconMargin
        @JvmStatic fun getMargin(): Int = layerIconMargin

        /** The side of every default-size icon made after this. */
        @JvmStatic
        fun setIconSize(size: Int) {
            defaultSize = size
        }

        // Builds a non-circular, defaultSize icon with position stored in positionX.
        @JvmStatic
        fun create(drawable: Drawable?, position: Int): LayerIconDelegate {
            return LayerIconDelegate(
                drawable, position
            )
        }

    }
}
