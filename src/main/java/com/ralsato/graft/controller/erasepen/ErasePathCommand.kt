/*
 * Keeps one erase-path entry. Undo appends it to the controller's path history, and redo drops the
 * last entry, doing nothing when the history is empty.
 */
package com.ralsato.graft.controller.erasepen

import com.ralsato.common_utils.cache.BitmapCache

class ErasePathCommand(var pathSize: ErasePaths.PathEntry) : EraseEffectControllerBase(null) {
    override fun redo(cacheDiskUtils: BitmapCache, content: GraftEraseEffectController) {
        val pathHistory = content.eraseEffectContext.pathHistory
        if (pathHistory.isNotEmpty()) {
            pathHistory.removeAt(pathHistory.lastIndex)
        }
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: GraftEraseEffectController) {
        content.eraseEffectContext.pathHistory.add(pathSize)
    }
}
