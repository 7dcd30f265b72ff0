/*
 * Removes the selected drafts from the adapter on the main thread and clears the selection. It
 * hides the select-all label when the list is empty and resets its text, then refreshes the items
 * and hides loading.
 */
package com.ralsato.knockout.pager.draft

import android.view.View

class RemoveDraftsOnMain (
    private val draftAdapter: DraftAdapter,
    private val draft: PagerDraft
){
    fun run(){
        // This loop must run before the clear() below, because it iterates the selection.
        for (item in draftAdapter.selectedItems) {
            draftAdapter.remove(item)
        }
        draftAdapter.selectedItems.clear()
        draft.binding?.apply {
            tvEditDraftSelectAll?.visibility =
                if (draftAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }
        draft.binding?.apply {
            tvEditDraftSelectAll?.setText(
                com.ralsato.material.R.string.material_mine_edit_select_all
            )
        }
        draftAdapter.notifyItemRangeChanged(0, draftAdapter.itemCount,false)
        draft.hideLoad()
    }
}
