/*
 * Builds the final cutout bitmap for a layer. loadSourceBitmap picks a source image in a fixed
 * order of fallbacks. generate redraws that image onto a new bitmap, overlays the layer's masked
 * bitmap with the same scale, and then erases the cutout region with the layer's clear xfermode.
 * applyCropOperation and scaleDownIfLarge run only on the high-quality path; they read the
 * companion sharedData, which must be set before generation for a crop to take effect. When no
 * source bitmap is available, generate returns the layer's own renderBitmap instead.
 */
package cutout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.util.Size
import app.render.BaseCutoutLayer
import app.render.isPositiveCutout
import app.render.maskBitmap
import app.render.maskedBitmap
import app.render.transitionItem
import app.render.origin
import app.render.clearMode
import app.render.cropBounds
import app.render.highlightRect
import com.ralbenex.newcrop.data.CropOperationParcelData
import com.ralbenex.newcrop.util.CropProxy
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.common_utils.ImageUtils3
import image.source.ImageSource2
import imagesource.decodeBitmap
import kotlin.math.sqrt

class CutoutGenerator : BitmapProvider {

    companion object {
        /**
         * Crop parameters shared by every instance; while this is null, applyCropOperation skips
         * cropping and returns only the size-limited bitmap.
         */
        var sharedData: CropOperationParcelData? = null
    }

    /**
     * Only the value 102 changes behaviour: it makes applyCropOperation use the horizontal scale
     * for both axes.
     */
    var cropMode: Int = 0
    override fun generate(
        renderContent: BaseCutoutLayer,
        source: ImageSource2,
        hqSource: ImageSource2?,
        size: Size?,
    ): Bitmap {
        val targetSize = renderContent.origin
        //check source
        Log.e("cutout", "generate: testSource: ${hqSource}  source: $source   $targetSize  $size")
        val bitmap = loadSourceBitmap(renderContent, source, hqSource, size)
        return if (bitmap != null) {
            val cutoutBitmap = renderContent.resultBitmap
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
            val canvas = ImageUtils3.obtainCanvas()
            val bitmapMask = renderContent.maskedBitmap
            val highlightRect = renderContent.highlightRect
            var cropBounds = renderContent.cropBounds
            // This is the ratio of the loaded bitmap to the overlay bitmap along the loaded
            // bitmap's longer side. For example, a 4000x3000 source over a 1000-wide overlay gives
            // 4.0. The matrix below uses it to map overlay-space rects and the mask into source
            // pixels.
            val scale =
                if (bitmap.width > bitmap.height) bitmap.width.toDouble() / renderContent.overlayBitmap.width else bitmap.height.toDouble() / renderContent.overlayBitmap.height
            //在原图上绘制抠图路径
            val bitmapWidth: Int
            val bitmapHeight: Int
            // Without a highlight rect the output matches the source size; with one, it is the
            // layer bounds scaled into source pixels.
            if (highlightRect == null) {
                bitmapWidth = bitmap.width
                bitmapHeight = bitmap.height
            } else {
                bitmapWidth = (renderContent.boundsWidth * scale).toInt()
                bitmapHeight = (renderContent.boundsHeight * scale).toInt()
            }
            val bitmapOld = Bitmap.createBitmap(
                bitmapWidth,
                bitmapHeight,
                Bitmap.Config.ARGB_8888
            )
            val rectSrc = Rect(0, 0, bitmapWidth, bitmapHeight)
            val rectF =
                RectF(0f, 0f, bitmapWidth.toFloat(), bitmapHeight.toFloat())
            val matrix = Matrix().apply { setScale(scale.toFloat(), scale.toFloat(), 0f, 0f) }
            // The scaled highlight rect is rounded into rectSrc, the region copied from the
            // source. cropBounds then defaults to the whole layer bounds, so that rectF is
            // re-derived below as the destination.
            if (highlightRect != null) {
                matrix.mapRect(rectF, highlightRect)
                rectF.round(rectSrc)
                if (cropBounds == null) {
                    cropBounds = RectF(0f, 0f, renderContent.boundsWidth, renderContent.boundsHeight)
                }
            }
            // The destination becomes the crop bounds in source pixels; without a highlight or
            // crop bounds, rectF stays the full output size.
            if (cropBounds != null) matrix.mapRect(rectF, cropBounds)

            canvas.setBitmap(bitmapOld)
            canvas.drawBitmap(bitmap, rectSrc, rectF, paint)
            // The mask is drawn with the same scale matrix as the rects, so it lines up with the
            // scaled source.
            bitmapMask?.let { canvas.drawBitmap(bitmapMask, matrix, paint) }
            val bitmapResult: Bitmap
            // For a positive cutout, the layer's maskBitmap is used as scratch: the cutout bitmap
            // is cleared out of a white fill, and the result is used for erasing below.
            if (renderContent.isPositiveCutout) {
                bitmapResult = renderContent.maskBitmap
                //如果是正抠,需要把正抠结果中透明部分修改为白色,方便进行透明化.
                val canvasMask = ImageUtils3.obtainCanvas()
                canvasMask.setBitmap(bitmapResult)
                canvasMask.drawColor(Color.WHITE)
                paint.xfermode = renderContent.clearMode
                canvasMask.drawBitmap(cutoutBitmap, 0f, 0f, paint)
                ImageUtils3.releaseCanvas(canvasMask)
            } else {
                bitmapResult = cutoutBitmap
            }
            //绘制抠图结果
            paint.xfermode = renderContent.clearMode
            canvas.drawBitmap(
                bitmapResult, Rect(
                    0,
                    0,
                    bitmapResult.width,
                    bitmapResult.height
                ), RectF(0f, 0f, bitmapWidth.toFloat(), bitmapHeight.toFloat()), paint
            )
            // The xfermode is reset before the canvas is handed back through releaseCanvas.
            paint.xfermode = null
            ImageUtils3.releaseCanvas(canvas)
            // Only the positive-cutout scratch bitmap is recycled; the layer's resultBitmap is
            // left intact.
            if (bitmapResult != cutoutBitmap) bitmapResult.recycle()
            bitmapOld
        } else {
            renderContent.renderBitmap()
        }
    }


    /**
     * Rescales a crop recorded at operateWidth x operateHeight to this bitmap and passes it to
     * CropProxy. For example, a 2000x1000 bitmap against a 1000x500 operate size gives sx = sy =
     * 2, which doubles the frame rect. The content matrix is conjugated by that scale (pre 1/s,
     * post s), so its translation grows by s while its own scale factors stay unchanged.
     */
    fun applyCropOperation(bitmap: Bitmap, size: Size?): Bitmap {
        val bitmapCorp = scaleDownIfLarge(bitmap, size)
        val shareData = sharedData ?: return bitmapCorp //裁剪

        val contentMatrix = Matrix().apply {
            setValues(shareData.contentMatrixData)
        }
        val cropRectF = RectF(shareData.frameRectF)
        //缩放要裁切的bitmap
        val sx = bitmapCorp.width.toFloat() / shareData.operateWidth
        val sy = bitmapCorp.height.toFloat() / shareData.operateHeight
        var scaledY = sy
        if (cropMode == 102) {
            scaledY = sx
        }
        contentMatrix.preScale(1f / sx, 1f / scaledY)
        contentMatrix.postScale(sx, scaledY)

        val scaleMatrix = Matrix().apply {
            postScale(sx, scaledY)
        }
        scaleMatrix.mapRect(cropRectF)
        return CropProxy.generateResult(
            bitmapCorp,
            contentMatrix,
            cropRectF,
            shareData.isHorizontalFlip,
            shareData.isVerticalFlip,
            shareData.isSize,
            shareData.rotate,
            Point(shareData.targetWidth, shareData.targetHeight)
        )
    }

    /**
     * Runs only when size is non-null. Above 64 million pixels, each side is multiplied by
     * sqrt(64e6 / pixels): 16000x8000 (128M pixels) gives about 0.707, so roughly 11313x5656. The
     * input is then recycled, so callers must not reuse the passed bitmap.
     */
    fun scaleDownIfLarge(bitmap: Bitmap, size: Size?): Bitmap {
        if (size != null) {
            val bitmapSize = bitmap.width * bitmap.height
            // Limit the pixel count to 64 million
            if (bitmapSize > 64000000) {
                val scale = sqrt(64000000.0 / bitmapSize).toFloat()
                val newBitmap = Bitmap.createBitmap(
                    (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val scaleMatrix = Matrix().apply {
                    postScale(scale, scale)
                }
                val canvas = ImageUtils3.obtainCanvas()
                canvas.setBitmap(newBitmap)
                canvas.drawBitmap(bitmap, scaleMatrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
                if (!bitmap.isRecycled)
                    bitmap.recycle()
                ImageUtils3.releaseCanvas(canvas)
                return newBitmap
            }
        }
        return bitmap
    }


    /**
     * Sources are tried in this order: hqSource via ImageUtils2, then source via ImageUtils2, then
     * source via decodeBitmap, then layer.editedBitmap. editedBitmap is also used when
     * decodeBitmap throws OutOfMemoryError. An hqSource result is cropped and returned at once,
     * skipping the origin resize below.
     */
    fun loadSourceBitmap(
        layer: BaseCutoutLayer,
        source: ImageSource2,
        hqSource: ImageSource2?,
        size: Size?,
    ): Bitmap? {
        var hqBmp: Bitmap? = null
        if (hqSource != null) {
            val bitmap = ImageUtils2.decode(hqSource)
            if (bitmap != null) {
                return applyCropOperation(bitmap, size)
            }
        }

        //获取高质量图
        // 解析高清图（防止处理过程中出现错误采用低清图）
        Log.e("cutout", "generate: hqSource use source  ${layer.transitionItem}  ")
        hqBmp = ImageUtils2.decode(source)
        Log.e("cutout", "generate: hqSource use source  ${source}  ")
        if (hqBmp == null) {
            try {
                hqBmp = decodeBitmap(source)
                if (hqBmp != null) {
                    Log.e("cutout", "generate: hqSource use source decodeHQ")
                } else {
                    hqBmp = layer.editedBitmap
                    Log.e("cutout", "generate: hqSource use cache")
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                hqBmp = layer.editedBitmap
            }
        }
        // Reaching this line requires one fallback to have produced a bitmap; the !! throws
        // otherwise.
        Log.e("cutout", "generate: hqBmp Size: ${hqBmp!!.width}x${hqBmp.height}")
        val targetSize = layer.origin
        // When the layer has an origin size different from the decoded size, the image is
        // stretched into a new bitmap of exactly that size without keeping the aspect ratio; a
        // matching size reuses the decoded bitmap.
        if (targetSize != null) {
            Log.e("cutout", "generate: hqBmp TargetSize: ${targetSize.x}x${targetSize.y}")
            val tempBmp =
                if (targetSize.x != hqBmp.width || targetSize.y != hqBmp.height) {
                    val resultBitmap = Bitmap.createBitmap(
                        targetSize.x, targetSize.y, Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(resultBitmap)
                    canvas.drawBitmap(
                        hqBmp,
                        null,
                        Rect(0, 0, targetSize.x, targetSize.y),
                        null
                    )
                    resultBitmap
                } else hqBmp
            if (tempBmp != null) hqBmp = tempBmp
        }
        return hqBmp
    }
}
