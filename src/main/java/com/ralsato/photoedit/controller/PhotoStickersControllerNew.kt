/*
 * Runs the sticker tool of the photo editor: it binds a tool panel holding a paged sticker
 * catalog, a search box with saved history chips and an alpha slider, and adds stickers from the
 * catalog or from the local album as image layers of editContent. enterEdit builds transformMatrix
 * and its inverse from the source bitmap, viewRect and srcDrawRectF. Each new layer's matrices are
 * post-multiplied by inverseMatrix. draw2 and onTouchEvent3 apply transformMatrix to every layer,
 * do their work, then apply inverseMatrix to restore them. createToolBinding must run before
 * anything reads toolStickersBinding. onEditAnimationState(true) wires the layer callback and the
 * slider, and onEditAnimationState(false) releases editContent and the helper. onConfirm sets
 * confirmed while a background coroutine records and resets, so draw2 draws nothing in that time.
 */
package com.ralsato.photoedit.controller

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.adapter.classification.listener.OnImageListener
import com.ralsato.album.databinding.LayoutEmptyDataBinding
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_ui.home.HomeContentLayout
import com.ralsato.common_ui.rangeseekbar.OnRangeChangedListener
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.LayoutSearchResultBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolStickersNewBinding
import com.ralsato.graft.striker.StrikerPagerHelper
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.ImageType
import com.ralsato.material.viewmodel.MaterialViewModel
import com.ralsato.photoedit.PhotoEditManager
import com.google.android.material.chip.Chip
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.config4.ComponentNavigator
import app.event.LiveEventHub
import loading.LoadingUtils
import render.callbacks.RenderCallbacks
import util.AndroidVersion

class PhotoStickersControllerNew(binding: ActivityPhotoEditingBinding) : BasePhotoController(binding),
    OnImageListener {

    /**
     * True from onConfirm until its main-thread continuation has run exitEdit(); while set, draw2
     * returns at once.
     */
    private var confirmed: Boolean = false
    /**
     * Set in createToolBinding; it is lateinit, so any method reading it before that call throws.
     */
    private lateinit var toolStickersBinding: ToolStickersNewBinding
    private var strikerHelper: StrikerPagerHelper? = null
    /**
     * Last keyboard visibility seen by the layout or insets listener; the panel scroll listener
     * reads it to decide whether to hide the keyboard.
     */
    private var imeVisible: Boolean = false

    /**
     * Used only on legacy Android versions, registered on the decor view in createToolBinding and
     * removed when the hide animation ends.
     */
    private val keyboardListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // Starts at -1, so the first layout pass always differs and runs the visibility update
        // once.
        private var lastKeyboardHeight = -1

        override fun onGlobalLayout() {
            val rootView = editContent!!.activity!!.window.decorView
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)

            val screenHeight = rootView.rootView.height
            // Keyboard height is the part of the root view below the visible frame, e.g. a 2000 px
            // root with a visible bottom at 1400 gives 600.
            val keypadHeight = screenHeight - rect.bottom

            // Only a change in height is handled, so repeated layout passes with the keyboard
            // unchanged do no work.
            if (keypadHeight != lastKeyboardHeight) {
                // The keyboard counts as shown when it covers more than 15% of the root height;
                // for 2000 px that is above 300, so 600 is visible and a 100 px bar is not.
                val isKeyboardVisible = keypadHeight > screenHeight * 0.15
                lastKeyboardHeight = keypadHeight

                toolStickersBinding.searchHistoryLayout.visibility =
                    if (isKeyboardVisible) View.VISIBLE else View.GONE
                if (imeVisible != isKeyboardVisible) {
                    imeVisible = isKeyboardVisible
                }

                // Once the keyboard closes, focus leaves the search box so a later tap reopens it.
                if (!isKeyboardVisible) {
                    toolStickersBinding.searchView.clearFocus()
                }
            }
        }
    }

    private var searchResultBinding: LayoutSearchResultBinding? = null
    private var emptyDataBinding: LayoutEmptyDataBinding? = null
    private var errorRetryBinding: LayoutErrorClickRetryBinding? = null
    /**
     * Guards onAddImageClick against opening the album twice; onImageSelected clears it when a
     * result comes back.
     */
    private var albumOpening = false

    /**
     * Passed as onDelegateEvent to the render callbacks; it shows the alpha slider for the tapped
     * layer and returns true in every case.
     */
    private fun onClickLayer(renderContent: RenderContent, layer: RenderLayer?): Boolean {

        val toolStickerBinding = toolStickersBinding
        val homeContentLayout = toolStickerBinding.homeContentLayout
        val currentState = homeContentLayout.currentState
        // For current states 4 and -1 the panel is animated with both flags true before the slider
        // is updated.
        if (currentState == 4 || currentState == -1) {
            homeContentLayout.animateScrollState(true, true)
        }

        val tsbBottom = toolStickerBinding.tsbBottom
        // No layer or the background layer hides the slider; any other layer shows it set to that
        // layer's alpha, in the 0 to 255 range set in onEditAnimationState.
        if (layer == null || layer.isBackgroundLayer) {
            tsbBottom.visibility = View.INVISIBLE
        } else {
            tsbBottom.setProgress(layer.delegate.alpha.toFloat())
            tsbBottom.visibility = View.VISIBLE
        }
        return true
    }

    // 手指抬起时交给 renderContent 处理
    private fun dispatcherTouchEventInterceptor(event: MotionEvent): Boolean {
        // Installed as the render content's touch-up handler in enterEdit; other actions return
        // false and go on unchanged.
        val actionMask = event.actionMasked
        if (actionMask == MotionEvent.ACTION_UP) {
            editContent?.renderContent?.onTouchEnd(event, 0f, 0f)
            return true
        }
        return false
    }

    private fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }

    private fun hideEmptyViews() {
        emptyDataBinding?.clRoot?.visibility = View.INVISIBLE
        errorRetryBinding?.clRoot?.visibility = View.INVISIBLE
    }

    /**
     * Clears both result panels and the query, used by cancel and confirm so the next session
     * starts with an empty search.
     */
    private fun hideSearchResult() {
        hideEmptyViews()
        searchResultBinding?.root?.visibility = View.INVISIBLE
        toolStickersBinding.tvSearchCancel.visibility = View.GONE
        toolStickersBinding.searchView.setQuery("", false)
    }

    /**
     * Empty text is ignored; otherwise the term is saved to history, chips are rebuilt and the
     * helper searches with a loading indicator until one of its two callbacks runs.
     */
    private fun performSearch(searchText: String) {
        if (searchText.isEmpty()) {
            return
        }

        val activity = editContent!!.activity!!
        hideKeyboard(activity)

        // Terms are kept newest first without duplicates, capped at 10: with 10 saved, a new term
        // goes to index 0, the size becomes 11 and the oldest entry is dropped.
        if (searchHistory.indexOf(searchText) == -1) {
            searchHistory.add(0, searchText)
            if (searchHistory.size > 10) {
                searchHistory.removeAt(searchHistory.lastIndex)
            }
            // History is saved under the "photo" key, the same key used to load searchHistory.
            GraftPreferences.saveStickerHistory(searchHistory, "photo")
        }

        refreshHistoryChips(searchHistory)

        toolStickersBinding.let { binding ->
            searchResultBinding = binding.vstubSearchResult
            binding.tvSearchCancel.visibility = View.VISIBLE

            LoadingUtils.showLoad()

            // The first callback handles an empty result and the second a successful one; each
            // hides the loading indicator.
            strikerHelper?.searchCategories(searchText, searchResultBinding?.stickMenuList, {
                // 没有数据
                searchResultBinding?.root?.visibility = View.INVISIBLE
                showSearchEmpty()

                LoadingUtils.hideLoad()

            }, {
                // 获取数据成功
                hideEmptyViews()
                searchResultBinding?.root?.visibility = View.VISIBLE
                LoadingUtils.hideLoad()
            })
        }

    }

    /**
     * The connectivity check runs on Dispatchers.Default and the views are updated on Main; with a
     * connection a feedback button is shown, without one the network error panel.
     */
    private fun showSearchEmpty() {
        val binding = toolStickersBinding
        editContent?.activity?.lifecycleScope?.launch(Dispatchers.Default) {
            val hasNet = NetworkUtils.isConnected()
            withContext(Dispatchers.Main) {
                if (hasNet) {
                    emptyDataBinding = binding.viewstubEmptyData
                    emptyDataBinding?.let {
                        it.clRoot.visibility = View.VISIBLE
                        it.tvContent.setText(com.ralsato.album.R.string.error_network_not_result)
                        it.btnRetry.setText(com.ralsato.album.R.string.sticker_click_feedback)
                        it.btnRetry.setOnClickListener {
                            editContent?.activity?.let(ComponentNavigator::openFeedbackActivity)
                        }
                    }
                } else {
                    // 无网络
                    errorRetryBinding = binding.viewstubNetError
                    errorRetryBinding?.let {
                        it.clRoot.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Loaded once when the controller is built; performSearch and the clear-history button change
     * it and write it back.
     */
    private val searchHistory = GraftPreferences.getStickerHistory("photo").toMutableList()

    /**
     * Rebuilds every chip from scratch, so the list order (newest first) is the display order; an
     * inflated view that is not a Chip is skipped.
     */
    private fun refreshHistoryChips(allHistory: MutableList<String>) {
        val binding = toolStickersBinding
        binding.chipGroup.visibility = View.VISIBLE
        binding.chipGroup.removeAllViews()

        allHistory.forEach { text ->
            val material = editContent!!.activity!!
            (material.layoutInflater.inflate(
                R.layout.item_history_text,
                binding.chipGroup,
                false
            ) as? Chip)?.let { chip ->
                chip.text = text
                chip.chipBackgroundColor =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            material,
                            com.ralsato.material.R.color.main_bg_color_gray
                        )
                    )
                val textColor = ResourcesCompat.getColor(
                    material.resources,
                    com.ralsato.material.R.color.base_icon_text_fade_color,
                    null
                )
                chip.setTextColor(textColor)
                chip.isCloseIconVisible = false
                // Submitting the chip text through setQuery(text, true) goes to onQueryTextSubmit
                // and so runs a full search.
                chip.setOnClickListener {
                    binding.searchView.setQuery(text, true)
                }
                binding.chipGroup.addView(chip)
            }
        }
    }

    /**
     * tmpRectF keeps the bitmap rect fitted into viewRect that enterEdit computes; draw2 reuses it
     * as the source rect each frame.
     */
    private val tmpRectF = RectF()
    private val transformMatrix = Matrix()
    private val inverseMatrix = Matrix()

    /**
     * Album callback; albumOpening is cleared whether or not a usable image came back, so the
     * album can be opened again.
     */
    private fun onImageSelected(imageBean: ImageBean) { // 选择本地图片
        if (imageBean.type != ImageType.EMPTY) {
            val imageSource = imageBean.toImageSource()
            if (imageSource != null) {
                _onImageSelected(imageSource)
            }
        }

        albumOpening = false
    }

    /**
     * Returns null when editContent is null or adds no layer; otherwise the new layer is selected
     * and its matrices are moved into the space that draw2 and onTouchEvent3 map back with
     * transformMatrix.
     */
    private fun _onImageSelected(
        imageSource: ImageSource2
    ): RenderLayer? = editContent
        ?.addImageLayer(imageSource)
        ?.also { layer ->
            editContent?.renderContent?.setSelectedLayer(-1, layer)

            // All three layer matrices take the same inverse, or the layer would be drawn and
            // hit-tested in different places.
            layer.getLayerMatrix().postConcat(inverseMatrix)
            layer.getTransform().postConcat(inverseMatrix)
            layer.getMatrix().postConcat(inverseMatrix)

            editContent?.renderContent?.let { renderContent ->
                onClickLayer(renderContent, layer)
            }
        }

    override fun onDownload(downloading: Boolean) {

    }

    /**
     * Sticker picked from the catalog; listeners are notified only when a layer was really added,
     * but the panel is animated for any non-null image source.
     */
    override fun onImage(imageBean: ImageBean) { // 选择贴图
        if (imageBean.type == ImageType.EMPTY) {
            return
        }

        val imageSource = imageBean.toImageSource()
        if (imageSource != null) {
            _onImageSelected(imageSource)?.let {
                editContent?.notifyListenerChanged()
            }

            val toolStickerBinding = toolStickersBinding
            toolStickerBinding.homeContentLayout.animateScrollState(
                true,
                true
            )
        }
    }

    /**
     * Called from onConfirm's background coroutine, so it records the transformMatrix computed
     * last, by enterEdit or by the most recent draw2.
     */
    override fun setResult() {
        editContent?.recordOperation(transformMatrix, "stickers")
    }

    override fun enterEdit(editManager: PhotoEditManager?) {
        super.enterEdit(editManager)
        // The edit view must not take clicks or focus while stickers are active. exitEdit() sets the
        // same values again on Main.
        binding.textEditView.isClickable = false
        binding.textEditView.isFocusable = false

        // Example: a 2000x1000 bitmap in a 1000x1000 viewRect with CENTER scales by 0.5 to
        // (0,250,1000,750); FILL onto a srcDrawRectF of (100,300,900,700) then scales by 0.8 on
        // both axes.
        editManager?.srcBitmap?.let { bitmap ->
            tmpRectF.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            transformMatrix.setRectToRect(
                tmpRectF,
                editManager.viewRect,
                Matrix.ScaleToFit.CENTER
            )

            transformMatrix.mapRect(tmpRectF)
            transformMatrix.setRectToRect(
                tmpRectF,
                editManager.srcDrawRectF,
                Matrix.ScaleToFit.FILL
            )
            // inverseMatrix must be kept in step with transformMatrix, since each mapping in draw2
            // and onTouchEvent3 is undone with it.
            transformMatrix.invert(inverseMatrix)

            editManager.getRenderContent().setOnTouchUp { event ->
                dispatcherTouchEventInterceptor(event)
            }
        }
    }

    /**
     * Returns true, so the host treats touches as handled by this tool.
     */
    override fun interceptTouch(event: MotionEvent?): Boolean {
        return true
    }

    override fun isEnabledForTool(): Boolean {
        return true
    }

    /**
     * Resets editContent and clears the search UI before leaving the tool.
     */
    override fun onCancel(view: View?) {
        editContent?.reset()
        hideSearchResult()
        exitEdit()
    }

    /**
     * The loading indicator covers the time from here until the coroutine's main-thread part hides
     * it.
     */
    override fun onConfirm(view: View?) {
        LoadingUtils.showLoad()
        editContent?.let {
            it.renderContent.touchListener = null

            val layers = it.renderContent.layers
            // A background layer at index 0 is removed before the result is recorded; any other
            // first layer stays.
            if(layers != null && !layers.isEmpty() && layers[0].isBackgroundLayer){
                layers.removeAt(0)
            }
            it.elasticityUtils.reset()
        }

        confirmed = true
        hideSearchResult()

        // The reset runs off the main thread. Loading is hidden and exitEdit() is called back on Main.
        // confirmed is cleared only after exitEdit().
        editContent?.activity?.lifecycleScope?.launch(Dispatchers.Default) {
            setResult()
            editContent?.reset()
            withContext(Dispatchers.Main) {
                LoadingUtils.hideLoad()
                editContent?.notifyListenerChanged()

                exitEdit()
                confirmed = false
            }
        }
    }

    /**
     * Layers are mapped into srcDrawRectF for drawing and mapped back afterwards, so their stored
     * matrices end each frame as they began.
     */
    override fun draw2(canvas: Canvas, paint: Paint) {
        if (confirmed) {
            return
        }
        val editManager = editContent ?: return
        canvas.save()

        // 绘制前把图层映射到 srcDrawRectF，绘制后再映射回来
        transformMatrix.setRectToRect(
            tmpRectF,
            editManager.srcDrawRectF,
            Matrix.ScaleToFit.FILL
        )
        transformMatrix.invert(inverseMatrix)
        val layers = editManager.renderContent.layers
        layers.forEach {
            it.getLayerMatrix().postConcat(transformMatrix)
            it.getTransform().postConcat(transformMatrix)
            it.getMatrix().postConcat(transformMatrix)
        }

        val rect = editManager.srcDrawRectF

        // The inner save and the finally restore the clip even when drawContent throws; the outer
        // save is restored at the end.
        val src = canvas.save()
        canvas.clipRect(rect)
        try {
            editManager.renderContent.drawContent(canvas)
        } finally {
            canvas.restoreToCount(src)
        }


        layers.forEach {
            it.getLayerMatrix().postConcat(inverseMatrix)
            it.getTransform().postConcat(inverseMatrix)
            it.getMatrix().postConcat(inverseMatrix)
        }
        canvas.restore()
    }

    /**
     * Same map-then-restore around onCustomTouch, so touches are tested against layers where draw2
     * placed them; the event is consumed in every case, even without editContent.
     */
    override fun onTouchEvent3(event: MotionEvent): Boolean {
        val editManager = editContent ?: return true
        val layers = editManager.renderContent.layers
        layers.forEach {
            it.getLayerMatrix().postConcat(transformMatrix)
            it.getTransform().postConcat(transformMatrix)
            it.getMatrix().postConcat(transformMatrix)
        }
        editManager.renderContent.onCustomTouch(event)
        layers.forEach {
            it.getLayerMatrix().postConcat(inverseMatrix)
            it.getTransform().postConcat(inverseMatrix)
            it.getMatrix().postConcat(inverseMatrix)
        }
        return true
    }

    //打开本地图片
    fun onAddImageClick(view: View) {
        // A second tap while the album is open does nothing until onImageSelected clears the flag.
        if (albumOpening) {
            return
        }

        albumOpening = true
        editContent?.activity?.let { activity ->
            (AlbumChoiceFactory
                .createEditChoice(activity) as AlbumChoiceWrapper).observeSingle({ result ->
                onImageSelected(result)
            }).start()
        }
    }

    override fun exitEdit() {
        // If editContent or its activity is null, the !! throws and the catch swallows it. The
        // rest, including super.exitEdit(), is then skipped.
        try {
            val editManager = editContent
            editManager?.renderContent?.setOnTouchUp(null)
            editManager!!.touchEnabled = true
            editContent!!.activity!!.lifecycleScope.launch(Dispatchers.Main) {
                binding.textEditView.isClickable = false
                binding.textEditView.isFocusable = false
            }
            super.exitEdit()
            // 保留 editManager，在 animEnd 中置空
            editContent = editManager
        } catch (_: Exception) {

        }
    }

    /**
     * Binds the stickers panel and wires search, history, keyboard tracking and the scroll
     * listener, then returns the bottom bar; it throws if the view cannot be bound.
     */
    override fun createToolBinding(currentView: View): ToolBottomControlBinding {
        val binding =
            DataBindingUtil.bind<ToolStickersNewBinding>(currentView) ?: throw RuntimeException(
                "not bind"
            )
        this.toolStickersBinding = binding

        // The helper is stored as a tag on the content pager, so binding the same view again
        // reuses it.
        var strikerHelper = binding.strikerContent.getTag(R.id.striker_helper) as? StrikerPagerHelper
        if (strikerHelper == null) {
            strikerHelper = StrikerPagerHelper(
                activity = editContent!!.activity!!,
                classificationView = binding.strikerTitle,
                classificationViewClickBack = {

                },
                contentPagerView = binding.strikerContent,
                materialViewModel = editContent!!.activity!!.viewModels<MaterialViewModel>().value,
                showPickerShortcuts = true
            )
        }
        this.strikerHelper = strikerHelper
        binding.strikerContent.setTag(R.id.striker_helper, strikerHelper)

        // This controller receives onImage and onDownload from the helper until
        // onEditAnimationState(false) clears the link.
        strikerHelper.imageListener = this

        binding.homeTopLayout.isIntercept = false
        // Starts at 1f; each scroll callback compares against it, so the keyboard is hidden only
        // while progress increases.
        var lastProgress = 1f

        binding.homeContentLayout.scrollListener
            .add(object : HomeContentLayout.ScrollListener {
                override fun onScrollProgress(
                    dx: Int,
                    dy: Int,
                    scrollX: Int,
                    scrollY: Int,
                    maxScrollX: Int,
                    maxScrollY: Int,
                    progress: Float
                ) {
                    if (imeVisible && lastProgress < progress) {
                        editContent?.activity?.let(::hideKeyboard)
                    }
                    lastProgress = progress
                }

                override fun onStateChanged(state: Int) {

                }
            })
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null query is reported as handled without searching.
                if (query == null) {
                    return true
                }
                performSearch(query)
                val activity = editContent!!.activity!!
                hideKeyboard(activity)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the text hides the empty and error panels but leaves the result list
                // and cancel button as they are.
                if (newText != null && newText.isEmpty()) {
                    hideEmptyViews()
                }
                return true

            }
        })

        // When the search box gains focus, the panel is animated with flags false and true.
        binding.searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.homeContentLayout.animateScrollState(
                    false,
                    true
                )
            }
        }

        binding.ivClearHistory.setOnClickListener {
            searchHistory.clear()
            GraftPreferences.saveStickerHistory(searchHistory, "photo")
            refreshHistoryChips(searchHistory)
        }

        // Unlike hideSearchResult, this keeps the history chips and restores nothing else.
        binding.tvSearchCancel.setOnClickListener {
            // 点击了取消
            searchResultBinding?.root?.visibility = View.INVISIBLE
            binding.tvSearchCancel.visibility = View.GONE
            binding.searchView.setQuery("", false)
            val activity = editContent!!.activity!!
            hideKeyboard(activity)
            hideEmptyViews()
        }

        // Legacy versions measure the keyboard from the visible frame; newer ones read IME
        // visibility from window insets, with the same effects on history, focus and imeVisible.
        if(AndroidVersion.isLegacy()) {
            val rootView = editContent!!.activity!!.window.decorView
            rootView
                .viewTreeObserver
                .addOnGlobalLayoutListener(keyboardListener)
        }else{
            ViewCompat.setOnApplyWindowInsetsListener(binding.searchView) { v, insets ->
                val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
                toolStickersBinding.searchHistoryLayout.visibility =
                    if (visible) View.VISIBLE else View.GONE
                if (imeVisible != visible) {
                    imeVisible = visible
                }
                if (!visible) {
                    toolStickersBinding.searchView.clearFocus()
                }
                // The insets are returned unchanged, so other views still receive them.
                insets
            }
            // Requests a first inset pass so the history panel matches the keyboard state at once.
            ViewCompat.requestApplyInsets(binding.searchView)
        }

        refreshHistoryChips(searchHistory)
        return toolStickersBinding.stickersBottom
    }

    override fun getToolViewId(): Int = R.id.tool_stickers_inflated
    override fun getToolTop(): Float {
            val barRect = Rect()
            toolStickersBinding.bar.getGlobalVisibleRect(barRect)

            val titleRect = Rect()
            binding.ivBack.getGlobalVisibleRect(titleRect)
            // This is the bar's distance below the title, reduced by a 20f offset passed through
            // SizeUtils.dp2px.
            return barRect.top.toFloat() - titleRect.top - SizeUtils.dp2px(20f)
        }

    override fun getTitleResId(): Int = R.string.label_sticker
    override fun getStubViewId(): Int = R.id.tool_stickers_stub
    /**
     * Only leaving edit mode clears the flag; onEditAnimationState(true) is what sets it.
     */
    override fun setCompositionAidSuspended(editMode: Boolean) {
        if (!editMode) {
            compositionAidSuspended = false;
        }
    }

    /**
     * True wires the sticker tool after the show animation; false posts 0 on transitionUpdate,
     * removes the keyboard listener and releases editContent and the helper.
     */
    override fun onEditAnimationState(isVisible: Boolean) {
        if (isVisible) {
            compositionAidSuspended = true;
        } else {
            LiveEventHub.transitionUpdate
                .post(0)

            val rootView = editContent!!.activity!!.window.decorView
            rootView
                .viewTreeObserver
                .removeOnGlobalLayoutListener(keyboardListener)
        }

        if (isVisible) {
            // Materials load when the panel becomes visible, not when it is bound.
            strikerHelper?.loadMaterials();

            editContent?.renderContent?.setCallbacks(RenderCallbacks(onDelegateEvent = ::onClickLayer))

            val tsb = toolStickersBinding.tsbBottom;
            tsb.setTitle(R.string.label_transparency);
            tsb.setMinMaxRange(0f, 255f);
            tsb.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar,
                    min: Float,
                    max: Float,
                    isFromUser: Boolean
                ) {
                    if (isFromUser) {
                        // The slider's left value, 0 to 255, becomes the current layer's alpha;
                        // only changes made by the user are applied, so setProgress in
                        // onClickLayer does not write back.
                        editContent?.renderContent?.getCurrentLayer2()?.delegate?.setAlpha2(min.toInt());
                        editContent?.notifyListenerChanged();
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

                }
            });
        } else {
            // The slider listener is dropped so no later change reaches a released editContent.
            toolStickersBinding.tsbBottom.let {
                it.visibility = View.INVISIBLE
                it.setOnRangeChangedListener(null);
            }

            editContent?.notifyListenerChanged()

            // The editContent kept by exitEdit() is released only here, after the hide animation.
            editContent = null
            strikerHelper?.imageListener = null;
            strikerHelper = null;
        }
    }
}
