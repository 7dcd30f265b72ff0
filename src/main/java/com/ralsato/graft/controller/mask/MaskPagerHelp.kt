/*
 * Keeps a horizontal title strip and a ViewPager2 of mask material categories on the same selected
 * index. A title tap goes through selectTab, which scrolls the strip, marks the title, moves the
 * pager and passes a move direction to the content adapter. A pager swipe updates only the strip,
 * through the page-change callback. loadMaterialCategory fills both adapters from one category
 * list, and restoreSelection acts only after such a load has been applied.
 */
package com.ralsato.graft.controller.mask

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.events.UiEvents
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.album.adapter.classification.listener.OnImageListener
import com.ralsato.common_utils.R
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.graft.adapter.NewMaterialTitleAdapter
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.Result2
import com.ralsato.material.repository.Status
import com.ralsato.material.viewmodel.MaterialViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layout.applyOverScroll
import android.view.View

class MaskPagerHelp(
    val activity: AppCompatActivity,
    val titleRecyclerView: RecyclerView,
    val contentViewPager2: ViewPager2,
    val materialViewModel: MaterialViewModel
) : OnItemClickListener, OnImageListener {

    var layoutManager: CenterLayoutManager
    /**
     * Receives each image forwarded by onImage; while null, picked images are dropped.
     */
    var imageListener: OnImageListener? = null
    var contentAdapter: MaskViewPagerAdapter
    var titleAdapter: NewMaterialTitleAdapter
    /**
     * Set only once a non-empty result has been applied to both adapters; restoreSelection checks
     * it.
     */
    private var categoriesLoaded = false
    private var loadingCategories = false

    init {
        titleAdapter = NewMaterialTitleAdapter(MaterialType.MASK)
        layoutManager = CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        titleRecyclerView.layoutManager = layoutManager
        layoutManager.setRecyclerView(titleRecyclerView)
        titleRecyclerView.applyOverScroll()
        titleRecyclerView.addItemDecoration(titleAdapter.createItemDecoration(activity))
        titleRecyclerView.adapter = titleAdapter

        titleAdapter.setOnItemClickListener(this)
        contentAdapter = MaskViewPagerAdapter(activity, materialViewModel, this)
        contentViewPager2.adapter = contentAdapter
        // Swipes update the strip here without calling selectTab, so notifyDirection is not sent
        // for them.
        contentViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                layoutManager.smoothScrollTo(position)
                titleAdapter.setSelectIndex(position)
            }
        })
    }

    override fun onImage(imageBean: ImageBean) {
        imageListener?.onImage(imageBean)
    }

    override fun onDownload(download: Boolean) {

    }

    /**
     * A tap on a title jumps the pager straight to that position, without animation.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectTab(position, false)
    }

    fun loadMaterialCategory() {
        loadingCategories = true

        activity.lifecycleScope.launch {
            materialViewModel.getMaterialCategory(MaterialType.MASK) {
                when (it) {
                    is Result2.Success -> {
                        // The result is applied on the main dispatcher because it changes adapters
                        // and views.
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            val result = it.value.toMutableList()
                            // An empty list leaves the tabs as they were and categoriesLoaded
                            // false.
                            if (result.isEmpty()) {
                                loadingCategories = false
                                return@launch
                            }

                            // The result is applied only while the mask repository state is Idle;
                            // in any other state it is dropped.
                            if (MaterialRepository.getState(MaterialType.MASK) !is Status.Idle) {
                                loadingCategories = false
                                return@launch
                            }
                            categoriesLoaded = true
                            titleAdapter.setNewInstance(result)
                            titleAdapter.setSelectIndex(0)
                            contentAdapter.setList(result.map {
                                PagerCategoryBean(it)
                            })
                            // selectIndex was just set to 0, so selectTab computes forward as 0 <=
                            // 0, which is true.
                            selectTab(0, false)
                        }
                    }

                    is Result2.Error -> {
                        // On error a no-network toast is shown; other result kinds are ignored.
                        UiEvents.showToastRes(R.string.error_no_network)
                    }

                    else -> {}
                }
                loadingCategories = false
            }
        }
    }

    /**
     * Returns to the first tab and clears the content selection by passing null, null and -1; it
     * does nothing before a load has been applied.
     */
    fun restoreSelection() {
        if(categoriesLoaded) {
            selectTab(0, false)
            contentAdapter.updateSelection(null, null, -1)
            // The direction for page 0 is sent only when there is more than one page.
            if (contentAdapter.itemCount > 1) {
                contentAdapter.notifyDirection(0, true)
            }
        }
    }

    fun selectTab(index: Int, smoothSCroll: Boolean) {
        // true when moving to the same or a later tab than the current selection
        val forward = titleAdapter.getSelectedIndex() <= index
        // The direction is read before setSelectIndex overwrites the current index.
        layoutManager.smoothScrollTo(index)
        titleAdapter.setSelectIndex(index)
        contentViewPager2.setCurrentItem(index, smoothSCroll)
        // For example, moving from tab 3 to tab 1 gives forward false, since 3 <= 1 fails.
        contentAdapter.notifyDirection(index, forward)
    }
}
