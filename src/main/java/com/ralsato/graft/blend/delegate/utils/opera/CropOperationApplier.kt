package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.ralsato.graft.blend.bean.Operation
import kotlin.math.roundToInt

/**
 * The "crop" step of a layer's operation stack. A plain crop cuts cropRectF, given in the
 * srcCropRect frame, out of the bitmap scaled to that frame; a new crop draws the content through
 * its matrix (in the newCropWidth x newCropHeight frame) into frameRectF.
 */
object CropOperationApplier {
    fun applyCrop(opera: Operation, resetBmp: Bitmap): Bitmap {
        val sx: Float
        val sy: Float
        val matrix = Matrix()
        val frame: RectF
        if (opera.isNewCrop) {
            frame = opera.frameRectF ?: return resetBmp
            sx = resetBmp.width / opera.newCropWidth
            sy = resetBmp.height / opera.newCropHeight
            opera.contentMatrixData?.let { matrix.setValues(it) }
            matrix.preScale(1 / sx, 1 / sy)
        } else {
            frame = opera.cropRectF ?: return resetBmp
            val src = opera.srcCropRect
            sx = if (src == null || src.width() == 0) 1f else resetBmp.width.toFloat() / src.width()
            sy = if (src == null || src.height() == 0) 1f else resetBmp.height.toFloat() / src.height()
            matrix.setScale(1 / sx, 1 / sy)
        }
        val w = (frame.width() * sx).roundToInt()
        val h = (frame.height() * sy).roundToInt()
        if (w <= 0 || h <= 0) return resetBmp
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        matrix.postTranslate(-frame.left, -frame.top)
        matrix.postScale(sx, sy)
        Canvas(out).drawBitmap(resetBmp, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        return out
    }
}
