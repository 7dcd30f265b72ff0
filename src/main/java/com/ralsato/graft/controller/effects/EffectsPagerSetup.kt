/*
 * Builds the effects filter pager: seven horizontal recycler pages, each with its own category
 * adapter, are appended in order to the controller's shared cateAdapters and recyclerViews lists,
 * so list index equals page position. Page 0 is seeded with the collection filters, led by a
 * "None" entry. A PagerAdapter then serves the prebuilt views by position. A page-change listener
 * hides the value seek bars and fills a page on selection. run must finish building the lists
 * before the pager and listener read them.
 */
package com.ralsato.graft.controller.effects

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.MyViewPager
import androidx.viewpager.widget.PagerAdapter
import app.filter.FilterManager
import app.navigator.IndicatorPageBinder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.graft.databinding.GraftCtlEffectsBinding
import com.ralsato.material.R
import com.ralsato.material.bean.filter.FilterBean
import ui.recycler.disableChangeAnimation

internal class EffectsPagerSetup(
    private val controller: EffectsController,
    private val binding: GraftCtlEffectsBinding,
    private val filterOnItemClick: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit,
) {

    fun run() {
        // 滤镜效果列表 page
        for (i in 0..6) {
            val recyclerView = RecyclerView(controller.context)
            val localAdapter = EffectsCateAdapter(controller.scope)
            // Forwards each adapter's position, filter, selection state and type id to the
            // controller.
            localAdapter.setItemClickCallback { pos, filter, selected, typeId ->
                controller.notifyFilterListChanged(pos, filter, selected, typeId)
            }
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = localAdapter
            localAdapter.isAnimationFirstOnly = false
            localAdapter.animationEnable = true
            localAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            localAdapter.onAttachedToRecyclerView(recyclerView)
            // The empty layout matches the adapter's dark-mode flag; page selection later uses
            // this empty view to decide whether a page still needs loading.
            if (localAdapter.isDarkMode) {
                localAdapter.setEmptyView(R.layout.item_small_empty_night)
            } else {
                localAdapter.setEmptyView(R.layout.item_small_empty)
            }
            localAdapter.setOnItemClickListener(filterOnItemClick)
            controller.cateAdapters.add(localAdapter)
            controller.recyclerViews.add(recyclerView)
            recyclerView.disableChangeAnimation()
        }

        // 默认数据
        val initialFilters = FilterManager.getInstance().collectionFilters?.filters
        controller.cateAdapters[0].setNewInstance(initialFilters)
        if (controller.cateAdapters[0].getDefaultItemCount() > 0) {
            // Prepends a "None" entry of type 0 unless the first item already is one, so the list
            // starts with a way to clear the filter.
            if (!controller.cateAdapters[0].getItem(0).isNone()) {
                controller.cateAdapters[0].addData(0, FilterBean("无", "None", true).apply {
                    type = 0
                })
            } else {
                if (controller.cateAdapters[0].getDefaultItemCount() == 0) {
                    controller.cateAdapters[0].removeAt(0)
                }
            }
        }

        val viewPager = binding.viewPagerFilter

        viewPager.adapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // Removes the view only when the pager's object is the cached view for that
                // position.
                if (obj == controller.recyclerViews[position]) {
                    container.removeView(controller.recyclerViews[position])
                }
            }

            // Seven after run's loop, since views are never added elsewhere here.
            override fun getCount(): Int = controller.recyclerViews.size

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Views are created once in run and reused; instantiateItem only attaches the
                // cached one and returns it as the page key for isViewFromObject.
                container.addView(controller.recyclerViews[position])
                return controller.recyclerViews[position]
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }
        }

        viewPager.addOnPageChangeListener(object : MyViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // no-op
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // no-op
            }

            override fun onPageSelected(position: Int) {
                // The page position is turned into a filter category id, which picks both the list
                // to load and the placeholder's name.
                val filterId = controller.mapTypeToFilterId(position)
                // Every page switch hides all value seek bars.
                controller.valSeekBars.forEach {
                    it.visibility = View.GONE
                }
                // A page other than 0 whose adapter reports its empty view has no data yet and is
                // loaded now, on first selection.
                if (controller.cateAdapters[position].hasEmptyView() && position != 0) {
                    // For example, filterId 9 gives "effect_liquify"; ids outside 7–13 fall back
                    // to "effect_discoloration".
                    val logFilterId = when (filterId) {
                        7 -> "effect_relief"
                        8 -> "effect_vague"
                        9 -> "effect_liquify"
                        10 -> "effect_black_white"
                        11 -> "effect_pixelate"
                        12 -> "effect_cartoon"
                        13 -> "effect_image"
                        else -> "effect_discoloration"
                    }
                    // Copies the category's filters into a mutable list and puts a "None" entry
                    // first, carrying that name and type set to filterId.
                    controller.cateAdapters[position].setNewInstance(FilterManager.getInstance().getFiltersByCategory(filterId).toMutableList().apply {
                        add(0, FilterBean("无", logFilterId, true).apply {
                            type = filterId
                        })
                    })
                } else if (position == 0) {
                    // Page 0 again gets a leading "None" entry if its first item isn't one.
                    if (controller.cateAdapters[0].getDefaultItemCount() > 0) {
                        if (!controller.cateAdapters[0].getItem(0).isNone()) {
                            controller.cateAdapters[0].addData(0, FilterBean("无", "None", true))
                        } else {
                            if (controller.cateAdapters[0].getDefaultItemCount() == 0) {
                                controller.cateAdapters[0].removeAt(0)
                            }
                        }
                    }
                } else {
                    if (controller.cateAdapters[position].getDefaultItemCount() > 0) {
                        // Pages that already have data rebind all their items with a null payload.
                        controller.cateAdapters[position].notifyItemRangeChanged(
                            0,
                            controller.cateAdapters[position].getDefaultItemCount(), null
                        )
                    }
                }
            }
        })
        // Links the indicator tabs to the pager after its adapter and listener are in place.
        IndicatorPageBinder.bindMagicIndicatorToMyViewPager(binding.magicIndicator, binding.viewPagerFilter)
    }
}
