/*
 * Base history command for a PhotoEditManager whose undo just reruns redo, so each subclass must
 * make redo a swap that reverses itself.
 */
package app.photoedit.history

import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.photoedit.PhotoEditManager
import app.undo.EditOperation

/**
 * 编辑操作历史记录，撤销与重做执行相同的交换操作
 */
abstract class EditCommand(key: String) : EditOperation<PhotoEditManager>(key) {

    /**
     * Throws if the inherited key is null.
     */
    override val transitionKey: String
        get() = super.transitionKey!!

    override fun undo(cacheDiskUtils: BitmapCache, content: PhotoEditManager) {
        redo(cacheDiskUtils, content)
    }

}
