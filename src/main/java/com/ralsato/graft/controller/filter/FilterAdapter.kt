/*
 * Shows filters in a single-selection list and toggles a filter's favourite state when the user
 * taps the row that is already selected. The first tap on a row only selects it. A second tap adds
 * or removes the filter in the shared collection held by FilterManager, queues the matching
 * database write on a TaskQueue built from the given scope, and reports the change through
 * selectListener. Taps are ignored while that queue is busy. The full convert binds the name,
 * thumbnail and favourite mark, while the payload convert refreshes only the favourite mark.
 */
package com.ralsato.graft.controller.filter

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import app.filter.FilterManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.graft.R
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FiltersBean
import com.ralsato.material.utils.FilterDbUtils
import com.ralsato.material.utils.TaskQueue
import kotlinx.coroutines.CoroutineScope

class FilterAdapter(private val coroutineScope: CoroutineScope) :
    RadioBaseQuickAdapter<FilterBean, BaseViewHolder>(
        R.layout.graft_item_effects
    ) {


    /**
     * Appends to the collection, creating the list when it is null, and returns the new size
     * rather than an index: adding to a list of two returns 3.
     */
    private fun addFilter(filterBean: FiltersBean, filter: FilterBean): Int {
        filterBean.filters?.apply {
            add(filter)
        } ?: run {
            filterBean.filters = arrayListOf(filter)
        }
        return filterBean.filters?.size ?: -1
    }

    /**
     * Matches by nameEn and removes only the first match, returning its old index, or -1 when
     * there is no match or no list. Removing b from [a, b, c] returns 1.
     */
    private fun removeFilter(filterBean: FiltersBean, filter: FilterBean): Int {
        var position = -1
        var index = 0
        filterBean.filters?.apply {
            val iterator = this.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.nameEn == filter.nameEn) {
                    iterator.remove()
                    position = index
                    break
                }
                index++
            }
        }
        return position
    }

    /**
     * Gets the adapter position, the filter, true when the filter was added, and the value from
     * addFilter or removeFilter. Returning false makes the adapter redraw the row itself, while
     * null or true leaves the redraw to the listener.
     */
    var selectListener:((position:Int,filter:FilterBean,isAddCollect:Boolean,positionInCollect:Int)->Boolean)? =null
    private val taskQueue by lazy {
        TaskQueue(coroutineScope)
    }

    override fun setOnItemClick(v: View, position: Int) {
        // Drops the tap while a save or delete is still pending, so the in-memory list and the
        // database cannot get out of step.
        if (!taskQueue.isIdle()) {
            return
        }
        // 第一次点击不相应选中收藏状态
        if (position != getSelectedIndex()) {
            super.setOnItemClick(v, position)
            return
        }
        // 下面是再次点击效果
        val filter = getItem(position)
        // none 也不能收藏
        if (filter.isNone()) {
            return
        }
        // When no collection exists yet, an empty one is registered with FilterManager so this add
        // is stored on the shared collection.
        var filterBean =
            FilterManager.getInstance().getCollectionFilters() ?: FiltersBean().apply {
                FilterManager.getInstance().setCollectionFilters(this)
            }
        var isRemove: Boolean
        val positionInCollect = if (FilterDbUtils.containsFilter(filterBean, filter)) {
            isRemove = true
            val pos = removeFilter(filterBean, filter)
            taskQueue.enqueue {
                FilterDbUtils.deleteFilter(filter)
            }
            pos
        } else {
            isRemove = false
            val pos = addFilter(filterBean, filter)
            taskQueue.enqueue {
                FilterDbUtils.saveFilter(filter)
            }
            pos
        }
        // The payload routes the redraw to the three-argument convert, which reads the favourite
        // state again and ignores the payload's value.
        if (selectListener?.invoke(position, filter, !isRemove, positionInCollect) == false) {
            notifyItemChanged(position, isRemove)
        }
    }

    override fun convert(holder: BaseViewHolder, item: FilterBean) {
        holder.setText(R.id.aft_item_text, item.name)
        val riv = holder.getView<CardImageView>(R.id.riv_item_img)
        // The view tag holds nameEn. The scale type is cached under the view's own id as a key, so
        // a recycled view that was set to CENTER for the clear item gets its first scale type
        // back.
        riv.tag = item.nameEn
        val defaultScaleType = riv.getTag(R.id.riv_item_img) as? ImageView.ScaleType
            ?: riv.scaleType.also { riv.setTag(R.id.riv_item_img, it) }
        riv.scaleType = defaultScaleType
        riv.isSelected = isPositionSelected(holder.layoutPosition)
        var clr: ColorStateList? = null
        if (item.isNone()
        ) {
            // Only a none item whose nameEn is null, blank or "None" gets the background and tint.
            // Other none items keep a null tint.
            if (item.nameEn == null || item.nameEn!!.isBlank() || item.nameEn == "None") {
                riv.setBackgroundColor(
                    ResourcesCompat.getColor(
                        riv.context.resources, com.ralsato.material.R.color.white_black, null
                    )
                )
                clr = ResourcesCompat.getColorStateList(
                    riv.context.resources, com.ralsato.material.R.color.text_no_select_color1, null
                )
            }
        }
        riv.imageTintList = clr
        // Builds a pair of a key and a request. The key, prefixed with "1_", becomes the Glide
        // signature that sets apart each thumbnail's cache entry.
        Glide.with(riv).let {
            if (item.isNone()) {
                if (item.nameEn == null || item.nameEn!!.isBlank() || item.nameEn == "None") {
                    riv.scaleType = ImageView.ScaleType.CENTER
                    "default" to it.load(R.drawable.graft_filter_clear)
                } else {
                    "file:///android_asset/filter/${item.nameEn}_new.webp" to it.load("file:///android_asset/filter/${item.nameEn}_new.webp")
                }
            } else {
                "file:///android_asset/filter/${item.nameEn}_new.webp" to it.load("file:///android_asset/filter/${item.nameEn}_new.webp")
            }
        }.let { it.second.signature(GlideUrl("1_${it.first}")).into(riv) }

        // None items have no favourite icon, matching the tap handler, which refuses to collect
        // them.
        holder.setGone(R.id.siv_collect, item.isNone())
        if (!item.isNone()) {
            val imageView = holder.getView<ImageView>(R.id.siv_collect)
            imageView.isSelected =
                FilterDbUtils.containsFilter(FilterManager.getInstance().getCollectionFilters(), item)
        }
    }


    override fun convert(holder: BaseViewHolder, item: FilterBean, payloads: List<Any>) {
        holder.setGone(R.id.siv_collect, item.isNone())
        if (!item.isNone()) {
            val imageView = holder.getView<ImageView>(R.id.siv_collect)
            imageView.isSelected =
                FilterDbUtils.containsFilter(FilterManager.getInstance().getCollectionFilters(), item)
        }
    }

    fun getFilterCount(): Int = getDefItemCount()

    // 按名称查找并选中，返回其位置，找不到返回 -1
    fun selectFilter(selFilterBean: FilterBean): Int {
        // Matches on name, not nameEn, and selects only the first match.
        data.forEachIndexed { index, filterBean ->
            if (filterBean.name == selFilterBean.name) {
                setSelectIndex(index)
                return index
            }
        }
        return -1
    }

}
