/*
 * A RecyclerView adapter that lists filters, each with a rounded thumbnail and a title, and keeps
 * one selected row. The initial data is the filter list that FilterEnum returns for
 * FilterEnum.ziran. A full bind draws the corners, title, image and selection state. Changing
 * selectPosition notifies only the new and old rows with a payload, so the payload bind just
 * redraws the selected flag.
 */
package com.ralsato.beautify.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.beautify.R
import com.ralsato.beautify.fu.entity.FilterEnum
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_ui.utils.DrawUtils
import entity.BeautyFilter

class FilterRecyclerAdapter :
    BaseQuickAdapter<BeautyFilter, BaseViewHolder>(R.layout.item_beautify_filter) {

    var selectPosition = 0
        set(value) {
            // Keep the old index before overwriting it so both rows can be refreshed; moving from
            // 2 to 5 notifies row 5 with true and row 2 with false.
            val tempSelectPosition = field
            field = value
            notifyItemChanged(value, true)
            notifyItemChanged(tempSelectPosition, false)
        }


    init {
        setNewInstance(FilterEnum.getFiltersByFilterType(FilterEnum.ziran))
    }


    public override fun convert(holder: BaseViewHolder, item: BeautyFilter) {
        val riv = holder.getView<CardImageView>(R.id.iv_beautify_filter_result)
        val title = holder.getView<TextView>(R.id.tv_beautify_filter_title)


        riv.setCornerRadius(DrawUtils.dpToPx(8f))
        title.text = item.title
        riv.isSelected = holder.layoutPosition == selectPosition
        riv.setImageResource(item.imageResId)

    }


    public override fun convert(holder: BaseViewHolder, item: BeautyFilter, payloads: List<Any>) {
        super.convert(holder, item, payloads)

        val riv = holder.getView<CardImageView>(R.id.iv_beautify_filter_result)
        // Only the selection state changes on a payload update, so the title and image are left
        // untouched.
        riv.isSelected = holder.layoutPosition == selectPosition
    }

    /**
     * 得到当前选中条目的数据信息
     */
    fun getSelectedItem() = data[selectPosition]

}
