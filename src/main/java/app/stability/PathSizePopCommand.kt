/*
 * Redo pops the last entry from the current mode's path group and undo pushes the stored entry
 * back. Both do nothing when the renderer has no mode or effect context.
 */
package app.stability

import app.erase.BaseEraseRenderer
import app.path.PathEntry
import com.ralsato.common_utils.cache.BitmapCache

class PathSizePopCommand(
    pathSize: PathEntry,
    key: String? = null
) : BitmapCacheCommand(key) {

    var pathSize: PathEntry

    init {
        this.pathSize = pathSize
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: BaseEraseRenderer) {
        content.mode?.eraseEffectContext?.let {
            val pathGroup = it.pathGroup
            // On an empty group, redo leaves it as it is.
            if (pathGroup.isNotEmpty()) {
                pathGroup.removeAt(pathGroup.size - 1)
            }
        }
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: BaseEraseRenderer) {
        content.mode?.eraseEffectContext?.let {
            it.pathGroup.add(pathSize)
        }
    }
}
