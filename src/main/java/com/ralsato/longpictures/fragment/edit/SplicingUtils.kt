/*
 * Walks a linked chain of stitch items and, for each pair of adjacent image items, decodes the
 * overlapping strips (the bottom of the current image and the top of the next), asks OpenCV for
 * join info and applies it to the current item. Strips are decoded from the image source in raw
 * pixel space and then turned upright. An EXIF orientation matrix, built by setOrientationMatrix
 * and applied by applyTransform, drives that turn. When decoding fails, the node's cached bitmap
 * is used instead. calculateTargetSize separately fits an output size to an area budget and a
 * 65535 per-side limit.
 */
package com.ralsato.longpictures.fragment.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.util.Size

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.opencv.OpenCVUtils

import image.source.ImageSource2

import app.lordevo.text.StitchClipItem
import app.lordevo.text.TextItem

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import kotlin.math.roundToInt
import kotlin.math.sqrt

object SplicingUtils {
    /**
     * Runs on the Default dispatcher and checks for cancellation before each pair. The two Rects
     * and the Matrix are created once and reused for every pair, because computeCropRects and
     * loadRegionBitmap overwrite them each time.
     */
    suspend fun automaticSplicing(imageNode: StitchClipItem) {
        withContext(Dispatchers.Default) {
            var curImage: StitchClipItem? = imageNode
            // Leading text items are skipped so the first pair starts at an image.
            while (curImage is TextItem) {
                curImage = curImage.next
            }
            var nextImage: StitchClipItem? = curImage?.next

            val curRect = Rect()
            val nextRect = Rect()
            var temp = Matrix()
            
            // A TextItem as the next node ends the whole walk, not just one pair. For a chain A,
            // B, Text, C, only A with B is spliced.
            while (curImage != null && nextImage !is TextItem && nextImage != null) {
                // 检查协程是否被取消
                ensureActive()
                
                // Each image is paired with its successor, so a middle image acts as "current"
                // once and as "next" once.
                splice(curImage, nextImage, curRect, nextRect, temp)
                curImage = nextImage
                nextImage = curImage.next
            }
        }
    }


    /**
     * Returns early without touching curImage when the rects are empty, a strip cannot be loaded,
     * or OpenCV finds no join.
     */
    private suspend fun splice(
        curImage: StitchClipItem,
        nextImage: StitchClipItem,
        curRect: Rect,
        nextRect: Rect,
        temp: Matrix
    ) {
        // 计算裁剪矩形
        computeCropRects(curImage, nextImage, curRect, nextRect)

        // 如果计算出的矩形无效（为空），则跳过这次接合
        if (curRect.isEmpty || nextRect.isEmpty) {
            return
        }

        // 加载指定区域的Bitmap用于识别
        val regionBitmap1 =
            loadRegionBitmap(curImage, curRect, 720, temp) ?: return
        // A strip may be the node's own cached bitmap, because loadRegionBitmap can return it
        // unchanged, so only fresh copies are recycled.
        val regionBitmap2 =
            loadRegionBitmap(nextImage, nextRect, 720, temp) ?: run {
                if (regionBitmap1 != curImage.bitmap) {
                    regionBitmap1.recycle()
                }
                return
            }

        try {
            val info = OpenCVUtils.getJointImageItemInfo(regionBitmap1, regionBitmap2, false)
            if (info == null) {
                return
            }

            // 计算缩放比例
            val scaleHeight =
                (regionBitmap1.width.toFloat() / regionBitmap2.width * regionBitmap2.height).roundToInt()
            val totalHeight = regionBitmap1.height + scaleHeight
            // Cancellation is checked again after the OpenCV work so that a cancelled job leaves
            // curImage unchanged.
            currentCoroutineContext().ensureActive()
            // 拼接图像
            curImage.applyScaleInfo(info, regionBitmap1.width, totalHeight)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // 回收中间的Bitmap，避免内存泄漏
            if (regionBitmap1 != curImage.bitmap) {
                regionBitmap1.recycle()
            }
            if (regionBitmap2 != nextImage.bitmap) {
                regionBitmap2.recycle()
            }
        }
    }

    /**
     * Returns null with no context, with no cache directory, or when the "tem" directory cannot be
     * created. The file itself is not created here.
     */
    fun getTempImageFile(context: Context?): File? {
        if (context == null) {
            return null
        }
        val cacheDir = context.externalCacheDir ?: context.cacheDir ?: return null
        val tmp = File(cacheDir, "tem")
        if (!tmp.exists()) {
            if (!tmp.mkdirs()) {
                return null
            }
        }
        return File(tmp, "tem.jpeg")
    }

    /**
     * Keeps doubling while size/(sampleSize*2) stays at or above reColor, giving the largest power
     * of two that keeps size/sampleSize ≥ reColor. Example: size 4000, reColor 720 gives 2 (2000),
     * then 4 (1000), then stops at 8 (500 < 720), so the result is 4.
     */
    fun calculateSampleSize(size: Int, reColor: Int): Int {
        val base = 2
        if (reColor >= size) {
            return 1
        }
        var sampleSize = 1
        while (true) {
            if (size / (sampleSize * base) < reColor) {
                break
            }
            sampleSize *= 2
        }
        return sampleSize
    }

    /**
     * The region is in upright coordinates and is changed in place: it is clamped to non-negative
     * values, mapped back into raw file coordinates and clamped to the decoder bounds. matrix is
     * overwritten. Any exception or OutOfMemoryError during decoding falls through to the
     * cached-bitmap path.
     */
    fun loadRegionBitmap(
        node: StitchClipItem,
        region: Rect,
        maxSize: Int,
        matrix: Matrix
    ): Bitmap? {
        if (region.left < 0) {
            region.left = 0
        }
        if (region.top < 0) {
            region.top = 0
        }
        val imageParcelable = node.imageParcelable
        if (!imageParcelable.isEmpty()) {
            try {
                val imageSource = ImageSource2.ImageSourceFactory.create(imageParcelable)
                imageSource.getInputStream()?.use { inputStream ->
                    val orientation = ImageUtils2.getOrientation(imageSource.getInputStream())
                    val decoder = BitmapRegionDecoder.newInstance(inputStream, true) ?: return null
                    val width = decoder.width
                    val height = decoder.height

                    // The matrix maps raw pixels to upright ones. Its inverse brings the requested
                    // upright region back to raw space, because BitmapRegionDecoder reads
                    // unrotated data.
                    setOrientationMatrix(matrix, orientation, width, height)

                    if (!matrix.isIdentity) {
                        val inverse = Matrix()
                        matrix.invert(inverse)
                        val regionF = RectF(region)
                        inverse.mapRect(regionF)
                        regionF.round(region)
                    }

                    // Clamping happens after the inverse mapping because mapping and rounding can
                    // push edges past the image.
                    if (region.right > width) {
                        region.right = width
                    }
                    if (region.bottom > height) {
                        region.bottom = height
                    }
                    val decodingOptions = BitmapFactory.Options().apply {
                        inMutable = true
                        // The sample size is based on the full image width, not the region width.
                        // A 4000-wide image therefore yields a strip 1000 pixels wide.
                        inSampleSize = calculateSampleSize(width, maxSize)
                    }
                    val regionBitmap = try {
                        decoder.decodeRegion(region, decodingOptions)
                    } finally {
                        // The decoder is released even if decodeRegion throws.
                        decoder.recycle()
                    }
                    if (regionBitmap != null) {
                        return applyTransform(
                            regionBitmap,
                            orientation,
                            setOrientationMatrix(
                                matrix,
                                orientation,
                                regionBitmap.width,
                                regionBitmap.height
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("test_", e)
            } catch (e: OutOfMemoryError) {
                LogUtils.e("test_", e)
            }
        }
        LogUtils.e("test_", "cache")
        //尝试从缓存中获取
        val bitmap = node.bitmap ?: return null
        if (bitmap.isRecycled) return null
        //先看看是否需要缩放
        val srcRect = node.pixelRect
        val dstRect = Rect(srcRect)
        dstRect.offsetTo(0, 0)


        // Equality means pixelRect already starts at 0,0. In that case the cached bitmap itself is
        // returned, not a copy. DST_OVER paints white only behind transparent pixels.
        if (srcRect == dstRect) {
            if (bitmap.isMutable) {
                // 已经是可变，则直接绘制白色背景
                ImageUtils3.obtainCanvas().also {
                    it.setBitmap(bitmap)
                    it.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
                    ImageUtils3.releaseCanvas(it)
                }
            }
            return bitmap
        }
        if (dstRect.isEmpty) {
            return null
        }

        // Otherwise the pixelRect area is copied onto a new white ARGB_8888 bitmap of the same
        // size.
        val buffer = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888)
        ImageUtils3.obtainCanvas().also {
            it.setBitmap(buffer)
            it.drawColor(Color.WHITE)
            it.drawBitmap(bitmap, srcRect, dstRect, null)
            ImageUtils3.releaseCanvas(it)
        }
        return buffer
    }

    /**
     * Moves the centre to the origin, applies the flip or rotation for the EXIF code, then moves
     * back by the new centre. Example: ROTATE_90 on 4000x3000 translates by (-2000,-1500),
     * rotates, then translates by (+1500,+2000), filling 3000x4000. Normal or unknown codes cancel
     * to identity, which the isIdentity checks rely on.
     */
    fun setOrientationMatrix(
        matrix: Matrix,
        orientation: Int,
        width: Int,
        height: Int,
    ): Matrix {
        matrix.reset()
        matrix.postTranslate(width / -2f, height / -2f)
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270f)
                matrix.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            else -> {
            }
        }
        var newWidth = width
        var newHeight = height
        // EXIF codes from TRANSPOSE (5) through ROTATE_270 (8) are the ones that swap width and
        // height.
        if (ExifInterface.ORIENTATION_TRANSPOSE <= orientation) {
            newWidth = height
            newHeight = width
        }
        matrix.postTranslate(newWidth / 2f, newHeight / 2f)
        return matrix
    }


    /**
     * Starts from minWidth and elementHeight. If the area exceeds targetSize, the width is scaled
     * by sqrt(targetSize/area). Example: 1080x200000 against 50,000,000 gives a ratio of about
     * 0.481 and a width of 520. Sides are then shrunk until both are at most 65535. Any
     * non-positive height returns null.
     */
    fun calculateTargetSize(
        first: StitchClipItem,
        targetSize: Int // 总体面积限制
    ): Size? {
        val gate = 65535
        var width = first.minWidth
        if (width <= 0) {
            return null
        }
        var height = first.elementHeight(width)
        if (height <= 0) {
            return null
        }
        var area = width.toLong() * height
        if (area > targetSize) {
            val ratio = sqrt(targetSize.toFloat() / area.toFloat())
            width = (width * ratio.toFloat()).roundToInt()
            height = first.elementHeight(width)
            if (height <= 0) {
                return null
            }
        }

        val maxRetries = 3
        var widtchHeadCount = 0
        while (height > gate) {
            // The first three passes scale by gate/height, and later passes by a fixed 0.95.
            // Height is recomputed from width each time, so it may not shrink in exact proportion.
            val ratio = if (widtchHeadCount < maxRetries) (gate.toFloat() / height) else 0.95f
            width = (width * ratio).roundToInt()
            height = first.elementHeight(width)
            if (height <= 0) {
                return null
            }
            widtchHeadCount++
        }

        var heightHeadCount = 0
        while (width > gate) {
            val ratio = if (heightHeadCount < maxRetries) (gate.toFloat() / width) else 0.95f
            width = (width * ratio).roundToInt()
            height = first.elementHeight(width)
            if (height <= 0) {
                return null
            }
            heightHeadCount++
        }

        return Size(width, height)
    }

    /**
     * The overlap height is the smallest of three values: the current height, the next image's
     * height scaled to the current width, and a 1080:1920 cap at the current width. Example:
     * 1080x5000 followed by 720x2000 gives a ratio of 1.5, next scaled 3000, cap 1920. That sets
     * curRect to rows 3080–5000 and nextRect to rows 0–1280.
     */
    fun computeCropRects(
        curImage: StitchClipItem,
        nextImage: StitchClipItem,
        curRect: Rect,
        nextRect: Rect
    ) {
        // Rects stay empty when either size is non-positive, and splice skips the pair in that
        // case.
        curRect.setEmpty()
        nextRect.setEmpty()
        val sz1 = curImage.getSourceDimensions()
        if (sz1.x <= 0 || sz1.y <= 0) {
            return
        }
        val sz2 = nextImage.getSourceDimensions()
        if (sz2.x <= 0 || sz2.y <= 0) {
            return
        }
        val w1 = sz1.x
        val h1 = sz1.y
        val w2 = sz2.x
        val h2 = sz2.y

        val curRatio = w1.toFloat() / w2.toFloat()
        val h2ToCurY = h2 * curRatio
        val w2ToCurX = w2 * curRatio

        val maxH1 = (w1.toFloat() / 1080 * 1920).roundToInt()
        val baseH1 = minOf(h1, h2ToCurY.roundToInt(), maxH1)

        // 当前图取底部
        curRect.set(0, h1 - baseH1, w1, h1)

        // 下一张图从顶部开始取 baseH1 对应像素
        nextRect.set(0, 0, w2, (baseH1 / curRatio).roundToInt())
        if (nextRect.bottom > h2) {
            //可能出现误差，需要避免超过
            nextRect.bottom = h2
        }

    }


    /**
     * On the identity path, a mutable ARGB_8888 input is returned with white behind transparency.
     * Any other input is copied and then recycled. On the transform path, the input is drawn with
     * filtering into a new white bitmap and recycled. On OutOfMemoryError the untransformed input
     * comes back.
     */
    fun applyTransform(bitmap: Bitmap?, orientation: Int, matrix: Matrix): Bitmap? {
        if (bitmap == null) {
            return null
        }
        if (matrix.isIdentity) {
            if (bitmap.isMutable && bitmap.config == Bitmap.Config.ARGB_8888) {
                ImageUtils3.obtainCanvas().also {
                    it.setBitmap(bitmap)
                    it.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
                    ImageUtils3.releaseCanvas(it)
                }
                return bitmap
            }
            val buffer =
                Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            ImageUtils3.obtainCanvas().also {
                it.setBitmap(buffer)
                it.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
                it.drawBitmap(bitmap, 0f, 0f, null)
                bitmap.recycle()
                ImageUtils3.releaseCanvas(it)
            }
            return buffer
        }

        val newWidth: Int
        val newHeight: Int
        // The orientation passed in must be the one used to build matrix, or the target size will
        // not match the rotated content.
        if (ExifInterface.ORIENTATION_TRANSPOSE > orientation) {
            newWidth = bitmap.width
            newHeight = bitmap.height
        } else {
            newWidth = bitmap.height
            newHeight = bitmap.width
        }

        return try {
            val target = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
            val canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(target)
            canvas.drawFilter = PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            )
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(bitmap, matrix, null)
            ImageUtils3.releaseCanvas(canvas)

            bitmap.recycle()
            target
        } catch (e: OutOfMemoryError) {
            LogUtils.e("test_", e)
            bitmap
        }
    }
}
