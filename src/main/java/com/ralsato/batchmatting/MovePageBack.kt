/*
 * Moves the large ViewPager back one page from the current item.
 */
package com.ralsato.batchmatting

internal suspend fun BatchMattingActivity.movePageBack() {
    val currentItem = binding.vp2Large.currentItem
    binding.vp2Large.currentItem = currentItem - 1
}
