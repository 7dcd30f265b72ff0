/*
 * Keeps a horizontal title list and a ViewPager2 of template pages in step, and passes template
 * picks to the caller through listener. loadTemplateCategory fetches categories once from the view
 * model, fills both adapters with the same list and selects page 0. A title click goes through
 * selectPage, which scrolls the titles, marks the selection, moves the pager and tells the pager
 * adapter the direction. A swipe instead reaches onPageSelected, which scrolls and marks the
 * titles. The loading and categoryLoaded flags are shared between the load call and its callback.
 */
package com.ralsato.graft.controller.template

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import utils.LoadingUtils
import com.ralsato.common_utils.R
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.graft.adapter.NewTemplateTitleAdapter
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.repository.Result2
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layout.overScrollIfContentScrolls

class TemplatePagerHelp(
    val activity: AppCompatActivity,
    val titleRecyclerView: RecyclerView,
    val contentViewPager2: ViewPager2,
    val templateViewModel: PagerTemplateViewModel,
    val listener: (TemplateBean, Int) -> Unit
): OnItemClickListener {

    /**
     * Set only once a non-empty category list has arrived; it blocks further loads and gates
     * resetIfCategoryLoaded.
     */
    var categoryLoaded = false;
    /**
     * True from the start of a load until its result callback runs, so overlapping calls return
     * early.
     */
    var loading = false;
    var titleAdapter = NewTemplateTitleAdapter()
    var layoutManager: CenterLayoutManager =
        CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    var pagerAdapter: TemplateViewPagerAdapter

    init {
        titleRecyclerView.layoutManager = layoutManager
        layoutManager.setRecyclerView(titleRecyclerView)
        titleRecyclerView.overScrollIfContentScrolls()

        titleRecyclerView.addItemDecoration(titleAdapter.createItemDecoration(activity))
        titleRecyclerView.adapter = titleAdapter

        titleAdapter.setOnItemClickListener(this)

        // Picks from any page are forwarded to listener with bean and position unchanged.
        pagerAdapter = TemplateViewPagerAdapter(activity, templateViewModel) { bean, position ->
            // 回调给外部
            listener.invoke(bean, position)
        }

        contentViewPager2.adapter = pagerAdapter

        // 监听 ViewPager 页面变化
        contentViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Also fires when selectPage calls setCurrentItem, so a title click scrolls and marks
            // the same position a second time.
            override fun onPageSelected(position: Int) {
                layoutManager.smoothScrollTo(position)
                titleAdapter.setSelectIndex(position)
            }
        })
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The title adapter has already selected the clicked position; its previous one is the start.
        selectPage(position, titleAdapter.getPrevSelectedIndex())
    }


    /**
     * fromIndex defaults to the current selection, read before it changes. The direction is true
     * unless moving backward: from 2 to 5 gives true, from 5 to 2 gives false, and from 3 to 3
     * gives true.
     */
    private fun selectPage(position: Int, fromIndex: Int = titleAdapter.getSelectedIndex()) {
        val direction = fromIndex <= position

        // 滑动 RecyclerView 使当前项居中显示
        layoutManager.smoothScrollTo(position)

        titleAdapter.setSelectIndex(position)

        // 滑动 ViewPager 到对应页面
        contentViewPager2.setCurrentItem(position)

        pagerAdapter.notifyDirection(position, direction)
    }


    // 初始化相关逻辑
    fun loadTemplateCategory() {
        if(categoryLoaded || loading) return
        activity.lifecycleScope.launch {
            loading = true
            // 先初始化数据
            templateViewModel.loadCategories { result ->
                when (result) {
                    is Result2.Success -> {
                        // An empty list leaves categoryLoaded false, so a later call can try
                        // again.
                        if (result.value.isNotEmpty()) {
                            categoryLoaded = true
                            activity.lifecycleScope.launch(Dispatchers.Main) {
                                // Both adapters get their own copy of one list, so title index and
                                // page index name the same category.
                                titleAdapter.setNewInstance(result.value.toMutableList())
                                pagerAdapter.setNewInstance(result.value.toMutableList())
                                selectPage(0)
                            }
                        }
                    }
                    is Result2.Error -> LoadingUtils.showToastRes(R.string.error_no_network)
                    else -> {}
                }
                // Cleared for success, error and other results alike, possibly before the
                // main-dispatcher adapter update has run.
                loading = false
            }
        }
    }

    // 置空选中状态
    fun resetIfCategoryLoaded() {
        if(categoryLoaded) {
            selectPage(0)
            // Once back on page 0, the pager adapter's selection is cleared. Before categories
            // load, nothing happens.
            pagerAdapter.updateSelection(null, null, -1)
        }
    }

}
