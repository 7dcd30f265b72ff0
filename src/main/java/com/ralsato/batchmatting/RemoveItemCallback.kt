/*
 * A retry callback that swaps the large-list item at a position for the batchMattingAdapter item
 * at that same position.
 */
package com.ralsato.batchmatting

import com.ralsato.batchmatting.adapter.BatchMattingAdapter

/**
 * 用 batchMattingAdapter 中同一位置的条目替换大图列表中的条目
 */
internal class RemoveItemCallback(
    private val activity: BatchMattingActivity, private val position: Int
) : BatchMattingAdapter.RetryCallback {
    override fun callback() {
        activity.largeAdapter.removeAt(position)
        // Removal happens first, so the insert fills the freed index.
        activity.largeAdapter.addData(position, activity.batchMattingAdapter.getItem(position))
    }
}
