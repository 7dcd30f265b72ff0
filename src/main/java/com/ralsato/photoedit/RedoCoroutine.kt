/*
 * Redoes one edit, then refreshes the selection state and hides the loading indicator on the main
 * thread.
 */
package com.ralsato.photoedit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程重做操作
 */
suspend fun PhotoEditingActivity.redoCoroutine() {
    // 执行redo操作
    val photoView = this.getPhotoViewOf()
    // With no photo view, nothing is redone, but the main-thread step still runs.
    photoView?.redo()

    // 回到主线程更新UI
    withContext(Dispatchers.Main) {
        syncSelectionState()
        hideLoad()
    }
}
