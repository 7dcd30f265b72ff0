/*
 * Drives one horizontal title strip and two ViewPager2 pagers, one for shape content and one for
 * background/fill categories, switching between them according to
 * shapeFillViewModel.isContentMode. Shape categories arrive through LiveData observed in init and
 * fill both the shape title adapter and the shape pager adapter. Background categories are fetched
 * on demand, guarded by two flags. Title clicks and page swipes in either pager both go through
 * selectPosition, which keeps the title selection, title scroll, current page and direction notice
 * in step. showShapeTitles and showBackgroundTitles swap the visible pager and the strip's
 * adapter.
 */
package com.ralsato.graft.controller.shape

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.R
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.graft.adapter.NewMaterialTitleAdapter
import com.ralsato.graft.blend.RenderContent
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.Result2
import com.ralsato.material.repository.Status
import com.ralsato.material.viewmodel.MaterialViewModel
import app.events.UiEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layout.applyOverScroll

class ShapePagerHelp(
    val renderContent: RenderContent,
    val activity: AppCompatActivity,
    val titleRecyclerView: RecyclerView,
    val shapeViewPager2: ViewPager2,
    val fillViewPager2: ViewPager2,
    val shapeFillViewModel: ShapeFillViewModel,
    val materialViewModel: MaterialViewModel,
    val onItemClickListener: (Int, ShapeContentBean?) -> Unit,
) : OnItemClickListener {

    /**
     * True while a background category request is in flight, so repeated calls to
     * loadBackgroundMaterialCategory do not start a second request.
     */
    private var loadingBackground = false

    /**
     * Set only once a non-empty background list has been applied while the repository state was
     * Idle; from then on background loads are skipped.
     */
    private var backgroundLoaded = false

    /**
     * Shared by both title adapters, because the same RecyclerView swaps between them.
     */
    var titleLayoutManager: CenterLayoutManager

    /**
     * Only one of these two title adapters is attached to titleRecyclerView at a time.
     */
    private val shapeTitleAdapter = NewMaterialTitleAdapter(MaterialType.NONE)
    private val backgroundTitleAdapter = NewMaterialTitleAdapter(MaterialType.BACKGROUND)

    /**
     * Differs from fillPagerAdapter only in the boolean argument; both report item clicks to the
     * same onItemClickListener.
     */
    private val shapePagerAdapter = ShapeViewPagerAdapter(
        renderContent,
        activity,
        shapeFillViewModel,
        materialViewModel,
        true,
        onItemClickListener
    )

    private val fillPagerAdapter = ShapeViewPagerAdapter(
        renderContent,
        activity,
        shapeFillViewModel,
        materialViewModel,
        false,
        onItemClickListener
    )

    init {
        titleLayoutManager = CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        titleRecyclerView.layoutManager = titleLayoutManager
        // The layout manager keeps this RecyclerView, and selectPosition scrolls the titles
        // through it with smoothScrollTo.
        titleLayoutManager.setRecyclerView(titleRecyclerView)
        titleRecyclerView.applyOverScroll()
        titleRecyclerView.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp(
                    activity, 5f
                )
            )
        )
        // Clicks from both title adapters land in this object's onItemClick, so click handling is
        // shared by both modes.
        shapeTitleAdapter.setOnItemClickListener(this)
        backgroundTitleAdapter.setOnItemClickListener(this)

        // Observed with the activity as lifecycle owner; each emission replaces the shape titles
        // and pages together.
        shapeFillViewModel.categoryList.observe(activity) { cats ->
            applyShapeCategories(cats?.toMutableList())
        }

        shapeFillViewModel.fillCategories.observe(activity) { cats ->
            handleFillCategories(cats)
        }

        shapeViewPager2.adapter = shapePagerAdapter
        fillViewPager2.adapter = fillPagerAdapter

        fillViewPager2.setCurrentItem(0)
        shapeViewPager2.setCurrentItem(0)

        // Swipes feed back into selectPosition so the title strip follows. The adapter and pager
        // are chosen by mode, not by which pager fired the callback.
        fillViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectPosition(position)
            }
        })
        shapeViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectPosition(position)
            }
        })
    }

    private fun handleFillCategories(cats: List<MaterialCategoryBean>?) {
    }

    /**
     * Titles and pages are built from the same list, so title index N always matches page N; the
     * title selection goes back to the first entry.
     */
    private fun applyShapeCategories(cats: MutableList<MaterialCategoryBean>?) {
        shapeTitleAdapter.setNewInstance(cats)
        shapeTitleAdapter.setSelectIndex(0)
        shapePagerAdapter.setNewInstance(cats!!.map {
            StrikerPagerCategoryBean(it)
        }.toMutableList())
    }


    /**
     * The clicked title index is used directly as the page index, since titles and pages share one
     * list.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {

            // The title adapter has already selected the clicked position; its previous one is the start.
            selectPosition(position, fromIndex = (adapter as? NewMaterialTitleAdapter)?.getPrevSelectedIndex())
    }

    /**
     * Fetches BACKGROUND categories through materialViewModel and applies them only when the list
     * is non-empty and the repository reports Idle. A default category is put first in both the
     * titles and the fill pages.
     */
    fun loadBackgroundMaterialCategory() {

        // Returns early while a load is flagged as running or after a background list has been
        // applied.
        if (loadingBackground || backgroundLoaded) {
            return
        }

        loadingBackground = true
        activity.lifecycleScope.launch {
            materialViewModel.getMaterialCategory(MaterialType.BACKGROUND) { result ->
                when (result) {
                    is Result2.Success -> {
                        // A success result is re-dispatched to the main dispatcher before the
                        // adapters are touched.
                        activity.lifecycleScope.launch(Dispatchers.Main) {

                            val categories = result.value.toMutableList()

                            if (categories.isEmpty()) {
                                loadingBackground = false
                                return@launch
                            }

                            val status =
                                MaterialRepository.getState(MaterialType.BACKGROUND)

                            // Any state other than Idle leaves the list unapplied and clears the
                            // flag, so a later call can try again.
                            if (status !is Status.Idle) {
                                loadingBackground = false
                                return@launch
                            }

                            // Set before the adapters are filled, so later calls return early at
                            // the guard.
                            backgroundLoaded = true

                            // Three fetched categories become four titles and four fill pages: the
                            // default at index 0 and the fetched ones at 1 to 3.
                            categories.add(
                                0,
                                MaterialCategoryBean.defaultCategory()
                            )

                            backgroundTitleAdapter.setNewInstance(categories)
                            fillPagerAdapter.setNewInstance(categories.map {
                                StrikerPagerCategoryBean(it)
                            }.toMutableList())
                        }
                    }

                    is Result2.Error -> {
                        UiEvents.showToastRes(R.string.error_no_network)
                    }

                    else -> {}
                }

                // Runs after the when for every result; it does not wait for the block launched
                // for a success.
                loadingBackground = false
            }
        }
    }


    /**
     * Shows the fill pager and switches the view model to fill mode, so selectPosition then
     * targets the background adapter and fill pager. The shape pager is INVISIBLE here and keeps
     * its layout space.
     */
    fun showBackgroundTitles( ) {

        fillViewPager2.visibility = View.VISIBLE
        shapeViewPager2.visibility = View.INVISIBLE

        shapeFillViewModel.switchToFillMode(activity)

        // A first title equal to MaterialCategoryBean.getEmpty() is taken as a loading placeholder
        // and starts the fetch. With no items at all, item is null and no fetch starts here.
        val item = backgroundTitleAdapter.getItemOrNull(0)
        if (item != null && item == MaterialCategoryBean.getEmpty()
            ) {
            loadBackgroundMaterialCategory()
            backgroundTitleAdapter.setSelectIndex(0)
        }
        titleRecyclerView.adapter = backgroundTitleAdapter
    }

    /**
     * The mode picks the title adapter, pager and pager adapter together. An out-of-range position
     * is ignored: with 5 titles, position 5 returns at once.
     */
    fun selectPosition(position: Int, smooth: Boolean = true, fromIndex: Int? = null) {

        val adapter = if (shapeFillViewModel.isContentMode) {
            shapeTitleAdapter
        } else {
            backgroundTitleAdapter
        }

        if (position < 0 || position >= adapter.itemCount) {
            return
        }

        // Read before setSelectIndex changes the old selection. From 2 to 4 gives true and from 2
        // to 1 gives false; the same index counts as forward.
        val toNext = (fromIndex ?: adapter.getSelectedIndex()) <= position
        titleLayoutManager.smoothScrollTo(position)
        adapter.setSelectIndex(position)

        val viewPager = if (shapeFillViewModel.isContentMode) {
            shapeViewPager2
        } else {
            fillViewPager2
        }

        viewPager.setCurrentItem(position, smooth)

        val pagerAdapter = if (shapeFillViewModel.isContentMode) {
            shapePagerAdapter
        } else {
            fillPagerAdapter
        }

        pagerAdapter.notifyDirection(position, toNext)
    }

    /**
     * The fill pager is GONE here, taking no layout space. The title adapter is reassigned only
     * when a different one is attached.
     */
    fun showShapeTitles() {
        shapeFillViewModel.ensureContentLoaded(activity)

        fillViewPager2.visibility = View.GONE
        shapeViewPager2.visibility = View.VISIBLE

        if (titleRecyclerView.adapter != shapeTitleAdapter) {
            titleRecyclerView.adapter = shapeTitleAdapter

        }
    }

    /**
     * Resets the shape title to index 0 and clears both pager adapters' selection with -1, with
     * direction set forward at page 0; the background title selection is left as it is.
     */
    fun resetSelection() {
        shapeTitleAdapter.setSelectIndex(0)
        shapePagerAdapter.updateSelection(null, null, -1)
        fillPagerAdapter.updateSelection(null, null, -1)
        shapePagerAdapter.notifyDirection(0, true)
        fillPagerAdapter.notifyDirection(0, true)
    }

    /**
     * Re-applies the shape pager adapter's own last RecyclerView and selected content, passing -1
     * as the index.
     */
    fun refreshShapeAdapter() {
        shapePagerAdapter.updateSelection(shapePagerAdapter.lastRecyclerView, shapePagerAdapter.selectedContent, -1)
    }
}
