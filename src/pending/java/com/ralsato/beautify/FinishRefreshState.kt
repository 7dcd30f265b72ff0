/*
 * Ends a refresh by hiding the loading overlay, updating the preview, and setting btnSee and the
 * undo state from the undo stack.
 */
package com.ralsato.beautify

import android.view.View
import beautify.cache.BeautifyStackCache

internal suspend fun BeautifyMainActivity.finishRefreshState() {
    // 关闭loading
    hideLoadingOverlay()

    // 刷新预览
    updatePreview(null)

    // 有撤销记录时显示 btnSee
    val undoCnt = BeautifyStackCache.getOrCreateInstance().state.undoStack.size
    binding.btnSee.visibility = if (undoCnt > 0) View.VISIBLE else View.GONE

    refreshUndoState()
}
