/*
 * Swaps the controller's overlay with a stored one. The bitmap for key is loaded from the cache
 * and installed along with its key, and the previous key is kept so the next undo or redo swaps
 * back.
 */
package com.ralsato.graft.controller.erasepen

import com.ralsato.common_utils.cache.BitmapCache

class OverlayBitmapCommand (key: String?) : EraseEffectControllerBase(key) {
    override fun undo(cacheDiskUtils: BitmapCache, content: GraftEraseEffectController) {
        val newKey = key?.let { cacheDiskUtils.loadBitmap(it, true) }

        val oldKey: String? = content.getCurrentOverKey(cacheDiskUtils)
        content.overBitmap = newKey
        content.overKey = key
        key = oldKey
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: GraftEraseEffectController) {
        undo(cacheDiskUtils, content)
    }


}
