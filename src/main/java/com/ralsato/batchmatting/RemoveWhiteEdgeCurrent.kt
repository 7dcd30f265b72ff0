/*
 * Passes vp2Large's current page index to removeWhiteEdgeAt.
 */
package com.ralsato.batchmatting

/** 对当前页执行去白边。 */
internal suspend fun BatchMattingActivity.removeWhiteEdgeCurrent() {
    removeWhiteEdgeAt(binding.vp2Large.currentItem)
}
