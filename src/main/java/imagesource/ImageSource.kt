@file:JvmName("ImageSources")

package imagesource

import android.graphics.Bitmap
import android.os.Parcelable
import image.source.ImageSource2
import image.source.PreviewResult
import image.source.PreviewScaler
import java.io.File
import image.source.decodeScaled as decodeScaledSource
import image.source.toPreviewScaler as toScaler

/**
 * An ImageSource2 under the name these callers use, with the factories they reach through it.
 * Every source comes from ImageSource2.ImageSourceFactory.
 */
interface ImageSource : ImageSource2 {

    /** Creates a source from a path, File, Uri, Bitmap, drawable or ImageParcelable. */
    object Factory {
        @JvmField
        val creator = this

        @JvmStatic
        fun create(data: Any?): ImageSource = of(ImageSource2.ImageSourceFactory.create(data))
    }

    object ImageSourceFactory {
        @JvmStatic
        fun create(data: Any?): ImageSource = Factory.create(data)
    }

    object FileSource {
        @JvmStatic
        fun create(file: File): ImageSource = Factory.create(file)
    }

    /** A source from the parcelable a screen was started with. */
    object ParcelConverter {
        @JvmStatic
        fun fromParcelable(parcelable: Parcelable): ImageSource = Factory.create(parcelable)
    }

    companion object {
        @JvmStatic
        fun of(source: ImageSource2): ImageSource = source as? ImageSource ?: Of(source)
    }
}

private class Of(source: ImageSource2) : ImageSource, ImageSource2 by source

/** The full image, decoded with default options; null when it cannot be read. */
fun ImageSource2.decodeBitmap(): Bitmap? = decodeBitmap(null)

@JvmName("decodeBitmapOf")
fun decodeBitmap(source: ImageSource2): Bitmap? = source.decodeBitmap(null)

/** The image decoded at preview scale. */
fun ImageSource2.decodeScaled(): PreviewResult? = decodeScaledSource()

@JvmName("decodeScaledOf")
fun decodeScaled(source: ImageSource2): PreviewResult? = source.decodeScaledSource()

fun PreviewResult.toPreviewScaler(): PreviewScaler = toScaler()

/** A source read from local storage: any ImageSource2. */
typealias LocalImageSource = ImageSource2

object ImageSourceDecoder {
    @JvmStatic
    fun decodeBitmap(source: ImageSource2): Bitmap? = source.decodeBitmap(null)
}
