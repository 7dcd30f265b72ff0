/*
 * Provides bitmaps filled with a single color, kept in a disk-or-memory BitmapCache under keys
 * built from the color and size. Each request first looks up the cache; on a miss it creates an
 * ARGB_8888 bitmap, fills it, and stores it from a background IO coroutine. The async variants
 * build the bitmap on IO and hand it to the callback on the main thread. Color resources are
 * resolved to color ints before lookup. Instances come from getInstance.
 */
package com.ralsato.common_utils.files

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.cache.BitmapCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.math.max

class ColorCacheUtils private constructor() {
    /**
     * The cache is opened only on the first getCache call, not when the instance is built.
     */
    private val cacheLazy = lazy { BitmapCache.openCache(cacheName) }

    private fun cacheColorBitmap(@ColorInt color: Int, bitmap: Bitmap) {
        // The put runs later on IO, so a repeat request made before it finishes misses the cache
        // and creates another bitmap.
        GlobalScope.launch(Dispatchers.IO) {
            getCache().put(
                buildCacheKey(
                    color,
                    bitmap.width,
                    bitmap.height
                ), bitmap
            )
        }
    }

    private fun createColorBitmap(
        @ColorInt color: Int,
        cache: Boolean,
        width: Int,
        height: Int
    ): Bitmap {
        // eraseColor sets every pixel to the color, including its alpha.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            eraseColor(color)
            if (cache) {
                cacheColorBitmap(color, this)
            }
        }
    }

    fun getDefaultColorBitmap(@ColorInt color: Int): Bitmap =
        loadOrCreateBitmap(color, true, DEFAULT_WIDTH, DEFAULT_HEIGHT)

    fun getSizedColorBitmap(@ColorInt color: Int, width: Int, height: Int): Bitmap =
        loadOrCreateBitmap(color, true, width, height)

    private fun loadOrCreateBitmap(
        @ColorInt color: Int,
        cache: Boolean,
        width: Int,
        height: Int
    ): Bitmap {
        return getCache().get(
            buildCacheKey(color, width, height),
            true
        ) ?: createColorBitmap(color, cache, width, height)
    }

    fun getBitmapByColorAsync(@ColorInt color: Int, callback: (Bitmap) -> Unit) {
        // The callback runs on the main thread after the IO work completes.
        GlobalScope.launch(Dispatchers.Main) {
            val colorBitmap = GlobalScope.async(Dispatchers.IO) {
                getDefaultColorBitmap(color)
            }.await()
            callback(colorBitmap)
        }
    }

    /**
     * The key uses the resolved color, so two resources with the same color share one entry.
     */
    fun getDefaultBitmapByColorRes(@ColorRes res: Int): Bitmap =
        loadOrCreateBitmap(ContextCompat.getColor(BaseApp.getContext(), res), true, DEFAULT_WIDTH, DEFAULT_HEIGHT)

    fun getBitmapByColorRes(@ColorRes res: Int, width: Int, height: Int): Bitmap =
        loadOrCreateBitmap(ContextCompat.getColor(BaseApp.getContext(), res), true, width, height)

    fun getBitmapByColorResAsync(
        @ColorRes res: Int,
        callback: (Bitmap) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val colorBitmap = GlobalScope.async(Dispatchers.IO) {
                getDefaultBitmapByColorRes(res)
            }.await()
            callback(colorBitmap)
        }
    }

    private fun getCache(): BitmapCache {
        return cacheLazy.value
    }

    /**
     * The key joins the prefix, color and both sides with "_" between them. For example, color -1
     * at 500x500 gives "color_-1_500_500".
     */
    private fun buildCacheKey(@ColorInt color: Int, width: Int, height: Int): String =
        "$keyPrefix${color}_${width}_$height"

    // Scales the size so that its longer side becomes 500
    fun createScaledColorBitmap(@ColorInt color: Int, width: Int, height: Int): Bitmap {
        // For example, 1000x250 gives scale 0.5 and a 500x125 bitmap. Sides are truncated to whole
        // pixels, and never below one pixel.
        val scale = 500.0 / max(width, height)
        val scaledWidth = width * scale
        val scaledHeight = height * scale
        LogUtils.e(
            "-getScaleBitmapByColorSize: $scale  $scaledWidth  $width   $height   $scaledWidth  $scaledHeight"
        )
        // If both sides are 0, scale is infinite and both products are NaN. NaN converts to 0 and
        // is raised to 1, giving a 1x1 bitmap.
        return loadOrCreateBitmap(
            color,
            true,
            scaledWidth.toInt().coerceAtLeast(1),
            scaledHeight.toInt().coerceAtLeast(1)
        )
    }

    companion object {
        private var instance: ColorCacheUtils? = null
        private const val cacheName: String = "Color_Cache_Name"
        private const val keyPrefix = "color_"
        private const val DEFAULT_WIDTH = 500
        private const val DEFAULT_HEIGHT = 500

        /**
         * Checks instance again inside the lock, so a caller that waited there reuses the instance
         * built by the caller ahead of it.
         */
        fun getInstance(): ColorCacheUtils = instance ?: synchronized(ColorCacheUtils::class.java) {
            instance ?: ColorCacheUtils().also { instance = it }
        }
    }

}
