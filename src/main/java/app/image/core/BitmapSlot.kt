/*
 * Wraps one bitmap with a recycled flag: getBitmap returns null once the flag is set, while
 * getWidth still reads the bitmap.
 */
package app.image.core

import android.graphics.Bitmap

class BitmapSlot(
    content: Bitmap
) {
    private val bitmap: Bitmap = content
    private var isRecycled: Boolean = false

     fun getBitmap(): Bitmap? {
        return if (!isRecycled) bitmap else null
    }

    fun getWidth(): Int {
        return bitmap.width
    }


     fun isRecycled(): Boolean {
        return isRecycled
    }

     fun setRecycled(recycled: Boolean) {
        isRecycled = recycled
    }

}
