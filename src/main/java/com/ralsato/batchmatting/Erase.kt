/*
 * Erases the image on the page currently shown in the large pager.
 */
package com.ralsato.batchmatting

/**
 * 擦除当前页的图片
 */
suspend fun erase(batchMattingActivity: BatchMattingActivity) {
    val currentIndex = batchMattingActivity.binding.vp2Large.currentItem
    batchMattingActivity.eraseItem(currentIndex)
}
