/*
 * Runs the sticker panel of the blend editor. Users browse or search sticker images, and a chosen
 * image becomes a new half-scaled layer on the render content. prepareHide builds the
 * StrikerPagerHelper and wires the search bar, history chips and keyboard tracking. Picks from the
 * pager or the search results both reach addSticker. While pendingRefresh is set, the render
 * callbacks append LayerOperation records to pendingOperations. showWithCallback replays the queue
 * through layerManager. hideWithCallback releases it and posts undo and redo events when anything
 * was recorded. Keyboard visibility comes from either a global-layout measurement or IME insets,
 * and it drives the history panel and the search-bar mask.
 */
package com.ralsato.graft.controller.sticker

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.ralsato.album.adapter.OnItemResultClick
import com.ralsato.album.adapter.classification.listener.OnImageListener
import com.ralsato.album.databinding.LayoutEmptyDataBinding
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding
import com.ralsato.common_ui.home.HomeContentLayout
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.controller.layer.LayerOperation
import com.ralsato.graft.controller.layer.LayerOperationQueue
import com.ralsato.graft.databinding.GraftCtlStickerBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.graft.databinding.LayoutSearchResultBinding
import com.ralsato.graft.striker.StrikerPagerHelper
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import com.ralsato.material.viewmodel.MaterialViewModel
import com.google.android.material.chip.Chip
import app.config4.ComponentNavigator
import events.LoadingUtils
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements both OnItemResultClick and OnImageListener, so a click in the category pager and a
 * click in the search results end in the same addSticker path.
 */
class StickerController(
    var activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    showCallback: ((Int) -> Unit)? = null,
    hideCallback: ((Int) -> Unit)? = null,
) : BlendController<GraftCtlStickerBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    showCallback,
    hideCallback
), OnItemResultClick, OnImageListener {
    override val layoutIndex: Int
        get() = 19
    override val containerId: Int
        get() = R.id.ll_ctl_layout
    override val stubId: Int
        get() = R.id.ctl_sticker
    override val rootId: Int
        get() = R.id.ctl_sticker_stub
    override val titleRes: Int
        get() = R.string.graft_btn_ctl_sticker
    override val layoutRes: Int
        get() = R.layout.graft_ctl_sticker
    /**
     * Obtained through the activity's viewModels delegate, so it is scoped to the activity rather
     * than to this controller; it is handed to the pager helper for loading and searching
     * materials.
     */
    private val viewModel: MaterialViewModel by activity.viewModels()
    /**
     * Loaded once at construction under the "graft" key. submitSearch keeps it newest-first with
     * at most 10 entries, and every change is written back under the same key.
     */
    private var searchHistory: MutableList<String> = GraftPreferences.getStickerHistory("graft").toMutableList()
    /**
     * Lazy, so setupKeyboardListener adds the same instance that onHideFinished later removes;
     * removal only works with the identical listener object.
     */
    private val globalLayoutListener by lazy {
        object : ViewTreeObserver.OnGlobalLayoutListener {
            /**
             * Starts at -1 so the first real measurement always differs and gets evaluated.
             */
            private var lastHeight = -1
            override fun onGlobalLayout() {
                // Measurement is skipped entirely unless the inherited pendingRefresh flag is set.
                if (pendingRefresh) {
                    val rect = Rect()
                    val decorView = activity.window.decorView
                    decorView.getWindowVisibleDisplayFrame(rect)
                    val screenHeight = decorView.rootView.height
                    // Root height minus the bottom of the visible frame. For example, root 2400
                    // and visible bottom 1500 give 900, which is above the 360 threshold (15% of
                    // 2400), so the keyboard counts as shown.
                    val keypadHeight = screenHeight - rect.bottom
                    if (keypadHeight != lastHeight) {
                        // Keyboard counts as shown once it covers more than 15% of the screen
                        val isVisible = keypadHeight > screenHeight * 0.15
                        lastHeight = keypadHeight
                        // Only real transitions are forwarded, because onKeyboardVisibilityChanged
                        // clicks the search mask and would otherwise repeat that on every layout
                        // pass.
                        if (isVisible != keyboardVisible) {
                            onKeyboardVisibilityChanged(isVisible)
                        }
                    }
                }
            }
        }
    }

    private val designSize = 640f
    private val iconSize = 60f
    /**
     * 60 / 640 = 0.09375. placeOnEyes applies this scale so that a layer laid out at the 640
     * design size ends up 60 units wide.
     */
    private val iconScale = iconSize / designSize



    private var layerManager: LayerOperationQueue = LayerOperationQueue()
    /**
     * Holds the list returned by layerManager.getOperations(). The render callbacks append to it,
     * handleBack clears it, and hideWithCallback checks it for emptiness.
     */
    private var pendingOperations: LinkedList<LayerOperation> = layerManager.getOperations()
    private var pagerHelper: StrikerPagerHelper? = null
    private var keyboardVisible = false
    private var searchResultBinding: LayoutSearchResultBinding? = null
    private var emptyDataBinding: LayoutEmptyDataBinding? = null
    private var errorRetryBinding: LayoutErrorClickRetryBinding? = null
    private var selectedLayer: GraftLayer? = null
    /**
     * Snapshot of the selected layer's matrix, allocated once and then overwritten with set().
     * onRenderTouch records copies of it.
     */
    private var layerMatrix: Matrix? = null
    private var activeLayer: GraftLayer? = null

    /**
     * Wiring only happens when the binding exists. History chips are rendered with render=false,
     * so the history layout keeps whatever visibility the keyboard logic gave it.
     */
    override fun prepareHide(){
        binding?.let { binding ->
            pagerHelper = StrikerPagerHelper(
                activity,
                binding.rvStickerCategory,
                ::doNothing,
                binding.rvStickerItem,
                viewModel,
                true
            ).apply { imageListener = this@StickerController }
            setupScrollListener()
            setupKeyboardListener()
            // consumeTouch always returns true, so taps on the history background stop there
            // instead of reaching the views beneath it.
            binding.searchHistoryLayoutBG.setOnTouchListener(::consumeTouch)
            binding.searchViewMask.setOnClickListener { v -> onSearchBarClick(binding, v) }
            binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // A null query is ignored. Returning true marks the submit as handled by this
                    // listener.
                    query?.also { q ->
                        submitSearch(q.toString())
                        hideSoftInput(activity)
                    }
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Clearing the text only hides the empty and error views; the search result
                    // list stays as it was.
                    if (newText?.isEmpty() == true) {
                        hideEmptyAndErrorViews()
                    }
                    return true
                }
            })
            binding.ivClearHistory.setOnClickListener{
                    v -> onHistoryClearClick(v)
            }
            binding.tvSearchCancel.setOnClickListener { v ->
                onSearchCancelClick(binding, v)
            }
        }
        renderHistoryChips(searchHistory,false)
    }

    override fun showWithCallback(showCallback: ((Int) -> Unit)?) {
        // Queued operations are replayed against the current render content before the base class
        // shows the panel; nothing is replayed when renderContent is null.
        renderContent?.let { layerManager.processOperations(it, null) }
        super.showWithCallback(showCallback)
    }

    override fun hideWithCallback(hideCallback: ((Int) -> Unit)?) {
        // Only a session that recorded operations is released. If a draftTag exists, an undo entry
        // is pushed and the redo stack is cleared, in that order.
        if(pendingOperations.isNotEmpty()) {
            layerManager.releaseAll()
            draftTag?.let{
                GraftEventBus.pushUndoEvent.post(it)
                GraftEventBus.cleanRedoEvent.post(true)
            }
        }
        super.hideWithCallback(hideCallback)
    }

    override fun onResetAnimationEnd() {
        // no-op
    }

    /**
     * Does nothing when item or renderContent is null. The layer is built on Dispatchers.Default
     * and attached on the main thread.
     */
    fun addSticker(item: ImageBean?) {
        LogUtils.e("test")
        item?.let { imageBeans ->
            renderContent?.let { renderContent ->
                scope.launch(Dispatchers.Default) {
                    val showDelete =
                        imageBeans.type == ImageType.NET &&
                                imageBeans.netImageBean?.nameClass?.let {
                                    it == "Lenses" || it == "Hair" || it == "Glasses"
                                } == true &&
                                renderContent.layers.size > 0 &&
                                ((renderContent.layers[0] as GraftLayer).layerType == "BG_IMAGE_LAYER") &&
                                ((renderContent.layers[0] as GraftLayer).getDelegateAs(BitmapLayerDelegate::class.java) != null)

                    // A null result from setChooseImage means nothing is attached and the view is
                    // not refreshed.
                    val layer = setChooseImage(
                        context,
                        renderContent,
                        imageBeans,
                        false,
                        false,
                        false
                    )
                    layer?.let { newLayer ->
                        val bgDelegate = newLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                        bgDelegate?.apply {
                            // Halves the layer about its own centre. An 800×600 layer is scaled
                            // around (400, 300), so it shows at 400×300 while keeping the same
                            // centre point.
                            transformMatrix.preScale(0.5f, 0.5f, layerWidth/2f, layerHeight/2f)
                        }
                        // Attaching and refreshing touch the view host, so they switch back to
                        // Main after the background work.
                        withContext(Dispatchers.Main) {
                            renderContent.operating.attachLayer(newLayer)
                            renderContent.refreshViewHost()
                        }
                    }
                }
            }
        }
    }

    override fun onDownload(state: Boolean) {}

    override fun onImage(imageBean: ImageBean) {
        /**
         * 点击后滚动面板，然后添加选中的表情贴纸
         **/
        binding?.homeContentLayout?.animateScrollState(true, true)
        addSticker(imageBean)
    }

    override fun onResult(view: View?, data: ImageBean, position: Int) {
        addSticker(data)
    }

    /**
     * Each touch event on the selected layer adds one type-9 operation, so a single drag can add
     * many entries. Matrix(layerMatrix) copies the snapshot, so later set() calls on layerMatrix
     * do not change records already queued. The method always returns true.
     */
    override fun onRenderTouch(renderContent: RenderContent, event: MotionEvent): Boolean {
        if (renderContent.currentLayer2 == selectedLayer){
            pendingOperations.add(LayerOperation(9, renderContent.currentIndex, Matrix(layerMatrix)))
        }
        return true
    }

    /**
     * Needs layers[0] to be a GraftLayer, or the cast throws. Both eye points are mapped through
     * that background layer's matrix before use. The sticker is placed on the left eye, and the
     * layer returned by addLayer is reset and placed on the right eye.
     */
    fun placeOnEyes(leftEye: PointF, rightEye: PointF, stickerRenderLayer: GraftLayer) {
        val currentContent = renderContent ?: return
        MatrixUtils.mapPoint((currentContent.layers[0] as GraftLayer).matrixOrIdentity, leftEye)
        MatrixUtils.mapPoint((currentContent.layers[0] as GraftLayer).matrixOrIdentity, rightEye)
        stickerRenderLayer.delegate.resetLayerMatrix()
        val leftTransformer = GraftLayerHelper.instance.transformer
        // Offsets by half the 640 design size. A mapped eye at (500, 700) gives a translation of
        // (180, 380) before the scale is set.
        leftTransformer.translateLayer(stickerRenderLayer, leftEye.x - designSize / 2, leftEye.y - designSize / 2)
        leftTransformer.setLayerScale(stickerRenderLayer, iconScale)
        val result = currentContent.operating.addLayer(stickerRenderLayer)
        result?.let{
            it.delegate.resetLayerMatrix()
            val rightTransformer = GraftLayerHelper.instance.transformer
            rightTransformer.translateLayer(it, rightEye.x - designSize / 2, rightEye.y - designSize / 2)
            rightTransformer.setLayerScale(it, iconScale)
        }
    }

    /**
     * lastProgress lives in this closure across callbacks and starts at 1f. The keyboard is hidden
     * whenever the panel's scroll progress rises while the keyboard is visible.
     */
    private fun setupScrollListener() {
        binding?.let { binding ->
            var lastProgress = 1f

            binding.homeTopLayout.isIntercept = false
            binding.homeContentLayout.scrollListener.add(object : HomeContentLayout.ScrollListener {
                override fun onScrollProgress(
                    l: Int, t: Int, oldl: Int, oldt: Int,
                    scrollRangeY: Int, scrollRangeX: Int, progress: Float
                ) {
                    if (keyboardVisible && lastProgress < progress) {
                        hideSoftInput(activity)
                    }
                    lastProgress = progress
                }

                override fun onStateChanged(newState: Int) {
                }
            })
        }
    }

    private fun setupKeyboardListener() {
        binding?.let { binding ->
            if (DeviceBrandUtils.isHuaweiSdk()) {
                activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            } else {
                ViewCompat.setOnApplyWindowInsetsListener(binding.searchView, ::onInsetsChanged)
            }
        }
    }

    fun onKeyboardVisibilityChanged(visible: Boolean) {
        keyboardVisible = visible
        binding?.let { binding ->
            binding.searchHistoryLayout?.visibility = if (visible && binding.chipGroup.childCount != 0) View.VISIBLE else View.GONE
            binding.searchHistoryLayoutBG?.visibility = if (visible) View.VISIBLE else View.GONE
            // The mask is hidden while typing so the search view receives input, and it is shown
            // again to catch the next tap.
            binding.searchViewMask?.visibility = if (keyboardVisible) View.GONE else View.VISIBLE
            if (!keyboardVisible) {
                binding.searchView.clearFocus()
            }
            if (keyboardVisible) {
                // performClick runs the mask's click listener even though the mask was just set
                // GONE, so onSearchBarClick runs whenever the keyboard appears, however it was
                // opened.
                binding.searchViewMask.performClick()
            }
        }
    }

    private fun doNothing() {}

    private fun consumeTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    /**
     * Hides the results and the cancel button, then clears the query with submit=false so no
     * search is fired.
     */
    private fun onSearchCancelClick(
        binding: GraftCtlStickerBinding,
        view: View?
    ) {
        searchResultBinding?.root?.visibility = View.GONE
        binding.tvSearchCancel.visibility = View.GONE
        binding.searchView.setQuery("", false)
        hideSoftInput(activity)
        hideEmptyAndErrorViews()
    }

    private fun onSearchBarClick(binding: GraftCtlStickerBinding, v: View?) {
        // In any panel state other than 1, focus is taken and the IME is requested at once. In
        // state 1 the panel is animated first and the keyboard is requested from the animation's
        // completion callback.
        if (this.binding?.homeContentLayout?.currentState != 1) {
            if (!binding.searchView.hasFocus()) {
                binding.searchView.requestFocus()
            }
            val controller = WindowInsetsControllerCompat(activity.window, binding.searchView)
            controller.show(WindowInsetsCompat.Type.ime())
        } else {
            this.binding?.homeContentLayout?.animateScrollState(false, true) {
                showKeyboardDeferred(binding)
            }
        }
    }
    private fun showKeyboardDeferred(binding: GraftCtlStickerBinding) {
        // Launching on Main from the main thread queues the block for a later turn instead of
        // running it inline, and it is cancelled with the activity lifecycle.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            if (!binding.searchView.hasFocus()) {
                binding.searchView.requestFocus()
            }
            val controller = WindowInsetsControllerCompat(activity.window, binding.searchView)
            controller.show(WindowInsetsCompat.Type.ime())
        }
    }

    /**
     * Empties the list in place, saves the empty list, and re-renders with render=true, which
     * hides the history layout.
     */
    private fun onHistoryClearClick(v: View?) {
        searchHistory.clear()
        GraftPreferences.saveStickerHistory(searchHistory, "graft")
        renderHistoryChips(searchHistory)
    }

    /**
     * Returns the insets unchanged and does not consume them.
     */
    private fun onInsetsChanged(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        onKeyboardVisibilityChanged(insets.isVisible(WindowInsetsCompat.Type.ime()))
        return insets
    }

    /**
     * Empty text is ignored. A new term is inserted at the front; with 10 terms already stored,
     * the 11th entry pushes out the last one. A repeated term is neither moved nor saved again.
     */
    private fun submitSearch(text: String) {
        if(text.isEmpty()) return
        if (searchHistory.indexOf(text) == -1) {
            searchHistory.add(0, text)
            if (searchHistory.size > 10) {
                searchHistory.removeAt(searchHistory.size - 1)
            }
            GraftPreferences.saveStickerHistory(searchHistory, "graft")
        }
        renderHistoryChips(searchHistory)
        binding?.let {
            searchResultBinding = it.vstubSearchResult
            it.tvSearchCancel.visibility = View.VISIBLE
        }
        // The loading indicator shown here is hidden by both onSearchEmpty and onSearchResult.
        LoadingUtils.showLoad()
        pagerHelper?.searchCategories(text, searchResultBinding?.stickMenuList, ::onSearchEmpty) {
            onSearchResult()
        }
    }

    private fun onSearchEmpty(){
        searchResultBinding?.root?.visibility = View.GONE
        showSearchEmpty()
        LoadingUtils.hideLoad()
    }

    private fun onSearchResult(){
        hideEmptyAndErrorViews()
        searchResultBinding?.root?.visibility = View.VISIBLE
        LoadingUtils.hideLoad()
    }

    private fun showSearchEmpty() {
        binding?.let { binding ->
            activity.lifecycleScope.launch(Dispatchers.Default) {
                val isNetOk = NetworkUtils.isConnected()
                withContext(Dispatchers.Main) {
                    // When connected, an empty result gets a no-result message and a feedback
                    // button. When offline, a network error view appears whose retry button
                    // searches again.
                    if (isNetOk) {
                        emptyDataBinding = binding.viewstubEmptyData
                        emptyDataBinding?.tvContent?.setText(com.ralsato.album.R.string.error_network_not_result)
                        emptyDataBinding?.btnRetry?.setText(com.ralsato.album.R.string.sticker_click_feedback)
                        emptyDataBinding?.btnRetry?.setOnClickListener {
                            ComponentNavigator.openFeedbackActivity(activity)
                        }
                        emptyDataBinding?.clRoot?.visibility = View.VISIBLE
                    } else {
                        errorRetryBinding = binding.viewstubNetError
                        errorRetryBinding?.btnRetry?.setOnClickListener {
                            // Reads the query at the time of the click, so edits made after the
                            // failure are what gets searched.
                            submitSearch(binding.searchView.query.toString())
                        }
                        errorRetryBinding?.clRoot?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun hideEmptyAndErrorViews() {
        emptyDataBinding?.clRoot?.visibility = View.GONE
        errorRetryBinding?.clRoot?.visibility = View.GONE
    }

    private fun renderHistoryChips(list: List<String>, render: Boolean = true) {
        binding?.let { binding ->
            binding.chipGroup.removeAllViews()
            for (item in list) {
                val chip = activity.layoutInflater.inflate(
                    R.layout.item_history_text,
                    binding.chipGroup,
                    false
                ) as Chip
                chip.setText(item)
                chip.setChipBackgroundColor(
                    ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            activity.resources,
                            com.ralsato.material.R.color.main_bg_color_gray,
                            null
                        )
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
                chip.setOnClickListener { v -> onHistoryChipClick(binding, item, v) }
                binding.chipGroup.addView(chip)
            }
            // With render=false the history layout's visibility is left untouched.
            if(render) binding.searchHistoryLayout?.visibility =  if (list.isEmpty()) View.GONE else View.VISIBLE
        }
    }
    private fun onHistoryChipClick(
        binding: GraftCtlStickerBinding?,
        item: String?,
        v: View?
    ) {
        // submit=true fires onQueryTextSubmit, so a chip tap runs a full submitSearch with that
        // term.
        binding?.searchView?.setQuery(item, true)
    }

    private fun hideSoftInput(activity: Activity) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(
                activity.window.decorView.windowToken,
                0
            )
    }

    fun toggleKeyboard(activity: Activity, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInputFromWindow(view.windowToken, InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * The caller's callback is invoked before local cleanup. Type 1 resets to the first category,
     * clears the query, runs the cancel handler to hide results, and detaches the global layout
     * listener.
     */
    private fun onHideFinished(hideCallback: ((Int) -> Unit)?, type: Int) {
        hideCallback?.invoke(type)
        if (type == 1) {
            pagerHelper?.showFirstCategory()
            binding?.searchView?.setQuery("", false)
            binding?.tvSearchCancel?.performClick()
            activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * The layer's matrix is copied into the reused layerMatrix. A null layer clears selectedLayer
     * but leaves the previous matrix values in place. The panel is scrolled afterwards, and the
     * method always returns true.
     */
    override fun onSelectionChanged(renderContent: RenderContent, index: Int, layer: GraftLayer?): Boolean {
        selectedLayer = layer
        layer?.let {
            if (layerMatrix == null) {
                layerMatrix = Matrix()
            }
            this.layerMatrix?.set(it.matrixOrIdentity)
        }
        binding?.homeContentLayout?.animateScrollState(true, true)
        return true
    }

    override fun handleBack(): Boolean = dispatchBack { type ->
        if (type == 1) {
            includeBinding.controllerBgMask.homeContentLayout = binding?.homeContentLayout
            includeBinding.controllerBgMask.setOnClickListener {
                binding?.homeContentLayout?.animateScrollState(true, true)
            }
            // The recorded operations are cleared, the draft is saved, and then the current layer
            // and its matrix are snapshotted as the new selection.
            pendingOperations.clear()
            renderContent?.also { renderContent ->
                saveDraft()
                activeLayer = renderContent.currentLayer2
                selectedLayer = renderContent.currentLayer2?.also{
                    if (layerMatrix == null) {
                        layerMatrix = Matrix()
                    }
                    // Copies it.layerMatrix here, whereas onSelectionChanged copies
                    // matrixOrIdentity.
                    this.layerMatrix?.set(it.layerMatrix)
                }
            }
            pagerHelper?.loadMaterials()
        }
    }

    override fun onLayerInserted(renderContent: RenderContent, index: Int, renderLayer: GraftLayer): Boolean {
        // Returns false without recording when pendingRefresh is unset. Code 2 is queued with the
        // insertion index.
        if(!pendingRefresh) return false
        pendingOperations.add(LayerOperation(2, index, renderLayer))
        return true
    }

    override fun onLayerRemoved(renderContent: RenderContent, renderLayer: GraftLayer): Boolean {
        if(!pendingRefresh) return false
        // The index is looked up with indexOf, so a layer that is no longer in layers is recorded
        // with -1.
        pendingOperations.add(LayerOperation(1, renderContent.layers.indexOf(renderLayer), renderLayer))
        return true
    }

    override fun resetWithCallback(resetCallback: ((state: Int) -> Unit)?) {
        // The background mask is hidden, its click handler is detached and it is released before
        // the base reset runs. The reset's completion is routed through onHideFinished.
        includeBinding.controllerBgMask.visibility = View.INVISIBLE
        includeBinding.controllerBgMask.setOnClickListener(null)
        includeBinding.controllerBgMask.release()

        super.resetWithCallback { type -> onHideFinished(resetCallback, type) }
    }
}
