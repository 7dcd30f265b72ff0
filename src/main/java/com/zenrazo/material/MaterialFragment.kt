/*
 * Hosts a material browser: a horizontal category menu kept in step with a ViewPager2 of category
 * pages, both filled from the activity-scoped MaterialViewModel for the material type picked by
 * the enter code. initUi reads the arguments, chooses the type and calls initUIToVisitable at once
 * unless lazy visible loading was requested. initUIToVisitable wires both adapters and, after a
 * short delay, loads the categories. Each page change runs updateLayoutState, which uses the
 * needsReload flag set by offline failures to show or hide the empty and error layouts inflated
 * from view stubs. For stickers, a search key from the event bus shows one matching category in a
 * separate container.
 */
package com.zenrazo.material

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.config4.ComponentNavigator
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.zenrazo.material.adapter.MaterialCategoryAdapter
import com.zenrazo.material.adapter.MaterialVPAdapter
import com.ralsato.album.databinding.LayerMaterialBinding
import com.ralsato.album.databinding.LayoutEmptyDataBinding
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.repository.Result2
import com.ralsato.material.viewmodel.MaterialViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layout.applyOverScrollWithMode
import ralreno.RecyclerDecorations

class MaterialFragment : BaseDBFragment<LayerMaterialBinding>() {
    //是否处在POP状态 （Pop状态需要显示页头）
    private var isPop = false

    //是否隐藏状态栏
    private var hideStatusBar = true

    //当前分类
    var materialType = MaterialType.BACKGROUND

    val viewModel: MaterialViewModel by activityViewModels()
    /**
     * The pager switches to this adapter once category data arrives; the adapter built first with
     * the menu's list is shown only until then.
     */
    var pagerAdapter: MaterialVPAdapter? = null

    // 页面切换回调
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    // 分类菜单使用的 LayoutManager
    val layoutManager: CenterLayoutManager by lazy {
        // Created once per fragment instance and reused when the view is recreated, which is why
        // onDestroyView detaches it from the old RecyclerView.
        CenterLayoutManager(_mActivity, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Set only for enter code 1004; for other codes it stays null, so initUi observes no search
     * events.
     */
    var searchObservable: Observable<String>? = null

    // 进入页面的类型码，0 表示尚未读取
    private var enterCode = 0

    companion object {
        const val ENTER_CODE = "ENTER_CODE"
        const val IS_OPEN_LAZY_VISITABLE_LOAD = "IS_OPEN_LAZY_VISITABLE_LOAD"
        const val IS_POP = "IS_POP"
        const val IS_HIDE_STATUS_BAR = "IS_HIDE_STATUS_BAR"

        /**
         * The lazy flag is not stored here, so lazyVisitableLoad reads false and initUi builds the
         * pages immediately.
         */
        fun newInstance(enterCode: Int, isPop: Boolean = false, hideStatusBar: Boolean = true):
                MaterialFragment {
            val args = Bundle()
            args.putInt(ENTER_CODE, enterCode)
            args.putBoolean(IS_POP, isPop)
            args.putBoolean(IS_HIDE_STATUS_BAR, hideStatusBar)

            val fragment = MaterialFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Same arguments as newInstance plus the lazy flag; with lazyLoad true, initUi does not
         * call initUIToVisitable itself.
         */
        fun newLazyInstance(
            enterCode: Int,
            lazyLoad: Boolean,
            isPop: Boolean = false,
            hideStatusBar: Boolean = true
        ): MaterialFragment {
            val args = Bundle()
            args.putInt(ENTER_CODE, enterCode)
            args.putBoolean(IS_POP, isPop)
            args.putBoolean(IS_HIDE_STATUS_BAR, hideStatusBar)
            args.putBoolean(IS_OPEN_LAZY_VISITABLE_LOAD, lazyLoad)

            val fragment = MaterialFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return com.ralsato.album.R.layout.layer_material
    }

    var emptyBinding: LayoutEmptyDataBinding? = null

    var errorBinding: LayoutErrorClickRetryBinding? = null

    /**
     * Read once on first access; a missing bundle or key gives false.
     */
    val lazyVisitableLoad by lazy {
        arguments?.getBoolean(IS_OPEN_LAZY_VISITABLE_LOAD, false) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // A LayoutManager can belong to only one RecyclerView, so clearing it here lets the same
        // CenterLayoutManager be attached to the menu of a recreated view.
        binding?.rvStickMenu?.layoutManager = null
        super.onDestroyView()
    }

    /**
     * 取进入页面的类型码：优先取参数，其次取导航参数
     */
    fun getEnterCode(): Int {
        // Caches the first non-zero result; if both sources give 0, the lookup is repeated on the
        // next call.
        if (enterCode == 0) {
            var code = arguments?.getInt(ENTER_CODE) ?: 0
            if (code == 0) {
                // Falls back to the navigation parameter "KeyType", with 1004 passed as the third
                // argument.
                code = CCUtil.getNavigateParam(_mActivity, "KeyType", 1004)
            }
            enterCode = code
        }
        return enterCode
    }

    /**
     * 获取用户可见时的UI的初始化
     */
    override fun initUIToVisitable() {
        binding?.apply {
            try {
                // Assigning a layout manager that is still attached to another RecyclerView
                // throws, and the surrounding try absorbs that.
                rvStickMenu.layoutManager = layoutManager
            } catch (e: Exception) {
            }
            rvStickMenu.applyOverScrollWithMode(0)

            layoutManager.setRecyclerView(rvStickMenu)
            val categoryAdapter = MaterialCategoryAdapter(_mActivity, getEnterCode())
            rvStickMenu.adapter = categoryAdapter
            // Must follow setting the adapter: setupCategoryMenu sizes items only when the menu's
            // adapter is a MaterialCategoryAdapter.
            setupCategoryMenu()

            val vpAdapter = MaterialVPAdapter(this@MaterialFragment, getEnterCode())

            pagerAdapter = MaterialVPAdapter(this@MaterialFragment, getEnterCode())
            // Results that child fragments post under "MATERIAL-RESULT" are passed up unchanged,
            // under the same key, to this fragment's own parent while this fragment's lifecycle is
            // active.
            childFragmentManager.setFragmentResultListener(
                "MATERIAL-RESULT",
                this@MaterialFragment
            ) { _, result ->
                setFragmentResult("MATERIAL-RESULT", result)
            }

            // Until the load succeeds, the pager shows vpAdapter over whatever the category
            // adapter holds at this point.
            vpAdapter.dataList = categoryAdapter.data
            vpSticker.adapter = vpAdapter

            // Menu clicks drive the pager; the page callback below drives the menu back, so the
            // two stay in step in both directions.
            categoryAdapter.setOnItemClickListener { _, _, position ->
                vpSticker.setCurrentItem(position, true)
            }

            // Removing the earlier callback keeps only one registered when initUIToVisitable runs
            // again on the same pager.
            pageChangeCallback?.let {
                vpSticker.unregisterOnPageChangeCallback(it)
            }

            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    try {
                        categoryAdapter.setSelectIndex(position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Refreshes the overlays for the newly selected category, then scrolls the
                    // menu toward the selected position.
                    updateLayoutState()
                    layoutManager.smoothScrollTo(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            }
            vpSticker.registerOnPageChangeCallback(pageChangeCallback!!)

            lifecycleScope.launch {
                delay(250L)
                // A successful but empty list changes nothing: views, adapters and needsReload
                // stay as they were.
                viewModel.getMaterialCategory(materialType)
                {
                    when (it) {
                        is Result2.Success -> {
                            val data1 = it.value.toMutableList()
                            when {
                                data1.isEmpty() -> {
                                    //数据为空 什么也不做
                                }

                                else -> {
                                    hideEmptyAndErrorLayouts()
                                    if (materialType == MaterialType.STICKER) {
                                        // For stickers a default category goes first, so page 0 is
                                        // that default and server categories start at index 1.
                                        data1.add(0, MaterialCategoryBean.default())
                                    }
                                    // Swaps from the initial adapter to pagerAdapter only on the
                                    // first success; later successes reuse it.
                                    if (vpSticker.adapter != pagerAdapter) {
                                        vpSticker.adapter = pagerAdapter
                                    }
                                    pagerAdapter?.dataList = data1
                                    pagerAdapter?.notifyItemChanged(0)
                                    categoryAdapter.isLoading = false
                                    categoryAdapter.setNewInstance(data1)
                                    // Cleared on success so that the next updateLayoutState hides
                                    // the overlays.
                                    needsReload = false
                                }
                            }

                        }

                        is Result2.Error -> {
                            // Uses the view's lifecycle scope; if the view is gone, value is null
                            // and nothing runs.
                            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
                                // Only an offline error while the menu already holds data is
                                // handled: needsReload is set, the overlay is refreshed and, for
                                // non-sticker types, both menu and pager are emptied. Errors while
                                // online, or with an empty menu, change nothing.
                                if (NetworkUtils2.isConnected().not()) {
                                    //当前有数据
                                    if (categoryAdapter.hasData()) {
                                        needsReload = true
                                        updateLayoutState()
                                        if(materialType !=MaterialType.STICKER){
                                            categoryAdapter.setNewInstance(null)
                                            vpSticker.adapter = null
                                        }

                                    }
                                }

                            }

                        }

                        else -> {

                        }
                    }


                }
            }

        }
    }

    private var needsReload = false
    fun updateLayoutState() {
        // Yields the menu adapter's selectedItem when the adapter is a MaterialCategoryAdapter,
        // otherwise null. The first let returns Unit, which is never null, so the second let
        // always runs.
        val currentCategoryBean =
            binding?.rvStickMenu?.adapter.let {
            }?.let { binding?.rvStickMenu?.adapter as? MaterialCategoryAdapter }
                ?.selectedItem as? MaterialCategoryBean



        // A selection equal to MaterialCategoryBean.default() never shows an overlay, whatever
        // needsReload holds.
        if (currentCategoryBean == MaterialCategoryBean.default()) {
            hideEmptyAndErrorLayouts()
            return
        }

        if (needsReload) {
            showNetWorkErrorLayout()
        } else {
            hideEmptyAndErrorLayouts()
        }
    }

    private fun showNetWorkErrorLayout() {
        // The check from NetworkUtils.isConnected() runs on IO, and the views are touched only on Main. A
        // true result shows the empty layout, and false shows the error layout.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {  // 在协程中切换到IO线程
            val isAvailable = NetworkUtils.isConnected()  // IO线程中执行
            withContext(Dispatchers.Main) {
                if (isAvailable) {
                    // 设备已联网
                    if (emptyBinding == null) {
                        // Stops if the view binding is gone by the time the Main block runs.
                        val layerBinding = binding ?: return@withContext
                        // The stub is inflated only while emptyBinding is null; later calls reuse
                        // the binding and just make it visible.
                        layerBinding.vStubEmptyError.viewStub?.apply {
                            inflate()?.let { root ->

                                emptyBinding = DataBindingUtil.bind<LayoutEmptyDataBinding>(root)
                                emptyBinding?.btnRetry?.setOnClickListener {
                                    ComponentNavigator.openFeedbackActivity(_mActivity)
                                }
                                emptyBinding?.root?.setOnClickListener {
                                    //这里屏蔽掉点击事件传递到下面去
                                }
                            }
                        }
                    }
                    emptyBinding?.root?.isVisible = true

                } else {
                    // 设备未联网
                    if (errorBinding == null) {
                        // Same single inflation as the empty layout, here for the error layout.
                        val layerBinding = binding ?: return@withContext
                        layerBinding.vStubEntError.viewStub?.apply {
                            inflate()?.let { root ->
                                errorBinding = DataBindingUtil.bind(root)
                                errorBinding?.btnRetry?.setOnClickListener {
                                    // Retry passes force so the search runs again even though
                                    // searchKey already equals the key.
                                    searchStickerByKey(searchKey, true)
                                }
                            }
                        }
                    }
                    errorBinding?.root?.isVisible = true
                }
            }
        }
    }

    /**
     * Layouts never inflated have null bindings and are skipped.
     */
    private fun hideEmptyAndErrorLayouts() {
        emptyBinding?.root?.isVisible = false
        errorBinding?.root?.isVisible = false
    }

    fun setupCategoryMenu() {
        binding?.apply {
            val decoWidth = _mActivity.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.item_decoration_4_5)
            RecyclerDecorations.setItemDecoration(rvStickMenu, SpaceItemDecoration(decoWidth))
            val adapter = rvStickMenu.adapter
            if (adapter == null || adapter !is MaterialCategoryAdapter) {
            } else {
                // Small screens fit 5.5 items and others 10.5; the fractional count feeds the
                // width formula below.
                val count = when {
                    isSmallScreen -> {
                        5.5f
                    }

                    else -> {
                        10.5f
                    }
                }
                // Width per item is (value of ScreenUtils.getAppScreenWidth() − left margin − 2·decoWidth·whole
                // count) / count. For example, with 1080, margin 0, decoWidth 10 and count 10.5:
                // (1080 − 0 − 200) / 10.5 ≈ 83.8, truncated to 83. The half item left over shows
                // that the menu scrolls.
                adapter.itemWidth =
                    ((ScreenUtils.getAppScreenWidth() - ((rvStickMenu.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) - (decoWidth * 2) * count.toInt()) / count).toInt()
                // Rebinds every menu row so the new itemWidth takes effect.
                adapter.notifyDataSetChanged()
                // Half a second later, for stickers only, clicks the menu item at position 1, the
                // first category after the default one. If that holder is not laid out yet, the
                // lookup gives null and nothing happens.
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(500L)
                    when (materialType) {
                        MaterialType.STICKER -> {
                            rvStickMenu.findViewHolderForAdapterPosition(1)?.let {
                                it.itemView.performClick()
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Outside the pop state it returns false, leaving the back press to the caller.
     */
    override fun onBackPressedSupport(): Boolean {
        if (isPop) {
            pop()
            return true
        }
        return false
    }

    override fun initUi() {
        binding?.apply {
            // A missing bundle gives isPop false and hideStatusBar true, matching the newInstance
            // defaults.
            isPop = arguments?.getBoolean(IS_POP, false) ?: false
            hideStatusBar = arguments?.getBoolean(IS_HIDE_STATUS_BAR, true) ?: true
            if (isPop) {
                headLayout.isVisible = true
                sivBack.apply {
                    setOnClickListener { onBackPressedSupport() }
                }
                tvStickerFeedback.setOnClickListener {
                    ComponentNavigator.openFeedbackActivity(_mActivity)
                }
                // In the pop state, the header shows the sticker title for 1004 and the gallery
                // title for 1005; other codes leave the text unchanged.
                if (getEnterCode() == 1004) {
                    headTvSticker.text = getText(com.ralsato.material.R.string.sticker_title)
                } else if (getEnterCode() == 1005) {
                    headTvSticker.text = getText(com.ralsato.album.R.string.album_gallery)
                }
            }

            // 1004 selects stickers and also subscribes to the "search_sticker" bus channel; 1005,
            // 1006 and any other code select background, mask and background.
            when (getEnterCode()) {
                1004 -> {
                    searchObservable = LiveEventBus.get("search_sticker", String::class.java)
                    materialType = MaterialType.STICKER
                }

                1005 -> {
                    materialType = MaterialType.BACKGROUND
                }

                1006 -> {
                    materialType = MaterialType.MASK
                }

                else -> {
                    materialType = MaterialType.BACKGROUND
                }
            }
            // With lazy loading on, the pages are not built here.
            if (!lazyVisitableLoad) {
                initUIToVisitable()
            }


            // Observes with this fragment as owner, so each key posted on the channel runs a
            // search while the fragment is active.
            searchObservable?.observe(this@MaterialFragment) { key ->
                searchStickerByKey(key)
            }
        }
    }

    /**
     * 本地搜索-远程加载
     */
    private var searchKey = ""
    /**
     * A blank key hides the search container and overlays. Otherwise connectivity is checked on
     * IO, and then on Main the sticker categories are requested and the first match is shown in
     * flSearch. No match, a failed result or being offline leads to showNetWorkErrorLayout
     * instead.
     */
    fun searchStickerByKey(key: String, force: Boolean = false) {
        binding?.apply {
            if (key.isBlank()) {
                runMainThread {
                    flSearch.isVisible = false
                    hideEmptyAndErrorLayouts()
                }
                return
            }
            // searchKey is stored before the request completes, so repeating a key that failed is
            // skipped unless force is set.
            if (searchKey == key && force.not()) {
                return
            }
            searchKey = key
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val isAvailable = NetworkUtils.isConnected()  // IO线程中执行
                withContext(Dispatchers.Main) {
                    if (isAvailable) {
                        // 设备已联网
                        viewModel.getMaterialCategory(MaterialType.STICKER)
                        {
                            when (it) {
                                is Result2.Success -> {
                                    // Matches on names or className, ignoring case: the key "cat"
                                    // matches a className "Cats". Only the first match in list
                                    // order is used.
                                    val data1 = it.value.firstOrNull { sticker ->
                                        sticker.names.contains(
                                            key,
                                            ignoreCase = true
                                        ) || sticker.className.contains(key, ignoreCase = true)
                                    }
                                    if (data1 == null) {
                                        // showNetWorkErrorLayout checks connectivity again, so a
                                        // missing match while online shows the empty layout rather
                                        // than the error layout.
                                        showNetWorkErrorLayout()
                                    } else {
                                        flSearch.visibility = View.VISIBLE
                                        loadRootFragment(
                                            flSearch.id,
                                            MaterialItemFragment.newInstance(
                                                getEnterCode(),
                                                data1
                                            )
                                        )
                                        // Hides any overlay left from an earlier failed search
                                        // once a result is shown.
                                        hideEmptyAndErrorLayouts()
                                    }
                                }

                                is Result2.Error -> {
                                    showNetWorkErrorLayout()
                                }

                                else -> {
                                    showNetWorkErrorLayout()
                                }
                            }
                        }
                    } else {
                        // 设备未联网
                        showNetWorkErrorLayout()
                    }
                }
            }
        }
    }

    override fun openDataBind(): Boolean {
        return true
    }

}
