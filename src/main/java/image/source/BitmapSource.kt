/*
 * Serves an already decoded SizeColorBitmap as an ImageSource2. Every decode method hands back the
 * same bean.image instance, with no uri, stream, path or file descriptor and orientation 0.
 */
package image.source

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.InputStream

class BitmapSource(val bean: SizeColorBitmap) : ImageSource2 {

    override fun getUri(): Uri? = null

    override fun getOrientation(): Int = 0

    override fun getInputStream(): InputStream? = null

    override fun getPath(): String? = null

    /**
     * Reports bean.size, which need not match the pixel size of bean.image that the decode methods
     * write into the options.
     */
    override fun size(): Point {
        val point = Point()
        readBounds(point)
        return point
    }

    override fun openFileDescriptor(): ParcelFileDescriptor? = null
    override fun readBounds(point: Point) {
        point.set(bean.size.x, bean.size.y)
    }

    override fun toString(): String {
        return "BitmapSource size: ${bean.size}   color: ${bean.color}   image:${bean.image}"
    }

    /**
     * Sets only the out dimensions and ignores every other option; null options are allowed.
     */
    override fun decodeWithOptions(options: BitmapFactory.Options?): Bitmap {
        options?.outWidth = bean.image.width
        options?.outHeight = bean.image.height
        return bean.image
    }

    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap {
        options?.outWidth = bean.image.width
        options?.outHeight = bean.image.height
        return bean.image
    }

    override fun decodeLimited(): Bitmap {
        return bean.image
    }

    /**
     * color is ignored and the stored image is returned unchanged.
     */
    override fun decodeSquare(color: Int): Bitmap {
        return bean.image
    }

    override fun decodePreview(): Bitmap? {
        return bean.image
    }
}

/** The size-color source that ImageSource2.create makes for a SizeColorBitmap. */
typealias SizeColorSource = BitmapSource
