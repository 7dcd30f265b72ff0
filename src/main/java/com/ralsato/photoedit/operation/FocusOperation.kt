/*
 * Produces a focus effect: the image is blurred with Toolkit, and a shape overlay chosen by mode
 * is drawn with a soft-edged paint through the session's inverted matrix. setResult builds the
 * effect at the session source size. process then scales that result to the incoming bitmap and
 * paints it over the bitmap in place. Mode 0 uses a dashed rectangle, modes 1 and 2 a circle, and
 * mode 3 a wide rectangle; mode 2 keeps the blur only inside the shape.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.graphics.scale

import app.event.CircleZoomOverlay
import app.event.DashedRectHighlight
import app.event.RectOverlayBase
import app.event.RectZoomOverlay
import app.event.ScalableOverlay

import com.ralsato.common_ui.utils.ObservableMatrix
import com.ralsato.common_utils.CanvasPool
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.toolkit.Toolkit

@StabilityInferred(parameters = 0)
class FocusOperation(val mode : Int,
                     val blurRadius : Float,
                     val intensity : Int,
                     val srcDrawRectF : RectF,
                     var mMatrix : ObservableMatrix
) : PhotoEditOperation("focus") {

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Builds the effect on a blank session bitmap. Each mode builds exactly one overlay, and a
     * mode outside 0 to 3 builds none, which leaves only the blurred image in the result.
     */
    suspend fun setResult(bitmap: Bitmap, session : PhotoEditManager): Bitmap {

        var scalableOverlay : ScalableOverlay? = null

        var circleOverlay : CircleZoomOverlay? = null

        var rectangleOverlay : RectOverlayBase? = null
        // Square overlay with each side half the rect width, translated by the rect's center.
        if(mode == 0) {
            scalableOverlay = DashedRectHighlight(width = srcDrawRectF.width() / 2,
                height = srcDrawRectF.width() / 2){
            }
            scalableOverlay.translateBy(srcDrawRectF.centerX(), srcDrawRectF.centerY())

            // Both arguments take the horizontal scale of mMatrix, as they do in the other modes.
            scalableOverlay.setMatrices(MatrixUtils.getScaleX(mMatrix), MatrixUtils.getScaleX(mMatrix))

        }else if(mode == 1 || mode == 2) {
            // The radius argument is a quarter of the rect width, and the circle is panned by the
            // rect center. Mode 2 reuses this circle but composites differently below.
            circleOverlay = CircleZoomOverlay(srcDrawRectF.width() / 4f){
            }
            circleOverlay.panBy( srcDrawRectF.centerX(),  srcDrawRectF.centerY())
            circleOverlay.setMatrices(MatrixUtils.getScaleX(mMatrix), MatrixUtils.getScaleX(mMatrix))
        }else if(mode  == 3) {
            // Built from ten times the height, half the width and the view rect, then panned down
            // by half the height plus an eighth of the width; for a 400x300 rect that is 150 + 50
            // = 200.
            rectangleOverlay =  RectZoomOverlay(srcDrawRectF.height() * 10,  srcDrawRectF.width()/2, session.viewRect){
            }
            rectangleOverlay.panBy(0f, srcDrawRectF.height() / 2 + srcDrawRectF.width() / 8)
            rectangleOverlay.setMatrices(MatrixUtils.getScaleX(mMatrix), MatrixUtils.getScaleX(mMatrix))
        }

        // Scaling to the session source size lets the blurred copy be drawn at the origin with no
        // matrix. The scaled copy is recycled right after blurring because only blurBmp is used
        // from then on.
        val scaledSourceBmp = Bitmap.createScaledBitmap(bitmap, session.srcBitmap.width, session.srcBitmap.height, true)
        val  resultBmp = session.createBlankBitmap()

        val blurBmp = Toolkit.blur(scaledSourceBmp, intensity)
        scaledSourceBmp.recycle()

        val canvas : Canvas = CanvasPool.obtainCanvas()
        canvas.setBitmap(resultBmp)
        val srcPaint = Paint(session.paint)
        srcPaint.color = Color.WHITE
        srcPaint.style = Paint.Style.FILL
        // Modes other than 2 start from the full blurred image. Mode 2 starts from the blank
        // bitmap and sets eraseDisabled on the circle instead.
        if(mode != 2) {
            canvas.drawBitmap(blurBmp, 0f, 0f, srcPaint)
        }else {
            circleOverlay?.eraseDisabled = true
        }

        // Gives the overlay shape soft edges of blurRadius. The mask is cleared afterwards so the
        // mode 2 bitmap draw below is not masked.
        srcPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)

        val matrix = Matrix()
        session.invertMatrix(matrix)
        // The inverted session matrix applies only to the overlay drawing. Restoring in finally
        // leaves the pooled canvas untransformed even when a draw throws.
        val layerIdx = canvas.save()
        canvas.concat(matrix)
        try {
            when(mode) {
                0 -> {
                    scalableOverlay?.draw(canvas, srcPaint, blurRadius, false, true)
                }
                1, 2 -> {
                    circleOverlay?.draw(canvas, srcPaint, blurRadius, false, true)
                }
                3 -> {
                    rectangleOverlay?.draw(canvas,  srcPaint, blurRadius, false, true)
                }
            }
        }finally {
            canvas.restoreToCount(layerIdx)
        }

        srcPaint.maskFilter = null
        if(mode == 2) {
            // Keep the blurred image only where the shape was drawn
            srcPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(blurBmp, 0f, 0f, srcPaint)
            srcPaint.xfermode = null
        }

        // blurBmp and the pooled canvas are finished here; only resultBmp leaves this method.
        blurBmp.recycle()
        CanvasPool.releaseCanvas(canvas)

        return resultBmp!!
    }

    /**
     * A recycled input is returned untouched. Otherwise the result is brought to the input size
     * and drawn over it, and the same bitmap object is returned. For example, a 540-wide input
     * against a 1080-wide source gets the effect built at 1080 and scaled down to 540.
     */
    override suspend fun process(bitmap: Bitmap, session: PhotoEditManager): Bitmap {
        if(bitmap.isRecycled) {
            return bitmap
        }
        val resultBitmap = setResult(bitmap, session)
        // Only widths are compared, so equal widths with different heights skip the scale.
        val scaledBitmap = if(resultBitmap.width != bitmap.width) {
            resultBitmap.scale(bitmap.width, bitmap.height)
        }else {
            resultBitmap
        }

        val canvas: Canvas = CanvasPool.obtainCanvas()
        canvas.setBitmap(bitmap)
        canvas.drawBitmap(scaledBitmap, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG))
        CanvasPool.releaseCanvas(canvas)
        return bitmap
    }
}
