/*
 * Keeps bitmaps in one process-wide map keyed by integer id; clearAll empties it and requests
 * garbage collection.
 */
package app.image.core

import android.graphics.Bitmap
import java.util.HashMap

object BitmapCache {

    val bitmaps = HashMap<Int, Bitmap>()

    fun clearAll() {
        bitmaps.clear()
        System.gc()
    }


    fun putBitmap(id: Int, bitmap: Bitmap) {
        bitmaps[id] = bitmap
    }

    fun getBitmap(id: Int): Bitmap? {
        return bitmaps[id]
    }
}
