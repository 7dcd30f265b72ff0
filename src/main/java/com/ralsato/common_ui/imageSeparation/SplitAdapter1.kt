/*
 * Shows a row of integer items where at most one position is selected. setSelectIndex stores the
 * old and new index and posts refreshes for both rows, so only those rows rebind. Each bind sets
 * the button's selected state by comparing its layout position with selectPosition. usePayload
 * returns false, so refreshes never carry a payload.
 */
package com.ralsato.common_ui.imageSeparation

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.R

class SplitAdapter1 : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_split_type1) {
    /**
     * Index that was selected before the latest setSelectIndex call. Its refresh clears that row's
     * old highlight.
     */
    var previousPosition: Int = 0
    /**
     * -1 means nothing is selected. Every query treats any index outside the list as no selection.
     */
    var selectPosition: Int = -1

    override fun convert(helper: BaseViewHolder, item: Int) {
       bindButton(helper, item)
    }

    public override fun setOnItemClick(v: View, position: Int) {
       super.setOnItemClick(v, position)
    }

    fun usePayload(): Boolean {
        return false
    }

    fun setSelectIndex(i: Int) {
        previousPosition = selectPosition
        selectPosition = i
        try {
            val currentPositionItemCount = itemCount
            if (selectPosition in 0..<currentPositionItemCount) {
                // This lambda reads selectPosition when it runs, so a later call made before then
                // redraws the newer value. The old index is captured below so it is always redrawn.
                recyclerView.post {
                    if (usePayload()) {
                        notifyItemChanged(selectPosition, "")
                    } else
                        notifyItemChanged(selectPosition)
                }
            }
            val previousPositionItemCount = itemCount
            if (previousPosition in 0..<previousPositionItemCount) {
                val oldPosition = previousPosition
                recyclerView.post {
                    if (usePayload()) {
                        notifyItemChanged(oldPosition, "")
                    } else
                        notifyItemChanged(oldPosition)
                }
            }
        }catch (e: Exception){
            // Any exception is printed and swallowed, so both fields stay updated even if no
            // refresh was posted.
            e.printStackTrace()
        }

    }

    fun bindButton(holder: BaseViewHolder, item: Int) {
        val view = holder.getView<TextView>(R.id.btn)
        // Only position 0 gets the general-effect label; every other button gets empty text.
        if (holder.layoutPosition == 0)
            view.setText(R.string.label_general_effect)
        else
            view.setText("")
        // This is the highlight that setSelectIndex's refreshes update.
        view.isSelected = isSelectedPosition(holder.layoutPosition)
    }

    override fun convert(helper: BaseViewHolder, item: Int, payloads: List<Any>) {
        convertWithPayloads(helper, item, payloads)
    }

    fun convertWithPayloads(
        holder: BaseViewHolder,
        item: Int,
        payloads: List<Any>
    ) {
        // The selected state is re-applied after the base payload bind, so a partial rebind also
        // updates the highlight.
        super@SplitAdapter1.convert(holder, item, payloads)
        val view = holder.getView<TextView>(R.id.btn)
        view.isSelected = isSelectedPosition(holder.layoutPosition)
    }

    fun currentSelectPosition(): Int = selectPosition

    /**
     * Returns the item at selectPosition. It returns null for -1 or an index left past the end,
     * e.g. index 4 in a list that has shrunk to 3 items.
     */
    fun getSelectedItem(): Int? {
        val currentPositionItemCount = itemCount
        val range = 0..<currentPositionItemCount
        return if (selectPosition in range) {
            getItem(selectPosition)
        } else {
            null
        }
    }

    fun isSelectedPosition(position: Int): Boolean {
        return selectPosition == position
    }

}
