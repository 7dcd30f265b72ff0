/*
 * Copies the pixels of a CameraX YUV frame into one tightly packed byte array in I420 or NV21
 * layout. toYuvBytes first calls checkFormat, then for each plane asks getPlaneOffset where that
 * plane starts in the output and getPlaneStep how far apart its samples land. It copies only the
 * crop rect's rows, skipping the row and pixel stride padding. degreesToRotation is a separate
 * mapping from degrees to Surface rotation constants.
 */
package com.ralsato.selnozo.utils

import android.graphics.ImageFormat
import android.view.Surface
import androidx.annotation.IntDef
import androidx.camera.core.ImageProxy
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Converts a `ImageProxy` (the raw frame from CameraX) into a YUV byte array,
 * honouring the crop rect and the row and pixel strides of each plane.
 */
object ImageProxyConverter {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(YuvFormat.I420, YuvFormat.NV21)
    annotation class YuvFormat {
        companion object {
            /**
             * YCrCb 4:2:0 planar. 8-bit Y plane followed by unwrapped 8-bit
             * chroma planes.
             */
            const val I420 = 1

            /**
             * YCrCb 4:2:0 semi-planar. 8-bit Y plane followed by interleaved
             * 8-bit chroma planes.
             */
            const val NV21 = 2
        }
    }

    /**
     * Returns a copy of the YUV data contained in the given Image with the
     * requested YUV sub-format.
     */
    fun toYuvBytes(image: ImageProxy, @YuvFormat yuvFormat: Int): ByteArray {
        checkFormat(image, yuvFormat)
        val crop = image.cropRect
        val format = image.format
        val width = crop.width()
        val height = crop.height()
        val planes = image.planes
        // The output size comes from the format's bits per pixel; at 12 bits for YUV_420_888, a
        // 640x480 crop needs 460800 bytes.
        val data = ByteArray(width * height * ImageFormat.getBitsPerPixel(format) / 8)
        // This scratch row for strided copies is sized by plane 0's row stride.
        val rowData = ByteArray(planes[0].rowStride)

        for (planeIndex in planes.indices) {
            val sub = planes[planeIndex]
            val buffer = sub.buffer
            val rowStride = sub.rowStride
            val pixelStride = sub.pixelStride
            val planeCrop = crop
            var outputOffset = getPlaneOffset(planeIndex, yuvFormat, width * height)
            val outputStride = getPlaneStep(planeIndex, yuvFormat)

            // Chroma planes are subsampled by 2 in both directions, so their crop offsets and
            // extents are halved.
            val shift = if (planeIndex == 0) 0 else 1
            val widthToRead = planeCrop.width() shr shift
            val heightToRead = planeCrop.height() shr shift
            buffer.position(
                rowStride * (planeCrop.top shr shift) + pixelStride * (planeCrop.left shr shift)
            )
            var rowIndex = 0
            while (rowIndex < heightToRead) {
                val length: Int
                // When the source and output are both contiguous, a whole row is bulk-copied.
                // Otherwise the row is read into rowData, and every pixelStride-th byte is written
                // outputStride apart.
                if (pixelStride == 1 && outputStride == 1) {
                    length = widthToRead
                    buffer[data, outputOffset, length]
                    outputOffset += length
                } else {
                    // Reads only up to the row's last sample, not the full stride, so the final
                    // row needs no trailing padding in the buffer.
                    length = (widthToRead - 1) * pixelStride + 1
                    buffer[rowData, 0, length]
                    for (col in 0 until widthToRead) {
                        data[outputOffset] = rowData[col * pixelStride]
                        outputOffset += outputStride
                    }
                }
                // Skips the rest of the row stride, except after the last row, where the buffer
                // may end.
                if (rowIndex < heightToRead - 1) {
                    buffer.position(buffer.position() + rowStride - length)
                }
                ++rowIndex
            }
        }
        return data
    }

    fun checkFormat(
        image: ImageProxy, @YuvFormat format: Int
    ) {
        // Any other format int throws IllegalArgumentException, and an image that is not
        // YUV_420_888, NV21 or YV12 throws RuntimeException.
        require(!(format != YuvFormat.I420 && format != YuvFormat.NV21)) { "only support YUV_FORMAT_I420 and YUV_FORMAT_NV21" }
        if (!isConvertibleFormat(image)) {
            throw RuntimeException("can't convert Image to byte array, format ${image.format}")
        }
    }

    fun isConvertibleFormat(image: ImageProxy): Boolean {
        val format = image.format
        return format == ImageFormat.YUV_420_888
                || format == ImageFormat.NV21
                || format == ImageFormat.YV12
    }

    fun degreesToRotation(degrees: Int): Int {
        // Accepts only 0, 90, 180 and 270; any other value, including 360 or -90, throws.
        when (degrees) {
            0 -> return Surface.ROTATION_0
            90 -> return Surface.ROTATION_90
            180 -> return Surface.ROTATION_180
            270 -> return Surface.ROTATION_270
            else -> throw IllegalArgumentException("Invalid degrees: $degrees")
        }
    }

    /**
     * Luma samples and I420 chroma samples are packed next to each other, while NV21 chroma
     * samples are written every other byte.
     */
    fun getPlaneStep(plane: Int, @YuvFormat format: Int): Int {
        return if (plane == 0) {
            1
        } else {
            if (format == YuvFormat.I420) 1 else 2
        }
    }

    /**
     * For 640x480 (307200 pixels), I420 puts plane 1 at 307200 and plane 2 at 384000. NV21 puts
     * plane 2 at 307200 and plane 1 one byte later, so with step 2 the bytes interleave V then U.
     */
    fun getPlaneOffset(plane: Int, @YuvFormat format: Int, numPixels: Int): Int {
        return if (plane == 0) {
            0
        } else if (plane == 1) {
            numPixels + if (format == YuvFormat.I420) 0 else 1
        } else {
            if (format == YuvFormat.I420) {
                (numPixels * 1.25).toInt()
            } else {
                numPixels
            }
        }
    }
}
