/*
 * Drives the sticker tool of the photo editor: it binds the sticker panel, adds image layers
 * picked from the sticker pager or the album, runs sticker searches with a saved history, and sets
 * the selected layer's alpha through the tsbBottom bar. Layers are kept in a stored coordinate
 * space and are moved into display space with transformMatrix only around drawing and touch
 * handling, then moved back with inverseMatrix, so the two matrices must stay inverses of each
 * other. enterEdit computes the matrices and hooks touch-up, onEditAnimationState wires callbacks
 * on enter and tears them down on exit, createToolBinding builds the panel, and onConfirm or
 * onCancel finish through exitEdit.
 */
package com.ralsato.photoedit.controller

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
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
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.adapter.classification.listener.OnImageListener
import com.ralsato.album.databinding.LayoutEmptyDataBinding
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.album.wrapper.startAlbum
import com.ralsato.common_ui.rangeseekbar.OnRangeChangedListener
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.LayoutSearchResultBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolStickersBinding
import com.ralsato.graft.striker.StrikerPagerHelper
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.ImageType
import com.ralsato.material.viewmodel.MaterialViewModel
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.widget.StrikerBottomContentLayout
import com.google.android.material.chip.Chip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import render.callbacks.RenderCallbacks
import app.event.LiveEventHub
import app.events.UiEvents

@Deprecated("已废弃")
class PhotoStickersController(binding: ActivityPhotoEditingBinding) : BasePhotoController(binding),
    OnImageListener {
    /**
     * Assigned in createToolBinding; any read before that throws, because the property is
     * lateinit.
     */
    private lateinit var toolStickersBinding: ToolStickersBinding
    /**
     * True while onConfirm's background work runs; draw2 draws nothing during that window, so
     * layers are not transformed while the result is recorded.
     */
    private var confirming = false
    /**
     * Shared with the panel view through a view tag, so rebinding the same view reuses one helper;
     * cleared when the exit animation state arrives.
     */
    private var strikerPagerHelper: StrikerPagerHelper? = null
    private var bottomView: View? = null

    private var searchResultBinding: LayoutSearchResultBinding? = null
    private var contentView: View? = null
    private var emptyDataBinding: LayoutEmptyDataBinding? = null
    private var emptyView: View? = null
    private var errorRetryBinding: LayoutErrorClickRetryBinding? = null

    /**
     * Keeps pickImage from opening the album twice; only onImageSelected clears it.
     */
    private var mImageLoading = false

    /**
     * After enterEdit, holds the source bitmap's bounds fitted into viewRect, the rectangle that
     * stored layer coordinates are relative to.
     */
    private val contentRect = RectF()
    /**
     * Maps stored layer space onto the current displayRect; set in enterEdit and recomputed on
     * every draw2 call.
     */
    private val transformMatrix = Matrix()
    /**
     * Kept as the inverse of transformMatrix; used to return layers to stored space and to bring
     * newly added layers into it.
     */
    private val inverseMatrix = Matrix()
    /**
     * Render click callback: shows the transparency bar with the layer's alpha only for a
     * non-background layer, and hides it when no layer or the background was hit. The click is
     * always reported as handled.
     */
    private fun onClickLayer(render: RenderContent, layer: RenderLayer?): Boolean {
        val silkWormBar = binding.tsbBottom
        silkWormBar.visibility =
            if (layer != null && !layer.isBackgroundLayer) {
                silkWormBar.setProgress(layer.delegate.alpha.toFloat())
                View.VISIBLE
            } else {
                View.GONE
            }
        return true
    }


    /**
     * Installed as renderContent.onTouchUp in enterEdit. Only ACTION_UP is consumed: it ends the
     * render touch with zero offsets, and every other action returns false so normal handling
     * continues.
     */
    private fun dispatcherTouchEventInterceptor(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            editContent?.renderContent?.onTouchEnd(event, 0f, 0f)
            return true
        }
        return false
    }

    /**
     * Only lifts the suspension; a request to hide does nothing here, since onEditAnimationState
     * sets the suspension on enter.
     */
    override fun setCompositionAidSuspended(hide: Boolean) {
        if (!hide) {
            compositionAidSuspended = false
        }
    }

    /**
     * On enter, loads sticker materials, routes layer clicks to onClickLayer and sets up the
     * transparency bar; on exit, detaches the bar listener and drops the references to the edit
     * manager and the pager helper.
     */
    override fun onEditAnimationState(enter: Boolean) {
        if (enter) {
            compositionAidSuspended = true
        } else {
            LiveEventHub.transitionUpdate.post(0)
        }
        if (enter) {
            strikerPagerHelper?.loadMaterials()
            editContent?.renderContent?.renderListener =
                RenderCallbacks(onClickLayer = ::onClickLayer)
            val silkWormBar = binding.tsbBottom
            silkWormBar.setTitle(R.string.label_transparency)
            // The 0 to 255 range matches the integer alpha written back in the listener, so a bar
            // value of 127.6 becomes alpha 127.
            silkWormBar.setMinMaxRange(0f, 255f)
            val rangeChanged: OnRangeChangedListener = object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    // Programmatic updates, such as setProgress in onClickLayer, arrive with
                    // isFromUser false and so do not rewrite the alpha.
                    if (isFromUser) {
                        editContent?.renderContent?.currentLayer2?.delegate?.alpha = leftValue.toInt()
                        editContent?.notifyListenerChanged()
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
            }
            silkWormBar.rangeChangedListener = rangeChanged
        } else {
            val silkWormBar = binding.tsbBottom
            silkWormBar.visibility = View.GONE
            silkWormBar.rangeChangedListener = null
            editContent?.notifyListenerChanged()
            // Cleared after notifyListenerChanged, so listeners are notified while the manager is
            // still attached.
            editContent = null
            strikerPagerHelper?.imageListener = null
            strikerPagerHelper = null
        }
    }

    private fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }

    private fun hideEmptyViews() {
        emptyDataBinding?.clRoot?.visibility = View.INVISIBLE
        errorRetryBinding?.clRoot?.visibility = View.INVISIBLE
    }


    /**
     * Persisted under the "photo" key, with the most recent query first; search keeps it to at
     * most ten entries.
     */
    private var searchHistory = GraftPreferences.getStickerHistory("photo").toMutableList()
    var selectedIndex = -1

    /**
     * Empty queries are ignored. A new query goes to the front of the history and is saved; a
     * query already in the list is neither duplicated nor moved. Example: with ten saved entries,
     * a new query makes the size 11, so the last and oldest one is dropped.
     */
    private fun search(query: String) {
        if (query.isEmpty()) return

        //搜索
        val activity = editContent.activity
        hideKeyboard(activity)

        if (searchHistory.indexOf(query) == -1) {
            searchHistory.add(0, query)
            //添加到历史
            if (searchHistory.size > 10) {
                searchHistory.removeAt(searchHistory.lastIndex)
            }
            GraftPreferences.saveStickerHistory(searchHistory, "photo")
        }

        // The chips are rebuilt even when the history did not change.
        fillSearchHistory(searchHistory)

        val stickersBinding = toolStickersBinding
        // Kept so that onSearchSuccess, onSearchFailure and onClearSearch can toggle the result
        // view.
        searchResultBinding = stickersBinding.vstubSearchResult
        stickersBinding.tvSearchCancel.visibility = View.VISIBLE
        UiEvents.showLoad()

        // Either callback hides the loading indicator shown above.
        strikerPagerHelper?.searchCategories(
            query,
            searchResultBinding?.stickMenuList,
            this::onSearchSuccess,
            this::onSearchFailure
        )
    }

    private fun onSearchSuccess() {
        searchResultBinding?.root?.visibility = View.INVISIBLE
        showSearchEmpty()
        UiEvents.hideLoad()
    }

    private fun onSearchFailure() {
        hideEmptyViews()
        searchResultBinding?.root?.visibility = View.VISIBLE
        UiEvents.hideLoad()
    }

    /**
     * Rebuilds every history chip from scratch on each call; tapping a chip resubmits its text as
     * a query.
     */
    private fun fillSearchHistory(history: MutableList<String>) {
        val stickersBinding = toolStickersBinding
        stickersBinding.chipGroup.visibility = View.VISIBLE
        stickersBinding.chipGroup.removeAllViews()
        history.forEach { string ->
            val chip = editContent.activity.layoutInflater
                .inflate(R.layout.item_history_text, stickersBinding.chipGroup, false) as Chip

            chip.text = string
            chip.chipBackgroundColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        editContent.activity,
                        com.ralsato.material.R.color.main_bg_color_gray
                    )
                )
            chip.setTextColor(
                ResourcesCompat.getColor(
                    editContent.activity.resources,
                    com.ralsato.material.R.color.base_icon_text_fade_color,
                    null
                )
            )
            chip.isCloseIconVisible = false
            chip.setOnClickListener { view ->
                setQueryFromChip(stickersBinding, string, view)
            }
            stickersBinding.chipGroup.addView(chip)
        }
    }

    private fun setQueryFromChip(stickersBinding: ToolStickersBinding, query: String?, view: View) {
        // Passing true submits the query, which goes through onQueryTextSubmit and so into search.
        stickersBinding.searchView.setQuery(query, true)
    }

    /**
     * Download results are not used by this tool.
     */
    override fun onDownload(success: Boolean) {
    }

    /**
     * Sticker pager pick: adds the image as a new selected layer and moves it into stored space
     * with inverseMatrix, so the transformMatrix applied in draw2 and onTouchEvent3 brings it back
     * to display space. It then shows the layer's alpha, notifies listeners and collapses the
     * panel. EMPTY entries are skipped entirely.
     */
    override fun onImage(imageBean: ImageBean) {
        if (imageBean.type != ImageType.EMPTY) {
            val imageSource = imageBean.toImageSource()
            if (imageSource != null) {
                val layer = editContent?.addImageLayer(imageSource)
                if (layer != null) {
                    editContent?.renderContent?.setSelectedLayer(-1, layer)
                    layer.layerMatrix.postConcat(inverseMatrix)
                    layer.transform.postConcat(inverseMatrix)
                    layer.matrix.postConcat(inverseMatrix)
                    editContent?.renderContent?.let { onClickLayer(it, layer) }

                    editContent?.notifyListenerChanged()
                }
            }
            toolStickersBinding.bottomCl.collapse()
        }
    }

    /**
     * Album pick handler registered in pickImage; unlike onImage, it neither notifies listeners
     * nor collapses the panel. The loading flag is cleared whatever the image type, so the album
     * can be opened again.
     */
    private fun onImageSelected(imageBean: ImageBean) {
        if (imageBean.type != ImageType.EMPTY) {
            val imageSource = imageBean.toImageSource()
            if (imageSource != null) {
                val layer = editContent?.addImageLayer(imageSource)
                if (layer != null) {
                    editContent?.renderContent?.setSelectedLayer(-1, layer)
                    layer.layerMatrix.postConcat(inverseMatrix)
                    layer.transform.postConcat(inverseMatrix)
                    layer.matrix.postConcat(inverseMatrix)
                    editContent?.renderContent?.let { onClickLayer(it, layer) }
                }
            }
        }
        mImageLoading = false
    }

    override fun setResult() {
        // Records the operation with the current stored-to-display mapping under the "stickers"
        // tag.
        editContent?.recordOperation(transformMatrix, "stickers")
    }

    /**
     * Makes the shared tool view neither clickable nor focusable while editing. Example: a
     * 1000x500 bitmap fitted CENTER into an 800x800 viewRect scales by 0.8, so contentRect becomes
     * (0,200,800,600); transformMatrix then maps that rect onto displayRect with FILL, which is
     * the identity when displayRect is the same rectangle.
     */
    override fun enterEdit(editContent: PhotoEditManager?) {
        super.enterEdit(editContent)
        binding.toolLayout.toolView.isClickable = false
        binding.toolLayout.toolView.isFocusable = false
        if (editContent != null) {
            val bitmap = editContent.srcBitmap
            // Without a source bitmap nothing below runs, so the matrices keep their previous
            // values and no touch-up hook is installed.
            if (bitmap != null) {
                contentRect.set(
                    0f, 0f,
                    bitmap.width.toFloat(),
                    bitmap.height.toFloat()
                )
                transformMatrix.setRectToRect(
                    contentRect,
                    editContent.viewRect,
                    Matrix.ScaleToFit.CENTER
                )
                // The first mapping only turns contentRect into the fitted rectangle; it is
                // overwritten on the next line.
                transformMatrix.mapRect(contentRect)
                transformMatrix.setRectToRect(
                    contentRect,
                    editContent.displayRect,
                    Matrix.ScaleToFit.FILL
                )
                transformMatrix.invert(inverseMatrix)

                editContent.renderContent.onTouchUp = ::dispatcherTouchEventInterceptor
            }
        }
    }

    /**
     * Claims every touch for this tool.
     */
    override fun interceptTouch(event: MotionEvent?): Boolean {
        return true
    }

    override fun isEnabledForTool(): Boolean {
        return true
    }

    /**
     * Discards the changes by resetting the edit manager before leaving.
     */
    override fun onCancel(view: View?) {
        editContent?.reset()
        exitEdit()
    }

    /**
     * When a background layer sits at index 0, it is removed first, so it is not among the layers
     * when setResult runs. Recording and reset run on the Default dispatcher while confirming
     * keeps draw2 idle; hiding the loader, notifying listeners and exiting happen back on Main.
     */
    override fun onConfirm(view: View?) {
        UiEvents.showLoad()
        editContent?.apply {
            renderContent.operating.setListener(null)
            renderContent.layers?.takeIf {
                it.isNotEmpty() && it[0].isBackgroundLayer
            }?.removeAt(0)
            elasticityUtils.reset()
            confirming = true
            activity.lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.Default) {
                    setResult()
                    editContent?.reset()
                }
                UiEvents.hideLoad()
                editContent?.notifyListenerChanged()
                exitEdit()
                confirming = false
            }
        }
    }

    /**
     * Recomputes transformMatrix from contentRect to the current displayRect on each frame, so
     * layers follow changes to displayRect. It then maps every layer into display space, draws,
     * and maps each one back with the inverse, so stored coordinates are the same between frames.
     */
    override fun draw2(canvas: Canvas, paint: Paint) {
        if (!confirming) {
            editContent?.apply {
                canvas.save()
                transformMatrix.setRectToRect(
                    contentRect,
                    displayRect,
                    Matrix.ScaleToFit.FILL
                )
                transformMatrix.invert(inverseMatrix)
                renderContent.layers?.forEach {
                    it.layerMatrix.postConcat(transformMatrix)
                    it.transform.postConcat(transformMatrix)
                    it.matrix.postConcat(transformMatrix)
                }
                renderContent.drawContent(canvas)
                renderContent.layers?.forEach {
                    it.layerMatrix.postConcat(inverseMatrix)
                    it.transform.postConcat(inverseMatrix)
                    it.matrix.postConcat(inverseMatrix)
                }
                canvas.restore()
            }
        }
    }

    /**
     * ACTION_CANCEL only hides the transparency bar and is not passed to the render content. Other
     * events go to onCustomTouch with the layers temporarily in display space, so the render
     * content handles the touch in display coordinates and the result is stored back through
     * inverseMatrix. Every event is reported as consumed.
     */
    override fun onTouchEvent3(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            val silkWormBar = binding.tsbBottom
            silkWormBar.visibility = View.GONE
            return true
        }

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Each new touch collapses the sticker panel.
            toolStickersBinding.bottomCl.collapse()
        }

        editContent?.apply {
            for (layer in renderContent.layers) {
                layer.layerMatrix.postConcat(transformMatrix)
                layer.transform.postConcat(transformMatrix)
                layer.matrix.postConcat(transformMatrix)
            }
            renderContent.onCustomTouch(event)
            for (layer in renderContent.layers) {
                layer.layerMatrix.postConcat(inverseMatrix)
                layer.transform.postConcat(inverseMatrix)
                layer.matrix.postConcat(inverseMatrix)
            }
        }
        return true
    }

    /**
     * Opens the album for a single image, and the selection arrives in onImageSelected. A call
     * made while an earlier pick is pending does nothing.
     */
    fun pickImage(view: View) {
        if (!mImageLoading) {
            mImageLoading = true
            editContent?.activity?.also {
                val wrapper = AlbumChoiceFactory.createEditChoice(it)
                (wrapper.enableCloseAfterSelection() as AlbumChoiceWrapper)
                    .observeSingle(this::onImageSelected)
                    .startAlbum()
            }
        }
    }

    /**
     * Removes the touch-up interceptor, re-enables touches, sets the tool view not clickable or
     * focusable on Main, then runs the base exit. Any exception raised in these steps is caught
     * and ignored.
     */
    override fun exitEdit() {
        try {
            val content = editContent
            content?.renderContent?.onTouchUp = null

            content.touchEnabled = true
            editContent.activity.lifecycleScope.launch(Dispatchers.Main) {
                binding.toolLayout.toolView.isClickable = false
                binding.toolLayout.toolView.isFocusable = false
            }
            super.exitEdit()
            // Puts back the manager reference captured before super.exitEdit() ran.
            editContent = content
        } catch (_: Exception) {
        }
    }

    /**
     * Binds the sticker panel layout and returns its stickersBottom view as the tool's bottom
     * control; if binding yields null, it throws RuntimeException.
     */
    override fun createToolBinding(currentView: View): ToolBottomControlBinding {

        return DataBindingUtil.bind<ToolStickersBinding>(currentView)?.let {
            toolStickersBinding = it
            // Reuses a helper already stored as a tag on strikerContent, or else creates one; the
            // tag is written back either way.
            strikerPagerHelper =
                it.strikerContent.getTag(R.id.striker_helper) as? StrikerPagerHelper
                    ?: StrikerPagerHelper(
                        editContent.activity,
                        it.strikerTitle,
                        this::spreadBottom,
                        it.strikerContent,
                        editContent.activity.viewModels<MaterialViewModel>().value,
                        true
                    )
            it.strikerContent.setTag(R.id.striker_helper, strikerPagerHelper)
            strikerPagerHelper?.imageListener = this

            it.bottomCl.applyLock(false)

            it.bottomCl.setMixH(245)
            // Collapses the panel once it has been laid out.
            it.bottomCl.post {
                refreshLayout(it)
            }
            it.bottomCl.setMoveListener(object : StrikerBottomContentLayout.MoveListener {
                override fun onMove(movement: Int) {
                    // Keeps the transparency bar moving together with the panel.
                    binding.tsbBottom.translationY = movement.toFloat()
                }
            })
            it.bottomCl.spreadListener = {
                onSpreadChanged(it)
            }
            it.bottomCl.scrolledListener = { scrolled ->
                clearSearchFocus(it, scrolled)
            }
            it.bottomCl.startSpreadListener = {
                hideKeyboardOnStartSpread()
            }

            it.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    query ?: return true
                    search(query.toString())
                    hideKeyboard(editContent.activity)
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    return true
                }
            })

            it.ivClearHistory.setOnClickListener(this::onClearHistory)
            it.tvSearchCancel.setOnClickListener { view ->
                onClearSearch(it, view)
            }

            it.strikerContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    //not response when page selected
                }
            })

            //监听键盘的显示隐藏，键盘显示时显示搜索历史记录
            val decorView: View = editContent.activity.window.decorView
            // The keyboard counts as shown when the area below the visible frame is more than 15%
            // of the root height. Example: a root of 2000 px and a frame bottom of 1200 px give
            // 800 > 300, so the history shows and the panel expands. The listener acts only when
            // the measured height changes.
            decorView.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    private var lastKeyboardHeight = -1

                    override fun onGlobalLayout() {
                        val rect = Rect()
                        decorView.getWindowVisibleDisplayFrame(rect) //显示区域的window坐标
                        val screenHeight: Int = decorView.rootView.height
                        val keyboardHeight = screenHeight - rect.bottom

                        if (keyboardHeight != lastKeyboardHeight) {
                            lastKeyboardHeight = keyboardHeight
                            val isKeyboardVisible = keyboardHeight > screenHeight * 0.15
                            it.searchHistoryLayout.visibility = if (isKeyboardVisible) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            if (it.searchHistoryLayout.visibility == View.VISIBLE) {
                               it.bottomCl.expand()
                            }
                        }
                    }
                })

            //搜索框展示历史搜索记录
            fillSearchHistory(searchHistory)

            return it.stickersBottom
        } ?: throw RuntimeException("not bind")
    }

    /**
     * Passed to the pager helper as its spread callback.
     */
    private fun spreadBottom() {
        toolStickersBinding.bottomCl.setSpread(true)
    }

    private fun refreshLayout(it: ToolStickersBinding) {
        it.bottomCl.collapse()
    }

    /**
     * 清空历史记录
     */
    private fun onClearHistory(view: View) {
        // Empties the history in memory and in storage, then clears the chips.
        searchHistory.clear()
        GraftPreferences.saveStickerHistory(searchHistory, "photo")
        fillSearchHistory(searchHistory)
    }

    /**
     * 清除搜索时的状态
     */
    private fun onClearSearch(it: ToolStickersBinding, view: View) {
        // Hides the results, the cancel button, the keyboard and both empty-state views.
        searchResultBinding?.root?.visibility = View.INVISIBLE
        it.tvSearchCancel.visibility = View.GONE
        hideKeyboard(editContent.activity)
        hideEmptyViews()
    }

    /**
     * 展示空状态
     */
    private fun showSearchEmpty() {

        val stickersBinding = toolStickersBinding
        val activity = editContent.activity
        // The network check runs on IO; the matching view is then shown on Main: the empty-data
        // view when connected, or the retry error view otherwise.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val isConnectingNetwork = NetworkUtils.isConnected()
            withContext(Dispatchers.Main) {
                if (isConnectingNetwork) {//有网络无数据
                    emptyDataBinding = stickersBinding.viewstubEmptyData
                    emptyDataBinding?.clRoot?.setBackgroundColor(Color.WHITE)
                    emptyDataBinding?.clRoot?.visibility = View.VISIBLE
                } else {//无网络无数据
                    errorRetryBinding = stickersBinding.viewstubNetError
                    errorRetryBinding?.clRoot?.setBackgroundColor(Color.WHITE)
                    errorRetryBinding?.clRoot?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 清除搜索框的相关状态
     */
    private fun clearSearchFocus(it: ToolStickersBinding, hasMainFocus: Boolean) {
        // Every scroll report from the panel drops search focus, whatever the scrolled value.
        it.searchView.clearFocus()
    }

    /**
     * 监听急速的展开状态
     */
    private fun onSpreadChanged(open: Boolean) {
    }
    /**
     * Hides the keyboard as soon as the panel starts to spread.
     */
    private fun hideKeyboardOnStartSpread() {
        hideKeyboard(editContent.activity)
    }

    override fun getToolViewId(): Int = R.id.tool_stickers_inflated

    /**
     * Places the tool 40 dp above the base tool top.
     */
    override fun getToolTop(): Float = super.getToolTop() - SizeUtils.dp2px(40f)

    override fun getTitleResId(): Int = R.string.label_sticker

    override fun getStubViewId(): Int = R.id.tool_stickers_stub

}
