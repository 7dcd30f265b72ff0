/*
 * Binds a horizontal sticker category strip to a ViewPager2 of category pages and keeps the two
 * selections in step. loadMaterials fetches categories. A successful, non-empty result gets a
 * default category prepended at index 0, is pushed to both adapters, and then page 1 is selected.
 * Strip taps and page swipes both go through selectPage, which scrolls the strip, moves the pager
 * and tells the content adapter the direction. Image events from the pages are forwarded to
 * imageListener. searchCategories fills a given RecyclerView with cached stickers from categories
 * whose names contain the query.
 */
package com.ralsato.graft.striker

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.album.adapter.classification.listener.OnImageListener
import com.ralsato.common_utils.R
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.graft.adapter.NewMaterialTitleAdapter
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.Result2
import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.repository.Status
import com.ralsato.material.viewmodel.MaterialViewModel
import app.config.toImageBean
import app.events.UiEvents
import layout.applyOverScrollWithMode

class StrikerPagerHelper(
    val activity: AppCompatActivity,
    classificationView: RecyclerView,
    classificationViewClickBack: () -> Unit,
    contentPagerView: ViewPager2,
    private val materialViewModel: MaterialViewModel,
    showPickerShortcuts: Boolean = false,
    emptyCallback: (() -> Unit)? = null
) : OnItemClickListener, OnImageListener {
    private val classificationAdapter =
        NewMaterialTitleAdapter(MaterialType.STICKER)
    private val classificationLayoutManager =
        CenterLayoutManager(classificationView.context, RecyclerView.HORIZONTAL, false)
    /**
     * The trailing lambda lets the content adapter clear ready, which makes onSearchResult drop
     * results until a new search sets ready again.
     */
    private val contentAdapter = StrikerViewPagerAdapter(
        activity, materialViewModel, this, showPickerShortcuts, emptyCallback
    ) { clearReady() }

    private val contentPager = contentPagerView

    val emptyCallback: (() -> Unit)? = emptyCallback

    // 图片事件监听
    var imageListener: OnImageListener? = null

    /**
     * loading blocks overlapping fetches. loaded is set only after a successful, non-empty load
     * while the repository is idle, so an error or empty result lets a later call fetch again.
     */
    private var loaded = false
    private var loading = false
    private var ready: Boolean = false

    init {
        classificationView.apply {
            adapter = classificationAdapter
            layoutManager = classificationLayoutManager
            applyOverScrollWithMode(0)
        }
        classificationAdapter.setOnItemClickListener(this)
        contentPagerView.addItemDecoration(
            classificationAdapter.createItemDecoration(
                contentPagerView.context
            )
        )
        classificationLayoutManager.setRecyclerView(classificationView)
        contentPagerView.adapter = contentAdapter
        contentPagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectPage(position, true, true)
            }
        })
        // ready starts true, so search results are accepted until the content adapter clears it.
        ready = true
    }

    private fun clearReady() {
        ready = false
    }

    private fun onMaterialsLoaded(materialDataState: Result2<List<MaterialCategoryBean>>) {
        when (materialDataState) {
            is Result2.Success -> {
                val data = materialDataState.value.toMutableList()
                if (data.isNotEmpty()) {
                    // Data is applied only while the sticker repository state is Idle; otherwise
                    // loaded stays false, and selectPage(0) does nothing while the strip is still
                    // empty.
                    if (MaterialRepository.getState(MaterialType.STICKER) is Status.Idle) {
                        loaded = true
                        // The prepended default shifts the real categories by one, so selecting 1
                        // shows the first fetched category; three fetched categories give four
                        // pages, indices 0..3.
                        data.add(0, MaterialCategoryBean.defaultCategory())
                        classificationAdapter.setNewInstance(data)
                        contentAdapter.setList(data.map {
                            StrikerViewPagerAdapter.StrikerPagerCategoryBean(it)
                        })
                        selectPage(1)
                    } else {
                        selectPage(0)
                    }
                } else {
                    selectPage(0)
                }
            }

            is Result2.Error -> {
                selectPage(0)
                UiEvents.showToastRes(R.string.error_no_network)
            }

            else -> {}
        }
        // Cleared after every result, including types the when ignores.
        loading = false
    }

    private fun onSearchResult(
        view: RecyclerView,
        imageBeans: MutableList<ImageBean>,
        nullBackCall: () -> Unit,
        succeedBackCall: () -> Unit,
        it: Result2<List<MaterialBean>>
    ) {
        if (!ready) return
        if (it is Result2.Success) {
            // An empty success leaves the adapter untouched and calls neither callback.
            if (it.value.isEmpty()) return
            imageBeans.addAll(it.value.map { bean ->
                bean.toImageBean(true)
            })
        }
        // imageBeans is shared by every matching category in one search, so each result appends to
        // it and replaces the adapter list with everything gathered so far. A non-success result
        // still reapplies the list and fires a callback.
        contentAdapter.getOrCreateBinderAdapter(view).setNewInstance(imageBeans as MutableList<Any>)
        if (imageBeans.isEmpty()) {
            nullBackCall()
        } else {
            succeedBackCall()
        }
    }

    private fun selectPage(position: Int, smooth: Boolean = true, animation: Boolean = false) {
        // Out-of-range positions are ignored, so calls made before categories load do nothing.
        if (position >= 0 && position < classificationAdapter.itemCount) {
            // Read before setSelectIndex changes it: moving from 2 to 5 gives upward true.
            val upward: Boolean = classificationAdapter.selectIndex < position
            classificationLayoutManager.smoothScrollTo(position)
            classificationAdapter.setSelectIndex(position)

            contentPager.setCurrentItem(position, smooth)
            // Without animation the direction passed is always true.
            contentAdapter.notifyDirection(
                position, if (animation) upward else true
            )
        }
    }

    override fun onDownload(confirm: Boolean) {
        imageListener?.onDownload(confirm)
    }

    override fun onImage(bean: ImageBean) {
        imageListener?.onImage(bean)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectPage(position)
    }

    /**
     * 获取图片分类
     */
    fun loadMaterials() {
        // A call during a fetch is ignored; once loaded, it jumps back to the first real category
        // without animation.
        if (!loading && !loaded) {
            loading = true
            materialViewModel.getMaterialCategory(MaterialType.STICKER) {
                onMaterialsLoaded(it)
            }
        } else {
            if (loaded) {
                selectPage(1, false, false)
                // An itemCount above 1 means at least one real category exists beyond the default
                // page.
                if (contentAdapter.itemCount > 1) {
                    contentAdapter.notifyDirection(1, true)
                }
            }
        }
    }

    /**
     * 显示第一个分类
     */
    fun showFirstCategory() {
        if (loaded) {
            selectPage(1, false, false)
            if (contentAdapter.itemCount > 1) {
                contentAdapter.notifyDirection(1, true)
            }
        }
    }

    /**
     * 搜索分类
     */
    fun searchCategories(
        text: String,
        recyclerView: RecyclerView?,
        nullBackCall: () -> Unit,
        succeedBackCall: () -> Unit
    ) {
        recyclerView?.apply {
            val imageBeans = ArrayList<ImageBean>()
            var isMatchedCategory = false
            for (index in classificationAdapter.data.indices) {
                val sticker = classificationAdapter.data[index]
                // Each matching category starts its own cache request, so several matches can fire
                // the callbacks several times.
                if (sticker.names.contains(text)) {
                    ready = true
                    isMatchedCategory = true
                    materialViewModel.getMaterialCache(
                        MaterialType.STICKER, sticker.className
                    ) {
                        onSearchResult(this, imageBeans, nullBackCall, succeedBackCall, it)
                    }
                }
                // nullBackCall fires at the last index only if nothing matched. An empty category
                // list never enters the loop and calls neither callback.
                if (!isMatchedCategory && index == classificationAdapter.data.size - 1) {
                    nullBackCall()
                }
            }
        }
    }
}
