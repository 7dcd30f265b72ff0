/*
 * Shows shape choices as horizontally paged categories, where each page is its own RecyclerView
 * holding a ShapeContentAdapter laid out as a two-row horizontal grid. Binding picks a content
 * source per page: placeholders for empty categories, ShapeFillViewModel when isLeftToRight is set
 * or for the first page, and otherwise cached BACKGROUND materials from MaterialViewModel. The
 * selection state is kept here rather than in the inner adapters. It is made up of selectIndex,
 * selectedContent and lastRecyclerView, and is shared by every page. updateSelection must run on
 * each click before the external callback, so that the old and new cells redraw. notifyDirection
 * sends a Boolean payload that the partial bind turns into a scroll to one end of that page.
 */
package com.ralsato.graft.controller.shape

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.toImageBean
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.striker.RecyclerViewAtViewPager2
import com.ralsato.graft.striker.SpaceItemDecoration
import com.ralsato.knockout.MaterialType
import com.ralsato.material.R
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.Result2
import com.ralsato.material.viewmodel.MaterialViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShapeViewPagerAdapter(
    private val renderContent: RenderContent,
    private val activity: AppCompatActivity,
    private val shapeFillViewModel: ShapeFillViewModel,
    private val materialViewModel: MaterialViewModel,
    private val isLeftToRight: Boolean,
    val onItemClickListener: (Int, ShapeContentBean) -> Unit,
) : BaseQuickAdapterDark<StrikerPagerCategoryBean, BaseViewHolder>(0) {

    /**
     * Position of the selected cell within its own page, not across pages.
     */
    var selectIndex = 0
    /**
     * Inner RecyclerView of the page that held the last selection, used to clear the old highlight
     * when another page is clicked.
     */
    var lastRecyclerView: RecyclerView? = null
    var selectedContent: ShapeContentBean? = null

    /**
     * Built once with 14 EMPTY beans, and the same list is given to every page that shows
     * placeholders.
     */
    private val defaultItems: MutableList<ShapeContentBean> by lazy {
        createEmptyPlaceholders()
    }

    /**
     * ViewHolder 创建：
     * 直接创建一个配置好的 RecyclerView 作为该页的容器
     */
    override fun createBaseViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        // Each page item view is the RecyclerView itself, so getOrCreateContentAdapter can cast
        // itemView directly.
        val recyclerView = RecyclerViewAtViewPager2(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            clipChildren = false
        }

        return createBaseViewHolder(recyclerView)
    }

    /**
     * 绑定逻辑：
     * 为每一页加载对应的内容数据
     */
    override fun convert(holder: BaseViewHolder, item: StrikerPagerCategoryBean) {
        // 获取或创建该页对应的网格适配器
        val contentAdapter = getOrCreateContentAdapter(holder)

        // Empty categories show the placeholders.
        if (item.mediaKey == MaterialCategoryBean.empty) {
            contentAdapter.setNewInstance(defaultItems)
            return
        }

        // 策略分支：
        // 1. isLeftToRight 时由 ShapeFillViewModel 加载当前页内容
        if (isLeftToRight) {
            // Every non-empty page takes its list from ShapeFillViewModel, which is given the page
            // position and the total page count.
            shapeFillViewModel.loadContent(holder.adapterPosition, itemCount, activity) { list ->
                contentAdapter.setNewInstance(list.toMutableList())
            }
            return
        }

        // 2. 第一页同样由 ShapeFillViewModel 加载
        if (holder.adapterPosition == 0) {
            shapeFillViewModel.loadContent(holder.adapterPosition, itemCount, activity) { list ->
                contentAdapter.setNewInstance(list.toMutableList())
            }
            return
        }

        // 3. 常规加载逻辑
        if (item.mediaKey == MaterialCategoryBean.empty) {
            contentAdapter.setNewInstance(defaultItems)
            return
        }

        // 从 ViewModel 请求背景材质数据
        materialViewModel.getMaterialCache(
            MaterialType.BACKGROUND,
            item.mediaKey.className
        ) { result ->
            if (result is Result2.Success) {
                // Cached images are wrapped as ShapeContentBeans; only a Success result updates
                // the page, so any other result leaves the previous list or the placeholders in
                // place.
                val list = result.value.map { ShapeContentBean(it.toImageBean(true)) }.toMutableList()

                // 如果是最后一页，自动补位添加图片（占位按钮）
                if (holder.adapterPosition == itemCount - 1) {
                    list.add(ShapeContentBean(isAddPhoto = true))
                }

                contentAdapter.setNewInstance(list.toMutableList())
            }
        }
    }

    /**
     * 部分更新逻辑：
     * 根据载荷中的方向，滚动到该页的第一项或最后一项
     */
    override fun convert(holder: BaseViewHolder, item: StrikerPagerCategoryBean, payloads: List<Any>) {
        if (itemCount < 0) return
        val rv = holder.itemView as? RecyclerView ?: return
        val adapter = rv.adapter ?: return

        // Only the last payload counts, and it must be a Boolean: true scrolls to the first cell
        // and false scrolls to the last.
        val scrollDirection = payloads.lastOrNull() as? Boolean ?: return
        if (scrollDirection) {
            // 定位到第一项
            rv.smoothScrollToPosition(0)
        } else {
            // 定位到最后一项
            rv.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * 获取该页的子适配器：
     * 已存在则复用，否则创建并配置
     */
    private fun getOrCreateContentAdapter(holder: BaseViewHolder): ShapeContentAdapter {
        val rv = holder.itemView as RecyclerView

        // 若存在则直接复用，不存在则创建
        return rv.adapter as? ShapeContentAdapter ?: ShapeContentAdapter(renderContent, { index, bean -> isSameSelection(index, bean) }).apply {

            fitCenter = isLeftToRight

            rv.adapter = this
            // Placeholders show until the asynchronous load calls setNewInstance.
            setList(defaultItems)
            // Two spans with HORIZONTAL orientation give two rows that scroll sideways.
            rv.layoutManager = GridLayoutManager(this@ShapeViewPagerAdapter.context, 2, RecyclerView.HORIZONTAL, false)
            rv.addItemDecoration(SpaceItemDecoration(CommonHelpers.dpToPx(4f, this@ShapeViewPagerAdapter.context)))

            // 设置空白占位
            if (this@ShapeViewPagerAdapter.isDarkMode) {
                setEmptyView(R.layout.item_small_empty_night)
            } else {
                setEmptyView(R.layout.item_small_empty)
            }

            // Selection is updated before the external callback, so the callback sees the new
            // selectedContent and selectIndex.
            setOnItemClickListener { _, _, i ->
                val currentItem = getItem(i)
                updateSelection(rv, currentItem, i)// 更新全局选中状态
                onItemClickListener(i, currentItem) // 执行外部点击回调
            }
        }
    }

    /**
     * 选中状态判断
     */
    private fun isSameSelection(index: Int, shapeContentBean: ShapeContentBean): Boolean {
        // A none bean or an origin bean matches whenever the selected bean has the same flag,
        // whatever its position or page.
        return if (selectedContent?.none == true && shapeContentBean.none) {
            true
        } else if (selectedContent?.origin == true && shapeContentBean.origin) {
            true
        } else {
            // Otherwise the index must match and the bean must equal selectedContent. With no
            // selection, index 0 on any page is highlighted while selectIndex is 0.
            selectIndex == index && (selectedContent == null || shapeContentBean == selectedContent)
        }
    }

    /**
     * 通知特定位置方向改变
     */
    fun notifyDirection(index: Int, isLeftToRight: Boolean) {
        // The notification is posted to the main thread, so callers may invoke it from a
        // background coroutine.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            notifyItemChanged(index, isLeftToRight)
        }
    }


    /**
     * 统一更新选中状态：
     * 确保点击新项时，旧项和新项 UI 同步刷新
     */
    internal fun updateSelection(rv: RecyclerView?, bean: ShapeContentBean?, position: Int) {

        LogUtils.e(": ", lastRecyclerView,selectedContent)
        selectedContent = bean
        // 刷新当前选中位置和点击位置
        try {
            // The old index is redrawn on the previous page before selectIndex is overwritten.
            // After 0 then 3 on the same page, cells 0, 3 and 0 are notified.
            lastRecyclerView?.adapter?.notifyItemChanged(selectIndex)
            rv?.adapter?.notifyItemChanged(position)
            rv?.adapter?.notifyItemChanged(selectIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // In this mode, leaving index 0 or 1 redraws all pages, since none and origin matches
        // ignore position.
        if (isLeftToRight) {
            if (selectIndex == 0) {
                notifyDataSetChanged()
            }
            if (selectIndex == 1) {
                notifyDataSetChanged()
            }
            if (rv == null && bean == null && position == 1) {
                notifyDataSetChanged()
            }

        }
        // These are stored last, so the next call can still clear this selection.
        selectIndex = position
        this.lastRecyclerView = rv

    }

    // --- 私有工具函数 ---
    private fun createEmptyPlaceholders() = MutableList(14) { ShapeContentBean(ImageBean.EMPTY) }
}
