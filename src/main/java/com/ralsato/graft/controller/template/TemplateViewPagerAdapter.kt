/*
 * Pages through template categories, where each page is a horizontal RecyclerView whose inner
 * NewTemplateImageAdapter lists one category's templates. On each bind, convert shows placeholder
 * beans first, then templates from an LRU cache keyed by the category's en. On a cache miss it
 * loads them through the view model in the activity's lifecycleScope. One selection
 * (selectedTemplate, selectedPosition, selectedRecyclerView) is shared by all pages, so a click
 * refreshes the previously selected row on its page and the newly clicked row. notifyDirection
 * sends a Boolean payload that the payload convert turns into a scroll to either end of the inner
 * list.
 */
package com.ralsato.graft.controller.template

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.LruCache
import androidx.constraintlayout.widget.Constraints
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config4.ComponentNavigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.databinding.ItemIWantMoreBinding
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.graft.striker.RecyclerViewAtViewPager2
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.recycler.disableAllAnimations

class TemplateViewPagerAdapter(
    private val activity: AppCompatActivity,
    private val templateViewModel: PagerTemplateViewModel,
    private val listener: (TemplateBean, Int) -> Unit
) : BaseQuickAdapterDark<TemplateCategory, BaseViewHolder>(0) {

    companion object {
        /**
         * Number of placeholder beans shown while a category has no loaded templates.
         */
        private const val COUNT = 7
    }

    /**
     * A single list instance that is handed to setList whenever a page is reset to placeholders.
     */
    val emptyBeans: MutableList<TemplateBean> =
        arrayListOf<TemplateBean>().apply { repeat(COUNT) { add(TemplateBean.EMPTY) } }

    /**
     * Holds results for at most 10 categories; only non-empty results are put here, so an empty
     * category is fetched again on every bind.
     */
    val templateCache = LruCache<String, List<TemplateBean>>(10)

    var selectedTemplate: TemplateBean? = null

    /**
     * Row index inside selectedRecyclerView; it becomes -1 when updateSelection is given -1.
     */
    var selectedPosition = 0
        private set
    var selectedRecyclerView: RecyclerView? = null

    override fun createBaseViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        // The page's item view is the RecyclerView itself, which getOrCreateAdapter relies on when
        // it casts itemView.
        val recyclerView = RecyclerViewAtViewPager2(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            clipChildren = false
        }
        return createBaseViewHolder(recyclerView)
    }

    private fun isSelectedTemplate(bean: TemplateBean, position: Int): Boolean {
        // Matches by id only and ignores position, so the same template is highlighted wherever it
        // appears; with no selection, nothing matches.
        return selectedTemplate?.let { it.id == bean.id } ?: false
    }

    fun setSelectIndex(select: Int) {
        selectedPosition = select
    }

    fun updateSelection(
        recyclerView: RecyclerView?,
        selectedData: TemplateBean?,
        newPosition: Int
    ) {
        // Set before notifying so the rebound rows read the new template through
        // isSelectedTemplate.
        selectedTemplate = selectedData

        try {
            // The old row is refreshed to clear its highlight, so selectedPosition and
            // selectedRecyclerView must still hold the old values here and are only overwritten
            // afterwards.
            selectedRecyclerView?.adapter?.notifyItemChanged(selectedPosition)
            if (newPosition != -1) {
                recyclerView?.adapter?.notifyItemChanged(newPosition)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        selectedPosition = newPosition
        selectedRecyclerView = recyclerView
    }

    override fun convert(holder: BaseViewHolder, item: TemplateCategory) {
        val adapter = getOrCreateAdapter(holder)
        // Resets a recycled page so it does not keep showing the previous category's templates.
        adapter.setList(emptyBeans)
        // The tag records which category this holder currently shows, and the async load checks
        // it.
        holder.itemView.tag = item

        if (item == TemplateCategory.EMPTY) {
            return
        }
        templateCache.get(item.en)?.let {
            if (it.isNotEmpty()) {
                adapter.setNewInstance(it.toMutableList())
                return
            }
        }
        // If the search returns an empty list, the page keeps its placeholders.
        activity.lifecycleScope.launch {
            val templateBeans = templateViewModel.searchTemplatesInRepository(item.en)
            if (templateBeans.isNotEmpty()) {
                templateCache.put(item.en, templateBeans)
                withContext(Dispatchers.Main) {
                    // If the holder was rebound to another category while loading, the result is
                    // not shown, but it stays cached.
                    if (holder.itemView.tag == item) {
                        adapter.setNewInstance(templateBeans.toMutableList())
                    }
                }
            }
        }
    }

    // A Boolean payload scrolls the inner list to its start (true) or its end (false)
    override fun convert(holder: BaseViewHolder, item: TemplateCategory, payloads: List<Any>) {
        if (itemCount < 0) return
        (holder.itemView as? RecyclerView)?.let { rv ->
            rv.adapter?.let { adapter ->
                (payloads.lastOrNull() as? Boolean)?.let { isLeftToRight ->
                    if (isLeftToRight) {
                        rv.smoothScrollToPosition(0)
                    } else {
                        // With false, scrolls to adapter.itemCount - 1, the last position the
                        // inner adapter reports.
                        rv.smoothScrollToPosition(adapter.itemCount - 1)
                    }
                }
            }
        }
    }

    fun notifyDirection(index: Int, isLeftToRight: Boolean) {
        // Passing the Boolean as a payload sends it to the payload overload of convert, which
        // scrolls, instead of a full rebind.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            notifyItemChanged(index, isLeftToRight)
        }
    }

    private fun getOrCreateAdapter(holder: BaseViewHolder): NewTemplateImageAdapter {
        // The adapter stored on the RecyclerView is reused, so the layout manager, decoration and
        // empty view are set up only on the first bind and are not stacked up again.
        val recyclerView = holder.itemView as RecyclerView
        val adapter =
            recyclerView.adapter as? NewTemplateImageAdapter ?: NewTemplateImageAdapter { bean, i ->
                isSelectedTemplate(bean, i)
            }.apply {
                setList(emptyBeans)

                setOnItemClickListener { adapter, view, position ->
                    onItemClick(recyclerView, this, adapter, view, position)
                }
                recyclerView.disableAllAnimations()
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                recyclerView.addItemDecoration(
                    SpaceItemPositionDecoration(
                        1003,
                        DensityUtils.dpToPx(recyclerView.context, 4f)
                    )
                )
                recyclerView.adapter = this
                if (this@TemplateViewPagerAdapter.isDarkMode) {
                    setEmptyView(com.ralsato.material.R.layout.item_small_empty_night)
                } else {
                    setEmptyView(com.ralsato.material.R.layout.item_small_empty)
                }

            }
        // The last category page gets a "more" footer
        if (holder.adapterPosition == this@TemplateViewPagerAdapter.itemCount - 1) {
            // The footer is added at most once, and non-last pages have it removed because holders
            // are recycled between positions.
            if (!adapter.hasFooterLayout()) {
                val moreBinding = ItemIWantMoreBinding.inflate(activity.layoutInflater)
                moreBinding.root.layoutParams = Constraints.LayoutParams(
                    CommonHelpers.dpToPx(60f, activity),
                    CommonHelpers.dpToPx(80f, activity)
                )
                moreBinding.root.setOnClickListener {
                    onMoreClick(it)
                }

                adapter.addFooterView(moreBinding.root)
                adapter.footerLayout?.setPadding(0, 0, DensityUtils.dpToPx(recyclerView.context, 8f), 0)
            }
        } else {
            adapter.removeAllFooterView()
        }

        return adapter
    }

    private fun onItemClick(
        recyclerView: RecyclerView,
        new_adapter: NewTemplateImageAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The selection is updated before the listener runs, so the listener sees the current
        // selection state.
        updateSelection(recyclerView, new_adapter.getItem(position), position)
        listener.invoke(new_adapter.getItem(position), position)
    }

    private fun onMoreClick(v: View) {
        // The "more" footer opens the feedback screen.
        ComponentNavigator.openFeedbackActivity(activity)
    }
}
