package com.ralsato.photoedit

/**
 * 裁剪返回后刷新 UI
 *
 * 功能：
 * 1. photoEditingView.invalidate()
 * 2. syncSelectionState() 同步选中状态
 * 3. hideLoad()
 * 4. setSelectedIndex(-1) 重置选中索引为 -1，再次同步选中状态
 */
fun PhotoEditingActivity.refreshAfterCrop() {
    getPhotoViewOf()?.photoEditingView?.invalidate()
    syncSelectionState()
    hideLoad()
    // After the index is reset, selection state is synced a second time to reflect -1.
    setSelectedIndex(-1)
    syncSelectionState()
}
