/*
 * Applies a recorded path group and exclusion rectangles to the renderer, and can also swap the
 * cached overlay. It then replaces its own path group with the renderer's earlier exclude list.
 * Undo repeats redo.
 */
package app.stability

import android.graphics.Rect
import app.erase.BaseEraseRenderer
import app.path.PathHistory
import com.ralsato.common_utils.cache.BitmapCache
import java.util.ArrayList

class PathGroupCommand @JvmOverloads constructor(
    pathGroup: PathHistory? = null,
    rects: List<Rect>? = null,
    open: Boolean = false,
    key: String? = null
) :
    BitmapCacheCommand(key) {

    val rects: List<Rect>?
    var pathGroup: PathHistory? = null
    val keepCache: Boolean

    init {
        this.pathGroup = pathGroup
        this.keepCache = open
        this.rects = rects
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: BaseEraseRenderer) {
        // keepCache comes from the open argument and decides whether the overlay bitmap is swapped
        // too.
        if (keepCache) {
            super.redo(cacheDiskUtils, content)
        }
        val list1 = content.excludeRects ?: emptyList()
        // The exclude list is copied before applyModeRecord and applyExcludeRects run, so the copy
        // holds the state from before this call.
        val list = ArrayList(list1)
        content.applyModeRecord(pathGroup)
        rects?.let {
            content.applyExcludeRects(it)
        }

        rects?.let {
            // Only a rect list that is non-null and empty, with modeId 4, sends message 10; a null
            // list sends nothing.
            if (it.size == 0) {
                val modeId = content.modeId
                if (modeId != null) {
                    if (modeId.toInt() == 4) {
                        content.sendMessage(10)
                    }
                }
            }
        }

        // An empty copy sets pathGroup to null. Otherwise the existing history is cleared and
        // refilled in place, or a new one is built from the copy.
        pathGroup = if (list.isNotEmpty()) {
            if (pathGroup != null) {
                pathGroup!!.clear()
                pathGroup!!.addAll(list)
                pathGroup
            } else {
                PathHistory().apply {
                    addAll(list)
                }
            }
        } else {
            null
        }
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: BaseEraseRenderer) {
        redo(cacheDiskUtils, content)
    }
}
