/*
 * Reloads pages using the large adapter's current item count, then calls hideLoad to end loading.
 */
package com.ralsato.batchmatting

/**
 * BatchMattingActivity.reloadLargeModeAgainThenHide
 *
 * 大图模式：再次按适配器当前数量重新加载页面，随后隐藏加载态。
 */
suspend fun BatchMattingActivity.reloadLargeModeAgainThenHide() {
    val count = largeAdapter.itemCount
    loadPages(count)
    hideLoad()
}
