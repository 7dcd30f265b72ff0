/*
 * Keeps one undo stack of bitmap-cache commands for erase edits, created lazily and shared across
 * the process, with a fixed cache name.
 */
package app.stability

import app.undo.UndoStack

class EraseStackCache private constructor() : UndoStack<BitmapCacheCommand>() {
    override val cacheName: String get() = CACHE_NAME

    companion object {
        const val CACHE_NAME = "ERASE_TRANSITION_STACK_CACHE_NAME"
        @Volatile
        private var instance: EraseStackCache? = null

        @JvmStatic
        fun getInstance(): EraseStackCache {
            // Double-checked locking: the volatile field lets this unlocked check skip the lock
            // once the field is set, and the second check stops two threads each creating an
            // instance.
            if (instance == null) {
                synchronized(
                    EraseStackCache::class.java
                ) {
                    if (instance == null) {
                        instance = EraseStackCache()
                    }
                }
            }
            return instance!!
        }
    }
}
