/*
 * Wraps a file- or Uri-backed source as an image, forwarding every stream and descriptor call to
 * it. It adds bitmap decoding, header-only format and size probes, and a Uri view. The probes read
 * only the header by setting inJustDecodeBounds. All methods except getImageFormat turn any
 * exception into null.
 */
package com.ralsato.album.album.source

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import com.blankj.utilcode.util.UriUtils
import com.ralsato.album.album.utils.MediaUtils
import java.io.File
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import media.source.MediaStreamSource

@Parcelize
class ImageSource(val baseSource: BaseMediaSource) : MediaSource(), MediaStreamSource {
    @IgnoredOnParcel
    override val mediaType = 1

    fun decode(options: BitmapFactory.Options): Bitmap? {
        return try {
            getFileDescriptor("r")?.let { fileDescriptor ->
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getImageFormat(): String? {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        getFileDescriptor("r")?.let { fileDescriptor ->
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
        }
        // The result is null when no descriptor was available or the header could not be read;
        // exceptions here are not caught.
        return options.outMimeType
    }

    @Throws(FileNotFoundException::class)
    override fun getInputStream(): InputStream? = baseSource.getInputStream()

    @Throws(FileNotFoundException::class)
    override fun getOutputStream(): OutputStream? = baseSource.getOutputStream()

    override fun getFileDescriptor(context: Context, mode: String) =
        baseSource.getFileDescriptor(context, mode)

    fun getSize(): Size? {
        return try {
            getFileDescriptor("r")?.let { fileDescriptor ->
                val exifOrientation = MediaUtils.readExifOrientation(fileDescriptor)
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                // This decode opens its own descriptor; the one above is used only for the EXIF
                // read.
                decode(options)
                if (options.outWidth > 0 && options.outHeight > 0) {
                    // For example, a 4000 by 3000 header with orientation 6 gives Size(3000,
                    // 4000).
                    if (exifOrientation >= 5) {
                        // EXIF orientations 5..8 swap width and height
                        Size(options.outHeight, options.outWidth)
                    } else {
                        Size(options.outWidth, options.outHeight)
                    }

                } else null
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getFileDescriptor(mode: String): FileDescriptor? =
        baseSource.getFileDescriptor(mode)

    @Throws(FileNotFoundException::class)
    override fun getInputStream(context: Context): InputStream? = baseSource.getInputStream(context)

    @Throws(FileNotFoundException::class)
    override fun getOutputStream(context: Context): OutputStream? = baseSource.getOutputStream(context)

    fun decode(sampleSize: Int): Bitmap? {
        return try {
            // Any exception from sampled decoding comes back as null.
            MediaUtils.decodeSampled(baseSource, sampleSize, Int.MIN_VALUE, true)
        } catch (e: Exception) {
            null
        }
    }

    val uri: Uri?
        get() = when (baseSource) {
            is UriSource -> baseSource.uri
            is FileSource -> UriUtils.file2Uri(File(baseSource.path))
        }

}
