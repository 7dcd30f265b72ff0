/*
 * Undoes one edit, then refreshes the selection state and hides the loading indicator on the main
 * thread.
 */
package com.ralsato.photoedit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程撤销操作
 */
suspend fun PhotoEditingActivity.undoCoroutine() {
    // 执行undo操作
    val photoView = this.getPhotoViewOf()
    // With no photo view, nothing is undone, but the main-thread step still runs.
    photoView?.undo()

    // 回到主线程更新UI
    withContext(Dispatchers.Main) {
        syncSelectionState()
        hideLoad()
    }
}
