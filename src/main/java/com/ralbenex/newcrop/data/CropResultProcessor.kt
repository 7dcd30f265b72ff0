/*
 * Renders and stores crop results. generate maps an operation that was recorded on a downscaled
 * working image onto the full-resolution bitmap, renders it through CropProxy and resizes the
 * output to the target size when needed. The save methods write a bitmap under a name built from
 * the current time, and shrinkIfNeeded limits its size.
 */
package com.ralbenex.newcrop.data

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.util.CropProxy
import com.ralsato.common_ui.save.utils.SaveUtils
import java.io.File

@StabilityInferred(parameters = 1)
class CropResultProcessor {

    private fun resultName(): String = "BatchCrop_${System.currentTimeMillis()}"

    fun generate(origin: Bitmap, operation: CropOperationData): Bitmap {
        val contentMatrix = Matrix().apply { set(operation.contentMatrix) }
        val cropFrame = RectF(operation.frameRectF)

        // Ratio between the original bitmap and the size the operation was made at; for example
        // 4000 / 1000 gives 4.
        val scaleX = origin.width.toFloat() / operation.operateSize.width
        val scaleY = origin.height.toFloat() / operation.operateSize.height

        // preScale first brings origin coordinates down to operate size, where the stored matrix
        // applies; postScale then scales the result back up by the same factor.
        contentMatrix.preScale(1f / scaleX, 1f / scaleY)
        contentMatrix.postScale(scaleX, scaleY)

        // The frame is scaled by the same factors; with scale 4, (100, 100, 500, 500) becomes
        // (400, 400, 2000, 2000).
        val frameTransform = Matrix().apply { postScale(scaleX, scaleY) }
        frameTransform.mapRect(cropFrame)

        val rawResult = CropProxy.generateResult(
            origin,
            contentMatrix,
            cropFrame,
            operation.isHorizontalFlip,
            operation.isVerticalFlip,
            operation.isCrop,
            operation.rotate,
            Point(
                operation.targetSize.width,
                operation.targetSize.height
            )
        )

        // The output is scaled only when isCrop is false and its size differs from targetSize;
        // otherwise CropProxy's result is returned as it is.
        return if (requiresResize(
                IntSize(rawResult.width, rawResult.height),
                operation.targetSize,
                operation.isCrop
            )
        ) {
            Bitmap.createScaledBitmap(
                rawResult,
                operation.targetSize.width,
                operation.targetSize.height,
                true
            )
        } else {
            rawResult
        }
    }

    fun saveToAlbum(bitmap: Bitmap) {
        SaveUtils.saveToAlbum(
            bitmap,
            resultName(),
            true,
            true,
            true,
            true
        )
    }

    fun saveToDirectory(bitmap: Bitmap, targetPath: File): File? {
        return SaveUtils.saveBitmapAsLocal(
            bitmap,
            targetPath,
            resultName(),
            true,
            true,
            true,
            false,
            true
        )?.file
    }

    /**
     * Both width and height are compared with maxSize.
     */
    fun shrinkIfNeeded(result: Bitmap, maxSize: IntSize): Bitmap {
        return if (result.width > maxSize.width || result.height > maxSize.height) {
            // Height is always set to maxSize.height, and width follows the aspect ratio with
            // integer division but is capped at maxSize.width; for example 3000x4000 with max
            // 2000x2000 gives width min(2000, 1500), which is 1500.
            CropProxy.createShrinkResult(result, IntSize(minOf(maxSize.width, result.width * maxSize.height / result.height), maxSize.height))
        } else {
            result
        }
    }
    companion object{
        fun requiresResize(
            resultSize: IntSize,
            targetSize: IntSize,
            isCrop: Boolean,
        ): Boolean = !isCrop && resultSize != targetSize
    }


}
