package com.zenrazo.material.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.material.R
import com.ralsato.material.api.bean.MaterialCategoryBean

/**
 * The category menu above the material pages: one title per category, the selected one marked;
 * items take itemWidth when it is set.
 */
class MaterialCategoryAdapter(val activity: Context, val enterCode: Int) :
    BaseQuickAdapter<MaterialCategoryBean, BaseViewHolder>(R.layout.material_item_category) {
    /** True until the first categories arrive. */
    var isLoading = true
    var itemWidth = 0
    private var selectIndex = 0

    val selectedItem: MaterialCategoryBean?
        get() = data.getOrNull(selectIndex)

    fun setSelectIndex(index: Int) {
        val last = selectIndex
        selectIndex = index
        notifyItemChanged(last)
        notifyItemChanged(index)
    }

    fun hasData(): Boolean = data.isNotEmpty()

    override fun convert(holder: BaseViewHolder, item: MaterialCategoryBean) {
        if (itemWidth > 0) holder.itemView.layoutParams.width = itemWidth
        // The leading Mine category has no names: its word, as the other category menus give it.
        holder.setText(R.id.tv_category, if (item.isMine()) context.getString(R.string.Mine) else item.name)
        holder.itemView.isSelected = holder.layoutPosition == selectIndex
    }
}
