package image.source

import android.graphics.Bitmap

/**
 * Source sizes describe the undecoded image. Comparing them with the bitmap shows whether decoding
 * shrank it.
 */
data class PreviewResult(
    val bitmap: Bitmap,
    val sourceWidth: Int,
    val sourceHeight: Int
) {
    // True when the decoded bitmap is smaller than the source image
    val downscaled: Boolean = sourceWidth > bitmap.width || sourceHeight > bitmap.height

    // The decoded bitmap, under the name the cutout callers use
    val resultBitmap: Bitmap get() = bitmap
}
