/*
 * Keeps one process-wide bitmap cache behind a singleton that is made lazily. A BitmapDrawProxy's
 * bitmap can be stored under a fresh random key and later rebuilt into a DrawProxy from that key.
 * Null or empty keys are ignored by get, put and remove. clear() empties the cache and drops the
 * instance, so the next access builds a new one.
 */
package app.render.alpha

import android.graphics.Bitmap
import app.drawable.proxy.BitmapDrawProxy
import app.drawable.proxy.DrawProxy
import com.ralsato.common_utils.cache.BitmapCache
import java.util.UUID

class StackUtils private constructor() {
    val cache: BitmapCache by lazy { BitmapCache.create(TAG) }

    fun getBitmap(imageKey: String?) =
        if (imageKey.isNullOrEmpty()) null else cache.get(imageKey, true)

    fun putBitmap(imageKey: String, bitmap: Bitmap) {
        if (imageKey.isEmpty()) return
        cache.put(imageKey, bitmap)
    }

    fun removeBitmap(imageKey: String?) {
        if (imageKey.isNullOrEmpty()) return
        cache.remove(imageKey)
    }

    companion object Statics {
        private const val TAG = "StackUtils"

        private var instance: StackUtils? = null

        /** The shared bitmap store (the instance, made on first use). */
        val cache: StackUtils get() = getInstance()

        fun getInstance(): StackUtils {
            // The second null check inside the lock stops a caller that waited on the lock from
            // replacing an instance that was built meanwhile.
            return instance ?: synchronized(this) {
                instance ?: StackUtils().also { instance = it }
            }
        }

        fun clear() {
            instance?.cache?.clear()
            instance = null
        }

        /**
         * Yields null when the key is null or empty, or when the cache has no bitmap for it;
         * otherwise it wraps the cached bitmap with create.
         */
        fun DrawProxy.Companion.getBitmapDrawable(
            imageKey: String?
        ) = getInstance().getBitmap(imageKey)?.let { bitmap ->
            create(
                bitmap
            )
        }

        /**
         * Returns a key only for a BitmapDrawProxy that is not recycled; any other proxy caches
         * nothing and yields null.
         */
        fun DrawProxy.cacheDrawable(): String? {
            if (isRecycled()) return null
            else if( this is BitmapDrawProxy) {
                // A new random key on each call means caching the same proxy twice stores two
                // entries.
                val newImageKey = UUID.randomUUID().toString()
                getInstance().putBitmap(
                    newImageKey,
                    bitmap
                )

                return newImageKey
            } else{
                return null
            }

        }
    }
}
