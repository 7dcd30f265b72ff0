/*
 * Lets the user change a layer's overall alpha, or fade it with a linear alpha gradient, with a
 * live preview and a commit when the panel closes. Seekbar listeners record each change in a
 * per-layer IntArray (layerValueMap). Gradient changes also go into a per-layer GradientParams
 * that is installed as the layer's renderer, so drawExtras masks the layer on every redraw. begin
 * seeds both maps for the current layer, and onSelectionChanged seeds them for each newly selected
 * layer and syncs the seekbars. On hide, the IntArrays decide whether an undo step is posted, and
 * bakeGradients writes each enabled gradient into a new copy of the layer bitmap off the main
 * thread, while reset4 drops both maps.
 */
package com.ralsato.graft.controller.alpha

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import analytics.Analytics
import app.events.UiEvents
import app.navigator.TitleNavigatorAdapter
import widget.CommonNavigatorView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ColorUtils
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.controller.free_deformation.Line2
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.controller.layer.RenderLayerObservable
import com.ralsato.graft.databinding.GraftCtlAlphaBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.graft.utils.BlendModeHelper

import kotlin.math.tan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Alpha panel bound to GraftCtlAlphaBinding; every constructor argument except the activity
 * property is passed straight through to BlendController.
 */
class GraftAlphaController(
    val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: ValueAnimator.() -> Unit,
    hideAnimListener: ValueAnimator.() -> Unit,
    onShowCallback: ((closable:Int)->Unit)? = null,
    onHideCallback: ((closable:Int)->Unit)? = null
) :
    BlendController<GraftCtlAlphaBinding>(activity,
        rootLayout,DB,renderContentBindView,showAnimListener,hideAnimListener,
        onShowCallback,onHideCallback) {

    /**
     * Set by the plus and minus buttons just before they move gradientSeekbar, so its listener
     * accepts that update even when fromUserTrigger is false; the listener clears it on the next
     * change it handles.
     */
    var manualAdjust = false
    /**
     * Wires the seekbars, the two-tab navigator and the gradient step buttons; indicatorAdapter is
     * assigned only through this path, which is why begin checks that it is initialized.
     */
    override fun prepareHide() {
        setupSeekBars()
        setupNavigator()
        binding?.apply {
            subtractImage.setOnClickListener {
                manualAdjust = true
                // One step is a tenth of the seekbar range; with a 0 to 100 range a press moves
                // the progress by 10, e.g. 51.5 down to 41.5.
                val tickSize = (gradientSeekbar.maxValue - gradientSeekbar.minValue)/10F
                val gradientSize = (gradientSeekbar.progress - tickSize).let {
                    // Results of 5 or less snap to 0 and switch the minus icon to its end-of-range
                    // image; stepping down always restores the plus icon to its active image.
                    if(it <= 5F){
                        subtractImage.setImageResource(R.drawable.graft_alpha_subtract0)
                        0F
                    } else {
                        it
                    }
                }
                plusImage.setImageResource(R.drawable.graft_alpha_plus1)
                gradientSeekbar.updateProgress(gradientSize, false)
            }
            plusImage.setOnClickListener {
                manualAdjust = true

                val tickSize = (gradientSeekbar.maxValue - gradientSeekbar.minValue)/10F
                val gradientSize = (gradientSeekbar.progress + tickSize).let {
                    // Results of 98 or more snap to 100, e.g. 91.5 + 10 = 101.5 becomes 100, and
                    // the plus icon switches to its end-of-range image.
                    if(it >= 98F){
                        plusImage.setImageResource(R.drawable.graft_alpha_plus0)
                        100F
                    } else {
                        it
                    }
                }
                subtractImage.setImageResource(R.drawable.graft_alpha_subtract1)
                gradientSeekbar.updateProgress(gradientSize, false)
            }
        }
    }

    /**
     * Shows a loading dialog and decides whether anything changed. It then bakes gradients on the
     * IO dispatcher and, back on the main thread, refreshes the view, hides the dialog and
     * finishes the base hide.
     */
    override fun hideWithCallback(callback: ((closable:Int)->Unit)?) {
        UiEvents.showLoadDialogNoMask.post(true)
        scope.launch(Dispatchers.Main){
            var hasChanged = false
            obtainValueMap().let {
                for (entry in it) {
                    entry.value?.run {
                        // A layer counts as changed when its ui alpha differs from the first-seen
                        // alpha, or when a gradient angle or stop was stored (not -1). For
                        // example, [200,200,-1,-1] is untouched, while [200,150,-1,-1] and
                        // [200,200,30,-1] are changed; arrays shorter than 4 are ignored.
                        if(size>=4 && (get(0) != get(1)
                                    || get(2) != -1
                                    || get(3) != -1)){
                            hasChanged = true
                        }
                    }
                }
            }
            val tag = draftTag
            // Undo is posted only when something changed and the draft tag is non-blank, and it is
            // posted before bakeGradients replaces any layer bitmap; cleanRedoEvent is posted
            // together with it.
            if(hasChanged && !tag.isNullOrBlank()){
                GraftEventBus.pushUndoEvent.post(tag)
                GraftEventBus.cleanRedoEvent.post(true)
            }

            // Baking copies and redraws bitmaps, so it runs on IO; the refresh, the dialog and the
            // base hide need the main thread and run only after baking has finished.
            withContext(Dispatchers.IO) {
                bakeGradients()
                withContext(Dispatchers.Main) {
                    renderContent?.refreshViewHost()
                    UiEvents.hideLoadDialog.post(true)
                    super.hideWithCallback(callback)
                }
            }
        }
    }
    override fun onResetAnimationEnd() {

    }

    override fun onRestoreDraft(draft: GraftDraft, renderLayer: GraftLayer) {
        super.onRestoreDraft(draft, renderLayer)
        // Reapplies the draft's saved alpha to the layer's delegate once the base restore is done.
        renderLayer.delegateInstance.setAlpha2(draft.alpha)
    }

    /**
     * Creates the per-layer GradientParams map on first use; reset4 sets the field back to null,
     * so the next call starts with an empty map.
     */
    fun obtainGradientMap() = gradientParamsMap ?: let {
        HashMap<GraftLayer,GradientParams>().also {
            gradientParamsMap = it
        }
    }
    /**
     * Creates the per-layer IntArray map on first use; like the gradient map, it is rebuilt empty
     * after reset4.
     */
    fun obtainValueMap() = layerValueMap?:let {
        HashMap<GraftLayer,IntArray>().also {
            layerValueMap = it
        }
    }
    /**
     * Builds two tabs, global alpha at index 0 and gradient at index 1; selecting a tab calls
     * setAlphaPanel with true only for index 0. Any exception is reported to Analytics, which can
     * leave indicatorAdapter unassigned.
     */
    private fun setupNavigator(){
        binding?.apply {
            try {
                val commonNavigator = CommonNavigatorView(activity)
                commonNavigator.isAdjustMode = true
                indicatorAdapter = TitleNavigatorAdapter(
                    arrayOf(activity.resources.getString(R.string.graft_alpha_global),activity.resources.getString(R.string.label_gradient)),
                    com.ralsato.material.R.color.navigator_text_no_select1,
                    com.ralsato.material.R.color.navigator_text_select1,
                    *arrayOf(com.ralsato.material.R.color.navigator_select_bg1))
                    .attachMagicIndicator(materialIndicator)
                    .setOnItemSelectedListener { index ->
                        setAlphaPanel(index==0)
                    }
                indicatorAdapter.run {
                    setTextSize(activity.resources.getDimension(com.ralsato.common_ui.R.dimen.sp_12))
                    setNavigatorHeight(activity.resources.getDimension(com.ralsato.common_ui.R.dimen.dp_34))
                }
                commonNavigator.adapter = indicatorAdapter
                materialIndicator.setBackgroundResource(com.ralsato.common_ui.R.drawable.round_indicator_white_bg)
                materialIndicator.setNavigator(commonNavigator)
            }catch (e:Exception){
                Analytics.reportThrowable(e)
            }
        }
    }

    /**
     * Slot numbers understood by storeLayerValue; each one selects an index in the per-layer
     * IntArray described on layerValueMap.
     */
    private var mainSlot = 0
    private val rotationSlot = 1
    private val gradientSlot = 2
    private val alphaSlot = 3
    /**
     * Each listener records its value for the current layer, then changes either the layer alpha
     * or that layer's GradientParams, then redraws. The gradient listeners change params only when
     * the layer already has an entry in the gradient map.
     */
    private fun setupSeekBars(){
        binding?.run {
            alphaSeekbar.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUserTrigger: Boolean
                ) {
                    // Only user drags change the layer alpha; programmatic progress updates are
                    // ignored here.
                    if (fromUserTrigger) {
                        renderContent?.run {
                            storeLayerValue(progress.toInt(), mainSlot)
                            // The main alpha goes straight onto the layer through operating, so
                            // this slider needs no baking step at hide.
                            operating.setLayerAlpha(currentLayer2,progress.toInt())
                            refreshViewHost()
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                }
            })
            gradientSeekbar.setOnSeekBarChangeListener(object :IndicatorSeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUserTrigger: Boolean
                ) {
                    if (fromUserTrigger || manualAdjust) {
                        manualAdjust = false
                        resolveCurrentLayer()?.run {
                            storeLayerValue(progress.toInt(), gradientSlot)
                            // Any gradient edit switches the mask on; stop is the raw progress,
                            // read later as a percentage along the gradient line.
                            obtainGradientMap()[this]?.apply {
                                enabled = true
                                stop = progress
                            }
                        }

                        renderContent?.run {
                            refreshViewHost()
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    seekBar.apply {
                        // After a drag, the minus button shows its end image at the minimum and
                        // the plus button does at the maximum; otherwise both show their active
                        // images.
                        if(progress <= minValue){
                            subtractImage.setImageResource(R.drawable.graft_alpha_subtract0)
                            plusImage.setImageResource(R.drawable.graft_alpha_plus1)
                        } else if(progress >= maxValue){
                            plusImage.setImageResource(R.drawable.graft_alpha_plus0)
                            subtractImage.setImageResource(R.drawable.graft_alpha_subtract1)
                        } else {
                            subtractImage.setImageResource(R.drawable.graft_alpha_subtract1)
                            plusImage.setImageResource(R.drawable.graft_alpha_plus1)
                        }
                    }
                }
            })

            rotateSeekbar.setOnSeekBarChangeListener(object :IndicatorSeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUserTrigger: Boolean
                ) {
                    if (fromUserTrigger) {
                        resolveCurrentLayer()?.run {
                            storeLayerValue(progress.toInt(), rotationSlot)
                            obtainGradientMap()[this]?.apply {
                                enabled = true
                                // The angle is kept 90 degrees ahead of the slider, so slider 0
                                // gives the default angle of 90; onSelectionChanged subtracts 90
                                // when it syncs back.
                                angle = progress + 90
                            }
                        }
                        renderContent?.run {
                            refreshViewHost()
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

                }
            })

            alphaSeekbarGr.setOnSeekBarChangeListener(object :IndicatorSeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUserTrigger: Boolean
                ) {
                    if (fromUserTrigger) {
                        resolveCurrentLayer()?.run {
                            storeLayerValue(progress.toInt(),alphaSlot)
                            obtainGradientMap()[this]?.run {
                                enabled = true
                                // Becomes the alpha component of fadeColor, so it sets how opaque
                                // the layer stays past the stop.
                                alpha = progress.toInt()
                            }
                        }
                        renderContent?.run {
                            refreshViewHost()
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

                }
            })
        }
    }

    /**
     * Writes one slider value into the current layer's IntArray, and returns without doing
     * anything when there is no render content or current layer. A layer with no array yet gets a
     * five-element array: its alpha in the first two slots, -1 for an unset angle and stop, 255 at
     * the end, and the value in the slot being written.
     */
    private fun storeLayerValue(value: Int, slot:Int){
        val content = renderContent ?: return
        val layer = content.currentLayer2 ?: return
        val vm = obtainValueMap()
        if(slot == gradientSlot){
            // The elvis branch runs only when the layer has no entry, because run here yields Unit
            // rather than null even when the size check fails.
            vm[layer]?.run {
                if(size>=4){
                    set(3,value)
                }
            }?:let {
                // E.g. stop 51 on a layer with alpha 200 and no entry gives [200,200,-1,51,255].
                vm[layer] = intArrayOf(layer.alpha,layer.alpha,-1,value,255)
            }
        } else if(slot == rotationSlot){
            vm[layer]?.run {
                if(size>=3){
                    set(2,value)
                }
            }?:let {
                vm[layer] = intArrayOf(layer.alpha,layer.alpha,value,-1,255)
            }
        } else if(slot == alphaSlot){
            vm[layer]?.run {
                if(size>=4){
                    set(3,value)
                }
            }?:let {
                vm[layer] = intArrayOf(layer.alpha,layer.alpha,-1,-1,value)
            }
        } else if(slot == mainSlot) {
            vm[layer]?.run {
                if(size>=2){
                    set(1,value)
                }
            }?:let {
                vm[layer] = intArrayOf(layer.alpha,value,-1,-1,255)
            }
        }
    }
    /**
     * One paint reused for every baked layer; its shader and xfermode are cleared after each
     * layer.
     */
    val alphaPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }
    /**
     * DST_IN keeps destination pixels scaled by the source alpha, so only the alpha of the
     * gradient colours matters, not their RGB.
     */
    val xfermode by lazy {
        PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    /**
     * For each enabled GradientParams on a bitmap layer, draws the mask into a mutable ARGB_8888
     * copy of srcRender and makes that copy the layer source. Layers without a
     * BitmapLayerDelegate, with disabled params, or with a null source bitmap are skipped.
     */
    private fun bakeGradients() {
        val toBake = obtainGradientMap()
        for (layer in toBake.keys) {
            val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java)?: continue
            val params = toBake[layer]?: continue
            if(!params.enabled)continue
            val backupBitmap = delegate.srcRender
            // Copying leaves the pre-bake bitmap untouched, so it can be cached below and recorded
            // with pushAlpha.
            val bitmap = delegate.srcRender?.copy(Bitmap.Config.ARGB_8888, true)?:continue
            val canvas = ImageUtils3.obtainCanvas()
            val alpha = alphaPaint.alpha
            canvas.setBitmap(bitmap)
            alphaPaint.alpha = alpha

            if(params.enabled) {
                val width = bitmap.width.toFloat()
                val height = bitmap.height.toFloat()
                // slope is the tangent of the angle in degrees; each quarter-turn range picks
                // different fixed corners and a Line2 point as the ends of the gradient line.
                val slope = tan(Math.toRadians(params.angle.toDouble())).toFloat()
                val startX: Float
                val startY: Float
                val endX: Float
                val endY: Float

                // Below 90 or at 360 and above, the gradient starts at the bottom-left corner and
                // ends at the point Line2 gives from a line through the top-right corner; the
                // default angle of 90 falls into the next branch instead.
                if (params.angle < 90f || params.angle >= 360f) {
                    startX = 0f
                    startY = height
                    val p = Line2.factory.fromAnchor(PointF(width, 0f), slope).projectedPoint(0f,height)
                    endX = p.x
                    endY = p.y
                } else if (params.angle < 180f) {
                    val p = Line2.factory.fromAnchor(PointF(0f, 0f), slope).projectedPoint(width, height)
                    startX = p.x
                    startY = p.y
                    endX = width
                    endY = height
                } else if (params.angle < 270f) {
                    val p = Line2.factory.fromAnchor(PointF(width, 0f), slope).projectedPoint(0f, height)
                    startX = p.x
                    startY = p.y
                    endX = 0f
                    endY = height
                } else if (params.angle < 360f) {
                    startX = width
                    startY = height
                    val p = Line2.factory.fromAnchor(PointF(0f, 0f), slope).projectedPoint(width, height)
                    endX = p.x
                    endY = p.y
                } else {
                    // angle of exactly 360
                    startX = 0f
                    startY = 0f
                    endX = 100f
                    endY = height
                }

                // First pass: opaque from 0 up to stop, then fading to transparent at the end
                // point. With stop 51.5 the fade covers positions 0.515 to 1, and CLAMP extends
                // the end colours beyond both end points.
                val gradient = LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    intArrayOf(Color.RED,Color.BLUE,Color.TRANSPARENT),
                    floatArrayOf(0f,(params.stop/100F),1f),
                    Shader.TileMode.CLAMP
                )

                alphaPaint.xfermode = xfermode
                alphaPaint.shader = gradient

                canvas.drawRect(
                    0f,
                    0f,
                    width,
                    height,
                    alphaPaint
                )

                // Second pass: fully opaque until 0.05 before stop, then params.alpha from stop
                // onward. With stop 51.5 and alpha 128, pixels past 0.515 keep about half of their
                // remaining alpha, while alpha 255 leaves the first pass unchanged.
                val fadeColor = ColorUtils.setAlphaComponent(Color.WHITE, params.alpha)
                val gradient2 = LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    intArrayOf(Color.WHITE,Color.WHITE,fadeColor,fadeColor),
                    floatArrayOf(0f,(params.stop/100F)-.05f,params.stop/100F,1f),
                    Shader.TileMode.CLAMP
                )
                alphaPaint.xfermode = xfermode
                alphaPaint.shader = gradient2

                canvas.drawRect(
                    0f,
                    0f,
                    width,
                    height,
                    alphaPaint
                )

                // Cleared so that the shared paint carries no mask into the next layer.
                alphaPaint.xfermode = null
                alphaPaint.shader = null
            }

            // The baked copy becomes the source and is cached under a new unique key saved on the
            // delegate. The pre-bake bitmap is cached in mosaicKeyDir under an add key and
            // recorded with the gradient params through pushAlpha, and then the delegate's update
            // is ended.
            delegate.setSourceBitmap(bitmap)
            val stableKey = delegate.createUniqueKey()
            BitmapCache.forDir(delegate.cacheDir).put(stableKey, bitmap)
            delegate.cacheKey = stableKey

            val uniqueKey = delegate.createAddKey()
            BitmapCache.forDir(delegate.mosaicKeyDir).put(uniqueKey, backupBitmap)
            delegate.pushAlpha(delegate.mosaicKeyDir, uniqueKey, params.enabled, params.angle, params.stop,params.alpha)
            delegate.operations?.endUpdate()
        }
    }

    /**
     * Shows exactly one of the two layouts, alphaLayout when visible is true and gradientLayout
     * otherwise, and records the choice in showAlphaPanel.
     */
    private fun applyPanelVisibility(visible: Boolean) {
        showAlphaPanel = visible
        binding?.run {
            gradientLayout.apply {
                visibility = if(!visible){
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            alphaLayout.apply {
                visibility = if(visible){
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    /**
     * Does nothing when the requested panel is already shown. Switching to the alpha panel only
     * swaps layouts; switching to the gradient panel runs inside checkLayerNeedToImageOnly,
     * installs the layer's GradientParams as its renderer, and enables them at the current
     * gradient seekbar value.
     */
    fun setAlphaPanel(visible: Boolean) {
        if (showAlphaPanel == visible) return
        if (visible) {
            applyPanelVisibility(visible)
            return
        }
        checkLayerNeedToImageOnly {
            applyPanelVisibility(visible)
            resolveCurrentLayer()?.delegate?.run {
                // The qualifier makes obtainGradientMap resolve on the controller inside the
                // delegate's run block.
                setLayerRenderer(this@GraftAlphaController.obtainGradientMap()[resolveCurrentLayer()])
            }

            resolveCurrentLayer()?.run {
                // Falls back to 51.5, the GradientParams default stop, when the binding is gone.
                val progress = (binding?.gradientSeekbar?.progress)?: 51.5F
                storeLayerValue(progress.toInt(), gradientSlot)
                val params = obtainGradientMap()[this]
                params?.apply {
                    enabled = true
                    stop = progress
                }
            }

            renderContent?.refreshViewHost()
        }
    }


    /**
     * Assigned only in setupNavigator.
     */
    private lateinit var indicatorAdapter : TitleNavigatorAdapter
    /**
     * Index last accepted by onSelectionChanged or set by begin; a selection with no layer jumps
     * back to it.
     */
    private var lastSelectedIndex = 0

    /**
     * Per-layer gradient settings; each entry is also installed as its layer's renderer, so edits
     * show on the next redraw.
     */
    private var gradientParamsMap : HashMap<GraftLayer,GradientParams> ?= null
    /**
     * Per-layer values, compared on submit to detect changes:
     * 0 - alpha when the layer was first seen
     * 1 - alpha ui
     * 2 - gradient angle ui
     * 3 - gradient ui
     */
    private var layerValueMap : HashMap<GraftLayer,IntArray>? = null
    /**
     * Bound to the render content in begin and refreshed after every selection change.
     */
    var layerObservable = RenderLayerObservable()

    /**
     * Fixed resource ids and values handed to BlendController through these overrides.
     */
    override val rootId:Int
        get() = R.id.ctl_alpha_stub
    override val containerId:Int
        get() = R.id.ll_ctl_layout
    override val stubId:Int
        get() = R.id.ctl_alpha
    override val layoutIndex:Int
        get() = 28
    override val titleRes:Int
        get() = R.string.graft_btn_ctl_alpha
    override val layoutRes:Int
        get() = R.layout.graft_ctl_alpha
    override fun getAllowedLayerNames(): Array<String> =
        arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER")



    /**
     * Which of the two panels is shown; the panel starts on alpha.
     */
    private var showAlphaPanel = true
    /**
     * Set when a selection with no layer bounced back to lastSelectedIndex, so the next call can
     * tell that it comes from that bounce.
     */
    private var layerSelectPending = false
    /**
     * A non-null layer gets a baseline IntArray if it has none. When the index changed, the
     * layer's existing GradientParams are shown on the seekbars, or new ones are created,
     * installed and shown with the alpha tab selected.
     */
    override fun onSelectionChanged(
        renderContent: RenderContent,
        index: Int,
        renderLayer: GraftLayer?
    ): Boolean {

        renderLayer?.also { layer ->
            val earlyCheck = lastSelectedIndex == index
            // Read-only stays on only when this call follows a bounce and lands on the same index.
            // E.g. with lastSelectedIndex 1, a null selection bounces back to 1, and that
            // re-selection keeps the content read-only and skips the seekbar sync.
            renderContent.setReadOnly(if(layerSelectPending){
                earlyCheck
            } else {
                false
            })
            layerSelectPending = false
            lastSelectedIndex = index
            obtainValueMap().also { vm ->
                if (!vm.containsKey(layer)) {
                    // Baseline with the current alpha in both the first-seen and the ui slots and
                    // no gradient; unlike the arrays that storeLayerValue creates, it has four
                    // elements.
                    vm[layer] = intArrayOf(layer.alpha, layer.alpha, -1, -1)
                }
            }
            LogUtils.e("isSrc:" + earlyCheck + " ," + obtainGradientMap().containsKey(layer))
            if(!earlyCheck) {
                (if(obtainGradientMap().containsKey(layer)){
                    obtainGradientMap()[layer]?.run {
                        if (binding != null) {
                            with(binding!!) {
                                // Subtracting 90 converts the angle back to the rotation slider's
                                // scale; e.g. the default 90 shows as 0.
                                rotateSeekbar.updateProgress(angle - 90,false)
                                gradientSeekbar.updateProgress(stop,false)
                                alphaSeekbarGr.updateProgress(alpha.toFloat(),false)
                            }
                        }
                    }
                } else {
                    val params = GradientParams()
                    layer.delegate.setLayerRenderer(params)
                    obtainGradientMap()[layer] = params

                    if (binding != null) {
                        with(binding!!) {
                            rotateSeekbar.updateProgress(params.angle - 90,false)
                            gradientSeekbar.updateProgress(params.stop,false)
                            alphaSeekbarGr.updateProgress(params.alpha.toFloat(),false)
                        }
                    }

                    // A layer seen for the first time puts the UI back on the alpha tab.
                    indicatorAdapter.selectPage(0)
                    setAlphaPanel(true)
                })
            }
        }?: let {
            // With no layer, the content becomes read-only and selection jumps back to the last
            // index. The next onSelectionChanged call then sees the pending flag.
            renderContent.readOnly = true
            layerSelectPending = true
            renderContent.operating.selectLayerAt(lastSelectedIndex)
        }
        // Runs for both null and non-null layers before the selection is accepted.
        layerObservable.refresh()
        return true
    }


    /**
     * Dropping both maps discards every layer's recorded values and gradient settings before the
     * base reset; the obtain methods rebuild them empty on next use.
     */
    override fun reset4() {
        layerValueMap = null
        gradientParamsMap = null
        super.reset4()
    }

    /**
     * Turns off useTransformAnim before the base dispatch, and acts only when the callback
     * receives 1.
     */
    override fun begin(): Boolean {
        useTransformAnim = false
        super.dispatchBack {
            if(it == 1){
                binding?.run {
                    alphaController = this@GraftAlphaController
                    // Sliders return to the GradientParams defaults: stop 51.5 and rotation 0,
                    // which is angle 90.
                    gradientSeekbar.updateProgress(51.5F,false)
                    rotateSeekbar.updateProgress(0F,false)
                }
                // The draft is saved before any layer state is seeded.
                saveDraft()

                renderContent?.run {
                    // Stops when handleEmptyLayers returns true, leaving the maps and the
                    // observable untouched.
                    if(handleEmptyLayers())return@dispatchBack
                    lastSelectedIndex = currentIndex
                    layerObservable.bind(this@run)
                    currentLayer2?.also {
                        // The current layer's baseline and gradient params are replaced here, so
                        // changes from an earlier session do not count toward the next hide.
                        obtainValueMap()[it] = intArrayOf(it.alpha,it.alpha,-1,-1)
                        val params = GradientParams()
                        it.delegate.setLayerRenderer(params)
                        obtainGradientMap()[it] = params
                    }
                    layerObservable.refresh()
                }

                // indicatorAdapter exists only after setupNavigator has assigned it; reading it
                // earlier would throw UninitializedPropertyAccessException.
                if(::indicatorAdapter.isInitialized){
                    indicatorAdapter.selectPage(0)
                    setAlphaPanel(true)
                }
            }
        }
        return true
    }

    /**
     * Per-layer gradient state that also draws the layer. enabled turns the mask on, angle is in
     * degrees (90 by default), stop is a percentage along the gradient line, and alpha is the
     * colour alpha used past the stop. As an inner class it shares the controller's xfermode.
     */
    inner class GradientParams(var enabled:Boolean = false,var angle:Float = 90f,var stop:Float = 51.5f,var alpha:Int = 255): BaseRenderLayerDelegate.LayerRenderer(){
        override fun release() {

        }

        override fun drawExtras(
            delegate: BaseRenderLayerDelegate<*, *>,
            canvas: Canvas,
            paint: Paint?
        ) : Boolean {
            // A non-bitmap delegate, a missing source bitmap or a null paint skips drawing
            // entirely.
            delegate as? BitmapLayerDelegate ?: return true
            val bitmap = delegate.srcRender ?: return true
            paint?:return true
            val alpha = paint.alpha
            // The blend mode goes onto the paint before saveLayer, which copies the paint and uses
            // it when the layer is composited back.
            BlendModeHelper.applyToPaint(delegate, paint)
            // The mask is drawn into an offscreen layer only when it is enabled, so DST_IN trims
            // just this layer and not what is already on the canvas.
            val sc = if(enabled) {
                canvas.saveLayer(
                    0f, 0f,
                    canvas.width.toFloat(), canvas.height.toFloat(),
                    paint
                )
            } else {
                null
            }

            canvas.save()
            canvas.concat(delegate.layerMatrix2)
            // The bitmap is drawn with the delegate's alpha, and the caller's paint alpha is put
            // back right afterwards.
            paint.alpha = delegate.alpha
            CommonHelpers.drawBitmapAt(bitmap, canvas, 0f, 0f, paint);
            paint.alpha = alpha

            val width = bitmap.width.toFloat()
            val height = bitmap.height.toFloat()

            if(enabled) {

                val slope = tan(Math.toRadians(angle.toDouble())).toFloat()
                val startX: Float
                val startY: Float
                val endX: Float
                val endY: Float

                if (angle < 90f || angle >= 360f) {
                    startX = 0f
                    startY = height
                    val p = Line2.factory.fromAnchor(PointF(width, 0f), slope).projectedPoint(0f,height)
                    endX = p.x
                    endY = p.y
                } else if (angle < 180f) {
                    val p = Line2.factory.fromAnchor(PointF(0f, 0f), slope).projectedPoint(width, height)
                    startX = p.x
                    startY = p.y
                    endX = width
                    endY = height
                } else if (angle < 270f) {
                    val p = Line2.factory.fromAnchor(PointF(width, 0f), slope).projectedPoint(0f, height)
                    startX = p.x
                    startY = p.y
                    endX = 0f
                    endY = height
                } else if (angle < 360f) {
                    startX = width
                    startY = height
                    val p = Line2.factory.fromAnchor(PointF(0f, 0f), slope).projectedPoint(width, height)
                    endX = p.x
                    endY = p.y
                } else {
                    // angle of exactly 360
                    startX = 0f
                    startY = 0f
                    endX = 100f
                    endY = height
                }
                val gradient = LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    intArrayOf(Color.RED,Color.BLUE,Color.TRANSPARENT),
                    floatArrayOf(0f,(stop/100F),1f),
                    Shader.TileMode.CLAMP
                )

                paint.xfermode = xfermode
                paint.shader = gradient

                canvas.drawRect(
                    0f,
                    0f,
                    width,
                    height,
                    paint
                )

                val fadeColor = ColorUtils.setAlphaComponent(Color.WHITE, this.alpha)
                val gradient2 = LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    intArrayOf(Color.WHITE,Color.WHITE,fadeColor,fadeColor),
                    floatArrayOf(0f,(stop/100F)-.05f,stop/100F,1f),
                    Shader.TileMode.CLAMP
                )
                paint.xfermode = xfermode
                paint.shader = gradient2

                canvas.drawRect(
                    0f,
                    0f,
                    width,
                    height,
                    paint
                )

                paint.xfermode = null
                paint.shader = null

                val color = paint.color
                // Setting color also replaces the paint's alpha, which is why alpha is restored
                // once more after both canvas restores.
                paint.color = delegate.solidStrokeColor
                canvas.drawRect(
                    0f,
                    0f,
                    width,
                    height,
                    paint
                )
                paint.color = color
            } else {
                val color = paint.color
                paint.color = delegate.solidStrokeColor
                canvas.drawRect(
                    0f,
                    0f,
                    width,
                    height,
                    paint
                )
                paint.color = color
            }

            // restore undoes the matrix concat; restoreToCount then composites the offscreen layer
            // using the paint saved with it.
            canvas.restore()
            sc?.also {
                canvas.restoreToCount(it)
            }
            paint.alpha = alpha

            return true
        }
    }
}
