/*
 * Builds a black-and-white mask from recorded paint paths and sends it, with a flattened copy of
 * the source image, to PicubApi.imageFix for inpainting. erase keeps the mask bitmap in the mask
 * field so that notifyEnd and releaseResources can recycle it later. It borrows a canvas from the
 * context pool and returns it before the suspending inpaint call. Subclasses can override inpaint
 * to send the image and mask somewhere else.
 */
package com.ralsato.common_utils.effect.picub

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.annotation.WorkerThread
import app.path.PathHistory
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.effect.EraseEffect
import com.ralsato.common_utils.effect.EraseEffect2

/**
 * Mask erase.
 *
 * 使用 mask 模式的去除特效
 */
@Suppress("unused")
open class EraseMaskEffect(context: EraseEffect2) : EraseEffect(context) {
    var result: Bitmap? = null
    /**
     * Holds the mask from the latest erase; it is recycled on end or release, so the bitmap given
     * to inpaint must not be used after that.
     */
    protected var mask: Bitmap? = null

    /**
     * Inpaints [object] using [mask] (white marks the area to fill).
     */
    @WorkerThread
    @Throws(Exception::class)
    open suspend fun inpaint(`object`: Bitmap, mask: Bitmap): Bitmap =
        PicubApi.imageFix(`object`, mask)

    override fun releaseResources() {
        if (mask != null) mask!!.recycle()
        mask = null
    }


    override fun notifyEnd() {
        super.notifyEnd()
        if (mask != null) mask!!.recycle()
        mask = null
    }

    @Throws(Exception::class)
    override suspend fun erase(resource: Bitmap, pathHistory: PathHistory): Bitmap {
        // Mask: black background, painted paths in white
        val maskBitmap = Bitmap.createBitmap(
            resource.getWidth(),
            resource.getHeight(),
            Bitmap.Config.ARGB_8888
        ).also { mask = it }
        val canvas = context.canvasPool.acquire()
        canvas.setBitmap(maskBitmap)
        canvas.drawColor(0xFF000000.toInt())

        val paint = context.getPaint()
        paint.color = 0xFFFFFFFF.toInt()
        paint.setXfermode(null)
        paint.style = Paint.Style.STROKE
        paint.setPathEffect(null)
        for (path in pathHistory.iterator()) {
            // Style 0 fills the path's area; any other style strokes only its outline.
            if (path.style == 0) {
                paint.style = Paint.Style.FILL
            } else {
                paint.style = Paint.Style.STROKE
            }
            paint.strokeWidth = path.strokeWidth.toFloat()
            if (path.style == 2) {
                // CLEAR sets the covered pixels to transparent rather than black, which removes
                // earlier white marks.
                paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
            }

            // Replaces the width set above; for example, a stroke width of 10 is drawn at 12
            // pixels.
            paint.strokeWidth = path.strokeWidth * 1.2f
            canvas.drawPath(path.path, paint)
            paint.setXfermode(null)
        }

        paint.setXfermode(null)
        paint.style = Paint.Style.STROKE


        // RGB_565 has no alpha, and the white fill shows through wherever the resource is
        // transparent.
        val paintBmp =
            Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.RGB_565)
        canvas.setBitmap(paintBmp)
        canvas.drawColor(0xFFFFFFFF.toInt())
        CommonHelpers.drawBitmapAtOrigin(resource, canvas, null)
        context.canvasPool.release(canvas)
        return inpaint(paintBmp, maskBitmap)
    }
}
