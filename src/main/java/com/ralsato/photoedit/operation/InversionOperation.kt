/*
 * Applies a GPU inversion filter with the given intensity and center to a bitmap. The working size
 * is capped at 4000 pixels on the longer side, and the result is scaled back to the input's size.
 * The input bitmap is recycled.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Size
import androidx.core.graphics.scale
import com.ralsato.material.utils.gpuimage.GPUImageInversionFilter
import com.ralsato.photoedit.PhotoEditManager
import jp.co.cyberagent.android.gpuimage.GPUMatrixImage
import kotlin.math.max

/**
 * 镜像操作
 */
class InversionOperation(
    val intensity: Int,
    val distance: PointF
) : PhotoEditOperation("inversion"){

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override suspend fun process(
        bitmap: Bitmap,
        editViewController: PhotoEditManager
    ): Bitmap? {
        var bitmap = bitmap
        val size = Size(bitmap.width,bitmap.height)
        val maxSize = max(size.width,size.height)
        // For example, 8000×6000 gives a scale of 0.5, so the filter runs on 4000×3000. Because
        // size keeps the original dimensions, the final check restores 8000×6000.
        if (maxSize>4000) {
            val scale = 4000.0f / maxSize
            val newBitmap = bitmap.scale((scale * bitmap.width).toInt(), (scale * bitmap.height).toInt())
            bitmap.recycle()
            bitmap = newBitmap
        }

        val filter = GPUImageInversionFilter()
        filter.intensity = intensity
        filter.center = distance

        val gpuImage = GPUMatrixImage(editViewController.context)
        gpuImage.setImage(bitmap)
        gpuImage.setFilter(filter)
        // The filtered result is read back before both the GPU image and the working bitmap are
        // released.
        val newBitmap = gpuImage.getBitmapWithFilterApplied()
        gpuImage.deleteImage()
        bitmap.recycle()
        // A width mismatch only occurs when the cap above was applied or the filter changed the
        // size.
        return if (size.width != newBitmap.width) {
            newBitmap.scale(size.width,size.height)
        } else
            newBitmap
    }
}
