/*
 * Decodes images from file paths or content Uris into Bitmaps that are downsampled, turned upright
 * according to EXIF and optionally capped in size, and writes bitmaps, images and videos into the
 * shared DCIM/Camera album. Decoding runs from decodeUri or decodeFile into decodeSampled: a
 * bounds-only pass, a choice of sample size, decodeWithRetry, an EXIF read and then rotateBitmap.
 * Saving starts in the suspend functions, which move to Dispatchers.IO and wrap the input as a
 * source. They then get a target from createImageTarget or createMediaTarget: a MediaStore row on
 * Android Q and newer, a plain file under cameraPath on older versions. Bytes are copied with
 * okio, and file targets get a media-scan broadcast. The only shared state is the two DCIM paths
 * and the lazily built app name used for default file names.
 */
package com.ralsato.album.album.utils

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.album.album.source.BaseMediaSource
import com.ralsato.album.album.source.FileSource
import com.ralsato.album.album.source.UriSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.source.openReader
import media.source.openWriter
import okio.Buffer
import okio.Source
import okio.buffer
import okio.sink

object MediaUtils {
    /**
     * Absolute path of the public DCIM directory, assigned once in the init block below.
     */
    val dcimPath: String

    init {
        dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
    }

    /**
     * Reads dcimPath, so it must stay below the init block: initializers run in declaration order,
     * and dcimPath is unassigned before that block runs.
     */
    val cameraPath: String = dcimPath + File.separator + "Camera"

    /**
     * Computed on first use by a default save name and reused afterwards.
     */
    private val appNameLazy = lazy { computeAppName() }

    private val appName2: String
        get() = appNameLazy.value

    private fun computeAppName(): String {
        val appName = AppUtils.getAppName()
        // Removes spaces so default names have none, e.g. "My App" becomes "MyApp", and a default
        // name becomes "MyApp" followed by the current milliseconds.
        return appName.replace(" ", "")
    }

    /**
     * A null uri gives null without touching any source. With the defaults, reqWidth is not
     * positive, so calculateSampleSize picks the sample size and rotateBitmap does no extra
     * scaling. reqHeight only acts as the floor for out-of-memory retries.
     */
    @JvmOverloads
    @JvmStatic
    fun decodeUri(uri: Uri?, reqWidth: Int = Int.MIN_VALUE, reqHeight: Int = Int.MIN_VALUE, inMutable: Boolean = true): Bitmap? {
        return if (uri == null) {
            null
        } else {
            decodeSampled(UriSource(uri, 1), reqWidth, reqHeight, inMutable)
        }
    }

    /**
     * Works like decodeUri for a file path, except that reqHeight defaults to 0, so an
     * out-of-memory retry can keep halving until a decoded side falls below 0.
     */
    @JvmOverloads
    @JvmStatic
    fun decodeFile(path: String?, reqWidth: Int = Int.MIN_VALUE, reqHeight: Int = 0, inMutable: Boolean = true): Bitmap? {
        return if (path == null) {
            null
        } else {
            decodeSampled(FileSource(path, 1), reqWidth, reqHeight, inMutable)
        }
    }

    /**
     * Returns the largest power of two that still leaves size / result at or above target, and
     * never less than 1. For size 4000 and target 1000: 2 gives 2000, 4 gives exactly 1000, so 4.
     * For size 3000: 4 gives 750, which is below target, so the answer falls back to 2. For size
     * 1500: 2 gives 750, so the answer is 1.
     */
    private fun powerOfTwoSampleSize(size: Int, target: Int): Int {
        var inSampleSize = 2
        while (size / inSampleSize > target) {
            inSampleSize *= 2
        }
        return if (size / inSampleSize == target) inSampleSize else inSampleSize / 2
    }

    /**
     * Tries the full decode and, on OutOfMemoryError, doubles inSampleSize and recurses, asking
     * the source for a new descriptor on each attempt. Retries stop once options.outWidth or
     * outHeight is below reqHeight.
     */
    private fun decodeWithRetry(inputSource: BaseMediaSource, options: BitmapFactory.Options, reqHeight: Int): Bitmap? {
        return try {
            val fd = inputSource.getFileDescriptor("r") ?: return null
            BitmapFactory.decodeFileDescriptor(fd, null, options)
        } catch (e: OutOfMemoryError) {
            if (options.outWidth < reqHeight || options.outHeight < reqHeight) {
                // OutOfMemoryError is an Error, not an Exception, so decodeSampled's catch does
                // not stop it and it reaches the caller.
                throw e
            } else {
                options.inSampleSize *= 2
                decodeWithRetry(inputSource, options, reqHeight)
            }
        }
    }

    /**
     * Returns ORIENTATION_NORMAL when fd is null, when the tag is absent, or when reading throws
     * IOException, so callers always get a usable orientation value.
     */
    fun readExifOrientation(fd: FileDescriptor?): Int {
        try {
            if (fd != null) {
                val exif = ExifInterface(fd)
                return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ExifInterface.ORIENTATION_NORMAL
    }

    /**
     * Returns null when no descriptor is available, the bounds are not positive, decoding yields
     * nothing, or any Exception is thrown. reqWidth picks the sample size and is also the maxSize
     * later passed to rotateBitmap.
     */
    fun decodeSampled(inputSource: BaseMediaSource, reqWidth: Int, reqHeight: Int, inMutable: Boolean): Bitmap? {
        return try {
            val fd = inputSource.getFileDescriptor("r") ?: return null
            val options = BitmapFactory.Options()
            // The first pass only fills outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true
            options.inSampleSize = 1
            BitmapFactory.decodeFileDescriptor(fd, null, options)
            // Non-positive bounds mean the data could not be read as an image.
            if (options.outWidth <= 0 || options.outHeight <= 0) return null

            when {
                reqWidth <= 0 -> options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight)
                // reqWidth caps both sides, and the larger sample wins. Example: 4000x3000 with
                // reqWidth 1000 gives 4 for the width and 2 for the height, so 4 is used and the
                // decode is about 1000x750. Images already within reqWidth keep sample size 1.
                options.outWidth > reqWidth || options.outHeight > reqWidth -> options.inSampleSize = powerOfTwoSampleSize(options.outWidth, reqWidth).coerceAtLeast(
                    powerOfTwoSampleSize(
                        options.outHeight, reqWidth
                    )
                )
            }
            options.inJustDecodeBounds = false
            options.inMutable = inMutable
            var bitmap = decodeWithRetry(inputSource, options, reqHeight)
                ?: return null
            // Asks the source for another descriptor instead of reusing fd, which the decode
            // passes have already read.
            val orientation = readExifOrientation(inputSource.getFileDescriptor("r"))
            // The result is a new, upright bitmap, scaled further so its longer side fits reqWidth
            // when reqWidth is positive.
            bitmap = rotateBitmap(bitmap, orientation, reqWidth)
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    fun compressBitmap(bitmap: Bitmap?, format: Bitmap.CompressFormat, quality: Int): ByteArray? {
        if (bitmap == null) {
            return null
        }
        ByteArrayOutputStream().use { baos ->
            bitmap.compress(format, quality, baos)
            baos.flush()
            return baos.toByteArray()
        }
    }

    /**
     * Builds one matrix that centres the image on the origin, applies the EXIF flip or rotation,
     * moves it back into the new bounds and optionally scales it, then draws onto a fresh
     * ARGB_8888 bitmap. A new bitmap is made even for normal orientation with no scaling.
     */
    private fun rotateBitmap(bitmap: Bitmap, orientation: Int, maxSize: Int): Bitmap {
        val matrix = Matrix()
        // Centring first makes the flips and rotations below turn about the image centre instead
        // of its corner.
        matrix.postTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> {}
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
        }
        // 计算原图旋转并缩放后的图片大小
        val w: Int
        val h: Int
        // In the standard EXIF numbering, values 1 to 4 keep width and height, while 5 to 8
        // (transpose, 90, transverse, 270) swap them. Other values below 5 also keep the size.
        if (ExifInterface.ORIENTATION_TRANSPOSE > orientation) {
            w = bitmap.width
            h = bitmap.height
        } else {
            w = bitmap.height
            h = bitmap.width
        }
        // Moves the turned image so its top-left corner is at the origin of the w by h result.
        matrix.postTranslate(w / 2f, h / 2f)
        // 定义旋转后图片的大小
        var w2 = w
        var h2 = h
        // 当图片大于最大值，则进行缩放
        if (maxSize > 0 && (w > maxSize || h > maxSize)) {
            var scale: Float
            if (w > h) {
                scale = maxSize / w.toFloat()
                w2 = maxSize
                h2 = (h * scale).roundToInt()
            } else {
                scale = maxSize / h.toFloat()
                w2 = (w * scale).roundToInt()
                h2 = maxSize
            }
            // Scaling about the origin, after the shift above, keeps the whole picture inside the
            // w2 by h2 canvas.
            matrix.postScale(scale, scale, 0f, 0f)
        }
        try {
            val newBitmap = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)
            canvas.setBitmap(newBitmap)
            canvas.setDrawFilter(PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
            canvas.drawBitmap(bitmap, matrix, null)
            // On success the input is recycled, so callers must use only the returned bitmap.
            bitmap.recycle()
            return newBitmap
        } catch (e: OutOfMemoryError) {
            // Out of memory: keep the unrotated original
            return bitmap
        }
    }

    /**
     * Chooses a sample size from the real dimensions when no target width is given. Example:
     * 3000x4000 has a side ratio of 0.75 and a long side of 4000, so it gets 2. A 1200x1600 image
     * gets 1.
     */
    private fun calculateSampleSize(width: Int, height: Int): Int {
        var width = width
        var height = height
        // Odd sides are rounded up to even first, e.g. 3001 becomes 3002.
        width = if (width % 2 == 1) width + 1 else width
        height = if (height % 2 == 1) height + 1 else height
        val longSide = width.coerceAtLeast(height)
        val shortSide = width.coerceAtMost(height)
        val scale = shortSide / longSide.toFloat()
        val sampleSize: Int
        if (scale <= 1 && scale > 0.5625) {
            sampleSize = if (longSide < 1664) {
                1
            } else if (longSide in 1664..4989) {
                2
            } else if (longSide in 4991..10239) {
                4
            } else {
                max(1, longSide / 1920)
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // Example: 2000x3600 has a ratio of about 0.556, so 3600 / 1920 gives 1.
            sampleSize = max(1, longSide / 1920)
        } else {
            // This equals the short side divided by 1920, rounded up. For 4000x1000 that is
            // ceil(0.52) = 1; for 12000x2000 it is ceil(1.04) = 2.
            sampleSize = ceil((longSide.toFloat() / (1920 / scale)).toDouble()).toInt()
        }
        return sampleSize
    }

    @JvmStatic
    fun saveBitmapToFile(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int, file: File): Boolean {
        try {
            file.sink().buffer().outputStream().use { fos ->
                bitmap.compress(format, quality, fos)
                fos.flush()
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    private fun copySourceToAlbum(
        source: BaseMediaSource,
        saveName: String? = null,
        saveSuffix: String = ".mp4"
    ): Uri? {
        return try {
            // Without a saveName the name is the app name without spaces plus the current
            // milliseconds. The suffix picks the MIME type and collection in createMediaTarget.
            val target = createMediaTarget(saveName?:  (appName2 + System.currentTimeMillis()), saveSuffix)
                ?: return null
            val input = source.openReader() ?: return null
            // The buffered wrapper only closes the input; the raw source is written to the album
            input.buffer().use {
                val output = target.openWriter()
                    ?: return null
                output.buffer().use { outs ->
                    outs.writeAll(input)
                    outs.flush()
                }
            }
            // Older Android versions write a plain file, so a scan broadcast is sent for the
            // gallery to index it, and the file's Uri is returned.
            if (target is FileSource) {
                val uri = UriUtils.file2Uri(File(target.path))
                val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                Utils.getApp().sendBroadcast(scanFileIntent)
                return uri
            }
            // Targets from MediaStore are already indexed, so their Uri is returned directly; any
            // other target type gives null.
            return (target as? UriSource)?.uri
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Opens the source and hands the stream to writeStreamToAlbum, which always uses an image
     * target. Failures are logged and give null.
     */
    private fun saveSourceToAlbum(
        source: BaseMediaSource,
        saveName: String? = null,
        saveSuffix: String = ".jpg",
        mime: String
    ): Uri? {
        return try {
            val input = source.openReader()
                ?: return null
            writeStreamToAlbum(input, saveName, saveSuffix, mime)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * On Android Q and newer it inserts a row into the image collection under DCIM/Camera, with
     * name as the display name and suffix unused. On older versions it points at name plus suffix
     * inside cameraPath. A failed insert gives null.
     */
    private fun createImageTarget(name: String, suffix: String, mime: String = "image/jpeg"): BaseMediaSource? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, mime)
                put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
            }
            val uri = Utils.getApp().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: return null
            UriSource(uri, 1)
        } else {
            val path = File(cameraPath, name + suffix).absolutePath
            return FileSource(path, 1)
        }
    }

    /**
     * The suffix decides the MIME type: ".mp4" and ".mov" are videos, and any other suffix counts
     * as a GIF and goes to createImageTarget. Videos get a row in the video collection on Q and
     * newer, or a file under cameraPath.
     */
    private fun createMediaTarget(name: String, suffix: String): BaseMediaSource? {
        val mime = if (suffix == ".mp4") {
            "video/mp4"
        } else if (suffix == ".mov") {
            "video/mov"
        } else {
            "image/gif"
        }
        if (mime.contains("gif")) {
            return createImageTarget(name, suffix, mime)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                // For ".mov" no MIME type is set, and the extension is added to the display name
                // instead.
                if (!mime.contains("mov")) {
                    put(MediaStore.MediaColumns.MIME_TYPE, mime)
                    put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                } else {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".mov")
                }
                put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
            }
            val uri = Utils.getApp().contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: return null
            return UriSource(uri, 2)
        } else {
            val path = File(cameraPath, name + suffix).absolutePath
            return FileSource(path, 2)
        }
    }

    /**
     * The bitmap arrives as the parameter named context; null returns null without switching
     * dispatcher. It is compressed into memory on Dispatchers.IO and then streamed to an image
     * target.
     */
    suspend fun saveBitmapToAlbum(
        context: Bitmap?,
        saveName: String? = null,
        saveSuffix: String = ".jpg",
        quality: Int = 100
    ): Uri? {
        return context?.let { bitmap ->
            withContext(Dispatchers.IO) {
                // Only ".png" uses PNG compression; every other suffix, ".heic" included, writes
                // JPEG bytes.
                val compressFormat = if (saveSuffix == ".png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                val mime = if (saveSuffix == ".jpg") {
                    "image/jpeg"
                } else if (saveSuffix == ".png") {
                    "image/png"
                } else {
                    "image/heic"
                }
                val needCompress = saveSuffix == ".jpg"

                // An okio Buffer holds the compressed bytes in memory and then serves as the
                // Source for writeStreamToAlbum.
                val iMemory = Buffer()
                bitmap.compress(compressFormat, quality, iMemory.outputStream())
                iMemory.flush()
                writeStreamToAlbum(iMemory, saveName, saveSuffix, mime)
            }
        }
    }

    @Throws(IOException::class)
    fun toPngBytes(bitmap: Bitmap?): ByteArray? {
        return compressBitmap(bitmap, Bitmap.CompressFormat.PNG, 100)
    }

    /**
     * Creates an image target, copies all bytes from cutout into the target's writer and closes
     * both. It returns the new Uri, or null if the target or its writer cannot be created or any
     * Exception is thrown.
     */
    private fun writeStreamToAlbum(
        cutout: Source,
        saveName: String? = null,
        saveSuffix: String = ".jpg",
        mime: String
    ): Uri? {
        try {
            // 创建保存文件
            val target = createImageTarget(
                saveName?: (appName2 + System.currentTimeMillis()),
                saveSuffix, mime)
                ?: return null
            // Closing the buffered wrapper also closes cutout, so callers must not reuse the
            // Source afterwards.
            cutout.buffer().use { keys ->
                val output = target.openWriter()
                    ?: return null
                output.buffer().use { outs ->
                    outs.writeAll(keys)
                    outs.flush()
                }
            }

            if (target is FileSource) {
                val uri = Uri.fromFile(File(target.path))
                val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                Utils.getApp().sendBroadcast(scanFileIntent)
                return uri
            }
            return (target as? UriSource)?.uri
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Copies a video file at path into the album on Dispatchers.IO. The result is the new Uri or
     * null.
     */
    suspend fun saveVideoToAlbum(
        path: String,
        saveName: String? = null,
        saveSuffix: String = ".mp4"
    ): Uri? {
        return withContext(Dispatchers.IO) {
            val source = FileSource(path, 2)
            copySourceToAlbum(source, saveName, saveSuffix)
        }
    }

    /**
     * Works like the path overload, but reads the video through a content Uri.
     */
    suspend fun saveVideoToAlbum(
        uri: Uri,
        saveName: String? = null,
        saveSuffix: String = ".mp4"
    ): Uri? {
        return withContext(Dispatchers.IO) {
            val source = UriSource(uri, 2)
            copySourceToAlbum(source, saveName, saveSuffix)
        }
    }

    /**
     * Maps ".jpg" to image/jpeg, ".png" to image/png and any other suffix to image/heic, then
     * copies the bytes unchanged without decoding them.
     */
    suspend fun saveImageToAlbum(uri: Uri, saveName: String? = null, saveSuffix: String = ".jpg"): Uri? {
        return withContext(Dispatchers.IO) {
            val mime = if (saveSuffix == ".jpg") {
                "image/jpeg"
            } else if (saveSuffix == ".png") {
                "image/png"
            } else {
                "image/heic"
            }
            saveSourceToAlbum(UriSource(uri, 1), saveName, saveSuffix, mime)
        }
    }

    /**
     * Works like the Uri overload, but reads the image from a file path.
     */
    suspend fun saveImageToAlbum(path: String, saveName: String? = null, saveSuffix: String = ".jpg"): Uri? {
        return withContext(Dispatchers.IO) {
            val mime = if (saveSuffix == ".jpg") {
                "image/jpeg"
            } else if (saveSuffix == ".png") {
                "image/png"
            } else {
                "image/heic"
            }
            saveSourceToAlbum(FileSource(path, 2), saveName, saveSuffix, mime)
        }
    }
}
