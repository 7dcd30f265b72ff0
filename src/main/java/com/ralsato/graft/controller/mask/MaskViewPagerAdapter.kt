/*
 * Backs a pager in which every page is a horizontal RecyclerView of mask images for one category.
 * Binding a page with an empty category shows fourteen placeholders plus a want-more entry. Any
 * other category gets a callback on its PagerCategoryBean, and MaterialViewModel is then asked for
 * cached materials, which replace the page's list when they arrive. Selection is shared across
 * pages through selectedBean, selectIndex and lastRecyclerView, so choosing an image clears the
 * highlight in whichever page held the previous choice. Partial binds carrying a Boolean payload
 * scroll a page to its first or last item.
 */
package com.ralsato.graft.controller.mask

import android.graphics.Rect
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.adapter.IWantMore
import com.ralsato.album.adapter.IWantMoreBinder
import com.ralsato.album.adapter.IWantMoreItemDecoration
import com.ralsato.album.adapter.classification.listener.OnImageListener
import com.ralsato.common_base.RadioBaseQuickBinder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.graft.R
import com.ralsato.graft.striker.RecyclerViewAtViewPager2
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.Result2 as MaterialDataState
import com.ralsato.material.utils.ImageType
import com.ralsato.material.viewmodel.MaterialViewModel
import app.config.toImageBean
import app.model.MaskImageBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MaskViewPagerAdapter(
    val activity: AppCompatActivity,
    val materialViewModel: MaterialViewModel,
    val listener: OnImageListener
) : BaseQuickAdapterDark<PagerCategoryBean, BaseViewHolder>(
    0
) {

    /**
     * Fourteen ImageBean.EMPTY placeholders shown while a page has no loaded materials.
     */
    private val items = mutableListOf<Any>().apply {
        repeat(14) {
            add(ImageBean.EMPTY)
        }
    }

    /**
     * The placeholders followed by one IWantMore, 15 entries in all; this one list is shared by
     * every page that shows placeholders.
     */
    private val itemsWithMore =  mutableListOf<Any>().apply {
        repeat(items.size + 1) {
            if (it == items.size) {
                add(IWantMore())
            } else {
                add(items[it])
            }
        }
    }

    val noneBean = ImageBean(
        type = ImageType.NONE,
        resId = R.drawable.mask_none_new
    )
    val moreItem = IWantMore()


    /**
     * Page holding the previously selected cell, and selectIndex is that cell's position inside
     * it; both are read and replaced by updateSelection.
     */
    var lastRecyclerView: RecyclerView? = null
    var selectedBean: ImageBean? = null
    var selectIndex: Int = 0

    /**
     * Each page is a full-size RecyclerViewAtViewPager2 so its inner list fills the page, and
     * clipChildren is off so cells may draw past their bounds.
     */
    override fun createBaseViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val recyclerV =
            RecyclerViewAtViewPager2(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                clipChildren = false
            }
        return createBaseViewHolder(recyclerV)
    }

    /**
     * Posts a partial rebind of page index on the main thread with the Boolean as payload; the
     * payload convert turns true into a scroll to position 0 and false into a scroll to the end.
     */
    fun notifyDirection(index: Int, isLeftToRight: Boolean) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            notifyItemChanged(index, isLeftToRight)
        }
    }

    fun updateSelection(recyclerV: RecyclerView?, bean: ImageBean?, index: Int) {
        // Stored before any refresh so that isSelect already compares against the new bean when
        // the cells rebind.
        this.selectedBean = bean
        try {
            // Rebinds the old cell in the old page and the new cell in the current page, which may
            // be the same page.
            lastRecyclerView?.adapter?.notifyItemChanged(selectIndex)
            recyclerV?.adapter?.notifyItemChanged(index)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // While the stored index is still 0, the whole pager is also rebound, rerunning convert
        // for every page.
        if (selectIndex == 0) {
            notifyDataSetChanged()
        }
        this.selectIndex = index
        lastRecyclerView = recyclerV
    }

    override fun convert(
        holder: BaseViewHolder,
        item: PagerCategoryBean
    ) {
        val adapter = holder.getOrCreateAdapter()
        // The tag records which category this holder currently shows; the callback checks it by
        // identity so a result arriving after the holder was rebound to another category is
        // dropped.
        holder.itemView.tag = item
        if (item.mediaKey == MaterialCategoryBean.EMPTY) {
            adapter.setList(itemsWithMore)
            return
        }
        item.setCallback callback@{ result ->
            if (holder.itemView.tag !== item) return@callback
            // Only Success changes the list; other states leave the placeholders or the previous
            // list in place.
            when (result) {
                is MaterialDataState.Success -> {
                    if (result.value.isEmpty()) {
                        adapter.setList(itemsWithMore)
                        return@callback
                    }
                    // Loaded materials replace the placeholders, and only the last page ends with
                    // the shared moreItem.
                    adapter.setNewInstance(
                        mutableListOf<Any>().apply {
                            addAll(result.value.map {
                                it.toImageBean(true)
                            })
                            // Only the last page gets the "want more" entry
                            if (holder.adapterPosition == itemCount - 1) {
                                add(moreItem)
                            }
                        }
                    )
                }

                else -> {}
            }
        }
        // Requested after the callback is set so the result has somewhere to go; the method
        // reference forwards to whichever callback the bean holds at that moment.
        materialViewModel.getMaterialCache(
            MaterialType.MASK,
            item.mediaKey.className,
            item::onMaterialDataState
        )
    }

    override fun convert(
        holder: BaseViewHolder,
        item: PagerCategoryBean,
        payloads: List<Any>
    ) {
        // Does nothing unless the page is a RecyclerView that has an adapter and the last payload
        // is a Boolean.
        if (itemCount < 0 || holder.itemView !is RecyclerView) return
        val recyclerView = holder.itemView as RecyclerView
        val adapter = recyclerView.adapter ?: return
        val isToTop = payloads.lastOrNull() as? Boolean ?: return

        if (isToTop) {
            recyclerView.smoothScrollToPosition(0)
        } else {
            recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * Reuses the inner adapter already attached to the page; otherwise it builds one with binders
     * for ImageBean and IWantMore, attaches it, fills it with placeholders, and sets a horizontal
     * CenterLayoutManager, 4dp spacing and a dark or light empty view.
     */
    fun BaseViewHolder.getOrCreateAdapter(): BaseBinderAdapter {
        val recyclerView = itemView as RecyclerView
        val adapter = recyclerView.adapter as? BaseBinderAdapter

        if (adapter != null) return adapter

        // A tap updates the shared selection before the outer listener hears of it; a cell counts
        // as selected when its material id matches the selected bean's, or when both have a
        // resource id and those ids are equal.
        val imageBinder = MaskImageBinder(listener = { data, index ->
            updateSelection(recyclerView, data, index)
            listener.onImage(data)
        }, isSelect = { data ->
            if (selectedBean == null) return@MaskImageBinder false
            data.materialBean?.id == selectedBean?.materialBean?.id
                || ((data.resId != null) && (selectedBean?.resId != null) && (data.resId == selectedBean?.resId))
        })

        return RadioBaseQuickBinder().apply {
            addItemBinder(
                ImageBean::class.java,
                imageBinder,
            )

            addItemBinder(
                IWantMore::class.java,
                IWantMoreBinder(activity = activity),
            )

            recyclerView.adapter = this
            setList(itemsWithMore)

            recyclerView.layoutManager =
                CenterLayoutManager(this@MaskViewPagerAdapter.context, RecyclerView.HORIZONTAL, false)
            recyclerView.addItemDecoration(
                IWantMoreItemDecoration(
                    1003,
                    CommonHelpers.dpToPx(4f, this@MaskViewPagerAdapter.context),
                    Rect(
                        0,
                        0,
                        CommonHelpers.dpToPx(4f, this@MaskViewPagerAdapter.context),
                        0
                    )
                )
            )
            if (isDarkMode) {
                setEmptyView(com.ralsato.material.R.layout.item_small_empty_night)
            } else {
                setEmptyView(com.ralsato.material.R.layout.item_small_empty)
            }
        }
    }

}
