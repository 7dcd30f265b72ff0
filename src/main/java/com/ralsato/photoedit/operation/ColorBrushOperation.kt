/*
 * Recolors the base image outside the cached mask. It draws the original, then draws a
 * color-filtered copy in a separate layer and erases that copy wherever the mask is opaque. It
 * returns a new bitmap and recycles the input.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.blankj.utilcode.util.CacheDiskUtils
import com.ralsato.common_utils.CanvasPool
import com.ralsato.photoedit.PhotoEditManager

class ColorBrushOperation(
    val maskCacheName: String,
    val maskKey: String,
    val filler: ColorMatrixColorFilter
) : ImageOperation("color_brush") {
    /**
     * The mask comes from the disk cache named maskCacheName under maskKey; if it is missing, a
     * RuntimeException is thrown before anything is drawn or recycled.
     */
    override suspend fun process(baseBitmap: Bitmap, photoEditManager: PhotoEditManager): Bitmap? {
        // 蒙版
        val mask: Bitmap = CacheDiskUtils.getInstance(maskCacheName).getBitmap(maskKey)
            ?: throw RuntimeException("mask is null")
        // 绘制
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

        // 获取一张画布，并设置底图，这样就可以直接在 bitmap 上进行绘制了
        val baseCopy =
            Bitmap.createBitmap(baseBitmap.width, baseBitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = CanvasPool.obtainCanvas()
        canvas.setBitmap(baseCopy)

        canvas.drawBitmap(baseBitmap, 0f, 0f, paint)
        // The filtered copy and the mask are combined inside this layer so DST_OUT erases only the
        // filtered pixels, leaving the unfiltered base drawn above visible beneath.
        val layer = canvas.saveLayer(
            0f,
            0f,
            baseBitmap.width.toFloat(),
            baseBitmap.height.toFloat(),
            paint
        )
        paint.colorFilter = filler
        canvas.drawBitmap(baseBitmap, 0f, 0f, paint)
        paint.colorFilter = null
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // The mask is stretched to the base size, so a mask of a different resolution still lines
        // up with the image.
        canvas.drawBitmap(
            mask,
            null,
            RectF(0f, 0f, baseBitmap.width.toFloat(), baseBitmap.height.toFloat()),
            paint
        )
        paint.xfermode = null
        canvas.restoreToCount(layer)

        CanvasPool.releaseCanvas(canvas)
        // The input bitmap is recycled here, so callers must use only the returned copy
        // afterwards.
        baseBitmap.recycle()

        return baseCopy

    }


    public override fun clone(): Any {
        return super.clone()
    }
}
