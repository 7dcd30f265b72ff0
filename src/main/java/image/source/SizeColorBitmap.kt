/*
 * Holds a reported size, a color and the bitmap itself.
 */
package image.source

import android.graphics.Bitmap
import android.graphics.Point

data class SizeColorBitmap(
    val size: Point,
    val color: Int,
    val image: Bitmap
)
