/*
 * Reloads pages for the large adapter's current item count, then hides the loading state.
 */
package com.ralsato.batchmatting

/**
 * BatchMattingActivity.reloadLargeModeThenHide
 *
 * 大图模式：按适配器当前数量重新加载页面，随后隐藏加载态。
 */
suspend fun BatchMattingActivity.reloadLargeModeThenHide() {
    val count = largeAdapter.itemCount
    loadPages(count)
    hideLoad()
}
