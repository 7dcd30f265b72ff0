/*
 * Runs the change-background panel of the graft editor: it lists background categories, fills a
 * four-column grid with solid colours or downloadable images, and draws the chosen one as a
 * preview behind the first render layer. A category tab click goes through onItemClick to
 * setClassification, which fills colorAdapter. A content click goes through
 * showReplaceBgTipsDialog to setContent, which writes into the ImagePreview that ensurePrepareEdit
 * creates on first use. begin installs a MaskDrawer so the layer draws that preview, and onCancel
 * and onSubmit tear it down, with the CC result sent back first when ccJumpPending is set. The
 * busy flag is shared by onItemClick, setContent and album so that only one selection is processed
 * at a time. A search box matches category names and shows that category's materials in a separate
 * result list.
 */
package com.ralsato.graft.controller.changeimage

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import widget.tips.TextBean
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.databinding.LayoutEmptyDataBinding
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.home.HomeContentLayout
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.graft.R
import com.ralsato.graft.adapter.NewMaterialTitleAdapter
import com.ralsato.graft.blend.ContentDrawInterceptor
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.OverlayLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlChangImageBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.graft.databinding.LayoutSearchResultBinding
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.downFile
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.localFile
import com.ralsato.material.repository.Result2
import com.ralsato.material.viewmodel.MaterialViewModel
import com.google.android.material.chip.Chip
import app.config.toImageBean
import app.events.UiEvents
import layout.applyOverScroll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

/**
 * 换背景控制器
 *
 * 继承自 [BlendController]，负责背景编辑与替换的 UI 协调和主流程逻辑。
 * 内部持有背景分类适配器、颜色/图片内容适配器、背景替换对话框等。
 */
class ChangeImageController(
    var activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: ((Int?) -> Unit)? = null,
    onHideCallback: ((Int?) -> Unit)? = null
) : BlendController<GraftCtlChangImageBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener,
    onShowCallback, onHideCallback
), OnItemClickListener {

    /** 背景分类标签列表的适配器 */
    internal var categoryAdapter: NewMaterialTitleAdapter? = null

    /** 分类标题列表的布局管理器，支持平滑滚动至选中分类 */
    private var categoryLayoutManager: CenterLayoutManager? = null
    /** 当前选中的内容项位置 */
    internal var selectIndex = 0
    /** 选中内容项所在的分类位置 */
    internal var pendingIndex = 0
    /** 软键盘当前是否展示中 */
    private var keyboardVisible = false
    /**
     * Read and write view of keyboardVisible, which is also updated by the insets listener and the
     * global layout listener in init.
     */
    internal var isKeyboardVisible: Boolean
        get() = keyboardVisible
        set(value) { keyboardVisible = value }
    /** 通过 CC 组件跳转进入时为 true，退出时回传结果 */
    var ccJumpPending = false
    /** 进入时需要预设的颜色，null 表示无 */
    var pendingPosition: Int? = null
    /**
     * Filled in init from the binding's vstubSearchResult; it holds the search result grid that
     * resultAdapter feeds.
     */
    internal var searchResultBinding: LayoutSearchResultBinding? = null

    /**
     * Calls animateScrollState(true, true) on the panel each time content is rendered, then
     * returns whatever the base class decides.
     */
    override fun onRenderContent(renderContent: RenderContent, delegate: GraftLayer?): Boolean {
        binding?.homeContentLayout?.animateScrollState(true, true)
        return super.onRenderContent(renderContent, delegate)
    }

    /** 空数据展示视图 Binding，延迟初始化 */
    private var emptyDataBinding: LayoutEmptyDataBinding? = null
    /** 错误重试视图 Binding，延迟初始化 */
    private var errorRetryBinding: LayoutErrorClickRetryBinding? = null

    /** 是否已加载过背景分类 */
    internal var categoryLoaded = false

    /** 背景分类正在加载中 */
    internal var loading = false

    /** 缓存的纯色颜色列表 */
    private var cachedColors: List<ContentAdapter.ContentItem>? = null

    /** 背景预览绘制器，延迟初始化 */
    internal var previewRenderer: ImagePreview? = null

    /**
     * 点击忙碌标志。
     *
     * 正在处理某项选择时，新的点击事件被丢弃，避免快速连点导致重复执行耗时操作。
     */
    internal var busy = false

    /** 是否已显示过背景替换提示 */
    private var replaceTipShown = false

    /** 是否选择了「添加背景」，取消时需要移除新增的图层 */
    private var replaceBgPending = false

    /** 提示对话框关闭后执行的操作 */
    private var onCloseCallback: (() -> Unit)? = null

    /** 颜色/背景内容列表适配器 */
    internal val colorAdapter by lazy {
        // Clicks come back to this controller's onItemClick, which tells this adapter apart from
        // resultAdapter and the category adapter.
        ContentAdapter().apply { setOnItemClickListener(this@ChangeImageController) }
    }

    /** 搜索结果列表适配器，独立于主内容列表 */
    private val resultAdapter by lazy {
        // Shares the same click handler as colorAdapter, so a result tap runs through setContent
        // in the same way a grid tap does.
        ContentAdapter().apply { setOnItemClickListener(this@ChangeImageController) }
    }

    /** 搜索最近记录 */
    private var searchHistory: MutableList<String> = GraftPreferences.getStickerHistory("graft_change_image").toMutableList()

    /** 搜索结果回调是否仍有效 */
    private var searchActive = true

    /** 替换背景前主图层的区域 */
    internal var changeRect = RectF()

    /**
     * 返回预览层，首次调用时创建并同步视图和图片尺寸.
     */
    internal fun ensurePrepareEdit(): ImagePreview {
        // The preview is created at most once and kept until onCancel clears it and sets
        // previewRenderer back to null.
        var preview = previewRenderer
        if (preview == null) {
            preview = ImagePreview()
            previewRenderer = preview
            // Measures against the render host's view so the preview's imageRect uses the same
            // coordinates as the layers.
            preview.measureView(renderView.view)
            // Without any layer the preview is only measured and not fitted, so the size used
            // later comes only from the view.
            val layer = renderContent?.layers?.firstOrNull()
            if (layer != null) {
                val size = layer.rotatedSize
                preview.fitToSize(size.width, size.height)
            }
        }
        return preview
    }

    /**
     * Scoped to the activity, so this instance is shared with any other user of the same
     * activity's MaterialViewModel.
     */
    val materialViewModel: MaterialViewModel by activity.viewModels<MaterialViewModel>()

    /** 软键盘显隐监听，用于不支持 WindowInsets 监听的设备 */
    private val onGlobalLayoutListener by lazy {
        // Global layout fires on every layout pass, so the listener compares against
        // keyboardVisible and only acts when the IME visibility really changes.
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val binding = binding ?: return
                val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return
                val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
                if (visible == keyboardVisible) return
                keyboardVisible = visible
                if (!visible) binding.searchView.clearFocus()
                // History chips are shown only while the keyboard is up and at least one chip
                // exists; the mask covers the search box only while it is down.
                binding.searchHistoryLayout.isVisible = visible && binding.chipGroup.childCount != 0
                binding.searchHistoryLayoutBG.isVisible = visible
                binding.searchViewMask.isVisible = !visible
            }
        }
    }

    /** 主图层为空、隐藏或未就绪时也允许退出 */
    override fun canHide(): Boolean {
        // Exit is allowed if the base class allows it, or if there are no layers, or if the first
        // layer is hidden or not ready.
        var result = super.canHide()
        if (!result) {
            val content = renderContent
            if (content != null && (content.layers.size <= 0 || content.layers[0].isHidden() || !content.layers[0].isReady())) {
                result = true
            }
        }
        return result
    }

    override val containerId: Int get() = R.id.ll_ctl_layout
    override val stubId: Int get() = R.id.ctl_change_image
    override val layoutIndex: Int
        get() = 2

    override val titleRes: Int
        get() = R.string.graft_btn_ctl_change_bg

    override val layoutRes: Int
        get() = R.layout.graft_ctl_chang_image

    override val rootId: Int
        get() = R.id.ctl_change_image_stub

    override fun init() {
        binding?.run binding@{
            // Turns interception off on the shared intercept layout while this panel is in use.
            includeBinding.interceptLayout.setIntercept(false)

            searchResultBinding = vstubSearchResult

            tvAlbum.setOnClickListener {
                album()
            }
            ivAlbum.setOnClickListener {
                tvAlbum.performClick()
            }

            // RecyclerView 背景分类标签
            val layoutManager = rvClassification.layoutManager
            // The cast can fail, leaving categoryLayoutManager null, and then tab clicks just skip
            // the smooth scroll.
            val centerLayoutManager = layoutManager as? CenterLayoutManager
            categoryLayoutManager = centerLayoutManager
            centerLayoutManager?.setRecyclerView(rvClassification)

            val typeMaterialTitleAdapter =
                NewMaterialTitleAdapter(MaterialType.BACKGROUND, true).apply {
                    setOnItemClickListener(this@ChangeImageController)
                }
            rvClassification.addItemDecoration(typeMaterialTitleAdapter.createItemDecoration(context))
            categoryAdapter = typeMaterialTitleAdapter
            rvClassification.adapter = typeMaterialTitleAdapter

            // The first tab is highlighted before any data arrives; setClassification(0) later
            // fills it with colours.
            categoryAdapter?.selectIndex = 0

            rvImages.adapter = colorAdapter
            rvImages.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
            rvImages.addItemDecoration(
                SpaceItemPositionDecoration(
                    SizeUtils.dp2px(4f), SizeUtils.dp2px(4f), SizeUtils.dp2px(4f), SizeUtils.dp2px(4f)))
            rvImages.applyOverScroll(0)

            // lastScrollPercent starts at 1.0, so the first progress event can only hide the
            // keyboard if screenPercent goes above 1.0.
            homeContentLayout.scrollListener.add(object : HomeContentLayout.ScrollListener {
                private var lastScrollPercent = 1.0f
                override fun onStateChanged(newState: Int) {}
                override fun onScrollProgress(
                    bottomSheetTop: Int, bottomSheetLeft: Int,
                    screenHeight: Int, absoluteOffset: Int,
                    absoluteOffsetLast: Int, optionBarTop: Int,
                    screenPercent: Float,
                ) {
                    // 键盘弹出时向上拖动面板则收起键盘
                    if (keyboardVisible && (lastScrollPercent < screenPercent)) {
                        // A rising screenPercent while the keyboard is up hides it, so a drag of
                        // the panel closes the IME.
                        hideKeyboard()
                    }
                    lastScrollPercent = screenPercent
                }
            })

            // 软键盘适配
            if (DeviceBrandUtils.isHuaweiSdk()) {
                activity.window.decorView.viewTreeObserver
                    .addOnGlobalLayoutListener(onGlobalLayoutListener)
            } else {
                ViewCompat.setOnApplyWindowInsetsListener(searchView) { _, insets ->
                    val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
                    // Unlike the global layout path, this listener writes keyboardVisible on every
                    // insets pass, even when nothing changed.
                    keyboardVisible = visible
                    if (!visible) searchView.clearFocus()
                    searchHistoryLayout.isVisible = visible && chipGroup.childCount != 0
                    searchHistoryLayoutBG.isVisible = visible
                    searchViewMask.isVisible = !visible
                    // When the IME appears, the mask click is replayed so a collapsed panel is
                    // expanded and the search view gets focus.
                    if (keyboardVisible) searchViewMask.performClick()
                    insets
                }
            }

            // SearchView 遮罩点击：面板收起时先展开面板，再弹出键盘
            searchViewMask.setOnClickListener {
                // State 1 is the collapsed panel. It is expanded first, and focus and IME are
                // requested only in the animation's end callback, on the main dispatcher.
                if (binding?.homeContentLayout?.currentState == 1) {
                    homeContentLayout.animateScrollState(false, true) {
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            if (!searchView.hasFocus()) searchView.requestFocus()
                            WindowInsetsControllerCompat(activity.window, searchView).show(WindowInsetsCompat.Type.ime())
                        }
                    }
                    return@setOnClickListener
                }
                // With the panel already open, focus and the keyboard are requested at once.
                if (!searchView.hasFocus()) searchView.requestFocus()
                WindowInsetsControllerCompat(activity.window, searchView).show(WindowInsetsCompat.Type.ime())
            }

            // 搜索框回车键
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // A null query is consumed without searching; a non-null one runs search and
                    // then hides the keyboard.
                    if (query == null) return true
                    search(query.toString())
                    hideKeyboard()
                    return true
                }
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Emptying the text only hides the empty and error views; the result list
                    // stays visible until Cancel is tapped.
                    if (newText != null && newText.isEmpty()) hideEmptyViews()
                    return true
                }
            })

            // 清除搜索历史
            ivClearHistory.setOnClickListener {
                // The cleared list is saved under the same key and the chips are rebuilt, which
                // also hides the history row because the list is now empty.
                searchHistory.clear()
                GraftPreferences.saveStickerHistory(searchHistory, "graft_change_image")
                renderHistory(searchHistory)
            }
            // 取消搜索
            tvSearchCancel.setOnClickListener {
                // Cancel hides the result list, clears the query without submitting, and hides the
                // keyboard, the empty views and the Cancel button itself.
                searchResultBinding?.root?.isVisible = false
                searchView.setQuery("", false)
                hideKeyboard(); hideEmptyViews(); tvSearchCancel.isVisible = false
            }
            // With show set to false the chips are built but the history row's visibility is left
            // to the keyboard listeners.
            renderHistory(searchHistory, false)

            searchResultBinding?.stickMenuList?.adapter = resultAdapter
            resultAdapter.setOnItemClickListener(this@ChangeImageController)
            searchResultBinding?.stickMenuList?.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
            searchResultBinding?.stickMenuList?.addItemDecoration(
                SpaceItemPositionDecoration(
                    SizeUtils.dp2px(4f), SizeUtils.dp2px(4f), SizeUtils.dp2px(4f), SizeUtils.dp2px(4f)))
        }
    }

    /**
     * Resets the selection, clears the search through the Cancel button's handler, hides and
     * releases the background mask, and removes the global layout listener before the base class
     * ends the panel.
     */
    override fun end(onResetCallback: ((Int) -> Unit)?) {
        resetSelect()
        binding?.searchView?.setQuery("", false)
        binding?.tvSearchCancel?.performClick()
        includeBinding.controllerBgMask.visibility = View.INVISIBLE
        includeBinding.controllerBgMask.setOnClickListener(null)
        includeBinding.controllerBgMask.release()

        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        super.end(onResetCallback)
    }

    override fun onResetAnimationEnd() {
    }

    /**
     * With ccJumpPending set and a navigate call id present, an error result "empty" is sent and
     * the activity is finished; the method then returns without the cleanup below.
     */
    override fun onCancel(function: ((Int) -> Unit)?) {
        binding?.homeContentLayout?.animateScrollState(true, true)
        if (ccJumpPending) {
            ccJumpPending = false
            try {
                // Both casts of context to Activity sit inside the try, so a failed cast is only
                // printed and the normal cancel path continues.
                val callId = CCUtil.getNavigateCallId(context as Activity)
                if (callId != null) {
                    CC.sendCCResult(callId, CCResult.error("empty"))
                    (context as Activity).finish()
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 取消时移除「添加背景」新增的图层
        if (replaceBgPending) {
            // Undo of "add background": only when exactly two layers exist, the layer at index 0
            // is removed and the remaining one is reset.
            val content = renderContent
            if (content != null && content.layers.size == 2) {
                content.layers.removeAt(0)
                content.layers[0].reset()
            }
        }
        // Clears the preview, makes layers selectable again, detaches the MaskDrawer from both the
        // first layer and layerListener, redraws, resets the tip flags and selection, and only
        // then calls the base onCancel.
        scope.launch {
            previewRenderer?.clear()
            previewRenderer = null
            renderContent?.let { content ->
                content.selectable = true
                content.layers.firstOrNull()?.delegate?.layerRenderer = null
                content.layerListener = null
                content.refreshViewHost()
            }
            replaceBgPending = false
            // Clearing replaceTipShown lets the replace tip appear again the next time the panel
            // is used.
            replaceTipShown = false
            resetSelect()
            super.onCancel { i -> function?.invoke(i) }
        }
    }

    /**
     * For a CC jump a success result is sent, and the first layer's shapeBitmap is recycled and
     * its cacheKey cleared.
     */
    override fun onSubmit(function: ((Int) -> Unit)?) {
        if (ccJumpPending) {
            ccJumpPending = false
            try {
                val callId = CCUtil.getNavigateCallId(context as Activity)
                if (callId != null) {
                    CC.sendCCResult(callId, CCResult.success())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            renderContent?.layers?.get(0)?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                val old = delegate.shapeBitmap
                delegate.shapeBitmap = null
                old?.recycle()
                delegate.cacheKey = null
            }
        }

        // When a preview exists, a loading indicator is shown and the base submit runs after a
        // redraw inside the coroutine; the early return keeps the base submit from running twice.
        previewRenderer?.let {
            UiEvents.showLoad()
            scope.launch {
                renderContent?.refreshViewHost()
                super.onSubmit(function)
            }
            return
        }
        super.onSubmit(function)
    }

    /**
     * 绘制背景预览：替代棋盘格背景，并在图层上绘制预览内容.
     */
    inner class MaskDrawer : BaseRenderLayerDelegate.LayerRenderer(), ContentDrawInterceptor {
        /**
         * 仅在预览区域内绘制棋盘格
         */
        override fun interceptDraw(
            bgDelegate: BaseRenderLayerDelegate<*, *>, canvas: Canvas, chesBoardPaint: Paint
        ): Boolean {
            // Without a preview it returns false and draws nothing here; with one, the
            // checkerboard is limited to the preview's imageRect.
            val rect = previewRenderer?.imageRect ?: return false
            canvas.drawRect(rect, chesBoardPaint)
            return true
        }

        /**
         * Nothing to free: the drawer holds no resources of its own and reads previewRenderer each
         * time it draws.
         */
        override fun release() {
        }

        /**
         * 绘制背景预览内容
         */
        override fun drawExtras(
            delegate: BaseRenderLayerDelegate<*, *>, canvas: Canvas, paint: Paint?
        ): Boolean {
            // Draws the preview's content onto the layer canvas with the paint given, and returns
            // false when no preview exists yet.
            val renderer = previewRenderer ?: return false
            renderer.draw(canvas, paint)
            return true
        }
    }

    override fun begin(callback: (suspend (Int) -> Unit)?): Boolean {
        // The setup below runs only when the base class reports 1. The caller's callback is
        // invoked afterwards for every value.
        return super.begin { i ->
            if (i == 1) {
                // While the panel is open, a tap on the background mask calls
                // animateScrollState(true, true) on the panel.
                includeBinding.controllerBgMask.setOnClickListener {
                    binding?.homeContentLayout?.animateScrollState(true, true)
                }
                includeBinding.controllerBgMask.homeContentLayout = binding?.homeContentLayout
                renderContent?.operating?.selectLayerAt(0)
                // Categories are requested only once; after that the existing tabs are reused.
                if (!categoryLoaded && !loading) loadMaterialCategory()
                resetSelect()
                saveDraft()
                renderContent?.let {
                    it.isDrawBorder = false
                    it.layers.firstOrNull()?.delegate?.let { delegate ->
                        changeRect = delegate.rotatedBounds
                        // One drawer instance serves both as the layer's renderer and as the
                        // content's layer listener, so onCancel has to clear both.
                        val drawer = MaskDrawer()
                        delegate.layerRenderer = drawer
                        it.layerListener = drawer

                        pendingPosition?.let { color ->
                            ensurePrepareEdit().setSolidColor(color)
                        }
                    }
                }
                // pendingPosition is cleared even when no layer could take the colour, so a preset
                // is used at most once.
                pendingPosition = null
            }
            callback?.invoke(i)
        }
    }

    /**
     * All three adapters report here. The busy flag drops taps that arrive while an earlier
     * content selection is still being applied.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (busy) return
        busy = true

        when (adapter) {
            is ContentAdapter -> {
                // A tap from resultAdapter, not colorAdapter, removes the highlight from the main
                // grid.
                if (adapter.hashCode() != colorAdapter.hashCode()) {
                    colorAdapter.selectIndex = -1
                }
                // The first layer's current bounds are copied into changeRect before the new
                // background is applied.
                renderContent?.layers?.firstOrNull()?.delegate?.rotatedBounds?.let { changeRect.set(it) }
                binding?.homeContentLayout?.let { layout ->
                    layout.animateScrollState(true, true) {
                        showReplaceBgTipsDialog {
                            scope.launch {
                                setContent(position, adapter) { success ->
                                    if (success) {
                                        adapter.selectIndex = position
                                        selectIndex = position
                                    }
                                }
                            }
                        }
                    }
                    // Returns only when the panel binding exists; without a binding the click
                    // leaves busy as it is.
                    return
                }
            }
            is NewMaterialTitleAdapter -> {
                // 背景分类 Tab 点击
                adapter.selectIndex = position
                // Tab clicks release busy at once, since loading a category does not block content
                // taps.
                categoryLayoutManager?.smoothScrollTo(position)

                scope.launch {
                    setClassification(position)
                }
                busy = false
            }
            else -> {}
        }
    }

    /**
     * 加载分类对应的背景数据，第一个分类为纯色.
     */
    private suspend fun setClassification(position: Int) {
        // Stops pending search results from replacing the list after the user switches category.
        searchActive = false
        if (position == 0) {
            withContext(Dispatchers.Main) {
                colorAdapter.setList(buildColorItems())
                // The earlier content highlight is restored only when the tab shown is the one
                // that was selected from (pendingIndex).
                if (pendingIndex == position) {
                    colorAdapter.selectIndex = selectIndex
                }
            }
        } else {
            val category = categoryAdapter?.getItemOrNull(position)
            if (category != null) {
                // 数据返回前先显示占位项
                colorAdapter.setList(defaultColors)
                if (category != MaterialCategoryBean.empty()) {
                    // The 350 ms delay lets the placeholders show before the material request is
                    // made.
                    delay(350)
                    materialViewModel.getMaterial(MaterialType.BACKGROUND, category.className) {
                        if (it is Result2.Success) {
                            // An empty success result returns here and leaves the placeholders in
                            // place.
                            if (it.value.isEmpty()) return@getMaterial
                            val newItems = it.value.map { bg ->
                                ContentAdapter.ContentItem(3).apply {
                                    image = bg.toImageBean(true)
                                }
                            }
                            scope.launch(Dispatchers.Main) {
                                // A list for a category that is no longer selected is dropped.
                                if (categoryAdapter?.selectIndex != position) return@launch
                                colorAdapter.setList(newItems)
                                if (pendingIndex == position) {
                                    colorAdapter.selectIndex = selectIndex
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as the request has been made, not when its result arrives.
        busy = false
    }

    /**
     * 占位内容项列表.
     */
    private val defaultColors = ArrayList<ContentAdapter.ContentItem>(14).apply {
        // Type 4 items are the loading placeholders; the grid gets 14 of them.
        repeat(14) {
            add(ContentAdapter.ContentItem(4))
        }
    }

    /**
     * 应用选中的内容项到背景预览.
     */
    @SuppressLint("CheckResult")
    internal suspend fun setContent(position: Int, fromAdapter: ContentAdapter, commit: (Boolean) -> Unit) {
        // An out-of-range position, for example from a list that was replaced mid-tap, releases
        // busy and reports failure.
        if (position < 0 || position >= fromAdapter.itemCount) {
            busy = false
            commit(false)
            return
        }
        val item = fromAdapter.getItem(position)
        when (item.itemType) {
            0 -> {
                // Type 0 opens the colour picker. Every colour picked later goes to the preview,
                // but commit(true) is called now, before any colour is chosen.
                pickColorView.startPickColor { color ->
                    ensurePrepareEdit().setSolidColor(color)
                    renderContent?.operating?.selectLayerAt(0)
                    renderContent?.refreshViewHost()
                }
                busy = false
                commit(true)
                return
            }
            // Type 1 hides the picker if it is open and shows the palette overlay. Like type 0 it
            // returns before changeBackgroundAfterForeground.
            1 -> {
                if (pickColorView.visibility == View.VISIBLE) {
                    pickColorView.visibility = View.INVISIBLE
                }
                showPaletteOverlay()
                busy = false
                commit(true)
                return
            }
            2 -> {
                // 纯色背景
                ensurePrepareEdit().setSolidColor(item.resolveColor(context))
                renderContent?.operating?.selectLayerAt(0)
                renderContent?.refreshViewHost()
                commit(true)
            }
            3 -> {
                // 图片背景
                val imageFile = item.image?.localFile
                if (imageFile != null) {
                    // A served background not on disk yet is downloaded first (its row shows the
                    // loading view meanwhile).
                    val selectBitmap = if (imageFile.exists()) withContext(Dispatchers.IO) {
                        BitmapFactory.decodeFile(imageFile.absolutePath)
                    } else {
                        // selectBitmapTask marks the row as loading, then the coroutine suspends
                        // until the download's success or error callback resumes it.
                        fromAdapter.selectBitmapTask(position, item)
                        suspendCoroutine { continuation ->
                            item.image?.downFile()?.subscribe(
                                SelectBitmapFileCallback(imageFile, continuation, fromAdapter, position, item),
                                SelectBitmapErrorCallback(continuation, fromAdapter, position, item))
                        }
                    }
                    // If decoding or the download fails, busy is released but commit is never
                    // called. The preview and the selection stay as they were.
                    if (selectBitmap == null) {
                        busy = false
                        return
                    }
                    commit(true)
                    changeRect.set(ensurePrepareEdit().imageRect)
                    renderContent?.operating?.selectLayerAt(0)
                    ensurePrepareEdit().setBitmap(selectBitmap, item.image)
                    renderContent?.refreshViewHost()
                }
            }
        }
        // Reached by types 2 and 3 and by any other type. It passes the old rect and the current
        // preview rect to the operating object, then releases busy.
        renderContent?.operating?.changeBackgroundAfterForeground(changeRect, ensurePrepareEdit().imageRect)
        busy = false
    }

    /** 显示"未搜索到相关素材"或网络错误提示视图. */
    internal fun showSearchEmpty(isError: Boolean) {
        // The result list is hidden at once. The empty or error view is inflated on first use into
        // the binding's root and attached, and only one of the two is left visible.
        binding?.let { binding ->
            searchResultBinding?.root?.isVisible = false
            // The work is started on Dispatchers.Default and then switched to Main, so the
            // inflation and visibility changes happen on the main thread after the current call
            // returns.
            activity.lifecycleScope.launch(Dispatchers.Default) {
                withContext(Dispatchers.Main) {
                    val parent = binding.root as? ViewGroup ?: return@withContext
                    if (isError) {
                        emptyDataBinding?.clRoot?.isVisible = false
                        val retryBinding = errorRetryBinding
                            ?: LayoutErrorClickRetryBinding.inflate(activity.layoutInflater, parent, true)
                                .also { errorRetryBinding = it }
                        retryBinding.clRoot.isVisible = true
                    } else {
                        errorRetryBinding?.clRoot?.isVisible = false
                        val emptyBinding = emptyDataBinding
                            ?: LayoutEmptyDataBinding.inflate(activity.layoutInflater, parent, true)
                                .also { emptyDataBinding = it }
                        emptyBinding.clRoot.isVisible = true
                    }
                }
            }
        }
    }

    /** 渲染搜索历史记录 Chip. */
    fun renderHistory(history: List<String>, show: Boolean = true) {
        // Rebuilds every chip on each call. Tapping a chip sets its text as the query with submit
        // set to true, which goes through onQueryTextSubmit into search.
        binding?.run {
            chipGroup.removeAllViews()
            history.forEachIndexed { index, item ->
                val chip = activity.layoutInflater.inflate(
                    R.layout.item_history_text, chipGroup, false
                ) as Chip
                chip.text = item
                chip.chipBackgroundColor = ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                        activity.resources,
                        com.ralsato.material.R.color.main_bg_color_gray,
                        null
                    )
                )
                chip.setTextColor(
                    ResourcesCompat.getColor(
                        activity.resources,
                        com.ralsato.material.R.color.base_icon_text_fade_color,
                        null
                    )
                )
                chip.isCloseIconVisible = false
                chip.setOnClickListener { searchView.setQuery(item, true) }
                chipGroup.addView(chip)
            }
            if (show) {
                // With show true the history row's visibility depends only on whether the list is
                // empty, not on the keyboard.
                searchHistoryLayout.isVisible = history.isNotEmpty()
            }
        }
    }

    private fun album() {
        // Takes the shared busy flag so a tap on the album cannot overlap a content selection.
        if (busy) return
        busy = true
        hideKeyboard()
        AlbumChoiceFactory.createAlbumChoice(context)
            .enableCloseAfterSelection()
            .setPhotoAlbumOnly(true)
            .observeSingle { imageBean ->
                if (imageBean.isEmpty()) {
                    busy = false
                    return@observeSingle
                }
                // Posts a MainEvent built with 10001 and isShareApp set to false before the
                // replace tip is shown.
                val event = MainEvent(10001)
                event.isShareApp = false
                UiEvents.postMainEvent(event)

                showReplaceBgTipsDialog {
                    // The image is decoded on the IO dispatcher. If decoding fails the preview is
                    // left unchanged, and busy is released in either case.
                    val job = scope.launch {
                        val bitmap = withContext(Dispatchers.IO) {
                            imageBean.localFile?.let { BitmapFactory.decodeFile(it.absolutePath) }
                        }
                        if (bitmap != null) {
                            changeRect.set(ensurePrepareEdit().imageRect)
                            renderContent?.operating?.selectLayerAt(0)
                            ensurePrepareEdit().setBitmap(bitmap, imageBean)
                            renderContent?.refreshViewHost()
                        }
                        busy = false
                    }
                    // 加载框取消时终止加载
                    val currentActivity = activity
                    if (currentActivity is BaseActivity) {
                        val loadDialog = currentActivity.loadDialog
                        // If the user cancels the load dialog, the decode job is cancelled and
                        // busy is released. The dialog is then made non-cancelable and the
                        // listener removed, so this runs once.
                        loadDialog.setOnCancelListener {
                            try {
                                job.cancel()
                                busy = false
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            (loadDialog.activity as BaseActivity).setLoadCancelable(false)
                            loadDialog.setOnCancelListener(null)
                        }
                    }
                }
            }.start()
    }

    /** 获取纯色分类的内容列表：调色板、取色及颜色资源. */
    private fun buildColorItems(): List<ContentAdapter.ContentItem> {
        // Built once and cached: a picker item (type 0), a palette item (type 1), then one type 2
        // item per array entry. For example, a 12-entry array gives 14 items.
        var items = cachedColors
        if (items == null) {
            val colorArr = context.resources.obtainTypedArray(com.ralsato.common_ui.R.array.change_colors)
            val newItems = ArrayList<ContentAdapter.ContentItem>()
            newItems.add(ContentAdapter.ContentItem(0))
            newItems.add(ContentAdapter.ContentItem(1))
            for (idx in 0 until colorArr.length()) {
                val colorItem = ContentAdapter.ContentItem(2)
                // An array entry with no resource id falls back to palette_03.
                colorItem.colorRes = colorArr.getResourceId(idx, com.ralsato.common_ui.R.color.palette_03)
                newItems.add(colorItem)
            }
            colorArr.recycle()
            items = newItems
        }
        cachedColors = items
        return items
    }

    private fun hideKeyboard() {
        // Does nothing when the binding is gone; otherwise it asks the window insets controller to
        // hide the IME for the search view.
        binding?.searchView?.let { searchView ->
            WindowInsetsControllerCompat(activity.window, searchView).hide(WindowInsetsCompat.Type.ime())
        }
    }

    /** 隐藏所有空数据/错误重试视图. */
    internal fun hideEmptyViews() {
        // Both views are inflated on first use, so either may still be null here.
        emptyDataBinding?.clRoot?.isVisible = false
        errorRetryBinding?.clRoot?.isVisible = false
    }

    /** 重置选中状态并回到第一个分类. */
    private fun resetSelect() {
        binding?.rvClassification?.scrollToPosition(0)
        // With pendingIndex 0 and selectIndex -1, the colour tab is shown again with no content
        // item highlighted.
        pendingIndex = 0
        selectIndex = -1
        categoryAdapter?.selectIndex = 0
        scope.launch {
            setClassification(0)
        }
    }

    /** 加载背景分类列表. */
    private fun loadMaterialCategory() {
        // Runs the category request on IO. On success the tabs are filled on the main dispatcher;
        // loading is cleared after any result.
        scope.launch(Dispatchers.IO) {
            materialViewModel.getMaterialCategory(MaterialType.BACKGROUND) {
                if (it is Result2.Success) {
                    scope.launch(Dispatchers.Main) {
                        loadMaterialCategories(it, this@ChangeImageController)
                    }
                } else if (it is Result2.Error) {
                    UiEvents.showToastRes(com.ralsato.common_utils.R.string.error_no_network)
                }
                loading = false
            }
        }
    }

    internal fun getResult(className: String) {
        // Marks search results as wanted again; a later setClassification clears this, and any
        // result arriving after that is dropped.
        searchActive = true
        materialViewModel.getMaterial(MaterialType.BACKGROUND, className) {
            if (!searchActive) return@getMaterial

            if (it is Result2.Success) {
                // An empty success result leaves the screen as it was: no list and no empty view.
                if (it.value.isEmpty()) {
                    return@getMaterial
                }
                val newItems = it.value.map { bg ->
                    ContentAdapter.ContentItem(3).apply {
                        image = bg.toImageBean(true)
                    }
                }
                scope.launch(Dispatchers.Main) {
                    hideEmptyViews()
                    searchResultBinding?.root?.isVisible = true
                    resultAdapter.setList(newItems)
                }
            } else if (it is Result2.Error) {
                showSearchEmpty(true)
                UiEvents.showToastRes(com.ralsato.common_utils.R.string.error_no_network)
            } else if (it is Result2.Loading) {
                showSearchEmpty(false)
            } else {
                showSearchEmpty(false)
            }
        }
    }

    /** 执行搜索 —— 在背景分类中查找名称包含关键字的分类，并加载其素材. */
    private fun search(searchText: String) {
        // Empty text is ignored. A new term is put first in the history, and an eleventh entry
        // drops the oldest one so the list holds at most 10. A repeated term keeps its place.
        if (searchText.isEmpty()) return

        if (searchHistory.indexOf(searchText) == -1) {
            searchHistory.add(0, searchText)
            if (searchHistory.size > 10) searchHistory.removeAt(searchHistory.lastIndex)
            GraftPreferences.saveStickerHistory(searchHistory, "graft_change_image")
        }

        renderHistory(searchHistory)
        binding?.tvSearchCancel?.isVisible = true
        if (categoryLoaded) {
            val data = categoryAdapter?.data
            if (!data.isNullOrEmpty()) {
                // Matching is a case-sensitive substring test on category names, and only the
                // first matching category is loaded.
                val category = data.firstOrNull { it.name.contains(searchText) }
                if (category == null) {
                    showSearchEmpty(false)
                    return
                }
                getResult(category.className)
                return
            }
        }
        // 分类尚未加载时先加载分类再查找
        scope.launch(Dispatchers.IO) {
            materialViewModel.getMaterialCategory(MaterialType.BACKGROUND) {
                if (it is Result2.Success) {
                    scope.launch(Dispatchers.Main) {
                        val category = it.value.firstOrNull { bean -> bean.name.contains(searchText) }
                        if (category == null) {
                            showSearchEmpty(false)
                        } else {
                            getResult(category.className)
                        }
                    }
                } else if (it is Result2.Error) {
                    showSearchEmpty(true)
                    UiEvents.showToastRes(com.ralsato.common_utils.R.string.error_no_network)
                } else {
                    showSearchEmpty(true)
                }
                loading = false
            }
        }
    }

    /**
     * 主图层为位图且未关闭提示时，先弹出「替换/添加背景」提示，关闭后再执行 [onPick]；否则直接执行.
     */
    fun showReplaceBgTipsDialog(onPick: () -> Unit): Boolean {
        // The callback is stored first because the dialog's dismiss listener runs it after any
        // button or a cancel. It stays stored after use.
        onCloseCallback = onPick
        val layers = renderContent?.layers
        // The tip appears only when all of these hold: one layer, or two with the second an
        // OverlayLayerDelegate; not yet shown in this session; the first layer has a shapeBitmap;
        // and the tip was not turned off for good.
        if (layers != null &&
            (layers.size == 1 || layers.size == 2 && layers[1].delegate is OverlayLayerDelegate) &&
            !replaceTipShown &&
            (layers[0].delegate as? BitmapLayerDelegate)?.shapeBitmap != null &&
            (layers[0].delegate as? BitmapLayerDelegate)?.shapeBitmap is Bitmap &&
            !GraftPreferences.isBgReplaceTipsDismissed()
        ) {
            replaceTipShown = true
            // The dialog opens after a 200 ms delay, and true is returned so the caller knows the
            // pick is deferred to the dialog's dismissal.
            scope.launch(Dispatchers.Main) {
                delay(200)
                replaceDialog.show()
            }
            return true
        }
        onPick()
        return false
    }

    /**
     * 替换背景提示对话框.
     */
    private val replaceDialog = DialogBuildFactory(activity).createConfirmBuilder()
        .setTitleRes(com.ralsato.common_ui.R.string.v_dialog_title)
        .setMessageRes(R.string.graft_change_bg_dialog_content)
        .addResButton(R.string.graft_change_bg_dialog_btn_replace_bg) { _, dialog ->
            dialog.dismiss()
        }
        .addResButton(R.string.graft_change_bg_dialog_btn_add_bg) { _, dialog ->
            replaceBgPending = true
            // "Add background" sets the flag that onCancel uses to undo it, copies the first layer
            // at position 1 through addLayerLike, and selects layer 1.
            renderContent?.let { content ->
                val operating = content.operating
                // 以主图层为基础在其上方添加背景图层
                operating.addLayerLike(content.layers[0], 1)
                content.operating.selectLayerAt(1)
            }
            dialog.dismiss()
        }
        .addConfigButton(TextBean(textResId = com.ralsato.common_ui.R.string.v_dialog_do_not_remind_again,
            textColor = ContextCompat.getColor(context, com.ralsato.common_ui.R.color.dialog_item_right
            ))) { _, dialog ->
            GraftPreferences.disableBgReplaceTips()
            dialog.dismiss()
        }
        .setCancelable(true)
        .build()
        .apply {
            // Every way the dialog closes runs the stored pick, so the background is applied
            // whichever button is chosen.
            dialog.setOnDismissListener {
                onCloseCallback?.invoke()
            }
        }

    /**
     * which is used directly as the solid colour, set on the preview after the same tip check that
     * content clicks use.
     */
    override fun onPositive(which: Int) {
        showReplaceBgTipsDialog {
            renderContent?.operating?.selectLayerAt(0)
            ensurePrepareEdit().setSolidColor(which)
            renderContent?.refreshViewHost()
        }
    }
}
