package app.undo

import com.ralsato.common_utils.cache.BitmapCache

/**
 * One step of an editor's history, kept on an UndoStack: redo applies it to the content and undo
 * takes it back, with the stack's disk cache holding the bitmaps that it swaps under key.
 */
abstract class EditOperation<T>(var key: String?) {
    open val transitionKey: String?
        get() = key

    abstract fun redo(cacheDiskUtils: BitmapCache, content: T)

    abstract fun undo(cacheDiskUtils: BitmapCache, content: T)
}
