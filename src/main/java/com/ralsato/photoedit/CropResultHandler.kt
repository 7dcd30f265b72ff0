/*
 * Applies a crop to the photo currently being edited and shows the result in the editing view.
 * Cached data for `contentKey` acts only as a gate: if it is missing, no work is done, and the
 * pixels actually come from a fresh capture of the editing view. The crop data and the target size
 * read from the bundle build a `CropOperation`, which processes the captured bitmap. The result is
 * scaled to the target size when needed, written as a PNG into the app cache and loaded back into
 * the editing view. `refreshAfterCrop` then runs on the main thread whether or not those steps
 * completed.
 */
package com.ralsato.photoedit

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.data.CropOperationData
import com.blankj.utilcode.util.CacheDiskUtils
import com.ralsato.album.album.utils.MediaUtils
import com.ralsato.photoedit.operation.CropOperation
import com.ralsato.photoedit.widget.ViewBitmapCapturer
import image.source.ImageSource2.ImageSourceFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 裁剪操作结果处理器
 * 负责将接收到的裁剪数据应用到当前编辑图像上，并更新编辑区域
 *
 * @property contentKey 当前内容的key
 * @property bundle 包含结果信息的Bundle
 * @property data 裁剪操作数据
 * @property activity 照片编辑的Activity
 */
class CropResultHandler(
    private val contentKey: String,
    private val bundle: Bundle,
    private val data: CropOperationData,
    private val activity: PhotoEditingActivity
) {
    /**
     * 处理裁剪结果
     * 1. 检查缓存中是否存在原始图片
     * 2. 截取编辑视图图像并应用裁剪操作
     * 3. 处理图片尺寸调整
     * 4. 保存处理后的图片到缓存
     * 5. 更新编辑区域显示
     * 无论以上步骤是否完成，最后都会在主线程回调结果
     */
    suspend fun handle() {
        // The `run` block lets each `return@run` skip the remaining steps while still reaching the
        // main-thread refresh below.
        run {
            val bitmapCache = CacheDiskUtils.getInstance("tem")
            // `originBitmap` is never read after this check, so it only decides whether processing
            // happens at all.
            val originBitmap = bitmapCache.getBitmap(contentKey) ?: return@run

            // `Bundle.getInt` returns 0 for a missing key, so an absent target dimension reads as
            // 0.
            val outSize = IntSize(bundle.getInt("target_width"), bundle.getInt("target_height"))

            var contentMatrix = FloatArray(9)
            // `Matrix.getValues` copies the 3x3 matrix into the nine-element array in row-major
            // order.
            data.contentMatrix.getValues(contentMatrix)
            val size = data.operateSize
            val cropOperation = CropOperation(
                contentMatrix,
                RectF(data.frameRectF),
                data.isHorizontalFlip,
                data.isVerticalFlip,
                data.isCrop,
                data.rotate,
                size.width.toFloat(),
                size.height.toFloat(),
                outSize.width,
                outSize.height
            )

            val photoView = PhotoEditingActivity.getPhotoViewOf(activity) ?: return@run
            val photoEditingView = photoView.photoEditingView

            // A failed capture skips to the refresh. The capture is recycled right after
            // processing, so nothing may use `inBitmap` after the next two lines.
            val inBitmap = ViewBitmapCapturer.captureViewBitmap(true, photoEditingView) ?: return@run
            val procBitmap = cropOperation.process(inBitmap, photoView.photoContent)
            inBitmap.recycle()

            val cropBitmap: Bitmap
            // Scaling happens only when the size differs and `keepAspect` is false. For example, a
            // 1080x1350 result against a 1080x1080 target stays 1080x1350 with `keepAspect`, and
            // is otherwise filtered down to 1080x1080.
            if (procBitmap.getWidth() != outSize.width || procBitmap.getHeight() != outSize.height) {
                if (cropOperation.keepAspect) {
                    cropBitmap = procBitmap
                } else {
                    cropBitmap = Bitmap.createScaledBitmap(
                        procBitmap,
                        outSize.width,
                        outSize.height,
                        true
                    )
                }
            } else {
                cropBitmap = procBitmap
            }

            val cacheDir = File(activity.cacheDir, "photoEditOperation")
            if (cacheDir.exists().not()) {
                cacheDir.mkdirs()
            }
            // File names come from the current time in milliseconds, so every crop writes a new
            // file in the same directory.
            val cacheFile = File(cacheDir, "${System.currentTimeMillis()}.png")
            cacheFile.createNewFile()
            MediaUtils.saveBitmapToFile(
                cropBitmap,
                Bitmap.CompressFormat.PNG,
                100,
                cacheFile
            )

            // The bitmap can be released here because the view loads the image from `cacheFile`,
            // not from this bitmap.
            cropBitmap.recycle()

            // If `photoEditingView` is null at this point, the PNG is still written but never
            // shown.
            photoView.photoEditingView?.setImgSource(
                ImageSourceFactory.creator.create(cacheFile)
            )
        }

        // The refresh is outside `run` and switches to the main dispatcher, so it happens after
        // both a completed crop and any early exit.
        withContext(Dispatchers.Main) {
            activity.refreshAfterCrop()
        }
    }
}
