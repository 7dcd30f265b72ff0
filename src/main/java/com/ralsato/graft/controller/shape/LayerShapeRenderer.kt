/*
 * Draws the extra canvas rendering for a bitmap layer that has a shape attached: drawExtras casts
 * the delegate to BitmapLayerDelegate and, when both paint and shape are present, picks one of
 * three paths from its flags. With drawOverlay it only draws content through the layer matrix;
 * with drawDisabled it masks content by the shape, can round and tint the corners, then draws a
 * border and scale, rotate and move handles; otherwise it clips to a rounded rectangle and masks
 * content by the shape in layer space. The caller's paint is shared, and its alpha and xfermode
 * are changed while drawing.
 */
package com.ralsato.graft.controller.shape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.graft.BaseApp
import com.ralsato.graft.R
import com.ralsato.graft.blend.BlendRenderContent
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

class LayerShapeRenderer(
    val shape: ShapeBitmapScale?,
    val content: ShapeBitmapContent?,
    val renderContent: BlendRenderContent
) :
    BaseRenderLayerDelegate.LayerRenderer() {

    /**
     * drawExtras checks drawOverlay first, then drawDisabled, and falls back to the masked path
     * when neither is set.
     */
    var drawOverlay = false
    var renderAsBitmap = false
    /**
     * Percent of half the shape width used as corner radius: 50 on a 400-wide shape gives rx =
     * 50/100*400/2 = 100; in the drawDisabled path 0 skips rounding and tinting altogether.
     */
    var cornerRadius = 0f
    /**
     * When set, the corners cut away by rounding are tinted with overlayPaint.
     */
    var useLayerClip = false
    var drawDisabled = false
    var bgModeHd = false

    /**
     * Each use sets the tint colour first, because the previous use leaves the paint blue.
     */
    var overlayPaint = Paint()

    init {
        overlayPaint.apply {
            color = Color.parseColor("#44CC00FF")
            style = Paint.Style.FILL
        }
    }

    /**
     * Always returns true, and draws nothing when paint or shape is null.
     */
    override fun drawExtras(delegate: BaseRenderLayerDelegate<*,*>, canvas: Canvas, paint: Paint?): Boolean {
        // Throws ClassCastException for any other delegate type; afterwards delegate is smart-cast
        // to BitmapLayerDelegate.
        delegate as BitmapLayerDelegate
        if (paint != null) {
            val alpha = delegate.alpha
            if (shape!=null) {
                if (drawOverlay){
                    // Alpha is set for this draw and then forced to 255, not restored to its
                    // previous value.
                    paint.alpha = alpha
                    content?.drawWithMatrix(canvas, paint, delegate.layerMatrix2)
                    paint.alpha = 255
                }else if (drawDisabled) {
                    // This save holds the rounded clip and is popped by the restore after the
                    // masked draw, so both the dimmed shape and the masked content are clipped.
                    canvas.save()
                    if (cornerRadius > 0f) {
                        clipPath.reset()
                        // The path is built in bitmap units, then mapped through shape.transform
                        // and then layerMatrix2, so it is in canvas coordinates when the clip is
                        // set, before any concat.
                        val rx = cornerRadius / 100f * shape.bitmapWidth / 2f
                        clipPath.addRoundRect(0f, 0f, shape.bitmapWidth.toFloat(), shape.bitmapHeight.toFloat(), rx, rx, Path.Direction.CCW)
                        clipPath.transform(shape.transform)
                        clipPath.transform(delegate.layerMatrix2)
                        if (useLayerClip) {
                            // Tint the part of the shape cut away by the rounded corners
                            tempPath.reset()
                            tempPath.addRect(0f, 0f, shape.bitmapWidth.toFloat(), shape.bitmapHeight.toFloat(), Path.Direction.CCW)
                            tempPath.transform(shape.transform)
                            tempPath.transform(delegate.layerMatrix2)
                            // The tint goes into its own layer so DST_OUT erases only the tint:
                            // the full rect is filled, then the opaque rounded rect punches out
                            // its interior whatever its colour, leaving tint only in the cut-away
                            // corners.
                            val saveCount2 = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
                            overlayPaint.color = Color.parseColor("#44CC00FF")
                            canvas.drawPath(tempPath, overlayPaint)
                            overlayPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                            overlayPaint.color = Color.BLUE
                            canvas.drawPath(clipPath, overlayPaint)
                            overlayPaint.xfermode = null
                            canvas.restoreToCount(saveCount2)
                        }
                        canvas.clipPath(clipPath)
                    }
                    // The whole shape is dimmed to a third of the layer alpha, 255 giving 85, as a
                    // faint backdrop behind the masked content.
                    paint.alpha = alpha / 3
                    shape.drawWithMatrix(canvas, paint, delegate.layerMatrix2)
                    paint.alpha = alpha

                    val matrix = delegate.layerMatrix2

                    // In layer space the saveLayer is bounded by the content rectangle mapped
                    // through content.transform; the shape is drawn, then content with SRC_IN, so
                    // content survives only where the shape already drew.
                    val saveCount = canvas.save()
                    canvas.concat(matrix)
                    try {
                        // content!! throws NullPointerException here if content is null.
                        val rect = RectF(0f, 0f, content!!.bitmapWidth.toFloat(), content!!.bitmapHeight.toFloat())
                        content!!.transform.mapRect(rect)
                        val saveCount2 = canvas.saveLayer(rect, paint)
                        shape.draw(canvas, paint)
                        paint.xfermode = srcInXfermode
                        content.draw(canvas, paint)

                        paint.xfermode = null
                        canvas.restoreToCount(saveCount2)
                    } finally {
                        canvas.restoreToCount(saveCount)
                    }
                    // Pops the clip save made at the start of this branch.
                    canvas.restore()
                    // renderAsBitmap adds the whole content, unmasked, at a third of the alpha, so
                    // parts outside the shape stay faintly visible.
                    if (renderAsBitmap){
                        paint.alpha = alpha/3
                        content!!.drawWithMatrix(canvas, paint, delegate.layerMatrix2)
                        paint.alpha = alpha
                    }
                    delegate.layerBorder.setVisible(false)
                    // buildQuadPath must run before the handles: it leaves tempMatrix holding
                    // shape.transform followed by layerMatrix2, which the handles use to place
                    // shape.bitmapRect on the canvas.
                    delegate.layerBorder.draw(canvas, Paint(), buildQuadPath(delegate, shape))
                    scaleHandle.bounds.set(shape.bitmapRect)
                    scaleHandle.draw(canvas, tempMatrix)
                    rotateHandle.bounds.set(shape.bitmapRect)
                    rotateHandle.draw(canvas, tempMatrix)
                    moveHandle.bounds.set(shape.bitmapRect)
                    moveHandle.draw(canvas, tempMatrix)
                    paint.alpha = 255
                } else {
                    // The height is divided by aspectRatio to match the vertical squash: with
                    // aspectRatio 2 a 200x300 scaled shape gives a 200x150 rect; the branch below
                    // differs only by this factor.
                    if (shape.compensateAspect) {
                    val rect =
                        RectF(0f, 0f, shape.scaledWidth.toFloat(), shape.scaledHeight.toFloat() / ShapeFillController.aspectRatio)
                        val matrix = delegate.layerMatrix2

                        val saveCount = canvas.save()
                        canvas.concat(matrix)
                        try {
                        // The tint is drawn under the layer concat and then discarded with it by
                        // restoreToCount, so the clip below starts from canvas space.
                        if (useLayerClip){
                            // Tint the part of the shape cut away by the rounded corners
                            val saveCount2 = canvas.saveLayer(rect, paint)
                            val rx = cornerRadius / 100f * shape.scaledWidth / 2f
                            overlayPaint.color = Color.parseColor("#44CC00FF")
                            canvas.drawRect(rect,overlayPaint)
                            overlayPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                            overlayPaint.color = Color.BLUE
                            canvas.drawRoundRect(rect, rx, rx, overlayPaint)
                            overlayPaint.xfermode = null
                            canvas.restoreToCount(saveCount2)
                        }
                        } finally {
                            canvas.restoreToCount(saveCount)
                        }
                        // This save holds the clip until the restore after the masked draw; the
                        // rounded rect is inset by 1 on each side and mapped by a copy of
                        // layerMatrix2 before being applied, so it lines up with the drawing done
                        // after concat.
                        canvas.save()
                        clipPath.reset()
                        val rx = cornerRadius / 100f * shape.scaledWidth / 2f
                        clipPath.addRoundRect(
                            1f,
                            1f,
                            shape.scaledWidth.toFloat() - 1,
                            shape.scaledHeight.toFloat() / ShapeFillController.aspectRatio -1,
                            rx,
                            rx,
                            Path.Direction.CCW
                        )
                        val scale = delegate.layerMatrix2
                        val concat = Matrix(scale)
                        clipPath.transform(concat)
                        canvas.clipPath(clipPath)
                        val matrix2 = delegate.layerMatrix2

                        val saveCount3 = canvas.save()
                        canvas.concat(matrix2)
                        try {
                        // A faint shape first, then, in a layer bounded by rect and composited at
                        // the layer alpha, content followed by the shape with DST_IN, which keeps
                        // content only where the shape is opaque; alpha is 255 so the mask itself
                        // is not dimmed.
                        paint.alpha = alpha / 3
                        shape.draw(canvas, paint)
                        paint.alpha = alpha
                        val saveCount2 = canvas.saveLayer(rect, paint)
                        content?.draw(canvas, paint)
                        paint.xfermode = dstInXfermode
                        paint.alpha = 255
                        shape.draw(canvas, paint)
                        paint.xfermode = null
                        canvas.restoreToCount(saveCount2)

                        } finally {
                            canvas.restoreToCount(saveCount3)
                        }
                        canvas.restore()
                        if (renderAsBitmap){
                            paint.alpha = alpha/3
                            content?.drawWithMatrix(canvas, paint, delegate.layerMatrix2)
                            paint.alpha = alpha
                        }
                        // The paint is left at full alpha, whatever it held on entry.
                        paint.alpha = 255
                    }else {
                        // Same sequence as the aspect-compensated branch, but the shape height is
                        // used unchanged.
                        val rect =
                                RectF(0f, 0f, shape.scaledWidth.toFloat(), shape.scaledHeight.toFloat())
                        val matrix = delegate.layerMatrix2

                        val saveCount = canvas.save()
                        canvas.concat(matrix)
                        try {
                            if (useLayerClip){
                                // Tint the part of the shape cut away by the rounded corners
                                val saveCount2 = canvas.saveLayer(rect, paint)
                                val rx = cornerRadius / 100f * shape.scaledWidth / 2f
                                overlayPaint.color = Color.parseColor("#44CC00FF")
                                canvas.drawRect(rect,overlayPaint)
                                overlayPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                                overlayPaint.color = Color.BLUE
                                canvas.drawRoundRect(rect, rx, rx, overlayPaint)
                                overlayPaint.xfermode = null
                                canvas.restoreToCount(saveCount2)
                            }
                        } finally {
                            canvas.restoreToCount(saveCount)
                        }
                        canvas.save()
                        clipPath.reset()
                        val rx = cornerRadius / 100f * shape.scaledWidth / 2f
                        clipPath.addRoundRect(
                                1f,
                                1f,
                                shape.scaledWidth.toFloat() - 1,
                                shape.scaledHeight.toFloat() -1,
                                rx,
                                rx,
                                Path.Direction.CCW
                        )
                        val scale = delegate.layerMatrix2
                        val concat = Matrix(scale)
                        clipPath.transform(concat)
                        canvas.clipPath(clipPath)
                        val matrix2 = delegate.layerMatrix2

                        val saveCount3 = canvas.save()
                        canvas.concat(matrix2)
                        try {
                            paint.alpha = alpha / 3
                            shape.draw(canvas, paint)
                            paint.alpha = alpha
                            val saveCount2 = canvas.saveLayer(rect, paint)
                            content?.draw(canvas, paint)
                            paint.xfermode = dstInXfermode
                            paint.alpha = 255
                            shape.draw(canvas, paint)
                            paint.xfermode = null
                            canvas.restoreToCount(saveCount2)

                        } finally {
                            canvas.restoreToCount(saveCount3)
                        }
                        canvas.restore()
                        if (renderAsBitmap){
                            paint.alpha = alpha/3
                            content?.drawWithMatrix(canvas, paint, delegate.layerMatrix2)
                            paint.alpha = alpha
                        }
                        paint.alpha = 255
                    }
                }
            }
        }
        return true
    }

    /**
     * Maps the shape's four bitmap corners through shape.transform and then layerMatrix2 and joins
     * them into a closed quadrilateral in canvas coordinates. The returned path is
     * delegate.tempPath itself, so the next call that resets it also changes what an earlier
     * caller holds.
     */
    fun buildQuadPath(
        delegate: BitmapLayerDelegate,
        shape: ShapeBitmapScale
    ): Path {
        shape.bitmapCorners.forEachIndexed { index, fl ->
            corners[index] = fl
        }

        tempMatrix.set(shape.transform)
        // postConcat makes the shape transform apply first and the layer matrix second.
        tempMatrix.postConcat(delegate.layerMatrix2)
        tempMatrix.mapPoints(corners)
        center.set(shape.bitmapRect.centerX().toFloat(), shape.bitmapRect.centerY().toFloat())
        MatrixUtils.mapPoint(tempMatrix, center)

        delegate.tempPath.reset()
        delegate.tempPath.moveTo(corners[0], corners[1])
        delegate.tempPath.lineTo(corners[2], corners[3])
        delegate.tempPath.lineTo(corners[4], corners[5])
        delegate.tempPath.lineTo(corners[6], corners[7])
        delegate.tempPath.close()
        return delegate.tempPath
    }

    override fun release() {

    }

    /**
     * Scratch path for the full-rectangle outline in the drawDisabled tint, reset before each use.
     */
    var tempPath = Path()

    val strokePaint by lazy {
        Paint().apply {
            color = Color.BLUE
            strokeWidth = SizeUtils.dp2px(50f).toFloat()
        }
    }

    /**
     * Scratch objects reused on every draw instead of allocating new ones.
     */
    val center: PointF = PointF()
    val corners = FloatArray(8)
    val offset = PointF()
    val tempMatrix = Matrix()
    val clipPath = Path()

    /**
     * Clears offset and tempMatrix; the next buildQuadPath call sets tempMatrix again.
     */
    fun resetTransform() {
        offset.set(0f, 0f)
        tempMatrix.reset()
    }

    val dstInXfermode: PorterDuffXfermode by lazy {
        PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    val srcInXfermode: PorterDuffXfermode by lazy {
        PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    /**
     * Created on first access, which needs renderContent.currentLayer2 and its BitmapLayerDelegate
     * to be non-null, or the !! throws; the delegate bound then is kept for the renderer's
     * lifetime.
     */
    val scaleHandle by lazy {
        createScaleHandle(this)
    }
    val rotateHandle by lazy {
        createRotateHandle(this)
    }
    val moveHandle by lazy {
        createMoveHandle(this)
    }

    companion object {
        /**
         * Each factory loads its icon drawable from the app context and binds it to the current
         * layer's bitmap delegate, passing its integer argument through unchanged.
         */
        private fun createScaleHandle(it: LayerShapeRenderer): DrawableEdgeAnchor {
            return DrawableEdgeAnchor(
                DrawUtils.getContextDrawable(BaseApp.context, R.drawable.graft_layer_scale_icon),
                32,
                it.renderContent!!.currentLayer2!!.getDelegateAs(BitmapLayerDelegate::class.java)!!
            )
        }

        private fun createRotateHandle(it: LayerShapeRenderer): DrawableEdgeAnchor {
            return DrawableEdgeAnchor(
                DrawUtils.getContextDrawable(BaseApp.context, R.drawable.graft_layer_rotate_icon),
                8,
                it.renderContent!!.currentLayer2!!.getDelegateAs(BitmapLayerDelegate::class.java)!!
            )
        }

        private fun createMoveHandle(it: LayerShapeRenderer): DrawableEdgeAnchor {
            return DrawableEdgeAnchor(
                DrawUtils.getContextDrawable(BaseApp.context, R.drawable.graft_layer_move_icon),
                16,
                it.renderContent!!.currentLayer2!!.getDelegateAs(BitmapLayerDelegate::class.java)!!
            )
        }
    }
}
