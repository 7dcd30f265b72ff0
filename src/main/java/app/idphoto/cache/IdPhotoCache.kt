/*
 * Process-wide undo stack for ID photo mask edits, where createCommand writes a new mask bitmap to
 * the disk cache under a random key and wraps that key in a MaskCacheCommand.
 */
package app.idphoto.cache

import android.graphics.Bitmap
import app.undo.UndoStack
import java.util.UUID

class IdPhotoCache : UndoStack<MaskCacheCommand>() {

    override val cacheName: String get() = CACHE_NAME

    fun createCommand(mask: Bitmap, key: String?): MaskCacheCommand {
            var newKey = key
            // A supplied key is treated as already cached, so the bitmap is only written when no
            // key is given.
            if (newKey == null) {
                newKey = newCacheName()
                cacheDiskUtils.put(newKey, mask)
            }
            return MaskCacheCommand(newKey)
        }

    fun newCacheName(): String {
        return "new_id_photo/" + UUID.randomUUID()
    }

    companion object {
        const val CACHE_NAME = "NEW_ID_PHOTO_CACHE_NAME"
        @Volatile
        private var instance: IdPhotoCache? = null

        @JvmStatic
        fun get(): IdPhotoCache {
            // Double-checked locking, where the volatile read skips the lock once the instance
            // exists.
            instance?.let { return it }
            return synchronized(IdPhotoCache::class.java){
                if(instance == null){
                    instance = IdPhotoCache()
                }
                return instance!!
            }
        }
    }
}
