package com.ralsato.graft.blend.delegate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.view.MotionEvent
import com.ralsato.graft.blend.ContentDrawInterceptor
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.touch.TouchDetector

/**
 * 带阴影layer
 */
open class ShadowDelegate2<V, D : GraftDraft> : BaseRenderLayerDelegate<V, D> {

    /**
     * Parsed as ARGB, so 0x7F alpha gives black at about half opacity (127/255).
     */
    val shadowPaint by lazy {
        val paint = Paint()
        val shadowColor = Color.parseColor("#7F000000")
        paint.color = shadowColor
        paint
    }

    constructor(render: V?) : super(render)
    constructor(delegate: BaseRenderLayerDelegate<V, D>) : super(delegate)
    constructor(context: Context, viewWH: Point) : super(context, viewWH)

    constructor(context: Context, viewWH: Point, render: V?) : super(
        context, viewWH, render
    )

    constructor(context: Context, viewWH: Point, width: Int, height: Int) : super(
        context, viewWH, width, height
    )

    override fun drawWithMatrix(
        canvas: Canvas, paint: Paint?, layerMatrix: Matrix, length: Float, rotate: Float, translateBg: PointF
    ) {
    }

    fun drawForeground(canvas: Canvas, paint: Paint?) {
    }

    open fun drawBackground(canvas: Canvas?, paint: Paint?) {
        if (canvas == null) return
        canvas.drawColor(getSelLayerAnimColor())
    }

    fun drawShadow(canvas: Canvas, paint: Paint?) {
        // The shadow and rotate handle are drawn only when the layer is locked, selected and
        // shown; otherwise this draws nothing.
        if (isLock()) {
            if (isSelected() && isShowLayer) {
                // draw shadow
                canvas.drawPath(getLayerPath(), shadowPaint)
                // Save and restore keep the handle's rotation and translation from affecting later
                // drawing on this canvas.
                canvas.save()
                val rotateHandleDrawable = BaseRenderLayerDelegate.getRotateHandleDrawable(context)
                rotateHandleDrawable?.let {
                    // draw rotate
                    val lCenter = layerCenter
                    canvas.rotate(computeRotationHandleAngle(), lCenter.x, lCenter.y)
                    // Moves the drawable's bounds center onto the layer center. With the layer
                    // center at (200,300) and bounds center at (20,20), this translates by
                    // (180,280).
                    val halfWidth = lCenter.x - it.bounds.centerX()
                    val halfHeight = lCenter.y - it.bounds.centerY()
                    canvas.translate(halfWidth, halfHeight)
                    it.draw(canvas)
                }
                canvas.restore()


            }
        }
    }

    override fun drawContent(canvas: Canvas?, paint: Paint?) {
        if (canvas == null) return
        // The background goes first so the shadow and handle paint over it.
        drawBackground(canvas, paint)
        drawShadow(canvas, paint)
    }

    /**
     * The layer is as large as the view, and 0 by 0 while viewSize is null.
     */
    override fun getLayerWidth(): Int = viewSize?.x ?: 0
    override fun getLayerHeight(): Int = viewSize?.y ?: 0


    override fun obtainSrcRender(): V? = null
    override fun newSrcRender(): V? = srcRender
    override fun bindRender(newRender: V?): BaseRenderLayerDelegate<V, D> = this


    /**
     * This writes the current state into the existing draft and never makes a new one, so it
     * returns null when there is no draft.
     */
    override fun createDraft(): D? {
        val realDraft = draft
        if (realDraft != null) saveToDraft(realDraft)
        return this.draft
    }


    override fun onSingleTapConfirmed(content: RenderContent?, event: MotionEvent) {
    }

    override fun onDown(content: RenderContent?, event: MotionEvent) {

    }

    override fun onShowPress(content: RenderContent?, event: MotionEvent) {
    }

    override fun onSingleTapUp(content: RenderContent?, event: MotionEvent) {
    }

    override fun onScroll(content: RenderContent?, firstDownEvent: MotionEvent, currentEvent: MotionEvent, dx: Float, dy: Float) {
    }

    override fun onLongPress(content: RenderContent?, event: MotionEvent) {
    }

    override fun onDoubleTap(content: RenderContent?, event: MotionEvent) {
    }


    override fun clone(): Any = super.clone()

    /** The tools' names for the layer's saved draft: refreshed from the layer, taken back, or dropped. */
    fun refreshDraft() {
        createDraft()
    }
    fun prepareDraft() = refreshDraft()
    fun clearPendingDraft() = setDraft(null)
    open fun loadDraft() {
        getDraft()?.let { GraftLayerHelper.instance.binder.bindLayerProperties(it, this) }
    }

    /** Whether what the layer renders is still there (a bitmap layer's bitmap not recycled). */
    open val delegateLayerValid: Boolean get() = true

    /** The gesture listener the tools may hang on the layer; a tool's session end drops it. */
    var touchListener: TouchDetector.GestureListener? = null

    /** Called when a tool's session on the layer ends; a plain layer has nothing to close. */
    open fun onEnd() {}

    /** The stored shape of a bitmap layer (a plain layer has none). */
    open val shapeBitmap: Bitmap? get() = null

    /** The matrix the layer is drawn with (the mask tool places the mask layer with it). */
    val drawMatrix: Matrix get() = getLayerMatrix2()

    /** The layer's size, by the mask tool's names. */
    open val width: Int get() = getLayerWidth()
    open val height: Int get() = getLayerHeight()

    /** The change-image tool's drawer: asked before the content draws the checkerboard behind this layer. */
    var onDrawIntercept: ContentDrawInterceptor? = null
    @JvmName("onDrawInterceptTo")
    fun setOnDrawIntercept(drawer: ContentDrawInterceptor?) {
        onDrawIntercept = drawer
    }
}
