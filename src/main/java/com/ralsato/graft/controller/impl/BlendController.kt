/*
 * Base for the tool panels that edit a blend render content: it opens a panel, lets the tool work
 * on the selected layer and closes it again. Opening runs through begin(callback). That call
 * records the content's last index, may block content touches and reset the anchor view's
 * transform, and then calls start. start puts the content into edit mode, inflates the tool view
 * on first use and plays the slide-in while the anchor view shrinks or shifts. Closing goes
 * through dismiss (draft restored) or hide (commit), and both end in end. end resets the content's
 * flags and hooks, animates the anchor back to the content's scale and offset, then slides the
 * panel out. The flags animating, isRunning, pendingRefresh and needReset, and the indexListener
 * that reports state 0 and then 1, are shared across these steps; begin must come before end.
 */
package com.ralsato.graft.controller.impl

import analytics.Analytics
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewStubProxy
import app.color.ColorDialogListener
import com.billy.cc.core.component.CCUtil
import com.ralsato.common_utils.ThreadManager
import com.ralsato.common_ui.colorpicker.compose.PaletteOverlayController
import com.ralsato.common_ui.pickcolor.PickColorView
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.build.BgImageLayerBuilder
import com.ralsato.graft.blend.build.BitmapLayerBuilder
import com.ralsato.graft.blend.build.RenderLayerBuilder
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.blend.delegate.GestureInfo
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.delegate.utils.TextLayerDelegateUtils
import com.ralsato.graft.blend.delegate.utils.serializeDrafts
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.draft.GraftDraftUtils
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.graft.utils.InterceptLinearLayout
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.LabelFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.events.UiEvents
import java.util.Locale

/**
 * Adds the panel lifecycle to BaseBlendController and receives color dialog results through
 * ColorDialogListener; its onPositive and onNegative do nothing here, so a tool that takes colors
 * overrides them.
 */
abstract class BlendController<T : ViewDataBinding>(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    getIndexListener: ((index: Int) -> Unit)? = null,
    setIndexListener: ((index: Int) -> Unit)? = null
) : BaseBlendController<T>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    getIndexListener,
    setIndexListener
), ColorDialogListener {
    /**
     * When true, start hides the bottom title bar of the included layout; end sets it back to
     * false.
     */
    var hidden: Boolean = false
    /**
     * The JVM setter is renamed because a Kotlin property named isHidden would otherwise get the
     * setter name setHidden, which clashes with the setter of hidden.
     */
    @set:JvmName("setIsHidden")
    var isHidden: Boolean
        get() = hidden
        set(value) { hidden = value }

    /**
     * Created on the first slide-in and reused afterwards; canShow looks at whether it is running.
     */
    var showCtlAnimator: Animator? = null

    var hideCtlAnimator: Animator? = null
    /**
     * Set by start, end and prepareReset, and cleared when the show or hide animation ends, by
     * cancelReset, on state 1 in notifyFinished, or when opening without animation; canShow
     * reports true while it is set.
     */
    private var animating: Boolean = false
    /**
     * Filled from renderView.inRenderContent by start and canHide; it stays null until one of them
     * has run.
     */
    var renderContent: RenderContent? = null
    /** The render content, by the name the toning controllers use. */
    val viewHost: RenderContent? get() = renderContent
    /** A layer comes under the tool; true when the tool has handled it. */
    open fun attach(renderContent: RenderContent, layer: RenderLayer?): Boolean = false

    /** The layer the tool works on: the selected one. */
    val targetLayer: RenderLayer? get() = renderContent?.currentLayer
    /** The content's layers as draft JSON, the state an undo step keeps. */
    val draftTag: String? @JvmName("draftTagValue") get() = renderContent?.serializeDrafts()
    /**
     * A cache that resolveCurrentLayer refreshes from the content on every call;
     * updateCurrentLayer(null) clears only this cache, not the content's own selection.
     */
    internal open var currentLayer: RenderLayer? = null
    /** The crop tool's name for the selected layer. */
    internal val currentLayer2: RenderLayer? get() = currentLayer

    /** Redraws the selected layer after a change to its content (the text tools' call). */
    fun refreshLayer() {
        // Refreshes the layer first so that the host redraw that follows shows the new content.
        currentLayer?.refresh()
        renderContent?.refreshViewHost()
    }
    /**
     * Becomes true the first time pickColorView is created; end checks it first so that the lazy
     * view is never created just to be hidden.
     */
    var pickColorEnabled: Boolean = false
    /**
     * The getter is renamed because isPickColorEnabled() below has the same JVM signature.
     */
    val isPickColorEnabled: Boolean @JvmName("pickColorEnabledNow") get() = pickColorEnabled
    fun isPickColorEnabled(): Boolean = pickColorEnabled

    /**
     * Created on demand by ensureTextUtils and dropped by end; while it exists, getContentTag
     * takes the serialized drafts from it.
     */
    var textUtils: TextLayerDelegateUtils? = null

    /**
     * Set when checkCurrentLayerNeedToImage composed a full layer; clearLayerState then resets
     * that layer and drops it, and end clears the flag.
     */
    var needReset = false
    /**
     * Renamed for the same reason as isHidden: the is-prefixed property would take needReset's
     * setter name setNeedReset.
     */
    @set:JvmName("setIsNeedReset") var isNeedReset: Boolean get() = needReset; set(value) { needReset = value }
    /**
     * savedTranslationY is taken before each slide-in; startScaleX, startTranslationY and
     * initialTranslationY are taken in hideCtlAnim, and translationOffsetY is computed in
     * onShowAnimUpdate, so the hide retraces the show.
     */
    var savedTranslationY: Float = 0f
    var startTranslationY: Float = 0f
    var translationOffsetY: Float = 0f
    var startScaleX: Float = 0f
    var initialTranslationY: Float = 0f
    /**
     * Chooses which search event name trackEnter sends.
     */
    var photoEditor = false

    val logTag = "con_"
    /**
     * When true, start sets this controller as the included binding's blend controller.
     */
    var attachToBinding = true
    /**
     * Created on first use; colorPicker and colorDialog both return this same instance.
     */
    private val paletteController: PaletteOverlayController by lazy { createPaletteController() }
    val colorPicker: PaletteOverlayController get() = paletteController
    val colorDialog: PaletteOverlayController get() = paletteController
    /**
     * When false, both the show and the end skip all animation and report state 1 to indexListener
     * at once.
     */
    var isOpenAnim = true
    /** [isOpenAnim] by the name the photo editor's tools set. */
    @set:JvmName("openAnimTo") var openAnim: Boolean get() = isOpenAnim; set(value) { isOpenAnim = value }
    /**
     * Together with useTransformAnim, makes begin and end animate the anchor view's scale and
     * translation; onShowAnimUpdate also scales only when this is set.
     */
    var animateScale = true
    /**
     * Selects how the anchor view moves with the panel: scale and translation (true) or a plain
     * vertical shift by translationOffsetY (false).
     */
    var useTransformAnim = true
    /**
     * When set, begin makes the content swallow every touch until the open callback reports a
     * state other than 0.
     */
    var interceptEnabled = true
    val pickColorView: PickColorView by lazy { createPickColorView(activity) }
    /**
     * Forwards each animator callback to the matching open hook, so a subclass can override the
     * hook alone.
     */
    val showHookListener: AnimatorListenerAdapter by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                onShowAnimStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                onShowAnimEnd(animation)
            }

            override fun onAnimationCancel(animation: Animator) {
                onShowAnimCancel(animation)
            }
        }
    }
    val hideHookListener: AnimatorListenerAdapter by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                onHideAnimStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                onHideAnimEnd(animation)
            }

            override fun onAnimationCancel(animation: Animator) {
                onHideAnimCancel(animation)
            }
        }
    }
    // The panel animations use the split-out ShowAnimatorListener/HideAnimatorListener below:
    // besides these hooks they report the state (0 at the start, 1 at the end) that begin's and
    // end's callbacks wait for, and hand the final scale and offset to the content.
    val showListener: AnimatorListenerAdapter by lazy { ShowAnimatorListener(this) }
    val hideListener: AnimatorListenerAdapter by lazy { HideAnimatorListener(this) }
    /**
     * The content's selected index captured in begin (-1 without content); dismiss selects it
     * again after the draft is restored.
     */
    var selectedIndex: Int = -1
    /**
     * The blend stack size captured in begin by cacheLayerCount; -1 when it was not taken or there
     * is no BlendActivity.
     */
    private var cachedLayerCount = -1
    val superImposeStatistics: Analytics.BuriedPoint by lazy {
        Analytics.getEvent("SuperImposeUsageCount")
    }
    private val searchStatistics: Analytics.BuriedPoint by lazy {
        Analytics.getEvent("Search_Statistics")
    }
    /**
     * The tool title formatted by LabelFormatter with Locale.CHINA; both statistics events send it
     * as their detail.
     */
    var layerName = ""
    /**
     * The content's lastIndex saved by begin, which then sets it to -1; dismiss and hide write it
     * back.
     */
    var renderIndex = -1

    /**
     * end installs this as indexListener. It passes every state to the caller's callback and to
     * onHideCallback; on state 1 it also clears the running flags and unlocks the root layout that
     * start locked.
     */
    private fun notifyFinished(
        indexCallback: ((index: Int) -> Unit)?,
        state: Int
    ) {
        indexCallback?.invoke(state)
        onHideCallback?.invoke(state)
        if (state == 1) {
            isRunning = false
            animating = false
            val layout = rootLayout
            if (layout is InterceptLinearLayout) {
                layout.lock = false
            }
            Log.e("con_", "${javaClass.canonicalName}---------end")
        }
    }

    private fun createPaletteController(): PaletteOverlayController {
        // The cast throws ClassCastException if the controller's context is not an
        // AppCompatActivity.
        val activity = context as AppCompatActivity
        return PaletteOverlayController(
            rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup,
            lifecycleOwner = activity
        )
    }

    /**
     * Reuses the first PickColorView that is a direct child of the decor view; when there is none,
     * it creates one and attaches it to the decor view. pickColorEnabled is set before either
     * case.
     */
    private fun createPickColorView(activity: AppCompatActivity): PickColorView {
        pickColorEnabled = true
        val root = activity.window.decorView
        val pcv = root.let { it as? ViewGroup }?.let { vg ->
            var found: PickColorView? = null
            for (i in 0 until vg.childCount) {
                val child = vg.getChildAt(i)
                if (child is PickColorView) {
                    found = child
                    break
                }
            }
            found
        } ?: PickColorView(root.context).apply { attachToView(root, true) }
        return pcv
    }

    // BaseBlendController's steps under the names the controllers give them: the activity opens a
    // panel through handleBack (begin), dispatchBack starts it (begin with a callback),
    // showWithCallback cancels it (onCancel, dismiss) and hideWithCallback commits it (onSubmit,
    // hide). A controller overrides whichever name it uses and reaches the body through super.
    // The name called first hands on to the other, so the controller's own override runs whichever
    // name a caller uses (Layers' Add calls begin on AddImageController, which overrides handleBack);
    // once opening, either name reaches the body.
    override fun handleBack(): Boolean = openThrough { begin() }

    /**
     * Both handleBack() and begin() go through openThrough with each other as the target, so a
     * subclass override of either name is reached whichever one a caller uses.
     */
    open fun begin(): Boolean = openThrough { handleBack() }

    /**
     * True only while the outer openThrough call is running.
     */
    private var opening = false

    /**
     * Example: a caller calls begin() on a controller that overrides handleBack. opening is false,
     * so it becomes true and handleBack() runs the override. The override's super.handleBack()
     * comes back here, finds opening true and runs the base body; finally resets the flag.
     */
    private fun openThrough(other: () -> Boolean): Boolean {
        if (opening) return super.handleBack()
        opening = true
        try { return other() } finally { opening = false }
    }

    /**
     * dispatchBack and the callback-taking aliases below all end in begin(callback).
     */
    override fun dispatchBack(onHide: (suspend (Int) -> Unit)?): Boolean = begin(onHide)

    fun beginWithCallback(callback: (suspend (Int) -> Unit)?): Boolean = dispatchBack(callback)

    fun launchBegin(callback: (suspend (Int) -> Unit)?): Boolean = begin(callback)

    fun beginWith(callback: (suspend (Int) -> Unit)?): Boolean = begin(callback)

    /** Runs the block on the main thread, posted after what runs there now. */
    fun runOnMain(block: () -> Unit) = ThreadManager.runOnMainThread(block)

    fun handleBack(callback: (suspend (Int) -> Unit)?): Boolean = begin(callback)

    fun setOnBackListener(callback: (suspend (Int) -> Unit)?): Boolean = begin(callback)

    fun enableIntercept(enabled: Boolean) { interceptEnabled = enabled }

    /**
     * The cancel path: showWithCallback calls onCancel, which calls onPostShowCallback, which
     * calls dismiss. Each link is open, and an override that does not call super stops the cancel
     * at that point.
     */
    override fun showWithCallback(onEnd: ((Int) -> Unit)?) = onCancel(onEnd)

    open fun onCancel(callback: ((Int) -> Unit)?) = onPostShowCallback(callback)

    open fun onPostShowCallback(callback: ((Int) -> Unit)?) = dismiss(callback)

    /**
     * The commit path: hideWithCallback calls onSubmit, which calls onSubmitCallback, which calls
     * hide; overriding a link works the same way as on the cancel path.
     */
    override fun hideWithCallback(onEnd: ((Int) -> Unit)?) = onSubmit(onEnd)

    open fun onSubmit(callback: ((Int) -> Unit)?) = onSubmitCallback(callback)

    open fun onSubmitCallback(callback: ((Int) -> Unit)?) = hide(callback)

    /** Hooks the shape fill panel overrides: the two fingers of a move lifted, the panel left unused. */
    open fun onTouchMoveEnd() {}

    open fun onUnused() {}

    open fun getDelegateInstance() {}

    private var modified = false

    /** Whether the panel has changed the layer since it opened. */
    fun setModified(value: Boolean) { modified = value }

    override fun prepareShow() {
    }

    // Sets up the views once the panel's stub is inflated.
    override fun prepareHide() {
        init()
    }

    /** Runs once the tool view is first inflated (the tools' name for [prepareHide]). */
    open fun init() {}

    /** The first commit's call once the panel's stub is inflated: [prepareShow] too, as [attach] ran it before the panel was there. */
    fun prepareRootStub() {
        prepareHide()
        prepareShow()
    }

    override fun onShowAnimationEnd() {
    }

    override fun onHideAnimationEnd() {
    }

    override fun onResetAnimationEnd() {
    }

    override fun onDestroyCleanup() {
    }

    // The stub that the panel inflates from.
    val constraintId: Int
        get() = rootId

    private var interruptible = true

    /**
     * start calls this with false on every open.
     */
    fun setInterruptible(value: Boolean) {
        interruptible = value
    }

    // The listener that hears the panel's state (1 once shown or hidden).
    fun setHideListener(listener: (Int) -> Unit) {
        indexListener = listener
    }

    /**
     * Called on every frame of the slide-in, so the margins follow the panel as it moves.
     */
    fun updateLayout() = computeMargins()

    /** The tool's title (a string id), the label its statistics carry; 0 for none. */
    fun getCurrentIndex(): Int = titleRes

    /**
     * True from start until end or dismiss clears it; dismiss clears it first so that reselecting
     * the layer is not handled again.
     */
    override fun hasPendingRefresh(): Boolean = pendingRefresh

    fun isScaleEnabled(): Boolean = animateScale

    fun showSelectLayerTip() {
        UiEvents.showToastRes(R.string.graft_select_layer_tip)
    }

    override fun onNegative() {
    }

    /**
     * Empty here; onColorPicked and the palette overlay deliver their color to this method.
     */
    override fun onPositive(color: Int) {
    }

    override fun onContentAttached(renderContent: RenderContent) {
    }

    /**
     * Returning false leaves each content touch unconsumed.
     */
    override fun onContentTouch(renderContent: RenderContent, event: MotionEvent): Boolean {
        return false
    }

    /**
     * Sends the selection to onRenderContent, the name the tools override.
     */
    override fun onLayerSelected(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        return onRenderContent(renderContent, renderLayer)
    }

    /** A layer was selected in the content (the tools' name for [onLayerSelected]); false: not handled. */
    open fun onRenderContent(renderContent: RenderContent, layer: RenderLayer?): Boolean = false

    override val contentView: View
        get() = includeBinding.controlLayout

    override val availableHeight: Float
        get() {
            // The sticker and change-image panels let the content reach half of the panel's
            // height. Example: top 1200 and height 400 give 1400; every other panel stops at the
            // top, 1200.
            return if (constraintId != R.id.ctl_sticker_stub && constraintId != R.id.ctl_change_image_stub) {
                contentView.top.toFloat()
            } else {
                contentView.top.toFloat() + contentView.height / 2
            }
        }

    override val anchorView: View
        get() = renderView.view

    override fun onLayerUnselected(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        return false
    }

    /**
     * Captures the anchor view's current scale and translation, which onHideAnimUpdate
     * interpolates from.
     */
    open fun hideCtlAnim() {
        includeBinding
        rootLayout
        startScaleX = anchorView.scaleX
        initialTranslationY = anchorView.translationY
        startTranslationY = anchorView.translationY
        // The slide-out is built only once, so its end value is the root layout's height at that
        // moment.
        if (hideCtlAnimator == null) {
            hideCtlAnimator =
                ObjectAnimator.ofFloat(rootLayout, "translationY", 0f, rootLayout.height.toFloat()).apply {
                    addUpdateListener { anim ->
                        onHideAnimUpdate(anim)
                    }
                    addListener(this@BlendController.hideListener)
                }
        }

        // Started through the scope on the Main dispatcher, because end may call this from another
        // thread.
        scope.launch(Dispatchers.Main) {
            hideCtlAnimator?.start()
        }
    }

    /**
     * Returns true while the show or hide animator is running or the animating flag is set.
     */
    override fun canShow(): Boolean {
        val flag = showCtlAnimator?.isRunning == true || animating
        return hideCtlAnimator?.isRunning == true || flag
    }

    /**
     * Refreshes renderContent first. Returns false when the tool lists no layer names. Otherwise
     * it returns true for a touch-locked layer (when the list is not empty), for a bitmap layer
     * without a bitmap or for a layer that cannot be edited. For any other layer it returns
     * whether the layer's name is in the list. Example: allowed ["text"] with a plain editable
     * layer named "sticker" gives false. With no layer selected it returns true only in layout
     * mode 1.
     */
    override fun canHide(): Boolean {
        renderContent = renderView.inRenderContent
        val allowedLayers = getAllowedLayerNames()
        if (allowedLayers != null) {
            if (allowedLayers.isNotEmpty() && resolveCurrentLayer()?.isTouchLocked() == true) {
                return true
            }
            val bitmapDelegate = resolveCurrentLayer()?.getDelegateAs(BitmapLayerDelegate::class.java)
            if (bitmapDelegate != null && bitmapDelegate.bitmap == null) {
                return true
            }
            if (resolveCurrentLayer()?.isEditable == false) {
                return true
            }
            val layer = resolveCurrentLayer()
            if (layer != null) {
                return layer.name in allowedLayers
            }
            if (BaseBlendController.getLayoutMode() == 1) {
                return true
            }
        }
        return false
    }

    override fun prepareReset() {
        animating = true
    }

    /**
     * Cancel: writes back the saved last index, then restores the draft. After the restore it
     * undoes any composed layer, reselects the index captured at begin, redraws, hides the loading
     * indicator and ends the session.
     */
    open fun dismiss(indexCallback: ((index: Int) -> Unit)?) {
        // The cancelled tool no longer hears the layer selected again below (it would redo its change).
        pendingRefresh = false
        renderContent?.lastIndex = renderIndex
        Log.e(logTag, "${javaClass.canonicalName} --- onCancel start----")
        restoreDraft {
            clearLayerState()
            renderContent?.operating?.selectLayerAt(selectedIndex)
            renderContent?.redraw()
            UiEvents.hideLoad()
            Log.e(logTag, "${javaClass.canonicalName} --- onCancel end----")
            resetWithCallback(indexCallback)
        }
    }

    open fun onRelease() {
    }

    /**
     * Commit: writes back the saved last index and sends the "Confirm" statistic before ending the
     * session; unlike dismiss, it restores no draft.
     */
    open fun hide(indexCallback: ((index: Int) -> Unit)?) {
        renderContent?.lastIndex = renderIndex
        trackConfirm()
        Log.e(logTag, "${javaClass.canonicalName} --- onSubmit start----")
        val layers = renderContent?.layers
        // With exactly two layers, a trailing DefaultBlendLayer that is not the selected layer is
        // removed before the session ends.
        if (layers != null && layers.size == 2) {
            val layer = layers.last()
            Log.e(
                logTag,
                "${javaClass.canonicalName} --- ${layers.size == 2}   ${layer.delegate is DefaultBlendLayer && layer != resolveCurrentLayer()}      $cachedLayerCount   ${cachedLayerCount != -1 && cachedLayerCount == activityLayerCount}"
            )
            if (layer.delegate is DefaultBlendLayer && layer != resolveCurrentLayer()) {
                // The history size is read here, but the removal does not depend on it
                if (cachedLayerCount != -1) activityLayerCount
                layers.remove(layer)
            }
        }
        Log.e(logTag, "${javaClass.canonicalName} --- onSubmit end----")
        resetWithCallback(indexCallback)
    }

    /**
     * Runs in a post on the root layout, so its height is measured when it is read for the slide
     * distance.
     */
    open fun showCtlAnim() {
        Log.e("con_", "-------showCtlAnim ")
        rootLayout
        rootLayout.post {
            rootLayout.visibility = View.VISIBLE
            bgView?.visibility = View.VISIBLE
            Log.e("con_", "-------isOpenAnim\uff1a$isOpenAnim  ${rootLayout.height.toFloat()}")
            // Without an opening animation the panel is already in place, so state 1 is reported
            // at once and animating is cleared.
            if (!isOpenAnim) {
                indexListener?.invoke(1)
                animating = false
                return@post
            }
            Log.e("con_", "-------(showCtlAnimator == null)\uff1a${showCtlAnimator == null} ")
            // Taken before every start, because onShowAnimUpdate adds the offset to this value
            // when useTransformAnim is false.
            savedTranslationY = anchorView.translationY
            if (showCtlAnimator == null) {
                // Built once and reused, sliding the root layout from its height at creation up to
                // 0.
                showCtlAnimator =
                    ObjectAnimator.ofFloat(rootLayout, "translationY", rootLayout.height.toFloat(), 0f).apply {
                        addUpdateListener { anim ->
                            onShowAnimUpdate(anim)
                        }
                        addListener(this@BlendController.showListener)
                    }
            }
            Log.e("con_", "-------showCtlAnimator?.start() ")
            showCtlAnimator?.start()
        }
    }

    /**
     * The counterpart of prepareReset.
     */
    open fun cancelReset() {
        animating = false
    }

    fun checkLayerNeedToImage(layer: RenderLayer?, block: () -> Unit) {
        checkCurrentLayerNeedToImage(layer, true, block)
    }

    /**
     * Makes sure the tool has a raster layer before running block. Without content, block runs at
     * once. A text layer (the one passed in or the selected one) is converted to a bitmap layer in
     * a coroutine, with block running after the conversion, so this method returns before block
     * runs. Any other layer runs block directly.
     */
    fun checkCurrentLayerNeedToImage(
        layer: RenderLayer?,
        isCanMakeFullImage: Boolean = true,
        block: () -> Unit
    ) {
        Log.e("blend_", "checkCurrentLayerNeedToImage----------------")
        val rc = renderContent
        if (rc == null) {
            block.invoke()
            return
        }
        val targetLayer = layer ?: resolveCurrentLayer()
        if (targetLayer != null) {
            if (targetLayer.getDelegateInstance() is TextLayerDelegate) {
                scope.launch {
                    UiEvents.showLoad()
                    ensureTextUtils()
                    textUtils?.makeToBitmapLayer(targetLayer, rc.layerTag)
                    rc.refreshLayers()
                    UiEvents.hideLoad()
                    Log.e("blend_", "checkCurrentLayerNeedToImage: current is TextLayer")
                    block.invoke()
                }
                return
            }
            Log.e("blend_", "checkCurrentLayerNeedToImage: current is not TextLayer")
            block.invoke()
            return
        }
        // With no layer selected: if a full image may not be made, block runs directly. A single
        // layer, or two layers where either one is a DefaultBlendLayer, selects layer 0. Otherwise
        // every layer is merged into one new layer.
        if (!isCanMakeFullImage) {
            Log.e("blend_", "直接执行回调-------")
            block.invoke()
        } else if (rc.layers.size == 1 || (rc.layers.size == 2 && (rc.layers[1].delegate is DefaultBlendLayer || rc.layers[0].delegate is DefaultBlendLayer))) {
            Log.e("blend_", "checkCurrentLayerNeedToImage: Only current Layer size is 1, select bg layer")
            rc.operating.selectLayerAt(0)
            block.invoke()
        } else {
            scope.launch(Dispatchers.Main) {
                UiEvents.showLoad()
                // The merge runs on IO, and its result becomes the content's selected layer.
                rc.currentLayer = withContext(Dispatchers.IO) {
                    rc.operating.makeFullLayer()
                }
                if (rc.currentLayer != null) {
                    // Marks the composed layer so that clearLayerState resets it when the tool is
                    // cancelled.
                    needReset = true
                    // While the composed layer is being edited, the draw hook draws its content
                    // and returns true; end clears the hook again.
                    rc.onDrawIntercept = { canvas, paint ->
                        rc.currentLayer?.delegate?.drawContent(canvas, paint)
                        true
                    }
                    rc.skipNextScroll = true
                    rc.redraw()
                }
                UiEvents.hideLoad()
                Log.e("blend_", "checkCurrentLayerNeedToImage: current is FullLayer")
                block.invoke()
            }
        }
    }

    fun checkLayerNeedToImageOnly(block: () -> Unit) {
        checkLayerNeedToImage(null, block)
    }

    /**
     * Releases the text utils. If a full layer was composed, the selected layer is reset, its
     * saved state is restored and the controller's cache is cleared.
     */
    fun clearLayerState() {
        textUtils?.releaseAll()
        if (needReset) {
            // 如果是编辑状态 需要将图层重置
            resolveCurrentLayer()?.reset()
            resolveCurrentLayer()?.restoreState()
            updateCurrentLayer(null)
        }
    }

    /**
     * The same decision tree as checkCurrentLayerNeedToImage, but it suspends until block has
     * finished. It runs on Main, converts text on IO and redraws the whole content; with no
     * content, the elvis branch runs block alone.
     */
    suspend fun checkCurrentLayerNeedToImageSuspend(
        renderLayer: RenderLayer?,
        isCanMakeFullImage: Boolean = true,
        block: suspend () -> Unit
    ) {
        Log.e("blend_", "checkCurrentLayerNeedToImage----------------")
        withContext(Dispatchers.Main) {
            renderContent?.also { content ->
                val targetLayer = renderLayer ?: resolveCurrentLayer()
                if (targetLayer != null) {
                    if (targetLayer.getDelegateInstance() is TextLayerDelegate) {
                        UiEvents.showLoad()
                        ensureTextUtils()
                        withContext(Dispatchers.IO) {
                            textUtils?.makeToBitmapLayer(targetLayer, content.layerTag)
                        }
                        content.redraw()
                        UiEvents.hideLoad()
                        Log.e("blend_", "checkCurrentLayerNeedToImage: current is TextLayer")
                        block()
                    } else {
                        Log.e("blend_", "checkCurrentLayerNeedToImage: current is not TextLayer")
                        block()
                    }
                } else if (!isCanMakeFullImage) {
                    Log.e("blend_", "直接执行回调-------")
                    block()
                } else if (content.layers.size == 1 || (content.layers.size == 2 && (content.layers[1].delegate is DefaultBlendLayer || content.layers[0].delegate is DefaultBlendLayer))) {
                    Log.e("blend_", "checkCurrentLayerNeedToImage: Only current Layer size is 1, select bg layer")
                    content.operating.selectLayerAt(0)
                    block()
                } else {
                    UiEvents.showLoad()
                    val fullLayer = withContext(Dispatchers.IO) {
                        content.operating.makeFullLayer()
                    }
                    content.currentLayer = fullLayer
                    if (content.currentLayer != null) {
                        needReset = true
                        content.onDrawIntercept = { canvas, paint ->
                            content.currentLayer?.delegate?.drawContent(canvas, paint)
                            true
                        }
                        content.skipNextScroll = true
                        content.redraw()
                    }
                    UiEvents.hideLoad()
                    Log.e("blend_", "checkCurrentLayerNeedToImage: current is FullLayer")
                    block()
                }
            } ?: block()
        }
    }

    /** True when there is no layer the tool can edit (the select-layer tip is shown); the tool then stops opening. */
    fun handleEmptyLayers(): Boolean = selectBgLayerIfNeeded()

    /**
     * Returns true and shows the tip when nothing editable exists: the selected layer is a
     * DefaultBlendLayer, the only layer is one, or both of two layers are. Otherwise, with nothing
     * selected, it selects the single layer, or the one of two layers that is not a
     * DefaultBlendLayer, and returns false.
     */
    fun selectBgLayerIfNeeded(): Boolean {
        val layer = resolveCurrentLayer()
        if (layer != null) {
            if (layer.delegate is DefaultBlendLayer) {
                showSelectLayerTip()
                return true
            }
        } else {
            val content = renderContent
            if (content != null) {
                if (content.layers.size == 1) {
                    if (content.layers[0].delegate is DefaultBlendLayer) {
                        showSelectLayerTip()
                        return true
                    }
                    content.operating.selectLayerAt(0)
                }
                if (content.layers.size == 2) {
                    if (content.layers[1].delegate is DefaultBlendLayer && content.layers[0].delegate is DefaultBlendLayer) {
                        showSelectLayerTip()
                        return true
                    }
                    if (content.layers[1].delegate is DefaultBlendLayer) {
                        content.operating.selectLayerAt(0)
                    }
                    if (content.layers[0].delegate is DefaultBlendLayer) {
                        content.operating.selectLayerAt(1)
                    }
                }
            }
        }
        return false
    }

    /** Suspends (up to 2 s) while a bitmap layer's source is still being loaded from its cache key. */
    suspend fun awaitLayersReady() {
        // Polls every 16 ms; when the 2 s pass, withTimeoutOrNull returns null and the caller goes
        // on with layers that may still be loading.
        kotlinx.coroutines.withTimeoutOrNull(2000) {
            while (renderContent?.layers?.any { layer ->
                    layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { it.srcRender == null && it.cacheKey != null } == true
                } == true) kotlinx.coroutines.delay(16)
        }
    }

    fun ensureTextUtils() {
        if (textUtils == null)
            textUtils = TextLayerDelegateUtils()
    }

    fun trackConfirm() {
        // The label is formatted with Locale.CHINA, so the statistic carries the same text
        // whatever the device language.
        layerName = LabelFormatter.getName(context, getCurrentIndex(), Locale.CHINA)

        superImposeStatistics.withDetails(
            "Confirm",
            null,
            null,
            layerName
        ).commit()
    }

    open fun hideToolViews() {
        bgView?.visibility = View.GONE
        rootLayout.visibility = View.GONE
    }

    fun trackEnter() {
        // A title of 0 means no tool label, so neither event is sent.
        if (getCurrentIndex() != 0) {
            layerName = LabelFormatter.getName(context, getCurrentIndex(), Locale.CHINA)
            superImposeStatistics
                .withDetails(
                    "Enter",
                    null,
                    null,
                    layerName
                ).commit()

            // The search event is sent only when the navigation parameter fromString contains the
            // search marker; photoEditor picks between the two event names.
            val from: String? = CCUtil.getNavigateParam(context as AppCompatActivity, "fromString", "")
            if (!from.isNullOrEmpty() && from.contains("搜索_")) {
                val event = if (photoEditor) {
                    "Search_PhotoEditor"
                } else {
                    "Search_SuperImpose"
                }
                searchStatistics.withEvent(event, layerName).commit()
            }
        }
    }

    /** The layer being edited, by the name the text controllers use. */
    fun currentItem(): RenderLayer? = resolveCurrentLayer()

    /**
     * Reads the content's selected layer each time and refreshes the cached currentLayer from it;
     * the result is null without content.
     */
    open fun resolveCurrentLayer(): RenderLayer? {
        val layer = renderContent?.currentLayer
        currentLayer = layer
        return layer
    }

    override fun onLayerAdded(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean {
        return false
    }

    /**
     * Inflates the stub only the first time; the unchecked cast throws if the proxy still has no
     * binding after inflating.
     */
    inline fun <reified T : ViewDataBinding> ViewStubProxy.inflateBinding(): T {
        if (isInflated) {
            return binding as T
        }
        viewStub?.inflate()
        return binding as T
    }

    /**
     * getDraftKey and getDraftTag return the same JSON that GraftDraftUtils builds for this
     * controller.
     */
    fun getDraftKey(): String? {
        return GraftDraftUtils.getDraftJson(this)
    }

    fun getDraftInfo(): GraftDraftUtils.DraftsBean {
        return GraftDraftUtils.getDraftsBean(this)
    }

    fun getDraftTag(): String? {
        return GraftDraftUtils.getDraftJson(this)
    }

    /**
     * Layer names this controller accepts; `null` makes [canHide] return false.
     */
    open fun getAllowedLayerNames(): Array<String>? = null

    /**
     * The size of the BlendActivity's blend stack, or -1 when the context is not a BlendActivity
     * or has no stack.
     */
    val activityLayerCount: Int
        get() {
            val act = context as? BlendActivity
            return act?.blendStack?.items?.size ?: -1
        }

    fun cacheLayerCount() {
        cachedLayerCount = activityLayerCount
    }

    /**
     * start copies this into the content's bgSelectable when the background is selected, or when
     * nothing is selected and only the background can be edited.
     */
    open fun isBgSelectable(): Boolean {
        return true
    }

    /** The content's tag that undo/redo entries carry (the tools' name for [getContentTag]). */
    fun getLayerDisplayName(renderContent: RenderContent): String = getContentTag(renderContent)

    /**
     * Uses the text utils' serialized drafts when they exist, so pending text edits are included;
     * otherwise it falls back to the content's own tag.
     */
    fun getContentTag(renderContent: RenderContent): String {
        return textUtils?.serializeDrafts(renderContent) ?: renderContent.contentTag
    }

    open fun onToolViewCreated() {
    }

    open fun onHideAnimCancel(animator: Animator?) {
    }

    /**
     * The views are hidden in a post on the root layout, and any exception thrown while posting is
     * ignored.
     */
    open fun onHideAnimEnd(animation: Animator) {
        animating = false
        try {
            rootLayout.post {
                bgView?.visibility = View.GONE
                rootLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
            // hiding the views is best-effort
        }
    }

    open fun onHideAnimStart(animator: Animator?) {
    }

    /**
     * Retraces the show. In plain mode the anchor moves back by the stored translationOffsetY. In
     * transform mode its translation shrinks to 0 while the scale grows from startScaleX to 1.
     * Example: startScaleX 0.8 at fraction 0.5 gives scale 0.9, and once the scale reaches 1 no
     * further change is made.
     */
    open fun onHideAnimUpdate(animator: ValueAnimator) {
        val view = anchorView
        if (!useTransformAnim) {
            view.translationY = startTranslationY - translationOffsetY * animator.animatedFraction
            hideAnimListener.invoke(animator)
            return
        }
        view.translationY = initialTranslationY * (1f - animator.animatedFraction)
        hideAnimListener.invoke(animator)
        if (view.scaleX == 1.0f) {
            return
        }
        if (useTransformAnim) {
            view.scaleX = startScaleX + (1f - startScaleX) * animator.animatedFraction
            view.scaleY = view.scaleX
        }
    }

    open fun onColorPicked(color: Int) {
        onPositive(color)
    }

    open fun onShowAnimCancel(animator: Animator?) {
    }

    open fun onShowAnimEnd(animation: Animator) {
        animating = false
    }

    open fun onShowAnimStart(animator: Animator?) {
    }

    /**
     * Each frame recomputes the margins before availableHeight is used, because the panel moves
     * during the animation.
     */
    open fun onShowAnimUpdate(animator: ValueAnimator) {
        try {
            includeBinding
            rootLayout
            updateLayout()
            if (useTransformAnim) {
                val view = anchorView
                // Lifts the anchor by its own top and lowers it by the top offset, both scaled by
                // the animated fraction.
                val offset = -anchorView.top * animator.animatedFraction
                view.translationY = offset + BaseBlendController.getTopOffset() * animator.animatedFraction
                showAnimListener.invoke(animator)
                val content = renderContent
                val landscape = content != null && content.layers.isNotEmpty() &&
                        content.layers[0].width > content.layers[0].height
                // Portrait content shrinks so that the anchor plus both offsets fits
                // availableHeight. Example: 1000 / (1100 + 100 + 100) ≈ 0.769, so dy ≈ 846 − 1100
                // = −254 and the view moves up by 127 at the end.
                if (isScaleEnabled() && !landscape) {
                    val scale = availableHeight /
                            (anchorView.height + BaseBlendController.getTopOffset() + BaseBlendController.getBottomOffset())
                    val dy = anchorView.height * scale - anchorView.height
                    anchorView.scaleX = 1f - (1f - scale) * animator.animatedFraction
                    anchorView.scaleY = anchorView.scaleX
                    anchorView.translationY = anchorView.translationY + dy / 2.0f * animator.animatedFraction
                    return
                }
                // Landscape content, or scaling turned off, keeps its size and is only shifted by
                // half the difference between availableHeight and the anchor height plus offsets.
                val dy = availableHeight -
                        (anchorView.height + BaseBlendController.getTopOffset() + BaseBlendController.getBottomOffset())
                anchorView.translationY = anchorView.translationY + dy / 2.0f * animator.animatedFraction
                return
            }
            // Plain mode: the anchor's bottom moves to the available height minus the top offset.
            // Example: 1000 − 1200 − 100 = −300; onHideAnimUpdate uses this stored value again.
            translationOffsetY = availableHeight - anchorView.bottom - BaseBlendController.getTopOffset()
            anchorView.translationY = savedTranslationY + translationOffsetY * animator.animatedFraction
            showAnimListener.invoke(animator)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With content, it prepares the selected layer's delegate and then lets GraftDraftUtils
     * restore the draft, calling onRestoreDraft for each restored layer and block when the restore
     * is done. Without content, block runs at once.
     */
    fun restoreDraft(block: () -> Unit) {
        val content = renderContent
        if (content != null) {
            content.currentLayer?.delegate?.prepareDraft()
            GraftDraftUtils.restore(scope, this, content, { draft, layer ->
                onRestoreDraft(draft, layer)
            }) {
                block()
            }
            return
        }
        block()
    }

    open fun onRestoreDraft(draft: GraftDraft, renderLayer: RenderLayer) {
    }

    /**
     * Saves under the content's draft key; without content, nothing is saved.
     */
    suspend fun saveDraft() {
        val rc = renderContent
        if (rc != null) {
            GraftDraftUtils.saveDraft(this, rc.draftKey)
        }
    }

    fun setChooseImage(
        context: Context,
        content: RenderContent?,
        imageBean: ImageBean,
        isReplaceAt: Boolean,
        update: Boolean,
        isNewBgLayer: Boolean
    ): RenderLayer? {
        return setChooseResult(context, content, listOf(imageBean), isReplaceAt, update, isNewBgLayer)
    }

    /**
     * Adds the chosen images to the content, or puts the first one in place of a layer, and
     * returns the last layer created. It returns null for an empty list or no content, and it
     * reads layers[0], so the content must already have a layer.
     */
    fun setChooseResult(
        context: Context,
        content: RenderContent?,
        imageBeans: List<ImageBean>,
        isReplaceAt: Boolean,
        update: Boolean,
        isNewBgLayer: Boolean
    ): RenderLayer? {
        Log.e("BlendCtl", "setChooseResult : curThreadName: ${Thread.currentThread().name}")
        if (imageBeans.isNotEmpty() && content != null) {
            // The layer the first image replaces: the background for a new background, the
            // selected layer when replacing, otherwise none.
            val replacedLayer = if (isNewBgLayer) {
                content.layers.firstOrNull()
            } else if (isReplaceAt) {
                content.currentLayer
            } else {
                null
            }

            // The undo entry is pushed and the redo stack cleared before the content changes, so
            // undo returns to the state before this pick.
            if (update) {
                GraftEventBus.getPushUndoEvent().post(getDraftTag() ?: content.contentTag)
                GraftEventBus.getCleanRedoEvent().post(true)
            }
            val contentBounds: RectF = content.layers[0].bounds
            var lastBoundsDst = RectF()
            var layer: RenderLayer? = null
            // Images whose source cannot be built are skipped and do not move lastBoundsDst.
            for (index in 0 until imageBeans.size) {
                val source = imageBeans[index].toImageSource()
                if (source != null) {
                    val builder: RenderLayerBuilder<BitmapLayerDelegate> = if (isNewBgLayer) {
                        BgImageLayerBuilder.createBackground(context, content.layerTag, source)
                    } else {
                        BitmapLayerBuilder.create(context, content.layerTag, source)
                    }
                    if (index == 0 && replacedLayer != null) {
                        layer = content.operating.replaceLayer(replacedLayer, builder, !isNewBgLayer)
                    } else {
                        // When several images are added, only the first one is selected.
                        val select = !(imageBeans.size > 1 && index > 0)
                        layer = content.operating.addLayer(builder, select)
                        val added = layer
                        if (added != null) {
                            val bounds = added.bounds
                            if (index > 0) {
                                // Each further image is placed 50 px to the right of and below the
                                // previous one's top-left. Example: previous at (100, 200) puts
                                // the next one at (150, 250). When the first image replaced a
                                // layer, lastBoundsDst is still empty, so the second image lands
                                // at (50, 50).
                                var dx: Float = lastBoundsDst.left + 50
                                var dy: Float = lastBoundsDst.top + 50
                                // Past the right or bottom edge of the first layer, the offset is
                                // dropped and the layer stays where its builder put it.
                                if (dx > contentBounds.right || dy > contentBounds.bottom) {
                                    dx = Float.NaN
                                    dy = Float.NaN
                                }
                                if (dx.isNaN().not() && dy.isNaN().not()) {
                                    val deltaX = dx - bounds.left
                                    val deltaY = dy - bounds.top
                                    added.matrix.postTranslate(deltaX, deltaY)
                                }
                            }
                            lastBoundsDst = added.bounds
                        }
                    }
                }
            }
            Log.e("BlendCtl", "setChooseResult  finish ")
            return layer
        }
        return null
    }

    open fun updateCurrentLayer(layer: RenderLayer?) {
        currentLayer = layer
    }

    /**
     * Confirmed colors go through onColorPicked, so an override of either method receives them.
     */
    fun showPaletteOverlay() {
        paletteController.show(onConfirmed = { color ->
            onColorPicked(color)
        })
    }

    /**
     * Opens the panel after begin. It configures the content for editing, inflates the tool view
     * on first use and plays or skips the show, reporting states through indexListener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun start(callback: (suspend (index: Int) -> Unit)?) {
        // Each reported state is forwarded to notifyIndexChanged on Main, together with the
        // caller's callback.
        setHideListener { index ->
            try {
                scope.launch(Dispatchers.Main) {
                    notifyIndexChanged(callback, index, this@BlendController)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isRunning = true
        pendingRefresh = true
        setInterruptible(false)
        val inRenderContent = renderView.inRenderContent
        if (inRenderContent != null) {
            // Puts the content into edit mode: touch mode 0, moving layers allowed, same layers
            // merged, and only the tool's allowed layer names accepted.
            inRenderContent.touchMode = 0
            inRenderContent.allowMove = true
            inRenderContent.mergeSameLayer = true
            if (inRenderContent.selectedIndex == 0) {
                inRenderContent.bgSelectable = isBgSelectable()
            }
            // Nothing is selected and the content has one layer, or two where either one is a
            // DefaultBlendLayer.
            if (inRenderContent.currentLayer == null &&
                (inRenderContent.layers.size == 1 || (inRenderContent.layers.size == 2 && (inRenderContent.layers[1].delegate is DefaultBlendLayer || inRenderContent.layers[0].delegate is DefaultBlendLayer)))
            ) {
                inRenderContent.bgSelectable = isBgSelectable()
            }
            inRenderContent.allowedLayerNames = getAllowedLayerNames()
            inRenderContent.isEditMode = true
        }
        // Assigned even when null, so the other methods see that no content is present.
        renderContent = inRenderContent

        animating = true
        Log.e(
            "con_",
            "${javaClass.canonicalName}-------toolView != null : ${bgView != null}   $hidden $renderContent"
        )
        val root = includeBinding.bottomTitleBinding.root
        root.visibility = if (hidden.not()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // On first use the tool view is inflated, and the root layout is locked until the show
        // reports state 1 (notifyIndexChanged).
        if (bgView == null) {
            // findOrInflate gets the tool view; prepareRootStub then runs init and prepareShow on
            // it.
            bgView = findOrInflate(constraintId, stubId)
            bgView
            Log.e("con_", "-------init : ${bgView != null}")
            prepareRootStub()
            Log.e("con_", "-------init : ${bgView != null}")
            bgView?.visibility = View.VISIBLE
            val layout = rootLayout
            if (layout is InterceptLinearLayout) {
                layout.lock = true
            }
            // Posted so that the new view is laid out before onToolViewCreated and the slide-in
            // read its size.
            bgView?.post {
                onToolViewCreated()
                showCtlAnim()
            }
        } else {
            Log.e("con_", "-rootLayout.visibility != View.VISIBLE:  ${rootLayout.visibility != View.VISIBLE}")
            // A panel that is already visible reports state 1 straight away instead of animating
            // again.
            if (rootLayout.visibility != View.VISIBLE) {
                showCtlAnim()
            } else {
                indexListener?.invoke(1)
                rootLayout.visibility = View.VISIBLE
                bgView?.visibility = View.VISIBLE
            }
        }

        if (attachToBinding) {
            includeBinding.setBlendController(this)
        }
    }

    override fun onLayerRemoved(renderContent: RenderContent, renderLayer: RenderLayer): Boolean {
        return false
    }

    override fun onLayerMoved(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean {
        return false
    }

    override fun onLayerGesture(renderContent: RenderContent, gesture: GestureInfo?): Boolean {
        return false
    }

    /**
     * Both dismiss and hide reach end through this method.
     */
    override fun resetWithCallback(indexCallback: ((index: Int) -> Unit)?) = end(indexCallback)

    /** Ends the panel's session: the layer and content go back to their plain state. */
    open fun end(indexCallback: ((index: Int) -> Unit)?) {
        // Ends the delegate's session and drops this controller's draft and text utils before the
        // content is reset.
        resolveCurrentLayer()?.delegate?.onEnd()
        GraftDraftUtils.removeDraft(this)
        textUtils?.clear()
        textUtils = null

        hidden = false
        needReset = false
        isRunning = false
        pendingRefresh = false
        // Stays true until the hide animation ends or state 1 arrives in notifyFinished.
        animating = true
        // From here on, reported states go to the caller's end callback through notifyFinished.
        setHideListener {
            notifyFinished(indexCallback, it)
        }
        Log.e("con_", "${javaClass.canonicalName}---------end")
        // 把content重置为 初始状态
        renderContent?.run {
            touchMode = 0
            allowedLayerNames = null
            isEditMode = false
            noTouch = false
            drawBorder = true
            textEditing = false
            bgSelectable = false
            allowMove = false
            isOperating = false
            skipNextScroll = false
            mergeSameLayer = false
            scaleOnFling = true
            isEditMode = false
            alignOnRelease = false
            allowRotate = false
            onTouchUp = null
            onTouchIntercept = null
            onDrawBefore = null
            onDrawAfter = null
            onDrawIntercept = null
            onSizeChanged = null
            onSizeChangedAfter = null
            onFinish = null
            dirty = true
            autoFit = true

            // Every layer loses its touch listener, and every layer except the first is marked
            // hidden.
            for ((index, layer) in layers.withIndex()) {
                layer.delegate.touchListener = null
                if (index != 0) {
                    layer.hidden = true
                }
            }

            // pickColorEnabled is checked first, so the lazy pick view is never created just to
            // hide it.
            if (pickColorEnabled && pickColorView.visibility == View.VISIBLE) {
                pickColorView.getPickColorCallback = null
                pickColorView.hide()
            }
        }
        Log.e("tb——", "-end:isOpenAnim : $isOpenAnim}  $useTransformAnim")
        // With animation, the anchor returns to the content's scale and offset, by animation or
        // directly, before the panel slides out. Without animation, state 1 is reported at once
        // and the views are hidden only when this runs on the main thread.
        if (isOpenAnim) {
            val content = renderContent
            if (content != null) {
                if (animateScale && useTransformAnim) {
                    anchorView.animate()
                        .scaleX(content.scale)
                        .scaleY(content.scale)
                        .translationX(content.offsetX)
                        .translationY(content.offsetY)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                anchorView.animate().setListener(null)
                                hideCtlAnim()
                            }
                        }).start()
                } else {
                    if (useTransformAnim) {
                        anchorView.scaleX = content.scale
                        anchorView.scaleY = content.scale
                        anchorView.translationX = content.offsetX
                        anchorView.translationY = content.offsetY
                    }
                    renderContent?.resetTranslation()
                    hideCtlAnim()
                }
            } else {
                hideCtlAnim()
            }
        } else {
            indexListener?.invoke(1)
            Log.e("view_", "-end: ${Looper.myLooper() == Looper.getMainLooper()}")
            if (Looper.myLooper() == Looper.getMainLooper()) {
                hideToolViews()
            }
        }
        renderView.inRenderContent?.contentCallback?.onContentShow()
    }

    override fun onLayerReplaced(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean {
        return false
    }

    override fun onLayerIndexChanged(renderContent: RenderContent, index: Int): Boolean {
        return false
    }

    /**
     * Starts an open: sends the enter statistic, saves and clears the content's last index, stores
     * the blend stack size and the selected index, and then calls start. It always returns true.
     */
    open fun begin(callback: (suspend (index: Int) -> Unit)?): Boolean {
        trackEnter()
        renderView.inRenderContent?.let {
            renderIndex = it.lastIndex
        }
        renderView.inRenderContent?.lastIndex = -1
        cacheLayerCount()
        if (interceptEnabled) {
            // Until the open callback reports a nonzero state, every content touch is swallowed,
            // so a tap during the slide-in does nothing.
            renderView.inRenderContent?.onTouchIntercept = { _: MotionEvent -> true }
        }
        var interceptCallback = callback
        if (interceptEnabled) {
            // The wrapper removes the intercept on any nonzero state, such as 1 when the panel is
            // shown, and then passes the state on to the caller's callback.
            interceptCallback = { index ->
                if (index != 0) {
                    renderView.inRenderContent?.onTouchIntercept = null
                }
                callback?.invoke(index)
            }
        }
        selectedIndex = renderView.inRenderContent?.selectedIndex ?: -1
        // The anchor first animates back to scale 1 and no translation, so the show animation
        // starts from an untransformed view; start runs when that animation ends.
        if (animateScale && useTransformAnim) {
            val openCallback = interceptCallback
            anchorView.animate()
                .scaleY(1f)
                .scaleX(1f)
                .translationX(0f)
                .translationY(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        anchorView.animate().setListener(null)
                        start(openCallback)
                    }
                }).start()
        } else {
            start(interceptCallback)
        }
        return true
    }

    override fun onLayerChanged(renderContent: RenderContent, renderLayer: RenderLayer): Boolean {
        return false
    }
}
