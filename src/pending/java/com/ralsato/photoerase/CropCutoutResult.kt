/*
 * Rebuilds a crop on the source image from parcelled crop data, saves it to the crop cache, and
 * passes the saved path to the UI on the main thread. If no bitmap decodes, the failure handler
 * runs instead.
 */
package com.ralsato.photoerase

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF

import com.ralbenex.newcrop.data.CropOperationParcelData
import com.ralbenex.newcrop.util.CropProxy
import com.ralsato.common_ui.save.utils.SaveUtils

import imagesource.LocalImageSource
import imagesource.decodeBitmap

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EraseActivity.cropCutoutResult(data: CropOperationParcelData, sourceImageSource: LocalImageSource?) {
    val matrix = Matrix()
    matrix.setValues(data.contentMatrixData)
    val rectf = RectF(data.frameRectF)
    val maxTargetSide = max(data.targetWidth, data.targetHeight)
    // When isSize is false, the source goes through decodeSquare with the larger target side;
    // otherwise the full bitmap is decoded.
    val bitmap: Bitmap? = if (!data.isSize) {
        sourceImageSource?.decodeSquare(maxTargetSide)
    } else {
        val sourceSize = sourceImageSource?.decodeBitmap()
        sourceSize
    }
    if (bitmap != null) {
        // Rescale the crop matrix and frame from the operating width to the decoded bitmap width
        val scale = bitmap.width / data.operateWidth.toFloat()
        // Pre-scaling by 1/scale and post-scaling by scale carries the mapping into bitmap pixels.
        // With a 2000-pixel bitmap and an operateWidth of 1000, scale is 2, so translations double
        // while the matrix's zoom stays as it was.
        matrix.preScale(1 / scale, 1 / scale)
        matrix.postScale(scale, scale)
        val rectMatrix = Matrix()
        rectMatrix.postScale(scale, scale)
        rectMatrix.mapRect(rectf)

        val flip = CropProxy.generateResult(bitmap, matrix, rectf, data.isHorizontalFlip, data.isVerticalFlip, data.isSize, data.rotate, Point(data.targetWidth, data.targetHeight))
        // The decoded bitmap is recycled right after the crop is generated, so it must not be
        // touched afterwards.
        bitmap.recycle()
        val cacheDir = cropCacheDirOf()
            ?: throw UninitializedPropertyAccessException("lateinit property cropCacheDir has not been initialized")
        val imgSource = SaveUtils.saveBitmapAsLocal(
                flip,
                cacheDir,
                "${System.currentTimeMillis()}",
                true,
                true,
                true,
                false,
                true
            )
        val outputPath = imgSource?.file?.absolutePath
        // 主线程执行UI操作
        withContext(Dispatchers.Main) {
            applyCutoutResult(outputPath)
        }
    } else {
        withContext(Dispatchers.Main) {
            applyCutoutFailure()
        }
    }
}
