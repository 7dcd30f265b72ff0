/*
 * Shows plain text tabs with the selection state from RadioBaseQuickAdapter and index 1 selected
 * at start. Each item is shown as given, or, when lookup is on, used as the name of a string
 * resource.
 */
package com.ralsato.graft.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_base.setViewSelected
import com.ralsato.graft.R

/**
 * 标签
 */
class TitleAdapter() :
    RadioBaseQuickAdapter<String, BaseViewHolder>(R.layout.graft_item_title) {

    /**
     * 是否需要资源名查找
     */
    var requiresResourceLookup = false
    /**
     * Only the Boolean constructor sets this, to an empty list when lookup is on; convert never
     * reads it.
     */
    var titleArray: List<String>? = null


    init {
        setSelectIndex(1)
    }

    /**
     * Constructor of [TitleAdapter] by param [needResourceLookup] defining whether or not to look up from resources
     *
     * @param needResourceLookup lookUpTitleFromResFolder
     */
    constructor(needResourceLookup: Boolean) : this() {
        // Passing false leaves the same state as the no-argument constructor.
        if (needResourceLookup) {
            this.requiresResourceLookup = true
            this.titleArray = ArrayList()
        }
    }

    public override fun convert(holder: BaseViewHolder, item: String) {
        holder.setViewSelected(R.id.item_tv_title, isPositionSelected(holder.layoutPosition))
        if (requiresResourceLookup) {
            // A missing resource gives 0, so the item text is shown instead, for example an item
            // with no matching string name.
            val resId = context.resources.getIdentifier(item, "string", context.packageName)
            try {
                val name = if (resId > 0) context.resources.getString(resId) else item
                holder.setText(R.id.item_tv_title, name)
            } catch (e: Exception) {
                holder.setText(R.id.item_tv_title, item)
            }
        } else {
            holder.setText(R.id.item_tv_title, item)
        }
    }
}
