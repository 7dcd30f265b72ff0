/*
 * Lists mask categories as single-select titles showing each bean's ch text, with position 0
 * selected at construction; each bind sets the title's selected state from isPositionSelected.
 */
package com.ralsato.graft.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_base.setViewSelected
import com.ralsato.graft.R
import com.ralsato.material.bean.MaskTranslateBean

class MaskTitleAdapter : RadioBaseQuickAdapter<MaskTranslateBean, BaseViewHolder>(
    R.layout.graft_item_title
) {
    init {
        setSelectIndex(0)
    }
    override fun convert(holder: BaseViewHolder, item: MaskTranslateBean) {
        holder.setViewSelected(R.id.item_tv_title,
            isPositionSelected(holder.layoutPosition)
        )
        holder.setText(R.id.item_tv_title, item.ch)
    }
}
