/*
 * Shows filter thumbnails in a single-selection list where a click on the already selected row
 * toggles that filter in or out of the collection held on the FilterManager singleton. The
 * in-memory collection changes at once, while the matching FilterStorage save or delete is queued
 * on a TaskQueue, and further clicks are dropped until that queue is idle. The optional
 * itemClickCallback receives the outcome; if it returns false, the row is rebound with a payload
 * so the partial convert refreshes only the collect marker. Thumbnails load from the asset filter
 * folder with a Glide signature built from the file path.
 */
package com.ralsato.graft.controller.effects

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.graft.R
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FiltersBean
import com.ralsato.material.utils.FilterStorage
import com.ralsato.material.utils.TaskQueue
import app.filter.FilterManager
import kotlinx.coroutines.CoroutineScope

/**
 * 滤镜（效果）类目 item adapter
 */
class EffectsCateAdapter(private val coroutineScope: CoroutineScope) :
    RadioBaseQuickAdapter<FilterBean, BaseViewHolder>(R.layout.graft_item_effects) {
    private val taskQueue by lazy { TaskQueue(coroutineScope) }
    /**
     * Arguments are the position, the item, true if the item is now collected, and the index
     * returned by addFilter or removeFilter; returning false asks this adapter to refresh the row
     * itself.
     */
    private var itemClickCallback: ((Int, FilterBean, Boolean, Int) -> Boolean)? = null

    override fun setOnItemClick(v: View, position: Int) {
        if (!taskQueue.isIdle()) {
            return
        }
        if (position == getSelectedIndex()) {
            getItem(position).let { item ->
                if (!item.isNone) {
                    // The collection lives on the FilterManager singleton and is created here on
                    // first use.
                    var filtersBean = FilterManager.getInstance().collectionFilters
                    if (filtersBean == null) {
                        filtersBean = FiltersBean()
                        FilterManager.getInstance().collectionFilters = filtersBean
                    }
                    // Membership is read before the change, and it decides the toggle direction
                    // and the collected flag given to the callback.
                    val oldCollect = FilterStorage.containsFilter(filtersBean, item)
                    val savePosition =
                        if (oldCollect) {
                            // The list is changed right away, while the stored copy is updated
                            // later on the queue.
                            removeFilter(filtersBean, item).also {
                                taskQueue.enqueue { FilterStorage.deleteFilter(item) }
                            }
                        } else {
                            addFilter(filtersBean, item).also {
                                taskQueue.enqueue { FilterStorage.saveFilter(item) }
                            }
                        }
                    // With no callback set, the comparison is null == false, which is false, so no
                    // row refresh happens.
                    if (itemClickCallback?.invoke(position, item, !oldCollect, savePosition)
                            == false
                    ) {
                        // Passing a payload sends the rebind to the three-argument convert, which
                        // leaves the thumbnail alone.
                        notifyItemChanged(position, oldCollect)
                    }
                }
            }
        } else {
            super.setOnItemClick(v, position)
        }
    }

    /**
     * Returns the new list size, which is the 1-based position of the appended item; adding to a
     * list of 3 returns 4.
     */
    fun addFilter(filtersBean: FiltersBean, item: FilterBean): Int {
        if (filtersBean.filters == null) {
            filtersBean.filters = arrayListOf(item)
        } else {
            filtersBean.filters?.add(item)
        }
        return filtersBean.filters?.size ?: -1
    }

    /**
     * Removes the first entry with the same nameEn and returns its 0-based index, or -1 when there
     * is no match or no list.
     */
    fun removeFilter(filtersBean: FiltersBean, item: FilterBean): Int {
        var findIndex = -1
        filtersBean.filters?.let { filters ->
            var iterator: MutableIterator<FilterBean>? = filters?.iterator()
            iterator?.let { iter ->
                var i = 0
                while (true) {
                    if (iter.hasNext()) {
                        val element = iter.next()
                        if (element.nameEn == item.nameEn) {
                            findIndex = i
                            iter.remove()
                            break
                        }
                        i++
                    } else {
                        break
                    }
                }
            }
        }
        return findIndex
    }

    /**
     * The payload rebind only sets the collect marker's visibility and selected state.
     */
    override fun convert(holder: BaseViewHolder, item: FilterBean, payloads: List<Any>) {
        holder.setGone(R.id.siv_collect, item.isNone)

        if (!item.isNone) {
            val ivCollect = holder.getView<ImageView>(R.id.siv_collect)
            ivCollect.isSelected = FilterStorage.containsFilter(
                FilterManager.getInstance().collectionFilters,
                item
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: FilterBean) {
        holder.setText(R.id.aft_item_text, item.name)
        val rivItemImg = holder.getView<CardImageView>(R.id.riv_item_img)
        rivItemImg.setTag(item.nameEn)
        // The first bind stores the view's initial scale type in a tag, and later binds restore it
        // because the clear icon below switches a recycled view to CENTER.
        val defaultScaleType = rivItemImg.getTag(R.id.riv_item_img) as? ImageView.ScaleType
            ?: rivItemImg.scaleType.also { rivItemImg.setTag(R.id.riv_item_img, it) }
        rivItemImg.scaleType = defaultScaleType
        rivItemImg.isSelected = isPositionSelected(holder.layoutPosition)
        var cacheFile: String = "default"
        Glide.with(rivItemImg).run {
            val load =
                if (item.isNone) {
                    // A none item with a real nameEn still shows its asset thumbnail; only a blank
                    // name or "None" gets the clear icon.
                    if (item.nameEn.isNullOrBlank() || item.nameEn == "None") {
                        rivItemImg.scaleType = ImageView.ScaleType.CENTER
                        load(R.drawable.graft_filter_clear)
                    } else {
                        cacheFile = "file:///android_asset/filter/${item.nameEn}_new.webp"
                        load("file:///android_asset/filter/${item.nameEn}_new.webp")
                    }
                } else {
                    cacheFile = "file:///android_asset/filter/${item.nameEn}_new.webp"
                    load("file:///android_asset/filter/${item.nameEn}_new.webp")
                }
            load.signature(GlideUrl("1_${cacheFile}")).into(rivItemImg)
        }
        holder.setGone(R.id.siv_collect, item.isNone)

        if (!item.isNone) {
            val ivCollect = holder.getView<ImageView>(R.id.siv_collect)
            ivCollect.isSelected = FilterStorage.containsFilter(
                FilterManager.getInstance().collectionFilters,
                item
            )
        }
    }

    fun getDefaultItemCount() = getDefItemCount()

    fun getItemClickCallback() = itemClickCallback
    fun setItemClickCallback(callback: ((Int, FilterBean, Boolean, Int) -> Boolean)?) {
        this.itemClickCallback = callback
    }

    /**
     * Selects the first row whose display name matches and returns its index, or returns -1
     * without changing the selection.
     */
    fun findFilterIndex(selEffectsBean: FilterBean): Int {
        data.forEachIndexed { index, filterBean ->
            if (filterBean.name == selEffectsBean.name) {
                setSelectIndex(index)
                return index
            }
        }
        return -1
    }
}
