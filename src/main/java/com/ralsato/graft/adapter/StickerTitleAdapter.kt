/*
 * Shows the sticker library tabs, with the selection state taken from RadioBaseQuickAdapter and
 * index 1 selected at start. A tab title is the bean's name when it is not empty, otherwise the
 * string resource named by nameclass, and otherwise nameclass itself.
 */
package com.ralsato.graft.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_base.setViewSelected
import com.ralsato.graft.R
import com.ralsato.material.bean.NewMaterialStickBean

/**
 * 素材库标签
 */
class StickerTitleAdapter :
    RadioBaseQuickAdapter<NewMaterialStickBean.StickerLibBean, BaseViewHolder>(R.layout.graft_item_title) {

    init {
        setSelectIndex(1)
    }

    public override fun convert(holder: BaseViewHolder, item: NewMaterialStickBean.StickerLibBean) {
        holder.setViewSelected(R.id.item_tv_title, isPositionSelected(holder.layoutPosition))
        val names = item.names
        if (names != null && names.name().isNotEmpty()) {
            holder.setText(R.id.item_tv_title, names.name())
        } else {
            // getIdentifier returns 0 when no string has that name, so the raw nameclass is shown.
            val resId: Int = context.resources.getIdentifier(item.nameclass, "string", context.packageName)
            try {
                val name = if (resId > 0) context.resources.getString(resId) else item.nameclass
                holder.setText(R.id.item_tv_title, name)
            } catch (e: Exception) {
                holder.setText(R.id.item_tv_title, item.nameclass)
            }
        }
    }

}
