/*
 * Undoable mask edit for IDPhotoView that swaps the view's current mask with the one stored under
 * this command's key.
 */
package app.idphoto.cache

import app.undo.EditOperation
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.selnozo.widget.idphoto.IDPhotoView
import java.util.UUID

class MaskCacheCommand(key: String?) : EditOperation<IDPhotoView>(key) {

    override fun redo(cacheDiskUtils: BitmapCache, content: IDPhotoView) {
        val mask = content.maskBitmap
        var newKey = content.maskKey
        // A mask without a key is cached under a fresh one first so it can be restored later.
        if (newKey == null && mask != null) {
            newKey = "id_photo/" + UUID.randomUUID()
            cacheDiskUtils.put(newKey, mask)
        }
        val bitmap = key?.let {
            cacheDiskUtils.get(it, true)
        }
        val maskKey=key
        // Keeping the outgoing key makes the command its own inverse, so undo simply calls redo.
        key = newKey
        content.setMaskWithKey(bitmap, maskKey)
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: IDPhotoView) {
        redo(cacheDiskUtils, content)
    }

}
