/*
 * Moves the large-mode pager forward by one page, switching to the main dispatcher so the view
 * update runs on the UI thread.
 */
package com.ralsato.batchmatting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * BatchMattingActivity.advanceLargePager
 *
 * 在主线程将大图模式分页器 vp2Large 前进一页。
 */
suspend fun BatchMattingActivity.advanceLargePager() {
    withContext(Dispatchers.Main) {
        binding.vp2Large.setCurrentItem(binding.vp2Large.currentItem + 1)
    }
}
