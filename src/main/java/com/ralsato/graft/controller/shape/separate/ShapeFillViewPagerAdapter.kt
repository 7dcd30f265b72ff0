/*
 * Backs a pager in which each page is a horizontal two-row grid of shape or background content,
 * chosen by shapeMode. Each page owns one ShapeContentAdapter, built on first bind and kept with
 * the recycled holder, which shows shared empty placeholders until real items arrive. Page 0 is
 * filled by NewShapeFillDelegate and the other pages from MaterialViewModel's cache for their
 * category. Selection lives here in selectedBean, selectIndex and lastRecyclerView, so a click on
 * any page can refresh both the old and the new cell. Direction changes travel as Boolean payloads
 * that only scroll a page.
 */
package com.ralsato.graft.controller.shape.separate

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.toImageBean
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.controller.shape.ShapeContentAdapter
import com.ralsato.graft.controller.shape.ShapeContentBean
import com.ralsato.graft.striker.RecyclerViewAtViewPager2
import com.ralsato.graft.striker.SpaceItemDecoration
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.Result2
import com.ralsato.material.viewmodel.MaterialViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShapeFillViewPagerAdapter(
    private val renderContent: RenderContent,
    private val activity: AppCompatActivity,
    private val newShapeFillDelegate: NewShapeFillDelegate,
    private val materialViewModel: MaterialViewModel,
    val shapeMode: Boolean,
    val onItemClickListener: (Int, ShapeContentBean) -> Unit) :
    BaseQuickAdapterDark<PagerCategoryBean, BaseViewHolder>(0) {
    /**
     * Fourteen empty beans are created once and handed to every page that has no data yet, so all
     * such pages share this one list.
     */
    private val placeholderItems: MutableList<ShapeContentBean> by lazy {
        createPlaceholderList()
    }

    private fun createPlaceholderList(): MutableList<ShapeContentBean> {
        return MutableList(14) {
            ShapeContentBean(
                ImageBean.EMPTY
            )
        }
    }

    var selectedBean: ShapeContentBean? = null
    /**
     * This is a position inside a page, with -1 meaning nothing is selected; which page holds it
     * is recorded by lastRecyclerView.
     */
    var selectIndex: Int = -1

    /**
     * The layout id given to the constructor is not used: each page is a full-size
     * RecyclerViewAtViewPager2 built in code, with clipChildren off.
     */
    override fun createBaseViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        val recyclerView = RecyclerViewAtViewPager2(context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        recyclerView.clipChildren = false
        return createBaseViewHolder(recyclerView)
    }

    /**
     * The call is launched on the main dispatcher in the activity's lifecycle scope, so it is
     * dropped once the activity is destroyed; the Boolean reaches the payload overload of convert.
     */
    fun notifyDirectionChanged(index: Int, isLeftToRight: Boolean) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            notifyItemChanged(index, isLeftToRight)
        }
    }


    /**
     * Refreshes the old index in the page that held it, then the new index and the old index in
     * the new page, so a change within one page is covered too. For example, moving from 3 on page
     * A to 5 on page B refreshes A:3, B:5 and B:3; any exception is printed and ignored.
     */
    fun updateSelection(newRV: RecyclerView?, newData: ShapeContentBean?, newIndex: Int) {
        selectedBean = newData
        try {
            lastRecyclerView?.adapter?.notifyItemChanged(selectIndex)
            newRV?.adapter?.notifyItemChanged(newIndex)
            newRV?.adapter?.notifyItemChanged(selectIndex)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // In shape mode the whole pager is rebound when the previous index was 0 or 1, or when
        // this is called with no page, no data and index 1.
        if (shapeMode) {
            if (selectIndex == 0) notifyDataSetChanged()
            if (selectIndex == 1) notifyDataSetChanged()
            if (newRV == null && newData == null && newIndex == 1) notifyDataSetChanged()
        }

        selectIndex = newIndex
        lastRecyclerView = newRV
    }

    var lastRecyclerView: RecyclerView? = null

    fun clearSelection() {
        selectedBean = null
        selectIndex = -1
        notifyDataSetChanged()
    }

    /**
     * Returns the content adapter of the page, setting up a new one on first use.
     */
    private fun obtainContentAdapter(holder: BaseViewHolder): ShapeContentAdapter {
        val recyclerView = holder.itemView as RecyclerView
        (recyclerView.adapter as? ShapeContentAdapter)?.let {
            return it
        }
        // The predicate tells a cell whether it is drawn as selected. With a bean selected, two
        // none items or two origin items always match; otherwise position and bean must both equal
        // the selection. With no bean selected, only the position is compared with selectIndex.
        val contentAdapter =
            ShapeContentAdapter(renderContent, { position, data ->
                selectedBean?.let { selectedBean ->
                    if (selectedBean.none && data.none) return@let true
                    if (selectedBean.origin && data.origin) return@let true
                    return@let selectIndex == position && (selectedBean == data)
                } ?: (selectIndex == position)
            }).apply {
                fitCenter = shapeMode
            }
        recyclerView.adapter = contentAdapter
        contentAdapter.setList(placeholderItems)
        // Two rows laid out horizontally, with 4 dp between items.
        recyclerView.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(
            SpaceItemDecoration(CommonHelpers.dpToPx(4f, context))
        )
        val isNightMode = isDarkMode
        if (isNightMode) {
            contentAdapter.setEmptyView(com.ralsato.material.R.layout.item_small_empty_night)
        } else {
            contentAdapter.setEmptyView(com.ralsato.material.R.layout.item_small_empty)
        }
        // The empty view is forced to 120 dp high, with 5 dp padding at the top and bottom.
        contentAdapter.emptyLayout?.let { itemEmptyView ->
            val newHeight = SizeUtils.dp2px(120f)
            val layoutParams = itemEmptyView.layoutParams
            layoutParams.height = newHeight
            itemEmptyView.layoutParams = layoutParams
            itemEmptyView.setPadding(
                0,
                SizeUtils.dp2px(5f),
                0,
                SizeUtils.dp2px(5f)
            )
        }

        // Selection is updated before the outer listener runs, so the listener already sees the
        // new selectedBean and selectIndex.
        contentAdapter.setOnItemClickListener { adapter, vv, position ->
            updateSelection(recyclerView, contentAdapter.getItem(position), position)
            onItemClickListener(position, contentAdapter.getItem(position))
        }
        return contentAdapter
    }

    override fun convert(holder: BaseViewHolder, item: PagerCategoryBean) {
        val contentAdapter = obtainContentAdapter(holder)

        val category = item.mediaKey
        // Pages with the empty category keep the placeholders and load nothing.
        if (category == MaterialCategoryBean.Companion.empty) {
            contentAdapter.setNewInstance(placeholderItems)
            return
        }

        // The first page gets its content from NewShapeFillDelegate, which is given the page
        // position and the page count, instead of from the material cache.
        if (holder.adapterPosition == 0) {
            newShapeFillDelegate.loadShapeContent(holder.adapterPosition, itemCount, activity) { page ->
                contentAdapter.setNewInstance(page.toMutableList())
            }
            return
        }
        if (item.mediaKey == MaterialCategoryBean.Companion.empty) {
            contentAdapter.setNewInstance(placeholderItems)
            return
        }
        val type = if (shapeMode) MaterialType.SHAPE else MaterialType.BACKGROUND
        // Only a Success result replaces the list; any other result leaves what the page showed
        // before, either the placeholders or an earlier load.
        materialViewModel.getMaterialCache(type, item.mediaKey.className) { result ->
            if (result is Result2.Success) {
                contentAdapter.setNewInstance(
                    result.value.map { ShapeContentBean(it.toImageBean(true)) }
                        .toMutableList()
                        .also {
                            // The feedback entry is added only on the last page; with three pages,
                            // that is position 2.
                            if (holder.adapterPosition == itemCount-1) {
                                it.add(ShapeContentBean(feedback = true))
                            }
                        }
                )
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: PagerCategoryBean, payloads: List<Any>) {
        if (itemCount < 0) return

        val recyclerView = holder.itemView as? RecyclerView ?: return
        val adapter = recyclerView.adapter ?: return

        // Only the last payload counts, and it must be a Boolean: true scrolls to the first item
        // and false to the last.
        val isLeftToRight = payloads.lastOrNull() as? Boolean ?: return

        if(isLeftToRight) {
            recyclerView.smoothScrollToPosition(0)
        }else {
            recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }
}
