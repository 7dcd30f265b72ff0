/*
 * Refreshes the large-mode pages on the main dispatcher and passes the activity itself to
 * refreshLargePages.
 */
package com.ralsato.batchmatting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * BatchMattingActivity.refreshLargeModeOnMain
 *
 * 大图模式：切到主线程刷新大图页面。
 */
suspend fun BatchMattingActivity.refreshLargeModeOnMain() {
    withContext(Dispatchers.Main) {
        refreshLargePages(this@refreshLargeModeOnMain)
    }
}
