/*
 * Redo appends the stored entry to the mode's path group and undo removes the last one. Both
 * refresh the effect context and do nothing without a mode or context.
 */
package app.stability

import app.erase.BaseEraseRenderer
import app.path.PathEntry
import com.ralsato.common_utils.cache.BitmapCache

class PathSizePushCommand(
    pathSize: PathEntry,
    count: Int,
    key: String? = null
) : BitmapCacheCommand(key) {

    var pathSize: PathEntry
    var count: Int

    init {
        this.pathSize = pathSize
        this.count = count
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: BaseEraseRenderer) {
        content.mode?.eraseEffectContext?.let {
            val pathGroup = it.pathGroup
            pathGroup.add(pathSize)
            it.refresh()
        }
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: BaseEraseRenderer) {
        content.mode?.eraseEffectContext?.let {
            // Undo refreshes before it removes the entry, while redo refreshes after it adds one.
            it.refresh()
            val pathGroup = it.pathGroup
            // Removing the last entry assumes it is the one redo added. An empty group is left
            // unchanged.
            if(pathGroup.isNotEmpty()){
                pathGroup.removeAt(pathGroup.size - 1)
            }
        }
    }
}
