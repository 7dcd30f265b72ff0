package com.ralsato.cutout.delegation

import android.graphics.Bitmap
import com.ralsato.common_utils.cache.BitmapCache

/** Puts the bitmap in the bitmap cache [cacheName] under [key]; false when either is missing. */
fun Bitmap.saveBitmap(cacheName: String?, key: String?): Boolean {
    if (cacheName == null || key == null) return false
    BitmapCache.forName(cacheName).put(key, this)
    return true
}

/** [saveBitmap], then recycles the bitmap when [recycle] is set (the cache reads it back from disk). */
fun Bitmap.saveBitmapAndRecycle(cacheName: String?, key: String?, recycle: Boolean): Boolean =
    saveBitmap(cacheName, key).also { if (recycle) recycle() }
