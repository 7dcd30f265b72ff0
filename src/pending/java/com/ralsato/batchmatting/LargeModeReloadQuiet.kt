/*
 * Reloads pages for the large adapter's current item count without calling hideLoad afterwards.
 */
package com.ralsato.batchmatting

/**
 * BatchMattingActivity.reloadLargeModeQuietly
 *
 * 大图模式：按适配器当前数量重新加载页面（不隐藏加载态）。
 */
suspend fun BatchMattingActivity.reloadLargeModeQuietly() {
    val count = largeAdapter.itemCount
    loadPages(count)
}
