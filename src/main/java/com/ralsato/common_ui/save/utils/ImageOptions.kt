/*
 * Holds named image-save settings in a string-keyed map, filled through a fluent Builder and read
 * back with typed getters. Sizes are stored as text such as "1920 * 1080 px" and parsed again by
 * getSize. Both setHdSizeFromImage and scaledSize read an image source's dimensions and swap them
 * when the EXIF orientation is rotated by 90 or 270 degrees. They then halve the scale until the
 * area fits a 64M pixel budget.
 */
package com.ralsato.common_ui.save.utils

import android.graphics.Bitmap
import android.media.ExifInterface
import androidx.compose.runtime.internal.StabilityInferred
import com.ralsato.common_utils.ImageUtils2
import image.source.ImageSource2
import java.io.Closeable
import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class ImageOptions private constructor(val values: HashMap<String, Any>) {

    /**
     * This property is kept apart from the map, since setPreviewBitmap stores under
     * "preview_bitmap" instead. Reading it before it is assigned throws.
     */
    lateinit var previewBitmap : Bitmap

    /**
     * A missing key and a value of another type both yield the default, because the safe cast
     * turns a type mismatch into null.
     */
    fun getBitmap(name: String, defaultValue: Bitmap? = null): Bitmap? {
        return values[name] as? Bitmap ?: defaultValue
    }

    fun getBoolean(name: String, defaultValue: Boolean = false): Boolean {
        return values[name] as? Boolean ?: defaultValue
    }

    inline fun <reified T> getValue(name: String, defaultValue: T? = null): T? {
        return values[name] as? T ?: defaultValue
    }

    /**
     * The stored text loses its unit suffix and its spaces first, so "1920 * 1080 px" reaches
     * parseSize as "1920*1080". Any exception while parsing returns defaultSize.
     */
    fun getSize(name: String, defaultSize: ImageSize? = null): ImageSize? {
        val str = getString(name) ?: return defaultSize
        return try {
            ImageSize.parseSize(str.removeSuffix(PIXEL_UNIT).replace(" ", ""))
        }
        catch (_: Exception) {
            defaultSize
        }
    }

    fun getString(name: String, defaultValue: String? = null): String? {
        return values[name] as? String ?: defaultValue
    }

    @StabilityInferred(parameters = 0)
    class Builder {

        private val values = HashMap<String, Any>()

        fun setCommonSize(width: Int, height: Int) : Builder {
            put("common_image_size", formatSize(width, height))
            return this
        }

        fun setCommonSizeFromBitmap(bitmap: Bitmap?) : Builder {
            if (bitmap != null) {
                setCommonSize(bitmap.width, bitmap.height)
            }
            return this
        }

        fun setHdSize(width: Int, height: Int) : Builder {
            put("hd_image_size", formatSize(width, height))
            return this
        }

        fun setHdSizeFromBitmap(bitmap: Bitmap?) : Builder {
            if (bitmap != null) {
                setHdSize(bitmap.width, bitmap.height)
            }
            return this
        }

        /**
         * Width and height are swapped for 90 or 270 degree orientations so they describe the
         * image as displayed. The file descriptor is closed in a finally block even if reading the
         * orientation throws.
         */
        fun setHdSizeFromImage(image: ImageSource2?) : Builder {
            if (image != null) {
                val size = image.size()
                val fd = image.openFileDescriptor2()
                var o = try {
                    ImageUtils2.getOrientation(fd)
                } finally {
                    (fd as? Closeable)?.close()
                }
                if (o == ExifInterface.ORIENTATION_ROTATE_90 ||
                    o == ExifInterface.ORIENTATION_ROTATE_270) {
                    val x = size.x
                    size.x = size.y
                    size.y = x
                }
                // 64M pixels
                val maxPixel = 8000 * 8000
                var s = 1f
                // Halving keeps the aspect ratio. For example, 12000 x 9000 is 108M pixels, which
                // is over the limit, so s becomes 0.5 and the stored size is 6000 * 4500.
                while (size.x * size.y * s * s > maxPixel) {
                    s /= 2
                }
                setHdSize((size.x * s).roundToInt(), (size.y * s).roundToInt())
            }

            return this
        }

        fun setOriginalSize(width: Int, height: Int): Builder {
            put("original_image_size", formatSize(width, height))
            return this
        }

        fun put(name: String, value: Any): Builder {
            values[name] = value
            return this
        }

        /**
         * The builder's own map is handed over, so puts made on the builder after build still show
         * up in the built options.
         */
        fun build(): ImageOptions {
            return ImageOptions(values)
        }

        fun formatSize(width: Int, height: Int): String {
            return "$width * $height $PIXEL_UNIT"
        }

        /**
         * Only values above 5 count as large, so 5 itself does not.
         */
        fun isLarge(dp: Int): Boolean {
            return dp > 5
        }

        fun setPreviewBitmap(bitmap: Bitmap?): Builder {
            if (bitmap != null) {
                put("preview_bitmap", bitmap)
            }
            return this
        }

    }

    companion object {

        const val PIXEL_UNIT = "px"

        /**
         * Uses the same orientation swap and halving as setHdSizeFromImage, but returns the pair
         * instead of storing it. A null image yields 1080 to 1920.
         */
        fun scaledSize(image: ImageSource2?) : Pair<Int, Int> {
            val defaultSize = 1080 to 1920
            if (image == null) {
                return defaultSize
            }

            val size = image.size()
            val fd = image.openFileDescriptor2()
            var o = try {
                ImageUtils2.getOrientation(fd)
            } finally {
                (fd as? Closeable)?.close()
            }
            if (o == ExifInterface.ORIENTATION_ROTATE_90 ||
                o == ExifInterface.ORIENTATION_ROTATE_270) {
                val x = size.x
                size.x = size.y
                size.y = x
            }
            // 64M pixels
            val maxPixel = 8000 * 8000
            var s = 1f
            while (size.x * size.y * s * s > maxPixel) {
                s /= 2
            }

            return (size.x * s).roundToInt() to (size.y * s).roundToInt()
        }
    }

}
