/*
 * Crops the image shown in the cutout editor with saved crop parameters, saves the result to a
 * file and hands a new image source to the callback on the main thread. The stored content matrix
 * and frame rectangle are expressed in operateWidth × operateHeight coordinates. They are rescaled
 * to the decoded bitmap's size before CropProxy generates the result. The callback gets null when
 * decoding returns no bitmap.
 */
package com.ralsato.cutout

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.os.Bundle
import com.ralbenex.newcrop.data.CropOperationParcelData
import com.ralbenex.newcrop.util.CropProxy
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.cutout.draft.CutoutDraftFactory
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max

suspend inline fun clipPhoto(
    parcelData: CropOperationParcelData, imageSource: ImageSource2, activity: CutoutActivity, args: Bundle,
    crossinline call: (ImageSource2?) -> Unit
) {
    val contentMatrix = Matrix()
    //得到当前显示的图片的矩阵信息
    contentMatrix.setValues(parcelData.contentMatrixData)

    //得到裁剪框的区域
    val frameRectF = RectF(parcelData.frameRectF)
    //目标尺寸的最大边

    val size = max(parcelData.targetWidth, parcelData.targetHeight)

    //按目标大小解码图片
    val bitmapPreview: Bitmap? = if (parcelData.isSize || size >= ImageUtils2.previewSize) {
        // The full preview is decoded when the crop is size-constrained or the target's longest
        // side reaches the preview size; smaller targets decode a square of that side.
        imageSource.decodePreview()
    } else {
        imageSource.decodeSquare(size)
    }
    if (bitmapPreview != null) {
        // Ratios from operating size to bitmap size, e.g. a 1000 px wide bitmap with operateWidth
        // 500 gives scaleX 2.
        val scaleX = bitmapPreview.width / parcelData.operateWidth.toFloat()
        val scaleY = bitmapPreview.height / parcelData.operateHeight.toFloat()
        //先把图片缩小，再放大
        contentMatrix.preScale(1 / scaleX, 1 / scaleY)
        // Wrapping the matrix as S·M·S⁻¹ keeps its scale but multiplies its translation by the
        // ratios, e.g. a 10 px shift becomes 20 px at scale 2.
        contentMatrix.postScale(scaleX, scaleY)
        //控制框的缩小，保持跟原图一样
        val mapMatrix = Matrix()
        mapMatrix.postScale(scaleX, scaleY)
        // Moves the crop frame into the same bitmap coordinates as the matrix.
        mapMatrix.mapRect(frameRectF)
        val resultBitmap = CropProxy.generateResult(
            bitmapPreview, contentMatrix, frameRectF, parcelData.isHorizontalFlip, parcelData.isVerticalFlip, parcelData.isSize,
            parcelData.rotate, Point(parcelData.targetWidth, parcelData.targetHeight)
        )

        val targetSize = Point(args.getInt("target_width"), args.getInt("target_height"))
        activity.binding.cutoutView.targetSize = targetSize
        val path = CutoutDraftFactory.instance.saveContentToFile(resultBitmap)
        // The callback runs on the main thread even when this suspend function runs elsewhere.
        withContext(Dispatchers.Main) {
            call(ImageSource2.ImageSourceFactory.create(path))
        }
    } else {
        withContext(Dispatchers.Main) {
            call(null)
        }
        //抠图裁剪结果为null
    }
}
