/*
 * Binds category titles and tracks one selected row, showing a shimmer for any item equal to
 * MaterialCategoryBean.getEmpty() instead of its name. Replacing the list resets the selection to
 * 0. updateSelectPosition rebinds the old and new rows with a payload, which goes to the payload
 * convert; that convert refreshes only the shimmer and the selected state and leaves the text
 * alone.
 */
package com.ralsato.graft.controller.shape

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout
import com.ralsato.graft.R
import com.ralsato.material.api.bean.MaterialCategoryBean

class ShapeTitleAdapter : BaseQuickAdapter<MaterialCategoryBean, BaseViewHolder>(R.layout.graft_item_title) {
    
    /**
     * Starts at -1 until a list is set, and changes only through setNewInstance and
     * updateSelectPosition.
     */
    var selectPosition = -1
        private set

    override fun setNewInstance(list: MutableList<MaterialCategoryBean>?) {
        selectPosition = 0
        super.setNewInstance(list)
    }

    fun updateSelectPosition(selectPosition: Int) {

        val lastPosition = this.selectPosition
        this.selectPosition = selectPosition

        // Moving from 2 to 5 rebinds rows 2 and 5 with payload false, so the payload convert
        // handles both rows.
        notifyItemChanged(lastPosition, false)
        notifyItemChanged(this.selectPosition, false)
    }

    public override fun convert(holder: BaseViewHolder, item: MaterialCategoryBean) {
        val rootLayout = holder.getView<ShimmerConstraintLayout>(R.id.rootLayout)
        val textView = holder.getView<SelTextView>(R.id.item_tv_title)

        val isLoading = item == MaterialCategoryBean.getEmpty()

        if (isLoading) {
            rootLayout.showShimmer(true)
        } else {
            rootLayout.hideShimmer()

            textView.text = item.name
            // Selection is decided by comparing the holder's layoutPosition with selectPosition.
            textView.isSelected = holder.layoutPosition == selectPosition
        }
    }

    public override fun convert(holder: BaseViewHolder, item: MaterialCategoryBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)

        val rootLayout = holder.getView<ShimmerConstraintLayout>(R.id.rootLayout)
        val isLoading = item == MaterialCategoryBean.getEmpty()

        if (isLoading) {
            rootLayout.showShimmer(true)
        } else {
            rootLayout.hideShimmer()

            val textView = holder.getView<SelTextView>(R.id.item_tv_title)
            // Text is not set on this path; the name from the last full bind stays.
            textView.isSelected = holder.layoutPosition == selectPosition
        }
    }
}
