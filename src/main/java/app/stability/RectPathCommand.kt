/*
 * Redo performs only the inherited overlay swap; the path group and rectangles are stored but not
 * applied here.
 */
package app.stability

import android.graphics.Rect
import app.erase.BaseEraseRenderer
import app.path.PathHistory
import com.ralsato.common_utils.cache.BitmapCache

class RectPathCommand(
    var pathGroup: PathHistory,
    val rects: List<Rect>? = null,
    key: String? = null
) :
    BitmapCacheCommand(key) {


    override fun redo(cacheDiskUtils: BitmapCache, content: BaseEraseRenderer) {
        super.redo(cacheDiskUtils, content)
    }

    /**
     * Undo is empty, so an overlay swapped by redo stays in place.
     */
    override fun undo(cacheDiskUtils: BitmapCache, content: BaseEraseRenderer) {
    }
}
