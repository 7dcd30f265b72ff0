/*
 * Runs a free-deformation editing mode over the current image layer, keeping all changes as a
 * matrix until submit. begin readies the layer: for a background layer it adds a helper layer
 * below and draws the original faintly; for a foreground layer it saves the rotation. It then
 * shows the free icon set. Panel buttons swap which icons are shown under the layer's key while
 * icon taps set the deformed flag. onSubmit renders the source through the layer matrix into a new
 * bitmap, caches it, and records an Operation. resetWithCallback restores the saved icons, the
 * auxiliary-line setting and the flags.
 */
package com.ralsato.graft.controller.free_deformation

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.withClip
import analytics.Analytics
import animation2.AuxiliaryLineDrawer
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderGestureListener
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.build.BgImageLayerBuilder
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.blend.delegate.LayerIconDelegate
import com.ralsato.graft.blend.delegate.ShadowShapeDrawable
import com.ralsato.graft.blend.touch.TouchDetector
import com.ralsato.graft.blend.touch.TouchPointer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlFreeDeformationBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

/**
 * Controller for the free-deformation panel; it is also the touch listener, with fixed answers for
 * most gestures. Mode state lives in fields set by begin and read by the click handlers, onSubmit
 * and resetWithCallback, so begin must run first.
 */
class FreeDeformationController(
    var activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (anim: ValueAnimator) -> Unit,
    hideAnimListener: (anim: ValueAnimator) -> Unit,
    onShow: ((layoutIndex: Int) -> Unit)? = null,
    onHide: ((layoutIndex: Int) -> Unit)? = null,
) : BlendController<GraftCtlFreeDeformationBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    onShow,
    onHide
), TouchDetector.TouchListener {
    /**
     * Ids and resources BlendController uses to inflate and title this panel; layoutIndex is the
     * value passed to the show and hide callbacks.
     */
    override val containerId = R.id.ll_ctl_layout
    override val stubId = R.id.ctl_free_deformation
    override val rootId = R.id.ctl_free_deformation_stub
    override val layoutIndex = LAYOUT_FREE_DEFORMATION
    override val layoutRes = R.layout.graft_ctl_free_deformation
    override val titleRes = R.string.graft_btn_ctl_free_deformation

    /**
     * Touch is accepted only when the render host's touchMode equals 3; with no render content the
     * result is false.
     */
    override fun isTouchAllowed(event: MotionEvent) = renderContent?.touchMode == 3

    var menu: FreeDeformationPanel? = null

    /**
     * Builds the panel and the four icon sets; it does nothing when the binding is not yet
     * available. Each FreeDeformTool receives the current value of onIconClick, so reassigning
     * onIconClick later does not reach tools already made.
     */
    override fun init() {
        val controller = binding ?: return
        // Panel callbacks go by code, not by name: scale selects the free set, flip the skew set,
        // move the perspective set, rotate the stretch set, and edit start restores the original
        // matrix.
        menu = FreeDeformationPanel(controller).apply {
            onScaleClick = this@FreeDeformationController::clickFree
            onFlipClick = this@FreeDeformationController::clickSkew
            onMoveClick = this@FreeDeformationController::clickPerspective
            onRotateClick = this@FreeDeformationController::clickStretch
            onEditStart = this@FreeDeformationController::clickReset
        }
        freeLayerIcons = mutableListOf(
            createIcon(6, FreeDeformTool(1001, onIconClick)),
            createIcon(20, FreeDeformTool(1003, onIconClick)),
            createIcon(10, FreeDeformTool(1002, onIconClick)),
            createIcon(24, FreeDeformTool(1004, onIconClick)),
        )
        skewLayerIcons = mutableListOf(
            createIcon(5, FreeDeformTool(1005, onIconClick)),
            createIcon(3, FreeDeformTool(1006, onIconClick)),
            createIcon(9, FreeDeformTool(1007, onIconClick)),
            createIcon(17, FreeDeformTool(1008, onIconClick)),
        )
        // The free set is four skew icons followed by its own four, eight icons in all, so free
        // mode shows both kinds of handle.
        freeLayerIcons.addAll(0, skewLayerIcons)
        perspectiveLayerIcons = mutableListOf(
            createIcon(6, FreeDeformTool(1013, onIconClick)),
            createIcon(20, FreeDeformTool(1015, onIconClick)),
            createIcon(10, FreeDeformTool(1014, onIconClick)),
            createIcon(24, FreeDeformTool(1016, onIconClick)),
        )
        // The stretch set alternates the two handle shapes and, unlike the other sets, uses
        // withFixedRotation on every icon.
        deformationLayerIcons = mutableListOf<LayerIconDelegate>(
            LayerIconDelegate(freeDeformationStyle, true, false).withPositionX(2).withFixedRotation()
                .setIconEvent(FreeDeformTool(1010, onIconClick)),
            LayerIconDelegate(perspectiveStyle, true, false).withPositionX(8).withFixedRotation()
                .setIconEvent(FreeDeformTool(1011, onIconClick)),
            LayerIconDelegate(freeDeformationStyle, true, false).withPositionX(16).withFixedRotation()
                .setIconEvent(FreeDeformTool(1012, onIconClick)),
            LayerIconDelegate(perspectiveStyle, true, false).withPositionX(4)
                .setIconEvent(FreeDeformTool(1009, onIconClick)).withFixedRotation(),
        )

        // Icons redraw through the host's view; if render content is absent here, no icon gets a
        // view callback.
        renderContent?.run {
            freeLayerIcons.forEach { it.withViewCallback(viewHost) }
            perspectiveLayerIcons.forEach { it.withViewCallback(viewHost) }
            deformationLayerIcons.forEach { it.withViewCallback(viewHost) }
        }
    }

    /**
     * Lazy sizes must be declared above the style properties, since those are built eagerly during
     * construction and read these values then.
     */
    private val layerIconSize by lazy { CommonHelpers.dpToPx(24F, activity) }
    private val handleSize by lazy { CommonHelpers.dpToPx(24F, activity) }
    private val handleInset by lazy { CommonHelpers.dpToPx(24F, activity) }
    private val strokeWidth by lazy { CommonHelpers.dpToPx(2F, activity) }
    private val cornerRadius by lazy { CommonHelpers.dpToPx(8F, activity) }
    /**
     * Handle drawable sized handleSize by handleInset, with insets strokeWidth and cornerRadius;
     * perspectiveStyle uses the same values with width and height and the two insets swapped.
     */
    val freeDeformationStyle =
        ShadowShapeDrawable(Color.WHITE, handleSize, handleInset).apply {
            insetX = strokeWidth
            insetY = this@FreeDeformationController.cornerRadius
        }
    val perspectiveStyle =
        ShadowShapeDrawable(Color.WHITE, handleInset, handleSize).apply {
            insetX = this@FreeDeformationController.cornerRadius
            insetY = strokeWidth
        }
    /**
     * Square drawable used by every icon that createIcon makes.
     */
    val iconStyle =
        ShadowShapeDrawable(Color.WHITE, layerIconSize, layerIconSize, 2).apply {
            insetX = this@FreeDeformationController.cornerRadius
            insetY = this@FreeDeformationController.cornerRadius
        }

    /**
     * Copy of the icon list that was under layerKey before editing began; resetWithCallback puts
     * it back, and nothing is restored when it is null.
     */
    var savedLayerIcons: MutableList<LayerIconDelegate>? = null
    lateinit var freeLayerIcons: MutableList<LayerIconDelegate>
    lateinit var skewLayerIcons: MutableList<LayerIconDelegate>
    lateinit var perspectiveLayerIcons: MutableList<LayerIconDelegate>
    lateinit var deformationLayerIcons: MutableList<LayerIconDelegate>

    /**
     * Foreground layer rotation saved in begin; onSubmit removes it before measuring bounds and
     * applies it again to the new bitmap.
     */
    private var rotation = 0F
    val selectedIndex2 = -1

    /**
     * Set by any icon tap and cleared by clickReset and reset; when false, onSubmit makes no
     * bitmap and only calls showWithCallback.
     */
    var deformed = false
    var onIconClick: (Int) -> Unit = { deformed = true }

    /**
     * Allows hiding when the base class does, or when there is nothing to deform. That is the case
     * if, with no current layer, the first layer is missing, default, hidden, not ready or has no
     * showLayer, or if the current layer meets any of those tests. Without render content only the
     * base result counts.
     */
    override fun canHide(): Boolean {
        if (super.canHide()) return true
        renderContent?.run {
            val currentLayer = currentLayer
            if (currentLayer == null) {
                if (layers.size <= 0 || layers[0].delegate is DefaultBlendLayer || layers[0].isHidden || !layers[0].isReady || layers[0].delegate.showLayer == null) return true
            } else if (currentLayer.isHidden || currentLayer.isReady == false
                || currentLayer.delegate.showLayer == null || currentLayer.delegate is DefaultBlendLayer
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Removes the helper layer that begin put at index 0, when there is one. It deselects the
     * current layer unless a reset is pending, and then shows the panel. freeLayerAdded is not
     * cleared here.
     */
    override fun showWithCallback(onShow: ((Int) -> Unit)?) {
        renderContent?.run {
            if (freeLayerAdded) {
                layers.removeAt(0)
                if (!isNeedReset) currentLayer?.deselect()
            }
        }
        super.showWithCallback(onShow)
    }

    /**
     * Bakes the deformation into a new bitmap on the IO dispatcher and posts undo and clean-redo
     * events first. It gives up silently if there is no current layer, no BitmapLayerDelegate or
     * no source render.
     */
    override fun onSubmit(callback: ((Int) -> Unit)?) {
        if (!deformed) {
            return showWithCallback(callback)
        }
        scope.launch(Dispatchers.IO) {
            renderContent?.run {
                val currentLayer = currentLayer ?: return@launch
                GraftEventBus.pushUndoEvent.post(getDraftTag())
                GraftEventBus.cleanRedoEvent.post(true)
                // A background layer was locked against rotation in begin, so its bounds are used
                // as they are. A foreground layer's matrix has the rotation removed on the main
                // thread first, so the bounds are axis-aligned to the layer.
                val showRect3 = if (freeLayerAdded) {
                    currentLayer.originalBounds
                } else {
                    // Undo the layer rotation before measuring its bounds
                    val center = currentLayer.center
                    withContext(Dispatchers.Main) {
                        currentLayer.layerMatrix.postRotate(-rotation, center.x, center.y)
                    }
                    currentLayer.originalBounds
                }
                var bitmapW = showRect3.width().toInt()
                var bitmapH = showRect3.height().toInt()
                var finalScale = bitmapW.toFloat() / bitmapH
                val delegate = currentLayer.getDelegateAs<BitmapLayerDelegate>() ?: return@launch
                val srcRender = delegate.newSrcRender() ?: return@launch
                // The long side is capped at 1500 px and the aspect ratio kept. For example,
                // 800x400 bounds with a 2000x1000 source give preferredSize 1500, a 1500x750
                // bitmap and finalScale 1500/800 = 1.875. The first value of finalScale is always
                // overwritten.
                val preferredSize = min(srcRender.width.coerceAtLeast(srcRender.height), 1500)
                if (showRect3.width() > showRect3.height()) {
                    bitmapH = (preferredSize / (bitmapW.toFloat() / bitmapH)).toInt()
                    bitmapW = preferredSize
                } else {
                    bitmapW = (preferredSize * (bitmapW.toFloat() / bitmapH)).toInt()
                    bitmapH = preferredSize
                }
                finalScale = max(bitmapW, bitmapH) / max(showRect3.width(), showRect3.height())
                // Degenerate bounds that round to zero size make no bitmap; the panel is shown
                // again instead.
                if (bitmapW <= 0 || bitmapH <= 0) withContext(Dispatchers.Main) { showWithCallback(callback) }
                else {
                    val newBitmap = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ARGB_8888)
                    val operation = Operation("free_deformation")
                    // The operation stores the matrix values, bounds and source size, so this step
                    // can be replayed from the source image.
                    operation.freeDeformationMatrix = FloatArray(9).also {
                        currentLayer.layerMatrix.getValues(
                            it
                        )
                    }
                    operation.freeDeformationShowRect = RectF(showRect3)
                    operation.freeDeformationImageW = srcRender.width
                    operation.freeDeformationImageH = srcRender.height
                    val canvas = Canvas(newBitmap)
                    // Maps the source through the full layer matrix, moves the bounds' top-left
                    // corner to the origin, then scales by finalScale so the bounds fill the new
                    // bitmap.
                    val matrix = Matrix(currentLayer.layerMatrix)
                    matrix.postTranslate(-showRect3.left, -showRect3.top)
                    matrix.postScale(finalScale, finalScale)
                    canvas.drawBitmap(srcRender, matrix, null)
                    val cacheKey = delegate.createUniqueKey()
                    // A null cacheDir throws here; the new bitmap is stored under a fresh unique
                    // key that the delegate then points to.
                    BitmapCache.get(delegate.cacheDir!!).put(cacheKey, newBitmap)
                    delegate.cacheKey = cacheKey
                    delegate.operations?.add(operation)
                    // The shadow hidden during editing is turned back on only if it was on before
                    // begin, and it is rebuilt from the new bitmap.
                    if (normalShadow) {
                        delegate.shadowDelegate.shadow.ifShowShadow = normalShadow
                        delegate.updateShadowBitmap(newBitmap) {
                            delegate.shadowDelegate.refreshShadow()
                        }
                    }
                    withContext(Dispatchers.Main) {
                        delegate.setSourceBitmap(newBitmap)
                        // The source render is recycled only after it has been drawn into the new
                        // bitmap on the IO side.
                        srcRender.recycle()
                        delegate.setFlipHorizontal(false)
                        delegate.setFlipVertical(false)
                        // Foreground path: a scale of 1/finalScale brings the new bitmap back to
                        // screen size, 1.875 giving about 0.533 in the example. The rotation is
                        // then applied again, and the bitmap is moved so its center sits on the
                        // old bounds' center.
                        if (!isNeedReset && !freeLayerAdded) {
                            val layerMatrix = currentLayer.layerMatrix
                            layerMatrix.setScale(1F / finalScale, 1F / finalScale)
                            operation.freeDeformationShowRect?.let { showRect ->
                                // Restore the rotation and move the new bitmap back to where the layer was shown
                                val center = delegate.centerPoint
                                delegate.transformMatrix.postRotate(rotation, center.x, center.y)
                                currentLayer.layerMatrix.postTranslate(
                                    showRect.centerX() - center.x,
                                    showRect.centerY() - center.y
                                )
                            }
                        } else {
                            // Background or reset path: the helper layer at index 0 is removed,
                            // the layer deselected, and committed only when a reset is pending.
                            if (freeLayerAdded) {
                                layers.removeAt(0)
                            }
                            this@run.currentLayer?.let { layer ->
                                layer.deselect()
                                if (isNeedReset) {
                                    operating.commitLayer(layer)
                                }
                            }
                        }
                        // endUpdate runs on IO, and the base submit is called on the main thread
                        // only after it returns.
                        withContext(Dispatchers.IO) {
                            delegate.operations?.endUpdate()
                            withContext(Dispatchers.Main) { super@FreeDeformationController.onSubmit(callback) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Left empty so that ending the reset animation triggers no extra work.
     */
    override fun onResetAnimationEnd() = Unit
    val usageStats by lazy { Analytics.getEvent("FreeDeformationUsageCount") }
    val detailKey = "detail"
    /**
     * Detail label set in begin; the click handlers read it, so calling them before begin's layer
     * callback throws.
     */
    private lateinit var detailTilStr: String
    /**
     * Copy of the layer matrix taken in begin that clickReset restores.
     */
    var originalMatrix: Matrix? = null
    /**
     * Key under which layersByTitle holds the icons shown on the edited layer.
     */
    var layerKey = ""

    companion object {
        const val LAYOUT_FREE_DEFORMATION = 34
    }

    /**
     * True while the helper layer added for a background edit sits at index 0 of layers.
     */
    var freeLayerAdded = false
    /**
     * Same touchMode check as isTouchAllowed; the other gesture callbacks return fixed values,
     * with only the double tap giving true.
     */
    override fun onTouchPointerDown(
        event: MotionEvent, oldMainPointer: TouchPointer?,
        newMainPointer: TouchPointer?
    ) = renderContent?.touchMode == 3

    override fun onDown(event: MotionEvent) = false
    override fun onDoubleTap(preDownEvent: MotionEvent, event: MotionEvent) = true
    override fun onScroll(downEvent: MotionEvent, curEvent: MotionEvent, dx: Float, dy: Float, touching: Boolean) = false
    /**
     * Calls the TouchListener default implementation by naming it explicitly.
     */
    override fun onGestureEnd(event: MotionEvent, downEvent: MotionEvent): Boolean {
        return super<TouchDetector.TouchListener>.onGestureEnd(event, downEvent)
    }

    override suspend fun onGestureSettle(event: MotionEvent, velocityX: Float, velocityY: Float): Boolean? = false
    override fun onMultiTouchMove(
        one: TouchPointer,
        two: TouchPointer,
        scale: Float,
        focusX: Float,
        focusY: Float
    ) = false

    override fun onMultiTouchEnd(
        one: TouchPointer,
        two: TouchPointer,
        scale: Float,
        focusX: Float,
        focusY: Float
    ) = false

    /**
     * Clears the reset flag and hands setup to dispatchBack, which continues only for type 1. The
     * draft is saved and the auxiliary-line setting remembered before the host is locked down. The
     * layer work runs inside checkLayerNeedToImageOnly's callback and does nothing when there is
     * no current layer.
     */
    override fun begin(): Boolean {
        isNeedReset = false
        return super.dispatchBack { type ->
            if (type != 1) return@dispatchBack
            saveDraft()
            guideDismissed = AuxiliaryLineDrawer.isEnableAuxLine
            renderContent?.run {
                // Ends setup if the controller has been hidden in the meantime.
                if (this@FreeDeformationController.isHidden) return@run
                isTouchable = false
                isMergeSameLayer = false
                isTextEditing = false
                setNoTouch(true)
                isDirty = false
                AuxiliaryLineDrawer.saveEnableAuxLine(false)
                setLayerOwner(this@FreeDeformationController)
                checkLayerNeedToImageOnly {
                    val layer = currentLayer ?: return@checkLayerNeedToImageOnly
                    // The label is one of three fixed strings, picked by layer kind and reset
                    // flag.
                    detailTilStr = if (layer.isBackgroundLayer) {
                        if (isNeedReset) "allImg" else "\u80cc\u666f"
                    } else {
                        "\u524d\u666f"
                    }
                    usageStats.withMessages("begin").withSubKey(detailKey, detailTilStr, "begin").commit()
                    // A background layer is locked against move, scale and rotate and made about
                    // 60% opaque (153 of 255). The extra drawer then paints a checkerboard and the
                    // layer content, clipped to the display rect copied at this moment.
                    if (layer.isBackgroundLayer) {
                        freeLayerAdded = true
                        // Put a new image layer under the background and draw the original faintly inside its bounds
                        operating.addLayerAt(
                            0,
                            BgImageLayerBuilder.create(context, layer.width, layer.height),
                            false
                        )?.deselect()
                        layer.delegate.setLockMove(true)
                        layer.delegate.setLockScale(true)
                        layer.delegate.setLockRotate(true)
                        val clipRect = RectF(layer.displayRect)
                        layer.delegate.setAlpha((0.6F * 255).toInt())
                        layer.setLayerTitle("FG_IMAGE_LAYER")
                        setExtraDrawer { canvas, paint ->
                            layer.getDelegateAs<BitmapLayerDelegate>()?.let { delegate ->
                                canvas.withClip(clipRect) {
                                    drawPaint(delegate.chessPaint)
                                    delegate.drawContent(this, paint)
                                }
                            }
                        }
                    } else {
                        rotation = layer.rotation
                    }
                    // The shadow is hidden while editing, and its earlier state is kept for
                    // onSubmit.
                    layer.getDelegateAs<BitmapLayerDelegate>()?.shadowDelegate?.shadow?.let {
                        normalShadow = it.ifShowShadow
                        it.ifShowShadow = false
                    }
                    layerKey = layer.key
                    // The current icon list is copied before clickFree replaces it, so reset can
                    // bring it back.
                    savedLayerIcons = layersByTitle[layerKey]?.toMutableList()
                    originalMatrix = Matrix().apply { set(layer.layerMatrix) }
                    clickFree()
                }
            }
        }
    }

    /**
     * Auxiliary-line setting saved in begin and written back on reset.
     */
    var guideDismissed = false
    var normalShadow = false
    /**
     * Returns the panel to free mode and clears deformation, shadow and helper-layer flags. It
     * restores the auxiliary-line setting and the saved icons before the base reset runs.
     */
    override fun resetWithCallback(onReset: ((Int) -> Unit)?) {
        rotation = 0F
        menu?.let { it.selectOnly(it.binding.tvBtnFree, true) }
        deformed = false
        normalShadow = false
        freeLayerAdded = false
        AuxiliaryLineDrawer.saveEnableAuxLine(guideDismissed)
        renderContent?.run {
            savedLayerIcons?.let { layersByTitle.put(layerKey, it) }
        }
        super.resetWithCallback(onReset)
    }

    /**
     * Each mode handler logs a usage event with the detail label, puts its icon set under
     * layerKey, then redraws.
     */
    private fun clickFree() {
        usageStats.withMessages("free").withSubKey(detailKey, detailTilStr, "free").commit()
        renderContent?.run {
            layersByTitle.put(layerKey, freeLayerIcons)
            refreshViewHost()
        }
    }

    private fun clickPerspective() {
        usageStats.withMessages("Perspective")
            .withSubKey(detailKey, detailTilStr, "Perspective").commit()
        renderContent?.run {
            layersByTitle.put(layerKey, perspectiveLayerIcons)
            refreshViewHost()
        }
    }

    /**
     * Puts back the matrix saved in begin and clears deformed, so a later submit without new icon
     * taps bakes nothing.
     */
    private fun clickReset() {
        usageStats.withMessages("reset").withSubKey(detailKey, detailTilStr, "reset")
            .commit()
        deformed = false
        renderContent?.run {
            currentLayer?.run {
                layerMatrix.set(originalMatrix)
                refreshViewHost()
            }
        }
    }

    private fun clickSkew() {
        usageStats.withMessages("Skew").withSubKey(detailKey, detailTilStr, "Skew").commit()
        renderContent?.run {
            layersByTitle.put(layerKey, skewLayerIcons)
            refreshViewHost()
        }
    }

    private fun clickStretch() {
        usageStats.withMessages("Stretch").withSubKey(detailKey, detailTilStr, "Stretch")
            .commit()
        renderContent?.run {
            layersByTitle.put(layerKey, deformationLayerIcons)
            refreshViewHost()
        }
    }

    /**
     * Icon with the shared square style; rotationOffset is passed unchanged to withPositionX.
     */
    private fun createIcon(rotationOffset: Int, listener: RenderGestureListener) =
        LayerIconDelegate(iconStyle, true, false)
            .withPositionX(rotationOffset)
            .setIconEvent(listener)


}
