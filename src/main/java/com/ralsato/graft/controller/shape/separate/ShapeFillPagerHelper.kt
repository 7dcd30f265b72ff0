/*
 * Keeps a horizontal strip of category titles in step with two ViewPager2 pagers, one holding
 * shape content and one holding fill content. setModel chooses which title adapter and pager are
 * shown and sets the delegate's content-load flag. selectPage and setSelectedClassification read
 * that flag to decide which adapter and pager to act on. Categories are fetched per material type
 * by loadMaterialCategory, which puts a default category at index 0 and hands one list to both the
 * title adapter and the pager adapter, so title index and page index match. Pager swipes update
 * only the strip, so a swipe does not trigger a second page change.
 */
package com.ralsato.graft.controller.shape.separate

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.events.UiEvents
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.dpToPx
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.graft.adapter.NewMaterialTitleAdapter
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.controller.shape.ShapeContentBean
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.Result2
import com.ralsato.material.repository.Status
import com.ralsato.material.viewmodel.MaterialViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import layout.applyOverScroll

class ShapeFillPagerHelper(
    private val renderContent: RenderContent,
    val activity: AppCompatActivity,
    private val titleRecyclerView: RecyclerView,
    private val shapeViewPager2: ViewPager2,
    private val fillViewPager2: ViewPager2,
    private val newShapeFillDelegate: NewShapeFillDelegate,
    private val materialViewModel: MaterialViewModel,
    private val onItemClickListener: (Int, ShapeContentBean) -> Unit
) : OnItemClickListener {

    /**
     * Each material type has its own title adapter. setModel attaches one of them to
     * titleRecyclerView.
     */
    private val shapeTitleAdapter = NewMaterialTitleAdapter(MaterialType.SHAPE)
    private val backgroundTitleAdapter = NewMaterialTitleAdapter(MaterialType.BACKGROUND)

    /**
     * This is true only while a fetch for that type is running. Every exit path of
     * loadMaterialCategory sets it back to false, and the finally block covers failures.
     */
    private val loadingStates by lazy {
        hashMapOf(
            MaterialType.SHAPE to false,
            MaterialType.BACKGROUND to false
        )
    }
    /**
     * This is set once a non-empty category list has been applied. Nothing here clears it, so
     * reset() does not cause a reload, and later loads for that type return at once.
     */
    private val loadedStates by lazy {
        hashMapOf(
            MaterialType.SHAPE to false,
            MaterialType.BACKGROUND to false
        )
    }

    /**
     * Both pager adapters share the same click callback. They differ only in shapeMode.
     */
    private val shapeAdapter = ShapeFillViewPagerAdapter(
        renderContent = renderContent,
        activity = activity,
        newShapeFillDelegate = newShapeFillDelegate,
        materialViewModel = materialViewModel,
        shapeMode = true,
        onItemClickListener = onItemClickListener
    )

    private val fillAdapter = ShapeFillViewPagerAdapter(
        renderContent = renderContent,
        activity = activity,
        newShapeFillDelegate = newShapeFillDelegate,
        materialViewModel = materialViewModel,
        shapeMode = false,
        onItemClickListener = onItemClickListener
    )

    /**
     * setSelectedClassification uses this to smooth-scroll the strip to the selected title.
     */
    private var layoutManager: CenterLayoutManager

    init {
        layoutManager = CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        titleRecyclerView.layoutManager = layoutManager
        layoutManager.setRecyclerView(titleRecyclerView)
        titleRecyclerView.applyOverScroll()

        titleRecyclerView.addItemDecoration(SpaceItemDecoration(dpToPx(5f, activity)))

        shapeTitleAdapter.setOnItemClickListener(this)
        backgroundTitleAdapter.setOnItemClickListener(this)

        // The page callbacks below are registered after setCurrentItem(0), so these first page
        // settings do not reach setSelectedClassification.
        shapeViewPager2.setAdapter(shapeAdapter)
        fillViewPager2.setAdapter(fillAdapter)
        fillViewPager2.setCurrentItem(0)
        shapeViewPager2.setCurrentItem(0)

        fillViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(index: Int) {
                super.onPageSelected(index)
                // performSelection is false because the pager has already moved. Calling
                // selectPage here would set the same page a second time.
                setSelectedClassification(index, performSelection = false)
            }
        })

        shapeViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(index: Int) {
                super.onPageSelected(index)
                setSelectedClassification(index, performSelection = false)
            }
        })
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // This item click handles both title adapters. The title adapter has already selected the
        // clicked position, so its previous selection is passed as fromIndex.
        selectPage((adapter as? NewMaterialTitleAdapter)?.getPrevSelectedIndex() ?: position, position)
    }

    /**
     * Clears the selection in both pager adapters. Loaded categories and the loaded flags are left
     * as they are.
     */
    fun reset() {
        clearAdapters()
        shapeAdapter.clearSelection()
    }

    suspend fun loadMaterialCategory(
        type: MaterialType,
        loadSuccess: (suspend () -> Unit)? = null
    ) {
        // Categories of this type are already loaded or loading
        if (loadingStates[type] == true || loadedStates[type] == true) {
            return
        }
        // The flag is set before the first suspension point. A second call made while this fetch
        // is suspended therefore returns at the guard above.
        loadingStates[type] = true
        try { withContext(Dispatchers.IO) {
            val state = materialViewModel.getMaterialCategories(type)
            // Only an Error result shows the no-network toast. Any other non-success result just
            // clears the loading flag.
            if (state !is Result2.Success) {
                if (state is Result2.Error) {
                    UiEvents.showToastRes(com.ralsato.common_utils.R.string.error_no_network)
                }
                loadingStates[type] = false
                return@withContext
            }
            // The adapters are filled only after this 500 ms wait, and then on the main thread.
            delay(500)
            withContext(Dispatchers.Main) {
                val categories: MutableList<MaterialCategoryBean> = state.value.toMutableList()
                // An empty list, or a repository state other than Idle, leaves loadedStates false.
                // A later call will try the fetch again.
                if (categories.isEmpty() || MaterialRepository.getState(type) !is Status.Idle) {
                    loadingStates[type] = false
                    return@withContext
                }
                loadedStates[type] = true
                // For example, if the fetch returns 3 categories, the title adapter and the pager
                // adapter both get 4 entries: the default at 0 and the fetched ones at 1 to 3, so
                // page i shows the content for title i.
                if (type == MaterialType.BACKGROUND) {
                    val defaultCategory = MaterialCategoryBean.defaultCategory()
                    categories.add(0, defaultCategory)

                    backgroundTitleAdapter.setNewInstance(categories)
                    val beans = categories.map { PagerCategoryBean(it) }.toMutableList()
                    fillAdapter.setNewInstance(beans)
                } else if (type == MaterialType.SHAPE) {
                    val defaultCategory = MaterialCategoryBean("", "", "{\"zh\":\"图层\",\"en\":\"layer\"}", "", 0, "")
                    categories.add(0, defaultCategory)

                    shapeTitleAdapter.setNewInstance(categories)
                    val beans = categories.map { PagerCategoryBean(it) }.toMutableList()
                    shapeAdapter.setNewInstance(beans)
                }
                // This runs only after the adapters have been filled. It is never called on a
                // failed or skipped load.
                loadSuccess?.invoke()
            }
            loadingStates[type] = false
        } } finally { loadingStates[type] = false }
    }

    private fun clearAdapters() {
        shapeAdapter.updateSelection(null, null, -1)
        fillAdapter.updateSelection(null, null, -1)
    }

    /**
     * The flag chosen by setModel decides whether shapeViewPager2 or fillViewPager2 is moved.
     * fromIndex <= position counts as forward: 2 to 5 gives true, 5 to 2 gives false, and equal
     * indexes give true.
     */
    fun selectPage(
        fromIndex: Int,
        position: Int,
        smoothScroll: Boolean = true
    ) {
        val adapter = if (newShapeFillDelegate.isContentLoadEnabled()) shapeAdapter else fillAdapter
        val viewPager2 = if (newShapeFillDelegate.isContentLoadEnabled()) shapeViewPager2 else fillViewPager2
        viewPager2.setCurrentItem(position, smoothScroll)
        adapter.notifyDirectionChanged(position, fromIndex <= position)
    }

    /**
     * Position 0 selects shape and position 1 selects background. Any other value returns without
     * changing anything.
     */
    suspend fun setModel(position: Int, action: (suspend () -> Unit)? = null) {
        val materialType: MaterialType
        val currentAdapter: NewMaterialTitleAdapter
        when (position) {
            0 -> {
                materialType = MaterialType.SHAPE
                currentAdapter = shapeTitleAdapter
                // The flag must be set here because selectPage and setSelectedClassification read
                // it on every later call.
                newShapeFillDelegate.enableContentLoad()
                fillViewPager2.visibility = View.GONE
                shapeViewPager2.visibility = View.VISIBLE
            }

            1 -> {
                materialType = MaterialType.BACKGROUND
                currentAdapter = backgroundTitleAdapter
                fillViewPager2.visibility = View.VISIBLE
                // In background mode the shape pager becomes INVISIBLE and keeps its layout space.
                // In shape mode the fill pager becomes GONE.
                shapeViewPager2.visibility = View.INVISIBLE
                newShapeFillDelegate.disableContentLoad()
            }

            else -> return
        }

        if (titleRecyclerView.adapter != currentAdapter) {
            titleRecyclerView.adapter = currentAdapter
        }

        // If the adapter has no items at all, neither the load nor the action runs.
        val item = currentAdapter.getItemOrNull(0)
        item?.let {
            // A placeholder first item means the categories have not been loaded yet
            if (it == MaterialCategoryBean.getEmpty()) {
                loadMaterialCategory(materialType, action)
            } else {
                action?.invoke()
            }
        }
    }

    internal fun setSelectedClassification(
        index: Int,
        smoothScroll: Boolean = true,
        performSelection: Boolean = true
    ) {
        val adapter = if (newShapeFillDelegate.isContentLoadEnabled()) shapeTitleAdapter else backgroundTitleAdapter
        // The stack depth is raised only for this one log call and then set back to 1.
        LogUtils.getConfig().setStackDeep(10)
        LogUtils.e(" dd ", "setSelectedClassification index:$index   ${adapter.itemCount}")
        LogUtils.getConfig().setStackDeep(1)
        // Out-of-range indexes are ignored. For example, with 4 titles, index 4 or -1 returns at
        // this line.
        if (index < 0 || index >= adapter.itemCount) return
        // This is read before setSelectIndex, so it holds the previous selection. selectPage uses
        // it to work out the direction.
        val fromIndex = adapter.getSelectedIndex()
        layoutManager.smoothScrollTo(index)
        adapter.setSelectIndex(index)

        if (performSelection) {
            selectPage(fromIndex, index, smoothScroll)
        }
    }
}
