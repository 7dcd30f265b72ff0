/*
 * Updates the list on the UI thread after a copy. It puts the copied items at the top, clears the
 * selection, resets the select-all label, scrolls to the top, refreshes all items and hides
 * loading.
 */
package com.ralsato.knockout.pager.draft

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ToastUtils

class CopyDraftsTask (
    private val draftAdapter: DraftAdapter,
    private val copyList:ArrayList<DraftAdapter.DraftItem>,
    private val draft: PagerDraft
) {
    fun run(){
        draftAdapter.addData(0,copyList)
        ToastUtils.showShort(
            com.ralsato.material.R.string.copy_success
        )
        draftAdapter.selectedItems.clear()
        draft.binding?.apply {
            tvEditDraftSelectAll?.setText(
                com.ralsato.material.R.string.material_mine_edit_select_all
            )
        }
        try {
            // The cast throws if the layout manager is not staggered, and the catch then skips
            // only the scroll and refresh.
            val manager = draftAdapter.recyclerView.layoutManager as StaggeredGridLayoutManager
            manager.scrollToPosition(0)
            val itemCount = draftAdapter.itemCount
            draftAdapter.notifyItemRangeChanged(0, itemCount)
            manager.requestLayout()
        }catch (e:Exception){
            e.printStackTrace()
        }
        draft.hideLoad()
    }
}
