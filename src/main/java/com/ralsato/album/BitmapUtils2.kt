/*
 * Decodes images from file paths, URIs, raw resources and byte arrays into bitmaps, and converts
 * among bitmaps, drawables, compressed bytes and view snapshots. The main path starts at
 * decodeFile or decodeUri, which pass an InputStreamProvider to decodeSampledBitmap. That method
 * reads only the bounds and picks an inSampleSize, using calculateSampleSize when no positive
 * width is requested and calculatePowerOfTwoSampleSize otherwise. It then decodes through
 * decodeWithRetry, reads the Exif orientation, and has applyExifOrientation redraw the bitmap
 * upright and scaled. Each of these steps calls getFileDescriptor("r") on the provider again, so
 * the provider must be able to hand out a descriptor more than once. The object holds no state of
 * its own; Utils.getApp() supplies the resources for resource and drawable conversions.
 */
package com.ralsato.album

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.exifinterface.media.ExifInterface
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import okio.buffer
import okio.sink

/**
 * Bitmap 解码与转换工具
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
object BitmapUtils2 {

    /**
     * The defaults make reqWidth non-positive, so sampling falls to calculateSampleSize and no
     * resize to a width happens later. reqHeight is passed on as the minimum side for
     * out-of-memory retries. A null path returns null without touching any file.
     */
    @JvmOverloads
    @JvmStatic
    fun decodeFile(path: String?, reqWidth: Int = Int.MIN_VALUE, reqHeight: Int = 0, inMutable: Boolean = true): Bitmap? {
        if (null == path) return null
        return decodeSampledBitmap(PathInputStreamProvider(path), reqWidth, reqHeight, inMutable)
    }

    /**
     * Works like decodeFile, but reads through a UriInputStreamProvider. Here both defaults are
     * Int.MIN_VALUE, so the retry floor is below any dimension and sampling uses
     * calculateSampleSize.
     */
    @JvmOverloads
    @JvmStatic
    fun decodeUri(uri: Uri?, reqWidth: Int = Int.MIN_VALUE, reqHeight: Int = Int.MIN_VALUE, mutable: Boolean = true): Bitmap? {
        if (null == uri) return null
        return decodeSampledBitmap(UriInputStreamProvider(uri), reqWidth, reqHeight, mutable)
    }

    /**
     * 保存Bitmap
     * @param bitmap
     * @param format
     * @param quality
     * @param file
     * @return 是否成功
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int, file: File): Boolean {
        // Any exception while opening the file or compressing is caught and reported as false.
        // Quality follows Bitmap.compress, which takes 0 to 100, and PNG output ignores it.
        return try {
            // Returns the Boolean from compress when no exception is thrown.
            file.sink().buffer().outputStream().use { out ->
                val ok = bitmap.compress(format, quality, out)
                // Flushes the okio buffer so the bytes reach the file before the result is
                // returned; use then closes the stream.
                out.flush()
                ok
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * bitmap 转 bytes
     * @param bitmap
     * @return bytes
     */
    @Throws(IOException::class)
    fun toPngBytes(bitmap: Bitmap?): ByteArray? {
        // PNG is lossless, so the quality of 100 has no effect on the output.
        return compressToBytes(bitmap, Bitmap.CompressFormat.PNG, 100)
    }

    /**
     * 截屏（只能获取传入View的当帧截图）
     */
    fun captureView(view: View?): Bitmap? {
        if (null == view) return null
        // The current drawing-cache flags are saved here so they can be restored at the end,
        // leaving the view's settings as they were found.
        val cacheEnabled = view.isDrawingCacheEnabled
        val skipCacheEnabled = view.willNotCacheDrawing()

        //必须要添加此代码
        view.isDrawingCacheEnabled = true
        view.setWillNotCacheDrawing(false)
        var output = view.drawingCache

        if (null != output) {
            output = Bitmap.createBitmap(output)
        } else {
            // When there is no cache, the view is measured with UNSPECIFIED specs and laid out at
            // its own measured size, and then the cache is built again.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.buildDrawingCache()
            val cache = view.drawingCache
            if (null != cache) {
                output = Bitmap.createBitmap(cache)
            } else {
                //自己画图吧
                output = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(output))
            }
        }
        // On every path, including the manual draw, the cache is discarded and both flags are
        // restored.
        view.destroyDrawingCache()
        view.setWillNotCacheDrawing(skipCacheEnabled)
        view.isDrawingCacheEnabled = cacheEnabled
        return output
    }

    /**
     * bitmap 转成 bytes
     */
    @Throws(IOException::class)
    fun compressToBytes(bitmap: Bitmap?, format: Bitmap.CompressFormat, quality: Int): ByteArray? {
        if (null == bitmap) return null
        // The Boolean from compress is not checked, so the array holds whatever was written to the
        // stream.
        return ByteArrayOutputStream().use {
            bitmap.compress(format, quality, it)
            it.flush()
            it.toByteArray()
        }
    }

    /**
     * 图片 转 Drawable
     */
    fun toDrawable(bitmap: Bitmap?): Drawable? {
        if (null == bitmap) return null
        // Wraps the same bitmap using the application resources, so the drawable's density follows
        // the app's display metrics.
        return BitmapDrawable(Utils.getApp().resources, bitmap)
    }

    /**
     * 读取资源->Bitmap（ARGB_8888、可变）
     */
    @Suppress("DEPRECATION")
    fun decodeResource(resId: Int): Bitmap? {
        // inPurgeable and inInputShareable are deprecated flags, which is why the suppression is
        // needed. inMutable lets callers draw on the result.
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
            inPurgeable = true
            inInputShareable = true
            inMutable = true
        }
        return decodeResource(resId, options)
    }

    /**
     * 读取资源->Bitmap
     */
    fun decodeResource(resId: Int, options: BitmapFactory.Options?): Bitmap? {
        // use closes the raw resource stream after decoding. decodeStream returns null when the
        // data is not an image, and a null options value means default decoding.
        return Utils.getApp().resources.openRawResource(resId).use { inputStream ->
            BitmapFactory.decodeStream(inputStream, null, options)
        }
    }

    /**
     * 内存 bytes 解析成 Bitmap
     */
    fun decodeBytes(bytes: ByteArray?): Bitmap? {
        // Null or empty input returns null without calling BitmapFactory. Otherwise the whole
        // array is decoded, and unreadable data also gives null.
        return if (bytes == null || bytes.isEmpty()) {
            null
        } else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * 内存 bytes 按指定参数解析成 Bitmap
     */
    fun decodeBytes(bytes: ByteArray?, options: BitmapFactory.Options?): Bitmap? {
        // Options are passed straight to decodeByteArray. With inJustDecodeBounds set, the result
        // is null and only the out fields of options are filled.
        return if (bytes == null || bytes.isEmpty()) {
            null
        } else BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }

    /**
     * A null or empty array, or bytes that cannot be decoded, yield null, because toDrawable
     * passes null through.
     */
    fun bytesToDrawable(bytes: ByteArray?): Drawable? {
        return toDrawable(decodeBytes(bytes))
    }

    /**
     * 主动计算图片缩放大小系数
     */
    fun calculateSampleSize(w: Int, h: Int): Int { // Raw height and width of image
        // Odd sides are bumped to even first; the ratio of the short side to the long side then
        // chooses the rule.
        var w = w
        var h = h
        val DIMEN_1080P = 1920
        if (w % 2 == 1) w += 1
        if (h % 2 == 1) h += 1
        val long = max(w, h)
        val short = min(w, h)
        val scale = short.toFloat() / long.toFloat()
        // Shapes with a ratio above 0.5625 use fixed bands on the long side. For example,
        // 4000x3000 has ratio 0.75 and long side 4000, which gives 2. Long sides outside the
        // listed bands use long / 1920, with a minimum of 1.
        val inSampleSize = if (scale <= 1 && scale > 0.5625) {
            when {
                long < 1664 -> 1
                long in 1664 until 4990 -> 2
                long in 4991 until 10240 -> 4
                else -> if (long / DIMEN_1080P == 0) 1 else long / DIMEN_1080P
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // Ratios in (0.5, 0.5625] use the integer long / 1920, with a minimum of 1. For
            // example, 4000x7200 gives 3.
            if (long / DIMEN_1080P == 0) 1 else long / DIMEN_1080P
        } else {
            // Narrower images divide the long side by 1920 / ratio and round up. For example,
            // 2000x8000 has ratio 0.25, so 8000 / 7680 = 1.04, which rounds up to 2. A zero side
            // gives 0, but decodeSampledBitmap rejects such bounds before calling this.
            ceil((long.toFloat() / (DIMEN_1080P.toFloat() / scale)).toDouble()).toInt()
        }
        return inSampleSize
    }

    /**
     * drawable 转 bitmap
     */
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        return if (drawable == null) {
            null
        } else if (drawable is BitmapDrawable && drawable.bitmap != null) {
            drawable.bitmap
        } else {
            var bitmap: Bitmap
            // Drawables without a positive intrinsic size still get a 1x1 bitmap. Opaque drawables
            // use RGB_565; all others use ARGB_8888 so alpha is kept.
            bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
            } else {
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
            }
            val canvas = Canvas(bitmap)
            // The bounds are set to the bitmap size so the drawable fills it; this call changes
            // the drawable's own bounds.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }
    }

    /**
     * 图片 转 PNG bytes
     */
    @Throws(IOException::class)
    fun toBytes(drawable: Drawable?): ByteArray? {
        if (null == drawable) return null
        return toPngBytes(drawableToBitmap(drawable))
    }

    /**
     * 图片 转 bytes
     */
    @Throws(IOException::class)
    fun toBytes(drawable: Drawable?, format: Bitmap.CompressFormat, quality: Int): ByteArray? {
        if (null == drawable) return null
        // The bitmap from drawableToBitmap may be the drawable's own bitmap. It is compressed here
        // but never recycled.
        return compressToBytes(drawableToBitmap(drawable), format, quality)
    }

    /**
     * 根据输入流和最小尺寸解析图片
     *
     * @param dataSource 工程包含的输入流，需要在外部释放
     * @param options    解析参数，内存溢出时采样值翻倍后重试
     * @param minSize    图片的最小尺寸
     * @return 解析的结果
     * 内存溢出且图片宽或高小于最小尺寸时,则抛出OOM异常
     */
    @Throws(FileNotFoundException::class)
    fun decodeWithRetry(dataSource: InputStreamProvider, options: BitmapFactory.Options, minSize: Int): Bitmap? {
        return try {
            // Each attempt, retries included, asks the provider for a descriptor again. A null
            // descriptor ends the decode with null.
            val fd = dataSource.getFileDescriptor("r") ?: return null
            BitmapFactory.decodeFileDescriptor(fd, null, options)
        } catch (e: OutOfMemoryError) {
            // Retries stop only on success, or when the recorded width or height falls below
            // minSize, in which case the error is rethrown.
            if (options.outWidth < minSize || options.outHeight < minSize) {
                LogUtils.e("test_", "主动抛出内存溢出", e, options)
                throw e
            }
            LogUtils.e("test_", e)
            // Doubling inSampleSize quarters the pixel count. For example, 4000x3000 decodes to
            // 2000x1500 at a sample of 2 and to 1000x750 at a sample of 4.
            options.inSampleSize *= 2
            decodeWithRetry(dataSource, options, minSize)
        }
    }

    /**
     * 使用2的倍数计算采样值
     */
    fun calculatePowerOfTwoSampleSize(width: Int, height: Int): Int {
        // Returns the first power of two that brings width down to height or less if it lands
        // exactly on height, else half of it. Example: 4000 and 1000 give 4, so the decode is
        // 1000 wide. 1500 and 1000 give 1. 500 and 1000 give 1.
        var powerOfTwoSampleSize = 2
        // The loop ends once width / powerOfTwoSampleSize is at most height, so height must not be
        // negative. decodeSampledBitmap only calls this with a reqWidth above 0.
        while (width / powerOfTwoSampleSize > height) {
            powerOfTwoSampleSize *= 2
        }
        return if (width / powerOfTwoSampleSize == height) {
            powerOfTwoSampleSize
        } else powerOfTwoSampleSize / 2
    }

    /**
     * 解析Exif方向
     *
     * @param fd 从外部传入的FileDescriptor文件描述,需要在外部将其关闭
     * @return Exif方向值
     */
    fun readExifOrientation(fd: FileDescriptor?): Int {
        // The descriptor is not closed here. A null descriptor, or an IOException while reading
        // Exif, gives ORIENTATION_NORMAL.
        if (fd != null) {
            try {
                val exifInterface = ExifInterface(fd)
                return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } catch (e: IOException) {
                e.printStackTrace()
                LogUtils.e("test_", e)
            }
        }
        return ExifInterface.ORIENTATION_NORMAL
    }

    fun applyExifOrientation(bitmap: Bitmap, orientation: Int, reqWidth: Int): Bitmap {
        val matrix = Matrix()
        // The transform is built in order: move the centre to the origin, rotate or flip there,
        // then move to the centre of the output size. This keeps the result fully inside the new
        // bitmap.
        matrix.postTranslate(-(bitmap.width / 2f), -(bitmap.height / 2f)) //图片中心移到原点
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            // TRANSPOSE and TRANSVERSE combine a quarter turn with a horizontal mirror. Each post
            // call applies after the previous step.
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
        //宽高交换
        var width: Int
        var height: Int
        // Exif values 5 to 8 (TRANSPOSE, ROTATE_90, TRANSVERSE, ROTATE_270) are the quarter-turn
        // cases, so width and height swap for them. Smaller values keep the source size.
        if (ExifInterface.ORIENTATION_TRANSPOSE > orientation) {
            //比这个值小的都是正常角度
            width = bitmap.width
            height = bitmap.height
        } else {
            width = bitmap.height
            height = bitmap.width
        }
        matrix.postTranslate(width / 2f, height / 2f) //将图片移动到中心点
        // When reqWidth is positive and either side exceeds it, the longer side is scaled down to
        // reqWidth about the origin, which shrinks the already placed image. For example,
        // 4000x3000 rotated 90 becomes 3000x4000, scaled by 0.25, giving 750x1000.
        if (reqWidth > 0 && (width > reqWidth || height > reqWidth)) {
            val scaleFactor: Float
            if (width > height) {
                scaleFactor = reqWidth / width.toFloat()
                height = (height * scaleFactor).roundToInt()
                width = reqWidth
                matrix.postScale(scaleFactor, scaleFactor, 0f, 0f)
            } else {
                scaleFactor = reqWidth / height.toFloat()
                width = (width * scaleFactor).roundToInt()
                height = reqWidth
                matrix.postScale(scaleFactor, scaleFactor, 0f, 0f)
            }
        }
        var newBitmap: Bitmap
        try {
            // A new ARGB_8888 bitmap is always drawn, even for ORIENTATION_NORMAL without scaling,
            // and the source is recycled, so callers must use only the returned bitmap.
            newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)
            canvas.setBitmap(newBitmap)
            // The draw filter adds anti-aliasing and bitmap filtering so rotated and scaled pixels
            // are smoothed.
            canvas.setDrawFilter(PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
            canvas.drawBitmap(bitmap, matrix, null)
            bitmap.recycle()
        } catch (e: OutOfMemoryError) {
            // On OutOfMemoryError the source comes back unrotated, unscaled and not recycled.
            LogUtils.e("test_", e)
            return bitmap
        }
        return newBitmap
    }

    fun decodeSampledBitmap(dataSource: InputStreamProvider, reqWidth: Int, reqHeight: Int, inMutable: Boolean): Bitmap? {
        try {
            val fd: FileDescriptor = dataSource.getFileDescriptor("r") ?: return null
            // The first descriptor is used only to read bounds: inJustDecodeBounds fills outWidth
            // and outHeight without allocating pixels.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                inSampleSize = 1
                BitmapFactory.decodeFileDescriptor(fd, null, this)
            }
            // Non-positive bounds mean the data could not be read as an image.
            if (options.outWidth <= 0 || options.outHeight <= 0) return null
            // Without a positive reqWidth, the ratio-based sample is used. Otherwise each side
            // gets a power of two against reqWidth, and the larger one wins. For example,
            // 4000x3000 with reqWidth 1000 gives 4 and 2, so the sample is 4. An image already
            // within reqWidth keeps a sample of 1.
            if (reqWidth <= 0) {
                options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight)
            } else if (options.outWidth > reqWidth || options.outHeight > reqWidth) {
                options.inSampleSize = max(
                        calculatePowerOfTwoSampleSize(options.outWidth, reqWidth),
                        calculatePowerOfTwoSampleSize(options.outHeight, reqWidth))
            }
            // Bounds mode must be turned off before the real decode, or no pixels would be
            // returned.
            options.inJustDecodeBounds = false
            options.inMutable = inMutable
            // reqHeight serves only as the minimum side for the out-of-memory retry rule, not as a
            // target height.
            val bitmap = decodeWithRetry(dataSource, options, reqHeight) ?: return null
            // Orientation is read through another descriptor after decoding, and reqWidth is
            // applied again as a cap on the longer side.
            val orientation = readExifOrientation(dataSource.getFileDescriptor("r"))
            return applyExifOrientation(bitmap, orientation, reqWidth)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("test_", e)
        }
        return null
    }
}
