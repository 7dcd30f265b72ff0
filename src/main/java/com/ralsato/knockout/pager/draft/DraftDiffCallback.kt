/*
 * Guides DiffUtil over draft items: identity by file, content equality via sameLastModifiedAs.
 */
package com.ralsato.knockout.pager.draft

import androidx.recyclerview.widget.DiffUtil

class DraftDiffCallback : DiffUtil.ItemCallback<DraftAdapter.DraftItem>() {
    override fun areItemsTheSame(oldItem: DraftAdapter.DraftItem, newItem: DraftAdapter.DraftItem): Boolean {
        return oldItem.file == newItem.file
    }

    override fun areContentsTheSame(oldItem: DraftAdapter.DraftItem, newItem: DraftAdapter.DraftItem): Boolean {
        // A false result for the same file is dispatched as an item change.
        return oldItem.sameLastModifiedAs(newItem)
    }
}
