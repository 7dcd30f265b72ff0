/*
 * Erases painted regions by detecting them and composing a replacement. drawPaths renders the path
 * history into a mask, MaskDetector locates the painted area, and computeCropRect grows that area
 * into a crop plus an even-sized target no larger than maxSize. Both the source and the mask are
 * cropped and resampled to the target, converted to normalized ARGB float images, and passed to
 * ImageComposer with the configured PathDetector. The composed image is returned directly when it
 * matches the source size. Otherwise it is drawn into the crop rectangle on a mutable copy of the
 * source.
 */
package app.erase

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import androidx.annotation.IntDef
import androidx.core.graphics.alpha
import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import app.bitmap.RectScaleUtils
import app.core.ImageComposer
import app.core.PathDetector
import app.path.PathHistory
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.effect.EraseEffect
import com.ralsato.common_utils.effect.EraseEffect2
import image.base64.DeviceSettings
import java.util.stream.DoubleStream
import kotlin.math.roundToInt
import detection.DetectorMode
import vision.BoundingBox
import vision.DetectionResult
import vision.FloatImage
import vision.MaskDetector

class SmartEraseEffect(context: EraseEffect2) : EraseEffect(context) {

    /**
     * When true, bitmapToFloatImage creates its initial array from a parallel stream of the
     * pixels; when false, it starts from a zeroed array.
     */
    var parallel=false

    private val composer = ImageComposer()


    /**
     * Source-only constraint for setMode and modeIndex. setMode treats any value other than
     * MODE_FILL as stroke.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        EraseMode2.MODE_FILL,
        EraseMode2.MODE_STROKE
    )
    annotation class EraseMode2 {
        companion object {
            const val MODE_FILL = 0
            const val MODE_STROKE = 1
        }
    }

    private val paint: Paint by lazy {
        createPaint()
    }

    /**
     * maxSize caps the longer side of the target rectangle in computeCropRect. minSize is the
     * shortest side the grown crop must reach unless it already covers the whole image.
     */
    var maxSize = 512
    var minSize = 256

    // Detector settings depend on the device's memory
    private val detector = PathDetector().apply {
        mode = DetectorMode.fill()
        flag = true
        // A null memory size counts as 0 and falls into the last tier. For example, 6000 takes the
        // middle branch: kernel 5, threshold 2.
        val m = DeviceSettings.memorySize() ?: 0
        if (m > 7000) {
            kernelSize = 5.toByte()
            threshold = 3
            maxSize = 512
        } else if (m > 5000) {
            kernelSize = 5.toByte()
            threshold = 2
            maxSize = 512
        } else {
            kernelSize = 3.toByte()
            threshold = 2
            maxSize = 300
        }
    }


    companion object {

        private fun createPaint(): Paint {
            return Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
                color = 0xFFff0000.toInt()
            }
        }
    }

    override fun releaseResources() {

    }


    fun drawPaths(input: Bitmap, pathGroup: PathHistory): Bitmap {
        val size = Size(input.width, input.height)

        val maskBitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)

        val maskCanvas = context.canvasPool.acquire()
        maskCanvas.setBitmap(maskBitmap)
        maskCanvas.save()

        paint.xfermode = null
        paint.style = Paint.Style.STROKE
        paint.pathEffect = null

        for (entry in pathGroup) {
            // Style 0 fills the path, style 2 clears it from the mask
            if (entry.styleValue == 0) {
                paint.style = Paint.Style.FILL
            } else {
                paint.style = Paint.Style.STROKE
            }
            paint.strokeWidth = entry.width.toFloat()
            if (entry.styleValue == 2) {
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
            maskCanvas.drawPath(entry.pathObject, paint)
            paint.xfermode = null
        }
        paint.style = Paint.Style.STROKE
        maskCanvas.restore()

        context.canvasPool.release(maskCanvas)


        return maskBitmap
    }


    private fun maxSide(rect: Rect): Int {
        return rect.width().coerceAtLeast(rect.height())
    }

    private fun minSide(rect: Rect): Int {
        return rect.width().coerceAtMost(rect.height())
    }

    private fun area(rect: Rect): Int {
        // Returning 0 for empty rects keeps inverted rects from producing a negative area.
        if (rect.isEmpty) return 0
        return rect.width() * rect.height()
    }

    // Grows the detected box until the painted pixels are sparse enough and the box is large enough,
    // then computes an even-sized target rect no larger than maxSize
    @SuppressLint("CheckResult")
    private fun computeCropRect(w: Int, h: Int, result: DetectionResult): Pair<Rect, Rect> {
        val src = result.run {
            val rect = Rect(0, 0, w, h)
            // Example: a 100x60 box holding 2000 painted pixels in a 1000x800 image first grows to
            // 196x156. Its density is 0.065, but 156 is below the default minSize of 256, so it
            // grows to 292x252 and then to 388x348. There both tests pass and the loop stops.
            val srcRect = toRect(boundingBox)

            val src0 = Rect(srcRect)
            src0.inset(-48, -48)
            // The Boolean result is ignored; the call only clips src0 in place to the image
            // bounds.
            src0.intersect(rect)


            // Each pass adds 48 pixels per side and clips again. Once the crop equals the whole
            // image, the loop ends regardless of density or size.
            while (src0 != rect && (pixelCount.toFloat() / area(src0) > 0.15 || minSide(src0) < minSize)) {
                src0.inset(-48, -48)
                src0.intersect(rect)
                LogUtils.e(src0, srcRect, minSide(src0), area(src0), pixelCount.toFloat() / area(src0))
            }

            src0
        }

        val dst =
            Rect(src).apply {
                offsetTo(0, 0)

                // Scales by the smaller of the two ratios so the aspect ratio is kept. For
                // example, 700x450 with maxSize 512 gives a factor of about 0.731, which yields
                // 512x329; the odd height is then padded to 330.
                if (width() > maxSize || height() > maxSize) {
                    val dim=(maxSize.toFloat() / width()).coerceAtMost(maxSize.toFloat() / height())
                    set(
                        0,
                        0,
                        (width() * dim).toInt(),
                        (height() * dim).toInt()
                    )
                }
                if (width() % 2 != 0) {
                    set(
                        0,
                        0,
                        width() + 1,
                        height()
                    )
                }
                if (height() % 2 != 0) {
                    set(
                        0,
                        0,
                        width(),
                        height() + 1
                    )
                }
            }

        return src to dst
    }

    val modeIndex: Int
        get() {
            // Only a mode equal to DetectorMode.fill() reports MODE_FILL; every other mode reads
            // as MODE_STROKE.
            if (detector.mode == DetectorMode.fill()) return EraseMode2.MODE_FILL
            else return EraseMode2.MODE_STROKE
        }

    val detectorThreshold: Int
        get() {
            return detector.threshold
        }

    val detectorKernelSize: Int
        get() {
            return detector.kernelSize.toInt()
        }

    val isDetectorReady: Boolean
        get() {
            return detector.isReady
        }

    /**
     * Inverse of normalize: rounds and clamps to the 0..255 range. For example, 0.5 becomes 127.5
     * and rounds to 128, and 1.2 clamps to 255.
     */
    fun toChannelValue(d: Double): Int {
        return (d * 255).roundToInt().coerceIn(0, 255)
    }

    fun normalize(channel: Int): Double = channel / 255.0

    private fun toRect(box: BoundingBox): Rect {
        return Rect(box.left, box.top, box.left + box.width, box.top + box.height)
    }

    private fun resampleBitmap(
        src: Bitmap,
        srcRect: Rect,
        dstRect: Rect,
        recycle: Boolean = false
    ): Bitmap {
        // The input comes back as-is only when no crop or scale is needed. erase compares identity
        // with the source to decide whether recycling is allowed.
        if (src.width == dstRect.width() && src.height == dstRect.height() && srcRect == dstRect) {
            return src
        }

        val matrix = Matrix().apply {
            // The matrix scales the srcRect region so its size becomes dstRect's size, and
            // createBitmap applies it with filtering after cropping.
            setRectToRect(RectF(srcRect), RectF(dstRect), Matrix.ScaleToFit.FILL)
        }

        return Bitmap.createBitmap(
            src,
            srcRect.left,
            srcRect.top,
            srcRect.width(),
            srcRect.height(),
            matrix,
            true
        ).also {
            // The identity check keeps src alive when createBitmap hands back the same object.
            if (recycle && it != src) {
                src.recycle()
            }
        }
    }


    fun setDetectorThreshold(threshold: Int) {
        detector.threshold = threshold
    }

    fun setDetectorFlag(enabled: Boolean) {
        detector.flag = enabled
    }

    fun setMode(mode: Int) {
        when (mode) {
            EraseMode2.MODE_FILL -> detector.mode = DetectorMode.fill()
            else -> detector.mode = DetectorMode.stroke()
        }
    }

    // Kernel size must be odd, from 3 to 125
    fun setKernelSize(size: Int) {
        // Invalid sizes throw before the detector is touched, so its previous kernel size stays in
        // place.
        if (size % 2 != 1) {
            throw IllegalArgumentException()
        }
        if (size <= 1 || size >= 127) {
            throw IllegalArgumentException()
        }

        detector.kernelSize = size.toByte()
    }

    // Converts pixels to normalized ARGB doubles, four per pixel
    private fun bitmapToFloatImage(bitmap: Bitmap, recycle: Boolean = false): FloatImage {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(
            pixels, 0, width, 0, 0, width, height
        )

        // Both branches produce width*height*4 values. The loop below then writes every entry from
        // getPixel at index (y*width+x)*4; for example, pixel (2,1) in a 10-wide image starts at
        // 48.
        val data = if (parallel) {
            val function: (Int) -> DoubleStream = { pixel ->
                DoubleStream.of(
                    normalize(pixel.alpha),
                    normalize(pixel.red),
                    normalize(pixel.green),
                    normalize(pixel.blue)
                )
            }
            pixels.asList().parallelStream().flatMapToDouble(function).toArray()
        } else {
            DoubleArray(width *4* height)
        }

        for (y in 0 until height) {
            for (x in 0 until width) {
                val idx = (y * width + x)*4
                val pixel = bitmap.getPixel(x, y)
                data[idx] = normalize(pixel.alpha)
                data[idx + 1] = normalize(pixel.red)
                data[idx + 2] = normalize(pixel.green)
                data[idx + 3] = normalize(pixel.blue)

            }
        }
        if (recycle) {
            bitmap.recycle()
        }
        // The channel count is fixed at four to match the ARGB order written above.
        return FloatImage(data, width, height, 4.toByte())
    }

    fun FloatImage.floatImageToBitmap(): Bitmap {
        val width = this.width
        val height = this.height
        val pixels = IntArray(width * height)
        val data = this.data
        // Any count other than 3 is read as four ARGB values per pixel, at offset idx*channels.
        val channels = this.channels.toInt()
        for (y in 0 until height) {
            for (x in 0 until width) {
                val c = channels
                val idx = y * width + x
                // Three channels have no alpha and are drawn opaque
                val (a, r, g, b) = if (c == 3) {
                    val a = 255
                    val r = toChannelValue(data[idx * c])
                    val g = toChannelValue(data[idx * c + 1])
                    val b = toChannelValue(data[idx * c + 2])
                    intArrayOf(a, r, g, b)
                } else {
                    val a = toChannelValue(data[idx * c])
                    val r = toChannelValue(data[idx * c + 1])
                    val g = toChannelValue(data[idx * c + 2])
                    val b = toChannelValue(data[idx * c + 3])
                    intArrayOf(a, r, g, b)
                }
                pixels[idx] = Color.argb(a, r, g, b)
            }
        }
        val bitmap = Bitmap.createBitmap(
            pixels, width, height, Bitmap.Config.ARGB_8888
        )
        return bitmap
    }

    fun FloatImage.drawFloatImageOnto(bitmap: Bitmap, dstRect: Rect):Bitmap{
        val width = this.width
        val height = this.height
        val pixels = IntArray(width * height)
        val data = this.data
        val channels = this.channels.toInt()
        for (y in 0 until height) {
            for (x in 0 until width) {
                val c = channels
                val idx = y * width + x
                // Three channels have no alpha and are drawn opaque
                val (a, r, g, b) = if (c == 3) {
                    val a = 255
                    val r = toChannelValue(data[idx * c])
                    val g = toChannelValue(data[idx * c + 1])
                    val b = toChannelValue(data[idx * c + 2])
                    intArrayOf(a, r, g, b)
                } else {
                    val a = toChannelValue(data[idx * c])
                    val r = toChannelValue(data[idx * c + 1])
                    val g = toChannelValue(data[idx * c + 2])
                    val b = toChannelValue(data[idx * c + 3])
                    intArrayOf(a, r, g, b)
                }
                pixels[idx] = Color.argb(a, r, g, b)
            }
        }
        val bitmap0 = Bitmap.createBitmap(
            pixels, width, height, Bitmap.Config.ARGB_8888
        )

        // The patch is stretched from its own size to dstRect using the shared paint, whose filter
        // flag smooths the scaling. It is recycled once drawing has written its pixels into the
        // target.
        Canvas(bitmap).apply {
            drawBitmap(bitmap0,null,dstRect,paint)
            bitmap0.recycle()
        }

        return bitmap
    }

    /**
     * Wraps any Exception in a new Exception that keeps the original as its cause. Because the
     * function is inline, the lambda can run inside the suspend erase.
     */
    inline fun <T> runChecked(function: () -> T): T {
        return try {
            function.invoke()
        } catch (e: Exception) {
            throw Exception(e)
        }
    }

    override suspend fun erase(bitmap: Bitmap, pathGroup: PathHistory): Bitmap? {

        return runChecked {
            // The mask is created at the source bitmap's size, so the scale ratio applied below
            // works out to 1 here.
            val dstBitmap = drawPaths(bitmap, pathGroup)

            val result = MaskDetector.detect(bitmapToFloatImage(dstBitmap, false))

            val (srcRect, dstRect) = computeCropRect(dstBitmap.width, dstBitmap.height, result)

            LogUtils.e(srcRect, dstRect, bitmap, dstBitmap)

            // Crop rect scaled from mask coordinates to the source bitmap
            val rect = Rect(srcRect)
            RectScaleUtils.scale(rect, bitmap.width.toFloat() / dstBitmap.width)

            val dstBitmap0 = resampleBitmap(bitmap, rect, dstRect)
            // The full mask is recycled here, while dstBitmap0 is recycled during conversion only
            // if it is a new bitmap. This leaves the caller's bitmap intact.
            val dstBitmap1 = resampleBitmap(dstBitmap, srcRect, dstRect, true)

            val result0 = composer.compose(
                bitmapToFloatImage(dstBitmap0, if(dstBitmap0!=bitmap) true else false),
                bitmapToFloatImage(dstBitmap1, true),
                detector
            )

            // Example: for a 1000x800 source and a 388x348 crop, the result is 388x348. It does
            // not match the source, so it is drawn back into the crop rectangle on an ARGB_8888
            // copy.
            if (result0.width == bitmap.width && result0.height == bitmap.height) {
                result0.floatImageToBitmap()
            } else {
                val bit=bitmap.copy(Bitmap.Config.ARGB_8888,true)
                result0.drawFloatImageOnto(bit,rect)
            }

        }

    }


}
