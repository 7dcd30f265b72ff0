/*
 * Keeps one process-wide undo stack of EditCommand objects, created lazily on first request, and
 * has a helper that builds a hue palette.
 */
package app.photoedit.history

import androidx.compose.ui.graphics.Color
import app.undo.UndoStack

class PhotoEditCache private constructor() : UndoStack<EditCommand>() {
    override val cacheName: String
        get() = PHOTO_EDIT_CACHE_NAME

    companion object {
        const val PHOTO_EDIT_CACHE_NAME = "PHOTO_EDIT_CACHE_NAME"

        /**
         * Volatile, so a thread reading outside the lock sees the instance only once it is fully
         * built.
         */
        @Volatile
        private var instance: PhotoEditCache? = null

        @JvmStatic
        fun getInstance(): PhotoEditCache {
            var localInstance = instance
            if (localInstance != null)
                return localInstance

            // Synchronize Double-Check to create single Instance of PhotoEditCache
            synchronized(PhotoEditCache::class.java) {
                localInstance = instance
                if (localInstance == null) {
                    localInstance = PhotoEditCache()
                    instance = localInstance
                }
            }
            return localInstance!!
        }

        /**
         * Builds 360 fully saturated, mid-lightness colours whose hue starts at 10 degrees. Index
         * 0 gives hue 10, and index 350 wraps to hue 0.
         */
        fun buildHueColors(): List<Color> {
            val cnt = 360
            return List(cnt) { index ->
                Color.hsl(((index + 10) % 360).toFloat().coerceIn(0f, 360f), 1f, 0.5f)
            }
        }

    }
}
