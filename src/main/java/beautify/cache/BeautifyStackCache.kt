/*
 * Provides two process-wide undo stacks for beautify steps, a primary one and a secondary one.
 * Both are created lazily and both use the same cache name.
 */
package beautify.cache

import app.undo.UndoStack

class BeautifyStackCache private constructor() : UndoStack<BeautifyCacheItem>() {
    override val cacheName: String = CACHE_NAME

    companion object {
        const val CACHE_NAME = "BEAUTIFY_TRANSITION_STACK_CACHE_NAME"
        @Volatile
        private var instance: BeautifyStackCache? = null
        @Volatile
        private var secondaryInstance: BeautifyStackCache? = null

        @JvmStatic
        fun getInstance() = getOrCreateInstance()

        @JvmStatic
        fun getOrCreateInstance(): BeautifyStackCache {
            // Double-checked locking: the volatile field lets the unlocked read see a fully built
            // instance. The second check inside the lock stops two threads from both creating one.
            if (instance == null) {
                synchronized(BeautifyStackCache::class.java) {
                    if (instance == null) {
                        instance = BeautifyStackCache()
                    }
                }
            }
            return instance!!
        }

        /**
         * Same pattern and same lock as getOrCreateInstance, but it builds a separate instance.
         */
        fun getOrCreateSecondaryInstance(): BeautifyStackCache {
            if (secondaryInstance == null) {
                synchronized(BeautifyStackCache::class.java) {
                    if (secondaryInstance == null) {
                        secondaryInstance =
                            BeautifyStackCache()
                    }
                }
            }
            return secondaryInstance!!
        }
    }
}
