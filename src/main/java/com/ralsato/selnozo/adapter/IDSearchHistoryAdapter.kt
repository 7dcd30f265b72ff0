/*
 * Shows each search-history string as the text of tv_search_title in item_search_history.
 */
package com.ralsato.selnozo.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.selnozo.R

class IDSearchHistoryAdapter :
    BaseQuickAdapterDark<String, BaseViewHolder>(R.layout.item_search_history) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(
            R.id.tv_search_title,
            item
        )
    }
}
