/*
 * Displays a Drawable as a movable layer and takes its size from the drawable's intrinsic size,
 * falling back to the superclass value when no drawable is set. All drawing happens in
 * drawBackground: it applies layerMatrix2, draws the drawable into originalRect, clips to that
 * area, then lets the superclass draw. Gesture callbacks share currentTouchMode: a down or tap-up
 * allows dragging, and onScroll translates the layer only while dragging is allowed.
 */
package com.ralsato.graft.blend.delegate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraft

open class DrawableLayerDelegate : ShadowDelegate2<Drawable, GraftDraft> {

    constructor(drawable: Drawable?) : super(drawable)

    override var width = 0
    override var height = 0

    override fun getLayerWidth() = srcRender?.intrinsicWidth ?: super.getLayerWidth()
    override fun getLayerHeight(): Int = srcRender?.intrinsicHeight ?: super.getLayerHeight()

    public override fun drawWithMatrix(
        canvas: Canvas,
        paint: Paint?,
        layerMatrix: Matrix,
        offsetX: Float,
        offsetY: Float,
        translateBg: PointF,
    ) {
        // Drawing happens in drawBackground.
    }

    override fun clearSrcRender() {
        super.clearSrcRender()
    }

    override fun setDrawable(drawable: Drawable?): LayerDelegate<Drawable, GraftDraft> {
        setSrcRender(drawable)
        // setSrcRender must run first so that layerWidth and layerHeight read the new drawable's
        // intrinsic size.
        setOriginalBounds(0, 0, layerWidth, layerHeight)
        return super.setDrawable(drawable)
    }

    // Touch modes: 0 = idle, 1 = dragging, 2 = set after a confirmed single tap.
    override fun onDown(content: RenderContent?, event: MotionEvent) {
        currentTouchMode = 1
    }

    override fun onSingleTapConfirmed(content: RenderContent?, event: MotionEvent) {
        // Mode 2 makes onScroll ignore movement until the next onDown or onSingleTapUp sets the
        // mode back to 1.
        if (currentTouchMode == 0 || currentTouchMode == 1) {
            currentTouchMode = 2
        }
    }

    override fun onSingleTapUp(content: RenderContent?, event: MotionEvent) {
        currentTouchMode = 1
    }

    override fun onScroll(
        content: RenderContent?,
        firstDownEvent: MotionEvent,
        currentEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {
        // The gesture distances are passed to postTranslate2 unchanged, and only in drag mode.
        if (currentTouchMode == 1) {
            postTranslate2(
                distanceX,
                distanceY
            )
        }
    }

    override fun drawBackground(canvas: Canvas?, paint: Paint?) {
        if (isShowLayer) {
            canvas ?: return
            val le = srcRender ?: return
            // When a renderer reports that it drew the layer, the default drawing is skipped; with
            // no renderer, drawing continues below.
            if (layerRenderer?.drawExtras(this, canvas, paint) == true) return

            canvas.save()
            canvas.concat(layerMatrix2)
            // Bounds are reset on every draw so the drawable fills originalRect in the space set
            // by the layer matrix.
            le.setBounds(originalRect)
            le.draw(canvas)
            // The clip limits whatever the superclass draws to the drawable's area; restore later
            // undoes both the matrix and the clip.
            canvas.clipRect(le.bounds)
            super.drawBackground(canvas, paint)
            canvas.restore()
        }
    }

    constructor(
        context: Context,
        viewWH: Point,
        width: Int,
        height: Int
    ) : super(
        context,
        viewWH,
        width,
        height
    ) {
        // Stores the explicit size here; in the other constructors width and height stay 0.
        this.width = width
        this.height = height
    }

    constructor(
        context: Context,
        viewWH: Point,
        drawable: Drawable?
    ) : super(context, viewWH, drawable)

    constructor(
        context: Context,
        viewWH: Point
    ) : super(context, viewWH)

    override fun clone(): Any {
        return super.clone()
    }

    override fun obtainSrcRender(): Drawable? {
        // Returns a new instance built from the shared constant state, or null when there is no
        // drawable or it has no constant state.
        return srcRender?.constantState?.newDrawable()
    }
}
