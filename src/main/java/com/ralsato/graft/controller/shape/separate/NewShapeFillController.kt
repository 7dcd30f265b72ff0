/*
 * Runs the shape-and-fill panel of the graft editor. It wires the panel's seek bars, buttons and
 * tabs, and forwards gestures to NewShapeFillDelegate, which edits the selected layer. begin
 * copies the render content's align and merge flags and moves the selected layer to the end of the
 * layer list. It then builds the delegate and ShapeFillPagerHelper on the main thread and opens
 * the shape tab. onBeginPage records each touched layer's matrix, cache key and pending Operation
 * in layerStates. Submit appends those operations and caches the rendered bitmap, while the cancel
 * path, onPostShowCallback, restores bitmaps and matrices from the same map.
 */
package com.ralsato.graft.controller.shape.separate

import app.events.UiEvents
import com.ralsato.common_utils.LoadingUtils
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.blend.touch.TouchDetector
import com.ralsato.graft.blend.touch.TouchPoint
import app.config4.ComponentNavigator
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.controller.shape.ShapeContentAdapter
import com.ralsato.graft.controller.shape.ShapeContentBean
import com.ralsato.graft.databinding.GraftCtlShapeBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.viewmodel.MaterialViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * The constructor arguments go straight to BlendController. As a TouchDetector.TouchListener the
 * controller routes scroll, pinch and rotate gestures to shapeFillDelegate, except while the
 * render content's touchMode is 3.
 */
class NewShapeFillController(
    internal val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    updateRendContentView: ((Int) -> Unit)? = null,
    toDraft: ((Int) -> Unit)? = null
) : BlendController<GraftCtlShapeBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        updateRendContentView,
        toDraft
    ), TouchDetector.TouchListener, View.OnClickListener {


    /**
     * Clicks are handled by the listeners that prepareShow sets on each view, so this shared
     * callback does nothing.
     */
    override fun onClick(v: View?) {
    }

    /**
     * The view model is scoped to the activity and is handed to ShapeFillPagerHelper in
     * initShapeDelegate.
     */
    private val viewModel: MaterialViewModel by activity.viewModels()

    init {
        // The panel starts out unmodified. resetWithCallback clears the flag again when the base
        // reset reports result 1.
        setModified(false)
    }

    /**
     * Both are built by initShapeDelegate, which runs inside begin's callback. Until then they are
     * null, so every use goes through a safe call.
     */
    var shapeFillDelegate: NewShapeFillDelegate? = null
    internal var shapeFillPagerHelper: ShapeFillPagerHelper? = null
    /**
     * contentLoaded becomes true once begin's first shape list has loaded. resetState clears both
     * flags.
     */
    var contentLoaded = false
    var cacheLoaded = false
    var showNone = false
    /**
     * It chooses which bitmap the Origin button loads: originBitmap when true, sourceBitmap when
     * false. Changes go through setUseLocalMatrixFlag so the delegate's copy stays in step.
     */
    var useLocalMatrix = false
        private set
    /**
     * These are copies of the render content's flags, taken in begin and written back in
     * resetState when the panel closes.
     */
    internal var alignOnRelease = false
    internal var mergeSameLayer = false
    /**
     * This is the list position the selected layer had before moveLayerToEnd shifted it. It is -1
     * when no layer was selected.
     */
    private var selectedIndex2 = 0
    /**
     * Holds one snapshot per layer. onBeginPage fills it, applyOperations reads it on submit, and
     * onPostShowCallback reads it to roll back on cancel.
     */
    private val layerStates = mutableMapOf<RenderLayer, LayerState>()

    /**
     * Holds what a cancel needs to undo a page: the layer's matrix, the cache key of its bitmap
     * before editing, its flip flags and the operation to record on submit.
     */
    class LayerState {
        val matrix = Matrix()
        var key: String? = null
        var verticalFlip = false
        var horizontalFlip = false
        var operation: Operation? = null
        var bitmap: Bitmap? = null
        // Android's Matrix.getValues writes nine values, so only the first nine entries of this
        // array are filled.
        var values = FloatArray(16)

        // Copies the matrix into this state's own instance, so later edits to the layer's
        // baseMatrix leave the snapshot unchanged.
        fun updateMatrix(matrix: Matrix) {
            this.matrix.set(matrix)
        }

        // Reads the matrix passed in, not the field, and writes its values into the values array.
        fun saveMatrixValues(matrix: Matrix) {
            matrix.getValues(values)
        }
    }

    /**
     * The first call for a layer creates its entry, and later calls return that same object. The
     * two lookups in onBeginPage therefore share one state.
     */
    fun getLayerState(layer: RenderLayer): LayerState {
        return layerStates.getOrPut(layer) { LayerState() }
    }

    /**
     * These values identify, for BlendController, the panel's layout, stub, container and title.
     */
    override val layoutIndex: Int get() = 25
    override val containerId: Int get() = R.id.ll_ctl_layout
    override val stubId: Int get() = R.id.ctl_shape
    override val titleRes: Int get() = R.string.graft_btn_ctl_shape
    override val layoutRes: Int get() = R.layout.graft_ctl_sticker
    override val rootId: Int get() = R.id.ctl_shape_stub

    override fun getDelegateInstance() {}
    override fun onUnused() {}

    /**
     * These flags are written only by the two setters below.
     */
    internal var shapeEnabled = false
    internal var fillEnabled = false

    /** The shape (false) or fill (true) tab, and [block] once its list has loaded (loadShapeLayer's step). */
    internal suspend fun withShapeLoadingState(fill: Boolean, block: suspend () -> Unit) = switchToMode(if (fill) 1 else 0, block)

    /** The shape-only and fill-only entries of the activity's menu say which tabs they open the panel for. */
    fun setShapeEnabled(enabled: Boolean) { shapeEnabled = enabled }

    fun setFillEnabled(enabled: Boolean) { fillEnabled = enabled }

    /**
     * Returns at once if there is no render content. The delegate is created before the binding
     * check, so it can exist without a pager helper when the binding is null. The pager helper
     * touches views, which is why begin calls this on the main thread. Item clicks in its pages
     * are routed to onShapeItemClick.
     */
    fun initShapeDelegate() {
        val rc = renderContent ?: return
        shapeFillDelegate = NewShapeFillDelegate(rc, scope, useLocalMatrix)
        val binding = binding ?: return
        val delegate = shapeFillDelegate ?: return
        shapeFillPagerHelper = ShapeFillPagerHelper(
            rc,
            activity,
            binding.rvShapeTitle,
            binding.vpShapeContent,
            binding.vpFillContent,
            delegate,
            viewModel
        ) { position, bean ->
            onShapeItemClick(position, bean)
        }
    }

    /**
     * The value is passed on only when it changes. A delegate created later reads the current
     * value through its constructor.
     */
    fun setUseLocalMatrixFlag(useLocal: Boolean) {
        if (useLocalMatrix != useLocal) {
            useLocalMatrix = useLocal
            shapeFillDelegate?.useLocalMatrix = useLocal
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun prepareShow() {
        // Progress is applied only for user drags. The setProgress(0f) calls made elsewhere to
        // reset the sliders therefore trigger no preview and no redraw.
        binding?.isbShapeFillRoundCircle?.apply {
            setOnSeekBarChangeListener(object : IndicatorSeekBar.OnProgressListener {
                override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
                    if (fromUser) {
                        shapeFillDelegate?.previewFeather(progress)
                        renderContent?.refreshContent()
                    }
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    super.onStartTrackingTouch(seekBar)
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    super.onStopTrackingTouch(seekBar)
                }
            })
        }

        // Each drag on the round-corner bar is wrapped in beginTouch and endTouch. Returning false
        // lets the seek bar handle the event as usual.
        binding?.isbShapeFillRoundCircle?.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> shapeFillDelegate?.beginTouch()
                MotionEvent.ACTION_UP -> shapeFillDelegate?.endTouch()
            }
            false
        }
        binding?.isbShapeFillFeather?.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnProgressListener {
            override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
                if (fromUser) {
                    shapeFillDelegate?.setFeatherBlur(progress)
                    renderContent?.refreshContent()
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                super.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                super.onStopTrackingTouch(seekBar)
            }
        })

        // The None button zeroes both sliders and clears the layer's bitmap in the delegate. It
        // then marks None as selected and resets the pager's selection.
        binding?.tvNone?.setOnClickListener {
            binding?.let {
                it.isbShapeFillFeather.setProgress(0f)
                it.isbShapeFillRoundCircle.setProgress(0f)
            }
            shapeFillDelegate?.clearLayerBitmap()
            binding?.tvOriginIsSelected?.isSelected = false
            binding?.tvNoneIsSelected?.isSelected = true
            shapeFillPagerHelper?.reset()
        }
        // The Origin button zeroes the sliders and loads the bitmap only if one exists. The
        // selection marks and the pager reset are applied either way.
        binding?.tvOrigin?.setOnClickListener {
            val bitmap: Bitmap? = if (useLocalMatrix) {
                renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.originBitmap
            } else {
                renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.sourceBitmap
            }
            if (bitmap != null) {
                binding?.let {
                    it.isbShapeFillFeather.setProgress(0f)
                    it.isbShapeFillRoundCircle.setProgress(0f)
                }
                shapeFillDelegate?.loadOriginBitmap(bitmap, useLocalMatrix)
            }
            binding?.tvOriginIsSelected?.isSelected = true
            binding?.tvNoneIsSelected?.isSelected = false
            shapeFillPagerHelper?.reset()
        }
        // Regular layers are left alone. For any other layer the sliders are zeroed and the new
        // shape layer is generated in a coroutine on scope.
        binding?.ivGraftShapeAdd?.setOnClickListener {
            Log.e(logTag, "ivGraftShapeAdd: ")
            if (renderContent?.currentLayer?.isRegular == true) {
                return@setOnClickListener
            }
            binding?.let {
                it.isbShapeFillFeather.setProgress(0f)
                it.isbShapeFillRoundCircle.setProgress(0f)
            }
            scope.launch {
                shapeFillDelegate?.generateANewShapeLayer(activity)
            }
        }
        // This acts only when the current layer has a BitmapLayerDelegate. The loading indicator
        // is shown before loadShapeList starts.
        binding?.llGraftFillAlbum?.setOnClickListener {
            renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { ld ->
                UiEvents.showLoad()
                binding?.let {
                    it.isbShapeFillFeather.setProgress(0f)
                    it.isbShapeFillRoundCircle.setProgress(0f)
                }
                shapeFillDelegate?.loadShapeList(activity, ld)
            }
        }
    }

    /**
     * When the base class refuses to hide, hiding is still allowed if the layer to edit cannot be
     * edited. That layer is the current one, or the first layer when none is selected. It cannot
     * be edited if it is a background layer, is not ready, has no showLayer or uses
     * DefaultBlendLayer. For example, no selection and an empty layer list give true.
     */
    override fun canHide(): Boolean {
        val canHideFlag = super.canHide()
        if (!canHideFlag) {
            val rc = renderContent
            if (rc != null) {
                if (rc.currentLayer == null) {
                    // The size test runs first, so layers[0] is read only when the list is not
                    // empty.
                    if (rc.layers.size <= 0 || rc.layers[0].delegate is DefaultBlendLayer
                        || rc.layers[0].isBackgroundLayer
                        || !rc.layers[0].isReady
                        || rc.layers[0].delegate.showLayer == null
                    ) {
                        return true
                    }
                } else {
                    val layer = rc.currentLayer
                    if (layer != null) {
                        return layer.isBackgroundLayer || !layer.isReady || layer.delegate.showLayer == null
                                || layer.delegate is DefaultBlendLayer
                    }
                }
            }
        }
        return canHideFlag
    }

    /**
     * This is the cancel path. Every layer that has a saved cache key gets its cached bitmap and
     * its matrix back and drops its shape bitmap. Then the feather is cancelled, resetState and
     * resetAfterSubmit run, and the base callback runs last.
     */
    override fun onPostShowCallback(updateRendContentView: ((Int) -> Unit)?) {
        Log.e(logTag, "NewShapeFillController onCancel start layerModelMap.size:${layerStates.size}")
        layerStates.forEach { (layer, layerModel) ->
            val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return@forEach
            // Only layers that onBeginPage gave a key are rolled back. Regular layers with no
            // rotation or flip keep their current bitmap.
            if (!layerModel.key.isNullOrEmpty()) {
                layerModel.key == delegate.cacheKey
                delegate.cacheKey = layerModel.key
                val tempSourceBitmap = delegate.sourceBitmap
                // The current bitmap is held in a local, the cached one is put in its place, and
                // only then is the old one recycled. The delegate therefore never points at a
                // recycled bitmap.
                val originSourceBitmap = BitmapCache.getInstance(delegate.cacheDir).get(layerModel.key!!)
                delegate.sourceBitmap = originSourceBitmap
                if (tempSourceBitmap != null) {
                    tempSourceBitmap.recycle()
                }
                delegate.baseMatrix.set(layerModel.matrix)
                delegate.recycleShapeBitmap()
            }
        }
        shapeFillDelegate?.cancelFeather()
        resetState()
        resetAfterSubmit()
        onUnused()
        super.onPostShowCallback(updateRendContentView)
        Log.e(logTag, "NewShapeFillController onCancel end")
    }

    /**
     * Shows the loading indicator first. If the delegate reports a transform, the commit runs on
     * the IO dispatcher and only the final view work returns to Main. Without a transform there is
     * nothing to commit, so the views are hidden and the cancel path runs.
     */
    override fun onSubmitCallback(updateRendContentView: ((Int) -> Unit)?) {
        Log.e("con_", "NewShapeFillController onSubmit start  ${shapeFillDelegate?.hasTransform()}")
        UiEvents.showLoad()
        if (shapeFillDelegate?.hasTransform() == true) {
            // The base submit is wrapped in a lambda and passed to finishSubmit instead of being
            // called here.
            val superOnSubmit = { super.onSubmitCallback(updateRendContentView) }
            scope.launch(Dispatchers.IO) {
                try {
                    // Operations are appended before finishEdit, and the rendered shape bitmap
                    // then replaces the layer's source. onShapeSubmitted caches that new bitmap,
                    // so it must run after the assignment.
                    applyOperations()
                    shapeFillDelegate?.finishEdit()
                    renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.sourceBitmap =
                        shapeFillDelegate?.renderShapeBitmap()
                    onShapeSubmitted()
                    Log.e("blend", "NewShapeFillController onSubmit end")
                    withContext(Dispatchers.Main) {
                        resetState()
                        finishSubmit(superOnSubmit)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        onPostShowCallback(null)
                    }
                }
            }
            return
        }
        hideViewsAfterError()
        onPostShowCallback(null)
    }

    /** finishSubmit's first step: the layers the panel's add button made are removed. */
    internal fun cleanUpLayers() {
        renderContent?.let { shapeFillDelegate?.getLayerHelper()?.removeExtraLayers(it) }
    }

    /**
     * finishSubmit's last step, also taken on the cancel path (a confirm with no shape chosen, or a failed one): the
     * layer that holds the panel's drawer drops it and shows its own bitmap, the cut picture. The drawer answers
     * drawExtras true and draws only for the selected layer (ShapeFillDrawer.kt:46), so a layer that kept it showed
     * nothing in the save page's renders, which clear the selection. Each layer is checked: the close may leave another
     * layer (or none) selected.
     */
    internal fun resetAfterSubmit() {
        renderContent?.layers?.forEach { if (it.delegate.layerRenderer is ShapeFillDrawer) it.delegate.layerRenderer = null }
    }

    // Adds each layer's pending operation to its operation list
    private suspend fun applyOperations() {
        // Layers whose state has no operation are skipped, such as a regular layer with no
        // rotation and no flip.
        for ((layer, state) in layerStates) {
            val operation = state.operation ?: continue
            layer.getDelegateAs(BitmapLayerDelegate::class.java)?.operations?.add(operation)
        }
    }

    /**
     * Stores the submitted source bitmap under a fresh cache key and points the layer at it. The
     * draft event and the redo clear are posted only when draftTag is set.
     */
    private fun onShapeSubmitted() {
        resolveCurrentLayer()?.let { layer ->
            layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { ld ->
                val key = ld.createUniqueKey()
                BitmapCache.getInstance(ld.cacheDir).put(key, ld.sourceBitmap)
                ld.cacheKey = key
                draftTag?.let { tag ->
                    GraftEventBus.sendEvent.post(tag)
                    GraftEventBus.cleanRedoEvent.post(true)
                }
            }
        }
    }

    /**
     * Ignored while the delegate exists and reports content loading disabled. The tab marks, both
     * sliders, both feather values and the fill are reset before the current-layer check and the
     * lock check. Even a locked item therefore clears the current fill before the upgrade page
     * opens.
     */
    internal fun onShapeItemClick(position: Int, bean: ShapeContentBean) {
        val delegate = shapeFillDelegate
        if (delegate != null && !delegate.isContentLoadEnabled()) {
            return
        }
        binding?.tvOriginIsSelected?.isSelected = false
        binding?.tvNoneIsSelected?.isSelected = false
        binding?.let {
            it.isbShapeFillFeather.setProgress(0f)
            it.isbShapeFillRoundCircle.setProgress(0f)
            shapeFillDelegate?.previewFeather(0f)
            shapeFillDelegate?.setFeatherBlur(0f)
        }
        shapeFillDelegate?.clearFill()
        val ld = renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java) ?: return
        if (bean.isLocked) {
            ComponentNavigator.openVipOrSdVvNoArgs()
            return
        }
        // The colour picker returns right after showing. The chosen colour is applied later from
        // its callback.
        if (bean.colorPicker) {
            colorPicker.show { color: Int ->
                shapeFillDelegate?.setFillColor(color)
            }
            return
        }
        // The checks run in order: origin, none, album, history entry, plain content. A layerIndex
        // of 0 or more replays that history operation, for example index 2 gives
        // applyHistoryOperation(2). Any negative value is treated as normal content.
        if (bean.origin) {
            val bitmap = ld.sourceBitmap
            if (bitmap != null) {
                shapeFillDelegate?.loadOriginBitmap(bitmap, useLocalMatrix)
            }
        } else if (bean.none) {
            shapeFillDelegate?.clearLayerBitmap()
        } else if (bean.isAlbum) {
            shapeFillDelegate?.loadShapeList(activity, ld)
        } else if (bean.layerIndex > -1) {
            shapeFillDelegate?.applyHistoryOperation(bean.layerIndex)
        } else {
            shapeFillDelegate?.onContentClick(bean, activity)
        }
    }

    override fun onScroll(
        event1: MotionEvent,
        event2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
        isDrag: Boolean
    ): Boolean {
        val rc = renderContent
        // beginTouch and a render request run on every scroll event, and also when there is no
        // render content.
        if (rc == null || rc.touchMode != 3) {
            shapeFillDelegate?.beginTouch()
            renderContent?.requestRender()
        }
        val content = renderContent
        // With touchMode 3 the scroll is not consumed. Otherwise the distances are negated on each
        // flipped axis before going to the delegate. For example, distanceX 10 on a horizontally
        // flipped layer becomes -10.
        if (content != null && content.touchMode != 3) {
            var dx = distanceX
            var dy = distanceY
            resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { ld ->
                if (ld.isHorizontalFlip) {
                    dx = -dx
                }
                if (ld.isVerticalFlip) {
                    dy = -dy
                }
            }
            shapeFillDelegate?.onTouchMove(
                event1,
                event2,
                dx,
                dy,
                isDrag,
                rootLayout.translationY
            )
            content.requestRender()
            return true
        }
        return false
    }

    /**
     * Returning true claims the touch stream for this listener.
     */
    override fun onTouchDown(event1: MotionEvent): Boolean {
        return true
    }

    override fun onPositive(color: Int) {
        shapeFillDelegate?.setFillColor(color)
        renderContent?.refreshContent()
    }

    /**
     * Passes the down position to the delegate and returns false, leaving the event unconsumed.
     */
    override fun onDown(event1: MotionEvent): Boolean {
        shapeFillDelegate?.distance(event1.x, event1.y)
        return false
    }

    override fun onPinchStart(preDownEvent: MotionEvent, event: MotionEvent): Boolean {
        return true
    }

    override fun onFlingCheck(renderContent: RenderContent, event: MotionEvent): Boolean {
        return true
    }

    /**
     * Ends the gesture in the delegate and redraws. Returning false leaves the release unconsumed.
     */
    override suspend fun onUp(
        event1: MotionEvent,
        contentMatrix: Float,
        contentScale: Float
    ): Boolean {
        shapeFillDelegate?.resetTouchHandle()
        shapeFillDelegate?.endTouch()
        renderContent?.requestRender()
        return false
    }

    override fun onDoubleTap(event: MotionEvent, event1: MotionEvent): Boolean {
        return super<TouchDetector.TouchListener>.onDoubleTap(event, event1)
    }

    override fun onSingleTapUp(event: MotionEvent, one: TouchPoint?, two: TouchPoint?): Boolean {
        return false
    }

    /**
     * Pinch scaling follows the same touchMode 3 rule as scrolling. In every other mode it is
     * consumed.
     */
    override fun onScale(one: TouchPoint, two: TouchPoint, scaleFactor: Float, focusX: Float, focusY: Float): Boolean {
        if (renderContent?.touchMode == 3) {
            return false
        }
        shapeFillDelegate?.onPinchScale(one, two, scaleFactor, focusX, focusY)
        renderContent?.requestRender()
        return true
    }

    /**
     * Rotation follows the same touchMode 3 rule as scrolling and scaling.
     */
    override fun onRotate(one: TouchPoint, two: TouchPoint, angle: Float, focusX: Float, focusY: Float): Boolean {
        if (renderContent?.touchMode == 3) {
            return false
        }
        shapeFillDelegate?.onPinchRotate(one, two, angle, focusX, focusY)
        renderContent?.requestRender()
        return true
    }

    override fun onTouchMoveEnd() {
        super.onTouchMoveEnd()
    }

    /**
     * Wraps the caller's callback. On result 1 the local-matrix flag, the modified flag and the
     * pager are cleared. The caller always receives the result.
     */
    override fun resetWithCallback(updateRendContentView: ((Int) -> Unit)?) {
        super.resetWithCallback { result ->
            if (result == 1) {
                setUseLocalMatrixFlag(false)
                setModified(false)
                shapeFillPagerHelper?.reset()
            }
            updateRendContentView?.invoke(result)
        }
    }

    /**
     * Relabels the bottom title for the fill and shape tabs and hides the middle label. Each tab's
     * highlight changes on every click, but the fill tab switches modes only when content loading
     * is enabled, and the shape tab only when it is disabled.
     */
    override fun begin(): Boolean {
        UiEvents.showLoad()
        val bottomTitle = includeBinding.bottomTitleBinding
        bottomTitle.bottomFill.setText(R.string.graft_bottom_fill)
        bottomTitle.bottomMid.text = ""
        bottomTitle.bottomMid.visibility = View.GONE
        bottomTitle.bottomShape.setText(R.string.graft_bottom_shape)
        bottomTitle.bottomFill.setOnClickListener {
            includeBinding.bottomTitleBinding.bottomFill.isSelected = true
            includeBinding.bottomTitleBinding.bottomShape.isSelected = false
            val delegate = shapeFillDelegate
            if (delegate != null && delegate.isContentLoadEnabled()) {
                activity.lifecycleScope.launch {
                    switchToMode(1)
                }
            }
        }
        bottomTitle.bottomShape.setOnClickListener {
            includeBinding.bottomTitleBinding.bottomFill.isSelected = false
            includeBinding.bottomTitleBinding.bottomShape.isSelected = true
            val delegate = shapeFillDelegate
            if (delegate != null && !delegate.isContentLoadEnabled()) {
                activity.lifecycleScope.launch {
                    switchToMode(0)
                }
            }
        }
        // When the base reports type 1, the submit button is shown and cancel is hidden. Setup
        // then runs on IO, and initShapeDelegate is the step that returns to Main, because
        // loadShapeLayer and switchToMode need the delegate and pager helper it creates.
        return super.beginWithCallback { type: Int ->
            if (type == 1) {
                includeBinding.bottomTitleBinding.submitButton.visibility = View.VISIBLE
                includeBinding.bottomTitleBinding.cancelButton.visibility = View.INVISIBLE
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    renderContent?.let { rc ->
                        alignOnRelease = rc.alignOnRelease
                        mergeSameLayer = rc.mergeSameLayer
                    }
                    restoreLayerOrder()
                    withContext(Dispatchers.Main) {
                        initShapeDelegate()
                    }
                    // The chosen layer goes into the panel (its picture as the shape and the fill).
                    loadShapeLayer()
                    // contentLoaded is set from the pager's load callback, so it turns true only
                    // after the shape list has loaded.
                    switchToMode(0) {
                        contentLoaded = true
                    }
                }
            }
        }
    }

    /**
     * Shifts the layers from index onward back by one and writes layer at index, overwriting the
     * last slot. For example, [A,B,C] with C at index 0 gives [C,A,B], undoing moveLayerToEnd.
     */
    private fun updateLayerOrder(layer: RenderLayer, index: Int) {
        val rc = renderContent ?: return
        for (i in rc.layers.size - 1 downTo index) {
            if (i == index) {
                rc.layers[i] = layer
            } else {
                rc.layers[i] = rc.layers[i - 1]
            }
        }
    }

    /**
     * Saves the selected layer's position, moves that layer to the end and clears selectedButton.
     * Any exception is printed and startShow is called.
     */
    private fun restoreLayerOrder() {
        try {
            renderContent?.let { rc ->
                selectedIndex2 = rc.layers.indexOf(rc.currentLayer)
                rc.currentLayer?.let { layer ->
                    moveLayerToEnd(layer, selectedIndex2)
                }
                rc.selectedButton = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            startShow()
        }
    }

    /**
     * Shifts the later layers forward by one and writes layer into the last slot. For example,
     * [A,B,C] with A at index 0 gives [B,C,A]. A negative index throws, and restoreLayerOrder
     * catches that.
     */
    private fun moveLayerToEnd(layer: RenderLayer, index: Int) {
        val rc = renderContent ?: return
        for (i in index..rc.layers.lastIndex) {
            if (i == rc.layers.lastIndex) {
                rc.layers[i] = layer
            } else {
                rc.layers[i] = rc.layers[i + 1]
            }
        }
    }

    /**
     * Always runs on Main. Mode 0 is the shape tab and any other value is the fill tab. The
     * callback reaches the pager helper's setModel. The add button shows only for shapes and the
     * album button only for fills. The result is the binding, or null.
     */
    suspend fun switchToMode(
        mode: Int,
        dataLoadSuccess: (suspend () -> Unit)? = null
    ): GraftCtlShapeBinding? = withContext(Dispatchers.Main) {
        shapeFillPagerHelper?.setModel(mode, dataLoadSuccess)
        val isShape = (mode == 0)
        val bottomTitle = includeBinding.bottomTitleBinding
        bottomTitle.bottomShape.isSelected = isShape
        bottomTitle.bottomFill.isSelected = !isShape
        binding?.apply {
            ivGraftShapeAdd.visibility = if (mode != 0) View.INVISIBLE else View.VISIBLE
            llGraftFillAlbum.visibility = if (isShape) View.INVISIBLE else View.VISIBLE
        }
    }

    // Bakes the current layer's rotation, flip or deformation into a new bitmap and keeps the previous state for undo
    fun onBeginPage() {
        val layer = renderContent?.currentLayer ?: return
        val ld = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return
        val model = getLayerState(layer)
        model.updateMatrix(ld.baseMatrix)
        val horizontalFlip = ld.isHorizontalFlip
        val verticalFlip = ld.isVerticalFlip
        // For a regular layer, any rotation or flip is baked into a new bitmap. The old key and
        // matrix are saved, and a flip operation is recorded when rotation is 0, otherwise a
        // rotate operation. The flip flags are then cleared. If nothing needs baking or no bitmap
        // comes back, only the matrix copy is kept.
        if (layer.isRegular) {
            val rotation = ld.rotation
            if (rotation != 0f || horizontalFlip || verticalFlip) {
                val bitmap = GraftLayerHelper.instance.rotateAndFlip(
                    ld.renderBitmap,
                    rotation,
                    horizontalFlip,
                    verticalFlip,
                    true
                )
                if (bitmap != null) {
                    // The display rect is copied before the bitmap is swapped. The new bitmap is
                    // then stretched exactly onto that area with FILL.
                    val displayRect = RectF(layer.displayRect)
                    model.key = ld.cacheKey
                    model.saveMatrixValues(ld.baseMatrix)
                    model.operation = if (rotation == 0f) ld.createFlipOperation() else ld.createRotateOperation()
                    ld.isHorizontalFlip = false
                    ld.isVerticalFlip = false
                    ld.sourceBitmap = bitmap
                    val key = ld.createUniqueKey()
                    BitmapCache.getInstance(ld.cacheDir).put(key, bitmap)
                    ld.cacheKey = key
                    ld.baseMatrix.setRectToRect(ld.bitmapRect, displayRect, Matrix.ScaleToFit.FILL)
                    return
                }
            }
        } else {
            // Any other layer is rendered into a new source bitmap, and its old key, matrix and
            // flips are saved. The base matrix is scaled up on its smaller axis so the two scales
            // match. For example, scaleX 2 and scaleY 1 give preScale(1, 2), and scaleX 1 and
            // scaleY 4 give preScale(4, 1).
            val bitmap = GraftLayerHelper.instance.renderLayerBitmap(layer, 1)
            if (bitmap != null) {
                val state = getLayerState(layer)
                state.key = ld.cacheKey
                state.saveMatrixValues(ld.baseMatrix)
                state.verticalFlip = verticalFlip
                state.horizontalFlip = horizontalFlip
                val scaleX = abs(MatrixUtils.getScaleX(ld.baseMatrix))
                val scaleY = abs(MatrixUtils.getScaleY(ld.baseMatrix))
                val key = ld.createUniqueKey()
                BitmapCache.getInstance(ld.cacheDir).put(key, bitmap)
                ld.cacheKey = key
                ld.sourceBitmap = bitmap
                var ratioX = 1f
                val ratioY: Float
                if (scaleX > scaleY) {
                    ratioY = scaleY / scaleX
                } else {
                    ratioY = 1f
                    ratioX = scaleX / scaleY
                }
                ld.baseMatrix.preScale(1f / ratioX, 1f / ratioY)
                // The DEFORMATION operation records the deformation size and flips, for
                // applyOperations to append on submit.
                val operation = Operation("DEFORMATION")
                operation.deformationW = ld.deformationWidth
                operation.deformationH = ld.deformationHeight
                operation.horizontalFlip = horizontalFlip
                operation.verticalFlip = verticalFlip
                state.operation = operation
            }
        }
    }

    /**
     * Writes back the flags saved in begin and reinitialises the delegate's paint layer. It also
     * clears the current layer's shape content, fill bitmap, edit flag and shape matrix. The
     * buttons swap back: submit hidden, cancel shown.
     */
    private fun resetState() {
        renderContent?.apply {
            this.alignOnRelease = this@NewShapeFillController.alignOnRelease
            this.mergeSameLayer = this@NewShapeFillController.mergeSameLayer
        }
        shapeFillDelegate?.initFgPaintLayer()
        binding?.isbShapeFillRoundCircle?.setProgress(0f)
        binding?.isbShapeFillFeather?.setProgress(0f)

        renderContent?.currentLayer?.let { layer ->
            layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { ld ->
                ld.shapeContent = null
                val fillBitmap = ld.fillBitmap
                // The fill bitmap is detached before it is recycled, so the delegate never holds a
                // recycled bitmap.
                ld.fillBitmap = null
                fillBitmap?.recycle()
                renderContent?.canEdit = false
                ld.shapeMatrixRef.reset()
            }
        }
        includeBinding.bottomTitleBinding.submitButton.visibility = View.INVISIBLE
        includeBinding.bottomTitleBinding.cancelButton.visibility = View.VISIBLE
        contentLoaded = false
        cacheLoaded = false

        // The adapter's bitmap cache is reached through the class rather than an instance, so
        // clearing it affects every adapter that reads it.
        ShapeContentAdapter.bitmapCache.clear()
        renderContent?.requestRender()
    }
}
