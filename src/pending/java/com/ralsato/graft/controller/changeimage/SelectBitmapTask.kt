package com.ralsato.graft.controller.changeimage

internal suspend fun ContentAdapter.selectBitmapTask(position: Int, item: ContentAdapter.ContentItem) {
    // Forwards position and item unchanged, adding no error handling.
    selectItem(position, item)
}
