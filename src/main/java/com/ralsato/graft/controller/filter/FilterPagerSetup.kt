/*
 * Creates eight horizontal RecyclerView pages, each with its own FilterAdapter, and appends them
 * to the controller's filterAdapters and recyclerViews lists. A PagerAdapter on the filter pager
 * then serves those same views. Page 0 is filled right away from the collection filters. The other
 * pages keep their empty view until first selected, when they are loaded by category. Both lists
 * are indexed by pager position, so they must stay the same length and order.
 */
package com.ralsato.graft.controller.filter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.MyViewPager
import androidx.viewpager.widget.PagerAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.graft.databinding.GraftCtlFilterBinding
import com.ralsato.material.bean.filter.FilterBean
import app.filter.FilterManager
import app.navigator.IndicatorPageBinder
import ui.recycler.disableChangeAnimation

/**
 * Builds the 8 filter category pages and wires them to the filter view pager.
 */
internal class FilterPagerSetup(
    private val controller: FilterController,
    private val binding: GraftCtlFilterBinding,
    private val filterOnItemClick: (BaseQuickAdapter<*, *>, View, Int) -> Unit,
) {

    /**
     * Appends to the controller's lists rather than replacing them, so position i maps to
     * recyclerViews[i] and filterAdapters[i] only when both lists start empty.
     */
    suspend operator fun invoke() {
        for (index in 0 until 8) {
            val childView = RecyclerView(controller.context)
            val adapter = FilterAdapter(controller.scope)
            // Selection changes on any page are reported to controller.onFilterListChanged.
            adapter.selectListener = controller::onFilterListChanged
            childView.layoutManager = LinearLayoutManager(childView.context, LinearLayoutManager.HORIZONTAL, false)
            childView.adapter = adapter
            // With first-only off, the ScaleIn animation is not limited to each item's first
            // appearance.
            adapter.isAnimationFirstOnly = false
            adapter.animationEnable = true
            adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            adapter.onAttachedToRecyclerView(childView)
            // The empty view also marks a page as not yet loaded, which onPageSelected checks
            // through hasEmptyView.
            if (adapter.isDarkMode) {
                adapter.setEmptyView(com.ralsato.material.R.layout.item_small_empty_night)
            } else {
                adapter.setEmptyView(com.ralsato.material.R.layout.item_small_empty)
            }
            // Forwards the adapter, clicked view and position unchanged to the constructor's
            // callback.
            adapter.setOnItemClickListener { a, v, p -> filterOnItemClick(a, v, p) }
            controller.filterAdapters.add(adapter)
            controller.recyclerViews.add(childView)
            childView.disableChangeAnimation()
        }
        val adapter = controller.filterAdapters[0]
        val filters = FilterManager.getInstance().collectionFilters
        // Only page 0 gets data here; pages 1 to 7 stay empty until selected.
        adapter.setNewInstance(filters?.filters)
        // The first page starts with a "None" entry
        if (controller.filterAdapters[0].getFilterCount() > 0) {
            // A none entry of type 0 goes at the head unless the first item already is one, so it
            // is never stacked twice.
            if (!controller.filterAdapters[0].getItem(0).isNone()) {
                val noneBean = FilterBean("无", "None", true)
                noneBean.type = 0
                controller.filterAdapters[0].addData(0, noneBean)
            } else {
                if (controller.filterAdapters[0].getFilterCount() == 0) {
                    controller.filterAdapters[0].removeAt(0)
                }
            }
        }
        val pagerAdapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // The page object is the RecyclerView itself, so it is removed only if it matches
                // the view stored for that position.
                if (`object` == controller.recyclerViews[position]) {
                    container.removeView(controller.recyclerViews[position])
                }
            }

            override fun getCount(): Int {
                return controller.recyclerViews.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The same view instances are reused on every instantiate and destroy, so each
                // page keeps its adapter state while paging.
                container.addView(controller.recyclerViews[position])
                return controller.recyclerViews[position]
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }
        }
        binding.filterPager.adapter = pagerAdapter
        binding.filterPager.addOnPageChangeListener(object : MyViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Every value seek bar is hidden on any page change.
                for (view in controller.valSeekBars) {
                    view.visibility = View.GONE
                }
                if (controller.filterAdapters[position].hasEmptyView()) {
                    // Page position to filter index; the last page uses index 12
                    val index = when (position) {
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        4 -> 4
                        5 -> 5
                        6 -> 6
                        7 -> 12
                        else -> position
                    }
                    // Page 0 is skipped because its data comes from the collection filters, not
                    // from a category.
                    if (position != 0) {
                        // Sets the path given to the head none entry. Index 1 falls to
                        // "effect_discoloration"; for example, position 7 maps to index 12, so the
                        // page gets "effect_cartoon" and the filters of category 12.
                        val path = when (index) {
                            2 -> "effect_color"
                            3 -> "effect_ray"
                            4 -> "effect_scenery"
                            5 -> "effect_photography"
                            6 -> "effect_cinematic"
                            12 -> "effect_cartoon"
                            else -> "effect_discoloration"
                        }
                        val filters = FilterManager.getInstance().getFiltersByCategory(index)
                        val filterBeanList = filters.toMutableList()
                        val noneBean = FilterBean("无", path, true)
                        filterBeanList.add(0, noneBean)
                        controller.filterAdapters[position].setNewInstance(filterBeanList)
                    }
                } else if (position == 0) {
                    // A page 0 that already has data gets its none entry back if the first item is
                    // not one; type is position, which is 0 here.
                    if (controller.filterAdapters[0].getFilterCount() > 0) {
                        if (!controller.filterAdapters[0].getItem(0).isNone()) {
                            val noneBean = FilterBean("无", "None", true)
                            noneBean.type = position
                            controller.filterAdapters[0].addData(0, noneBean)
                        } else {
                            if (controller.filterAdapters[0].getFilterCount() == 0) {
                                controller.filterAdapters[0].removeAt(0)
                            }
                        }
                    }
                } else {
                    // Pages that are already loaded are rebound over all their items with a null
                    // payload.
                    if (controller.filterAdapters[position].getFilterCount() > 0) {
                        controller.filterAdapters[position].notifyItemRangeChanged(0, controller.filterAdapters[position].getFilterCount(), null)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The tab indicator is bound after the pager has its adapter and page listener.
        IndicatorPageBinder.bindMagicIndicatorToMyViewPager(binding.filterIndicator, binding.filterPager)
    }
}
