/*
 * Gives one interface over images held as a file path, a content or asset URI, a ready bitmap or a
 * byte array, so callers can read bounds, open a stream or descriptor and decode without knowing
 * the origin. ImageSourceFactory picks the implementation from the object it is handed. UriSource
 * and FileSource fall back on each other: a failed URI open can retry through a filesystem path,
 * and a file path is opened as a descriptor through its content URI. The flags passed in their
 * two-argument constructors stop each fallback from bouncing back. In the classes here, size()
 * goes through readBounds, which runs a bounds-only decodeBitmap and leaves (0,0) when decoding
 * fails.
 */
package image.source

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.common_utils.R
import com.ralsato.common_utils.files.ColorCacheUtils
import com.ralsato.common_utils.source.ImageParcelable
import app.album.PuzzleImageSource
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

interface ImageSource2 {
    /**
     * Returns null when the source has no stream or it could not be opened; the caller owns and
     * closes any stream returned.
     */
    fun getInputStream(): InputStream?
    fun getOrientation(): Int
    fun getPath(): String?
    fun getUri(): Uri?
    fun size(): Point
    /**
     * Writes the decoded width and height into the given point; implementations here swallow
     * errors and then leave the point unchanged.
     */
    fun readBounds(point: Point)
    fun openFileDescriptor(): ParcelFileDescriptor?
    fun openFileDescriptor2(): ParcelFileDescriptor? = openFileDescriptor()
    fun decodePreview(): Bitmap?
    fun decodeWithOptions(options: BitmapFactory.Options?): Bitmap?
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap?
    fun decodeLimited(): Bitmap?
    fun decodeSquare(maxSize: Int): Bitmap?

    companion object {
        /** The source of a parcelled (or any other) image, as ImageSourceFactory makes it. */
        fun toImageSource(data: Any?): ImageSource2 = ImageSourceFactory.create(data)
    }

    /**
     * Wraps an already decoded bitmap, so there is no stream, descriptor, path or URI, and each
     * decode call hands back this same instance.
     */
    class BitmapSource(private val image: Bitmap) : ImageSource2 {
        override fun getInputStream(): InputStream? = null

        override fun getOrientation(): Int = 0

        override fun getPath(): String? = null

        override fun getUri(): Uri? = null
        override fun toString() = "BitmapSource $image"

        override fun size(): Point = Point().apply {
            readBounds(this)
        }

        /**
         * decodeBitmap only copies the bitmap's dimensions into the options, so an 800x600 bitmap
         * yields the point (800, 600).
         */
        override fun readBounds(point: Point) {
            try {
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                decodeBitmap(options)
                point.set(options.outWidth, options.outHeight)
            } catch (e: Exception) {

            }
        }

        override fun openFileDescriptor(): ParcelFileDescriptor? {
            return null
        }

        override fun decodePreview(): Bitmap? = image

        /**
         * Options are not applied: sampling or config settings are ignored, only outWidth and
         * outHeight are written.
         */
        override fun decodeWithOptions(options: BitmapFactory.Options?): Bitmap? {
            options?.apply {
                outWidth = image.width
                outHeight = image.height
            }
            return image
        }

        override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap {
            options?.apply {
                outWidth = image.width
                outHeight = image.height
            }
            return image
        }

        override fun decodeLimited(): Bitmap = image

        override fun decodeSquare(maxSize: Int): Bitmap = image

    }

    class ImageSourceFactory {

        companion object {

            /** The factory itself, by the name some callers reach it with. */
            val creator: Companion get() = this

            /**
             * Checks run in this order, so a BitmapDrawable is unwrapped to its bitmap, and null
             * or any unlisted type reaches the exception at the end.
             */
            @JvmStatic
            fun create(data: Any?): ImageSource2 {
                if (data is String) {
                    return FileSource(data)
                }

                if (data is File) {
                    return FileSource(data.absolutePath)
                }

                if (data is Uri) {
                    try {
                        return UriSource(data)
                    } catch (e: Exception) {
                        return UriSource(data)
                    }
                }

                if (data is Bitmap) {
                    return BitmapSource(data)
                }

                if (data is SizeColorBitmap) {
                    return SizeColorSource(data)
                }

                if (data is BitmapDrawable) {
                    return BitmapSource(data.bitmap)
                }

                // For a parcel the fields win in a fixed order: a positive size, then uri, then
                // color, then path, then resId. A width of 100 with a height of 0 skips the sized
                // branch and tries the uri.
                if (data is ImageParcelable) {
                    if (
                        data.sizeWidth != null
                        && data.sizeHeight != null
                        && data.sizeWidth!! > 0
                        && data.sizeHeight!! > 0
                    ) {
                        // A missing color becomes -1 both for the stored color and for the scaled
                        // color bitmap.
                        return SizeColorSource(
                            SizeColorBitmap(
                                Point(data.sizeWidth!!, data.sizeHeight!!),
                                color = data.color ?: -1,
                                image = ColorCacheUtils.getInstance()
                                    .createScaledColorBitmap(
                                        data.color ?: -1,
                                        data.sizeWidth!!,
                                        data.sizeHeight!!
                                    )
                            )
                        )
                    } else if (data.uri != null) {
                        return UriSource(data.uri)
                    } else if (data.color != null) {
                        return BitmapSource(
                            ColorCacheUtils.getInstance()
                                .getDefaultColorBitmap(data.color!!)
                        )
                    } else if (data.path != null) {
                        return FileSource(data.path!!)
                    } else if (data.resId != null) {
                        return BitmapSource(
                            ColorCacheUtils.getInstance()
                                .getDefaultBitmapByColorRes(data.resId!!)
                        )
                    }
                }

                // Also reached by an ImageParcelable with no usable size and none of uri, color,
                // path or resId set.
                throw RuntimeException("ImageSource create error")
            }

        }

    }

    /**
     * The URI is var because resolveDocumentUri may swap a document URI for its MediaStore
     * equivalent, and later calls all use the swapped value.
     */
    class UriSource(private var uri: Uri) : ImageSource2 {

        /**
         * Holds the first getPath result, including the raw URI string when resolution failed, so
         * resolution runs at most once.
         */
        private var cachedPath: String? = null

        /**
         * Set on the first resolveDocumentUri call, so the retry after a SecurityException happens
         * once and the recursive retry cannot loop.
         */
        private var documentTried = false
        /**
         * Once true, failures are not retried through FileSource. It is set by each non-asset
         * openFileDescriptor call and by FileSource when it builds a UriSource, so after a
         * descriptor open, getInputStream also loses its path fallback.
         */
        var descriptorTried = false

        constructor(uri: Uri, descriptorTried: Boolean) : this(uri) {
            this.descriptorTried = descriptorTried
        }

        override fun getInputStream(): InputStream? {
            return try {
                if (getUri().toString().contains("android_asset")) {
                    val temps =
                        getUri().toString().split("android_asset/").toTypedArray()

                    BaseApp.context.assets.open(temps[temps.size - 1])
                } else {
                    BaseApp.context.contentResolver.openInputStream(uri)
                }
            } catch (e: Exception) {
                e.printStackTrace()

                // A SecurityException on a document URI rewrites the URI once and retries the
                // whole method with the new value.
                if (e is SecurityException && resolveDocumentUri()) {
                    getInputStream()
                } else {
                    if (!descriptorTried) {
                        // Only MediaStore external URIs fall back to a file path, taken from
                        // getPathFromUri or else the URI's own path, and opened by a FileSource
                        // marked so it will not come back here through imageUriFromFile.
                        if (getUri().toString().contains("media/external")) {
                            (PuzzleImageSource.getPathFromUri(BaseApp.context, uri) ?: uri.path)?.let {
                                FileSource(it, true).getInputStream()
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
            }
        }

        /**
         * Orientation is read through a freshly opened descriptor, which may be null if opening
         * failed.
         */
        override fun getOrientation(): Int {
            return ImageUtils2.getOrientation(openFileDescriptor())
        }

        /**
         * If resolving the URI to a path gives null, the URI string itself is cached and returned,
         * so the result is not always a filesystem path.
         */
        override fun getPath(): String = cachedPath ?: (PuzzleImageSource.resolvePath(BaseApp.context, uri)
            ?.also {
                cachedPath = it
            }
            ?: uri.toString().also {
                cachedPath = it
            })


        override fun toString(): String {
            return getUri().toString()
        }

        override fun getUri(): Uri = uri

        override fun size(): Point = Point().apply { readBounds(this) }

        override fun readBounds(point: Point) {
            try {
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                decodeBitmap(options)
                point.set(options.outWidth, options.outHeight)
            } catch (e: Exception) {

            }
        }

        /**
         * Assets go through openFd, which throws for assets stored compressed; that exception
         * lands in the catch below like any other.
         */
        override fun openFileDescriptor(): ParcelFileDescriptor? {


            return try {
                if (getUri().toString().contains("android_asset")) {
                    val temps =
                        getUri().toString().split("android_asset/").toTypedArray()

                    val assetFileDescriptor =
                        BaseApp.context.assets.openFd(temps[temps.size - 1])

                    assetFileDescriptor.parcelFileDescriptor
                } else {
                    // Set before opening, so a failing content resolver call finds the flag
                    // already true and returns null instead of trying the path fallback.
                    descriptorTried = true
                    BaseApp.context.contentResolver.openFileDescriptor(uri, "r")
                }
            } catch (e: Exception) {
                LogUtils.e("test__", "getFileDescriptor error", e)
                e.printStackTrace()

                if (e is SecurityException && resolveDocumentUri()) {
                    openFileDescriptor()
                } else {
                    if (e is SecurityException) {
                        // The permission toast appears only when the document rewrite could not be
                        // applied or had already been tried.
                        ToastUtils().setGravity(Gravity.CENTER, 0, 0)
                            .setDurationIsLong(true)
                            .show(R.string.no_photo_permission)

                    }
                    if (!descriptorTried) {
                        if (getUri().toString().contains("media/external")) {
                            (PuzzleImageSource.getPathFromUri(BaseApp.context, uri) ?: uri.path)?.let {
                                FileSource(it, true).openFileDescriptor()
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
            }
        }

        /**
         * Bounds both sides by previewSize, so the preview fits a previewSize square.
         */
        override fun decodePreview(): Bitmap? =
            ImageUtils2.previewSize.let { ImageUtils2.decodeWithSizeLimit(this, it, it) }

        override fun decodeWithOptions(options: BitmapFactory.Options?): Bitmap? =
            ImageUtils2.rotateResult(this, options)

        /**
         * Decodes from a descriptor first and falls back to the input stream only when decoding
         * that descriptor throws; if no descriptor opens at all, the result is null with no stream
         * attempt.
         */
        override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
            var bitmap: Bitmap? = null
            val currTime = System.currentTimeMillis()
            Log.e("UriSource","decode: start get FileDescriptor")
            // use closes the descriptor after decoding, including on the early return below.
            openFileDescriptor()?.use { fileDescriptor ->
                try {
                    Log.e("UriSource","decode: success get FileDescriptor  耗时：${((System.currentTimeMillis() - currTime) / 1000f)}")
                    bitmap =
                        BitmapFactory.decodeFileDescriptor(fileDescriptor.fileDescriptor, null, options)
                    if (bitmap != null) {
                        Log.e("UriSource","decode: success get bitmap  耗时：${((System.currentTimeMillis() - currTime) / 1000f)}")
                    }
                } catch (e: OutOfMemoryError) {
                    // The assignment failed, so this returns the value from before it, which is
                    // null.
                    return bitmap
                } catch (e: Exception) {
                    // The descriptor could not be decoded, fall back to the input stream
                    e.printStackTrace()
                    Log.e("UriSource","decode: fileDescriptor get bitmap error ${e.message} 耗时：${((System.currentTimeMillis() - currTime) / 1000f)}")
                    var inputStream: InputStream? = null
                    Log.e("UriSource","decode: start get  InputStream")
                    inputStream = getInputStream()
                    Log.e("UriSource","decode: success get inputStream  耗时：${((System.currentTimeMillis() - currTime) / 1000f)}")
                    try {
                        // With inJustDecodeBounds set this returns null but still fills outWidth
                        // and outHeight, which is what readBounds relies on.
                        bitmap = BitmapFactory.decodeStream(
                            inputStream,
                            null,
                            options
                        )
                        if (bitmap != null) {
                            Log.e("UriSource","decode: success get bitmap  耗时：${((System.currentTimeMillis() - currTime) / 1000f)}")
                        }
                    } catch (e: OutOfMemoryError) {

                    } finally {
                        try {
                            inputStream?.close()
                        } catch (e: IOException) {

                            e.printStackTrace()
                        }
                    }

                }
            }

            return bitmap
        }

        /**
         * Bounded by ImageUtils2.maxSize and a fixed 2048, whereas FileSource and ArraySource use
         * previewSize as the second bound.
         */
        override fun decodeLimited(): Bitmap? =
            ImageUtils2.decodeWithSizeLimit(
                this, ImageUtils2.maxSize,
                2048
            )

        override fun decodeSquare(maxSize: Int): Bitmap? =
            ImageUtils2.decodeWithSizeLimit(
                this,
                maxSize,
                maxSize,
            )

        /**
         * Only schemeless or file URIs are opened directly from their path; other schemes and any
         * open error give null.
         */
        private fun openFileStream(): FileInputStream? {
            if (uri.scheme == null || ContentResolver.SCHEME_FILE == uri.scheme) {
                return try {
                    FileInputStream(uri.path)
                } catch (e: Exception) {
                    null
                }
            } else {
                return null
            }
        }

        // Maps a "type:id" document URI onto the matching MediaStore content URI, only once
        private fun resolveDocumentUri(): Boolean {
            // Returning false here also covers a repeated call, so callers treat false as "no new
            // URI to retry with".
            if (documentTried) {
                return false
            }
            // Marked before any check, so a URI that is not a document URI is also tested only
            // once.
            documentTried = true
            if (!DocumentsContract.isDocumentUri(
                    Utils.getApp(),
                    uri
                )
            ) {
                return false
            }

            val docId = DocumentsContract.getDocumentId(uri) ?: return false
            val split: List<String> =
                docId.split(':')
            // An id such as "image:42" splits into two parts; ids with no colon or several colons
            // are rejected.
            if (split.size != 2) {
                return false
            }

            val fileId = split.first()
            val id = split.last()
            // Only image, audio and video roots are mapped; a document id like
            // "primary:DCIM/a.jpg" splits in two but has an unknown type and returns false.
            val rootUri = when (fileId) {
                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else -> return false
            }
            // The result is the root with the id appended, for "image:42" the external images URI
            // with "/42" at the end. cachedPath is not cleared.
            uri = Uri.withAppendedPath(rootUri, id)
            return true
        }

        companion object {
            const val TAG = "UriSource"
        }

    }

    /**
     * The path is fixed, but descriptors are never opened from it directly; they always go through
     * a content URI built from it.
     */
    class FileSource(private val path: String) : ImageSource2 {

        /**
         * Guards the second fallback through CommonHelpers.imageUriFromFile, used when building
         * the regular content URI fails.
         */
        var triedContentUri = false

        constructor(path: String, triedContentUri: Boolean) : this(path) {
            this.triedContentUri = triedContentUri
        }

        override fun getInputStream(): InputStream? = openStream()

        override fun getOrientation(): Int = ImageUtils2.getOrientation(openFileDescriptor())

        override fun getPath(): String = path

        /**
         * May be null when the file has no matching content URI.
         */
        override fun getUri(): Uri? = PuzzleImageSource.toContentUri(File(path))

        override fun size(): Point {
            return Point().apply { readBounds(this) }
        }

        override fun toString(): String {
            return path
        }

        /**
         * The first apply runs the bounds-only decode on the options, and the second reads the
         * dimensions it left in them.
         */
        override fun readBounds(point: Point) {
            try {
                BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                    decodeBitmap(this)
                }.apply {
                    point.set(outWidth, outHeight)
                }
            } catch (e: Exception) {

            }
        }

        override fun openFileDescriptor(): ParcelFileDescriptor? {
            return openDescriptor()
        }

        override fun decodePreview(): Bitmap? =
            ImageUtils2.previewSize.let { ImageUtils2.decodeWithSizeLimit(this, it, it) }

        override fun decodeWithOptions(options: BitmapFactory.Options?): Bitmap? =
            ImageUtils2.rotateResult(this, options)

        /**
         * Decoding uses only the descriptor, so a path with no content URI decodes to null even if
         * the file itself is readable.
         */
        override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
            var bitmap: Bitmap? = null
            openFileDescriptor()?.use { fileDescriptor ->
                bitmap =
                    BitmapFactory.decodeFileDescriptor(fileDescriptor.fileDescriptor, null, options)
            }
            return bitmap
        }

        override fun decodeLimited(): Bitmap? =
            ImageUtils2.decodeWithSizeLimit(
                this, ImageUtils2.maxSize,
                ImageUtils2.previewSize
            )

        override fun decodeSquare(maxSize: Int): Bitmap? =
            ImageUtils2.decodeWithSizeLimit(
                this,
                maxSize,
                maxSize,
            )

        /**
         * Tries a plain file stream first and, on failure, the content URI. A null stream from
         * that URI is turned into an exception so the imageUriFromFile fallback below can run.
         */
        private fun openStream(): InputStream? {
            try {
                return FileInputStream(path)
            } catch (e1: Exception) {
                e1.printStackTrace()
                try {
                    val targetContentUri = PuzzleImageSource.toContentUri(File(path))
                    // When no content URI exists, no exception is raised and the method ends with
                    // null.
                    if (targetContentUri != null) {
                        return UriSource(targetContentUri, true).getInputStream()
                            ?: throw NullPointerException("$targetContentUri InputStream is Null")
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    // Skipped once openDescriptor has run, since that sets the flag, so the two
                    // open methods' fallbacks depend on call order.
                    if (!triedContentUri) {
                        CommonHelpers.imageUriFromFile(File(path), BaseApp.context)?.let {
                            Log.e(
                                "test_",
                                "File(path).getImageContentUri(BaseApp.getContext()): $it"
                            )
                            return UriSource(it, true).getInputStream()
                        }
                    }
                }
            }
            return null
        }

        /**
         * Opens through the content URI with a UriSource flagged so it will not loop back into a
         * FileSource.
         */
        private fun openDescriptor(): ParcelFileDescriptor? {
            try {
                val targetContentUri = PuzzleImageSource.toContentUri(File(path))
                if (targetContentUri != null) {
                    // Set before opening, so a null or failed descriptor here skips the
                    // imageUriFromFile fallback. That fallback runs only when toContentUri itself
                    // throws.
                    triedContentUri = true
                    return UriSource(targetContentUri, true).openFileDescriptor()
                        ?: throw NullPointerException("$targetContentUri fileDescriptor is Null")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (!triedContentUri) {
                    CommonHelpers.imageUriFromFile(File(path), BaseApp.context)?.let {
                        Log.e(
                            "test_",
                            "File(path).getImageContentUri(BaseApp.getContext()): $it"
                        )
                        return UriSource(it, true).openFileDescriptor()
                    }
                }
            }
            return null
        }

        companion object {
            const val TAG = "FileSource"
        }

    }

    /**
     * Serves an in-memory encoded image: no descriptor or URI, a fixed label as path, and zero
     * orientation.
     */
    class ArraySource(private val data: ByteArray) : ImageSource2 {
        override fun getInputStream(): InputStream {
            return ByteArrayInputStream(data)
        }

        override fun getOrientation(): Int {
            return 0
        }

        override fun getPath(): String {
            return "ImageArray"
        }

        override fun getUri(): Uri? {
            return null
        }

        override fun size(): Point {
            return Point().apply { readBounds(this) }
        }

        override fun readBounds(point: Point) {
            try {
                BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                    decodeBitmap(this)
                }.apply {
                    point.set(outWidth, outHeight)
                }
            } catch (e: Exception) {

            }
        }

        override fun openFileDescriptor(): ParcelFileDescriptor? {
            return null
        }

        override fun decodePreview(): Bitmap? =
            ImageUtils2.previewSize.let { ImageUtils2.decodeWithSizeLimit(this, it, it) }

        /**
         * Unlike the other sources, always returns null, so rotated decoding through options is
         * not available here.
         */
        override fun decodeWithOptions(options: BitmapFactory.Options?): Bitmap? {
            return null
        }

        /**
         * Decodes the whole array on each call. With inJustDecodeBounds only the out dimensions
         * are filled and null is returned.
         */
        override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
            return BitmapFactory.decodeByteArray(data, 0, data.size, options)
        }

        /**
         * Bounded by ImageUtils2.maxSize and previewSize, as in FileSource.
         */
        override fun decodeLimited(): Bitmap? {
            return ImageUtils2.decodeWithSizeLimit(
                this, ImageUtils2.maxSize,
                ImageUtils2.previewSize
            )
        }

        override fun decodeSquare(maxSize: Int): Bitmap? =
            ImageUtils2.decodeWithSizeLimit(
                this,
                maxSize,
                maxSize,
            )

    }

}
