/*
 * Draws a shape layer's fill as an extra pass of a layer renderer, inside the current bitmap
 * layer's transform, and can overlay the shape's handles on top. Each drawExtras call copies the
 * four toggle fields into the clip renderer before drawing, so a changed flag shows on the next
 * frame.
 */
package com.ralsato.graft.controller.shape.separate

import android.graphics.Canvas
import android.graphics.Paint

import app.graft.clip.ClipRenderer

import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

class ShapeFillDrawer(
    var shapeFillBean: ShapeFillBean,
    val renderContent: RenderContent
) : BaseRenderLayerDelegate.LayerRenderer() {

    private val pathRenderer = ClipRenderer()

    /**
     * Built on first use from the current layer's bitmap delegate, so that first access needs a
     * current layer with such a delegate; a later change of layer does not rebuild it.
     */
    internal val helper: ShapeHandleOverlay by lazy {
        val renderLayer = renderContent.currentLayer!!
        ShapeHandleOverlay(
            renderLayer.getDelegateAs(BitmapLayerDelegate::class.java)!! as BitmapLayerDelegate)
    }
    var drawOutline = false
    var useAntiAlias: Boolean = false
    var useBlur: Boolean = false
    var useShadow: Boolean = false
    var hideOutline: Boolean = false
    var bgModeHD: Boolean = false

    override fun drawExtras(
        delegate: BaseRenderLayerDelegate<*, *>,
        canvas: Canvas,
        paint: Paint?
    ): Boolean {
        pathRenderer.fillEnabled = useAntiAlias
        pathRenderer.maskEnabled = useBlur
        pathRenderer.outlineEnabled = useShadow
        pathRenderer.bypass = hideOutline

        // Without a bitmap delegate the fill is skipped, but the handles below can still be drawn.
        val contentDelegate = renderContent.currentLayer
            ?.getDelegateAs(BitmapLayerDelegate::class.java)
            as BitmapLayerDelegate?

        if (contentDelegate != null) {
            val matrix = contentDelegate.layerMatrix

            // Saving before concat and restoring in finally keeps the layer matrix out of later
            // drawing on this canvas, even if the draw throws.
            val save = canvas.save()
            canvas.concat(matrix)
            try {
                // The stroke width is the bean's radius taken as a percentage of the shape's
                // scaled width.
                pathRenderer.draw(
                    canvas = canvas,
                    fillEntity = shapeFillBean.fillEntity,
                    shapeEntity = shapeFillBean.shapeEntity,
                    outlineStrokeWidth = ClipRenderer.percentOf(shapeFillBean._radius, shapeFillBean.shapeEntity.scaledWidth),
                    transedRoundCornerRadius = drawOutline
                )
            } finally {
                canvas.restoreToCount(save)
            }
        }
        // Handles are drawn after the restore, so they use the canvas's own coordinates rather
        // than the layer matrix.
        if (drawOutline && !hideOutline)
            helper.drawHandles(canvas, shapeFillBean.shapeEntity)

        return true
    }

    override fun release() {
    }
}
