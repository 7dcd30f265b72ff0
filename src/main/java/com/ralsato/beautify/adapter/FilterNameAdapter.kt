/*
 * Lists the filter names from a string array and highlights one row, chosen by selectedPosition,
 * in the select color while the rest are gray. setPosition notifies both the old and new rows with
 * a payload, so only their colors change and their text is left as is.
 */
package com.ralsato.beautify.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.beautify.R
import com.ralsato.common_utils.BaseApp

/**
 * Des:滤镜名称
 */
class FilterNameAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_filter_name) {

    /**
     * Index of the highlighted row. It starts at the first filter.
     */
    var selectedPosition = 0

    init {
        val mutableList = BaseApp.getContext().resources.getStringArray(R.array.beautify_filter_titles).toMutableList()
        setNewInstance(mutableList)
    }


    /**
     * Example: moving from 0 to 3 recolors row 0 gray and row 3 with the select color. The false
     * payload routes both rebinds to the payload convert.
     */
    fun setPosition(position: Int) {
        val lastSelectedPosition = selectedPosition
        this.selectedPosition = position
        notifyItemChanged(lastSelectedPosition, false)
        notifyItemChanged(selectedPosition, false)
    }

    override fun convert(holder: BaseViewHolder, item: String, payloads: List<Any>) {
        // The payload path only recolors the row. The text set by the full bind stays.
        super.convert(holder, item, payloads)

        val name = holder.getView<TextView>(R.id.tv_name)
        if (holder.layoutPosition == selectedPosition) {
            name.setTextColor(context.resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color))
        } else {
            name.setTextColor(context.resources.getColor(com.ralsato.material.R.color.base_icon_text_gray_color))
        }
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val name = holder.getView<TextView>(R.id.tv_name)
        // A full bind sets both the name and its color, because a reused holder may carry another
        // row's text and color.
        name.text = item
        if (holder.layoutPosition == selectedPosition) {
            name.setTextColor(context.resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color))
        } else {
            name.setTextColor(context.resources.getColor(com.ralsato.material.R.color.base_icon_text_gray_color))
        }
    }
}
