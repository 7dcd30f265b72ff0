/*
 * Swaps the renderer's overlay bitmap with the one cached under this command's key. Undo repeats
 * redo, so calling it twice restores the first state.
 */
package app.stability

import app.erase.BaseEraseRenderer
import app.undo.EditOperation
import com.ralsato.common_utils.cache.BitmapCache
import java.util.UUID

open class BitmapCacheCommand(key: String?) :
    EditOperation<BaseEraseRenderer>(key) {
    override fun redo(cacheDiskUtils: BitmapCache, content: BaseEraseRenderer) {
        val overlay = content.overlayImage
        var tag = content.overlayTag
        if (overlay != null) {
            if (tag == null) {
                // An overlay with no tag has not been cached yet, so it is stored under a fresh
                // unique tag before it leaves the content.
                tag = "erase/" + UUID.randomUUID()
                cacheDiskUtils.put(tag, overlay)
            }
        }
        // Bitmap stored under this command's key is swapped back into the content
        val bitmap = key?.let {
            cacheDiskUtils.get(it, true)
        }

        val oldKey = key
        // The command now holds the tag of the overlay it just removed, and the content gets the
        // old key, so the next call swaps them back.
        this.key = tag
        content.setOverlayWithTag(bitmap, oldKey)
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: BaseEraseRenderer) {
        redo(cacheDiskUtils, content)
    }
}
