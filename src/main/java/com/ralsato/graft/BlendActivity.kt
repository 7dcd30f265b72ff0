/*
 * Runs the image compositing editor: a render view whose content holds stacked layers (index 0 is
 * the background slot, later indices are foregrounds), a bottom tool bar whose items carry
 * controllers, a shortcut strip, a tab indicator for global, front and back modes, and undo and
 * redo through a BlendStack. When the render content attaches, initRenderLayer tries the entry
 * paths in a fixed order, and the first one that claims the navigation parameters loads the
 * layers; otherwise the album picker opens. Image loads all go through setRenderLayerData, which
 * stores the drafts on the stack, builds the layers on the IO dispatcher, and then selects,
 * redraws and calls back on the main thread. The open tool sits in blendController, and render
 * touches, layer selections and back presses go to it first. Saving asks onLoadingFinishAsync for
 * sizes before onGetResultAsync renders, and drafts are written on pause and on exit.
 */
package com.ralsato.graft

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat
import analytics.Analytics
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.RemoteBean
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.cutoff.CutoffPanelController
import com.ralsato.common_ui.save.utils.SaveDraftDialogs
import com.ralsato.common_ui.save.utils.SaveTask
import com.ralsato.graft.adapter.BlendBottomAdapter
import com.ralsato.graft.adapter.BlendShortcutAdapter
import com.ralsato.graft.blend.GraftPopupWindow
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.controller.addchangeimage.AddImageController
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.controller.shape.separate.NewShapeFillController
import com.ralsato.graft.controller.text.TextController
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.graft.utils.BlendMotionHandler
import com.ralsato.graft.utils.ShortcutExtendDialog
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.ImageType
import com.ralsato.material.utils.LabelFormatter
import com.ralsato.material.utils.SettingsStore
import app.darkmode.DarkModeState
import app.dialog2.SuperDialog2
import app.config4.ComponentNavigator
import panel.ShapeButtonPanel
import com.ralsato.graft.RenderCallbackListener
import app.ui.save.SaveFlowListener
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import android.util.Log
import android.view.MotionEvent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewStubProxy
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.utils.Router
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.adapter.ShortcutAdapter
import com.ralsato.graft.blend.LayerOperations
import com.ralsato.graft.controller.erasepen.EraseOpenController
import image.source.ImageSource2
import app.navigator.TitleNavigatorAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import animation2.AuxiliaryLineDrawer
import guide.GuideController
import com.ralsato.graft.blend.GraftContent
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.controller.template.TemplateLoadUtil
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.cutoff.CutoffListAdapter
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.utils.DimenUtils
import com.ralsato.common_utils.cache.CacheManager
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.common_utils.recyclerview.layoutmanager.SpeedLinearLayoutManager
import com.ralsato.graft.blend.delegate.BlankLayerDelegate
import com.ralsato.graft.blend.delegate.LayerDelegate
import com.ralsato.graft.blend.draft.GraftDraftFactory
import com.ralsato.graft.controller.text.font.TextFontViewController
import com.ralsato.graft.utils.DataCacheWrapper
import app.darkmode.DarkModeState as DarkModeManager
import render.callbacks.BlendListener
import navigator.CommonNavigatorView as NavigatorView
import recyclerutils.RecyclerViewUtils
import app.events.UiEvents
import android.graphics.BitmapFactory
import android.os.Looper
import com.ralsato.graft.R
import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.graft.blend.BlendRenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.material.utils.BitmapRounder
import app.draft.DraftListener
import page.PageActionListener
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import com.blankj.utilcode.util.FileUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.files.ColorCacheUtils
import com.ralsato.common_utils.jump.GraftEvent
import com.ralsato.graft.utils.LayerCropper
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import android.annotation.SuppressLint
import android.os.Message
import android.widget.FrameLayout
import com.ralsato.graft.utils.ShortcutLayoutManager
import com.ralsato.toolkit.Toolkit
import com.ralsato.material.bean.toImageParcelable
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.isVisible
import com.ralsato.common_ui.databinding.LayoutCutOff1Binding
import com.ralsato.common_ui.guidview.FocusShape
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.graft.blend.delegate.LayerIconDelegate
import com.ralsato.graft.blend.iconClickEvent.ManualCutoutClickEvent
import com.ralsato.graft.blend.iconClickEvent.TextFrameClickEvent
import guide.Guide
import guide.GuideListener
import kotlin.jvm.internal.Ref

class BlendActivity : BaseDBActivity<GraftActivityBinding>(),
    RenderCallbackListener,
    SaveFlowListener, MarkerContract, RenderContent.ContentCallback, SaveTask,
    BlendListener, PageActionListener, RenderContent.OnRenderListener {

    init {
        setModuleName("移花接木")
    }

    lateinit var adsCallback: DarkModeState
    internal val functionsUsageCounter = lazy {
        Analytics.obtain("FunctionsUsageCount")
    }

    /**
     * Created eagerly for the "FunctionsUsageCount" event. The guide-line toggle and the guide
     * panel report through it, and getBuriedPoint hands it out.
     */
    internal val analyticsTracker: Analytics.BuriedPoint = Analytics.createEvent("FunctionsUsageCount")

    /**
     * Assigned at the end of onCreate's try block, so it stays unset if anything before it throws
     * there. Any read before that point throws, and only setCacheName checks isInitialized first.
     */
    internal lateinit var blendStack: BlendStack

    fun getBlendStack(): BlendStack = blendStack

    /** Undo and redo are enabled while the stack has a step to go back to or forward to. */
    fun updateStackButtons() {
        getBinding().sivUndo.isEnabled = blendStack.canUndo()
        getBinding().sivRedo.isEnabled = blendStack.pending.isNotEmpty()
    }
    /**
     * The tool currently open. beginControllerByIndex, the popup entries, the bottom bar (through
     * currentController) and openShapeController set it. Render touches, layer selections,
     * removals and back presses go to it first, and while it is null those callbacks answer false.
     */
    internal var blendController: BaseBlendController<*>? = null

    /**
     * A second view of the bottom bar, built on the same item list and shown inside the shortcut
     * dialog; its item clicks reach the same listener as the bottom bar. It is not the
     * ShortcutAdapter set on rvBlendShortcut.
     */
    internal var shortcutAdapter: BlendShortcutAdapter? = null

    /**
     * Made on the first onShortcutClick with the adapter and the title of that moment. Later
     * clicks reuse it and pass only the new title to showWithTitle; dismissHints and the bottom
     * bar close it.
     */
    private var shortcutDialog: ShortcutExtendDialog? = null
    /**
     * Maps the picked entry's title to a controller index. Entries that yield an index go through
     * beginLayerControllerByIndex below. Shape, fill, gallery and text open their controller or
     * page themselves and yield null, and unknown titles only close the popup.
     */
    internal val popupWindow by lazy {
        GraftPopupWindow(this) { drawableTitleBean, popupWindow ->
            val titleResId = drawableTitleBean.titleResId
            val controllerIndex: Int? = when (titleResId) {
                R.string.graft_btn_ctl_graffiti -> {
                    reportUsage(true, "涂鸦")
                    11
                }

                R.string.graft_btn_ctl_template -> {
                    reportUsage(true, "模板")
                    14
                }

                // Mask opens index 21 with no usage report, unlike the other tool entries.
                R.string.graft_btn_ctl_mask -> 21
                // Bottom item 25's controller is opened directly with handleBack and skips
                // beginLayerControllerByIndex. An open tool with a pending refresh is therefore
                // not shown first, and the tooltip is not hidden. blendController is set even when
                // the controller is not a NewShapeFillController.
                R.string.graft_btn_ctl_shape_only -> {
                    bottomAdapter?.items?.get(25)?.blendController?.let {
                        blendController = it
                        (it as? NewShapeFillController)?.setShapeEnabled(true)
                        it.handleBack()
                    }
                    null
                }
                // Uses the same item 25 with both shape and fill switched on. Unlike the
                // shape-only entry, handleBack runs only when the controller is a
                // NewShapeFillController, though blendController is set either way.
                R.string.graft_btn_ctl_fill_only -> {
                    bottomAdapter?.items?.get(25)?.blendController?.let {
                        blendController = it
                        if (it is NewShapeFillController) {
                            it.setShapeEnabled(true)
                            it.setFillEnabled(true)
                            it.handleBack()
                        }
                    }
                    null
                }
                // Reports "Enter" and opens the background picker. On a successful result it
                // reports "Confirm" and adds the returned bean as a new, unselected non-background
                // layer. A null bean, or one of type EMPTY, adds nothing.
                R.string.graft_galler -> {
                    getStatTracker().withDetails(
                        "Enter",
                        null,
                        null,
                        LabelFormatter.getLabel(this@BlendActivity, R.string.graft_galler, Locale.CHINA)
                    ).commit()
                    ComponentNavigator.openBackgroundActivity(false) { cc, ccResult ->
                        if (ccResult.isSuccess) {
                            getStatTracker().withDetails(
                                "Confirm",
                                null,
                                null,
                                LabelFormatter.getLabel(
                                    this@BlendActivity,
                                    R.string.graft_galler,
                                    Locale.CHINA
                                )
                            ).commit()
                            val imageBean = ccResult.getDataItemWithNoKey() as ImageBean?
                            if (imageBean != null && imageBean.type != ImageType.EMPTY) {
                                setRenderLayerDataSingle(
                                    null,
                                    false,
                                    imageBean.toImageSource()
                                ) { }
                            }
                        }
                    }
                    null
                }
                R.string.graft_btn_ctl_sticker -> {
                    reportUsage(true, "贴纸")
                    19
                }
                // Item 10's controller becomes the current tool, and it opens through dispatchBack
                // only when it is a TextController.
                R.string.graft_btn_ctl_text -> {
                    reportUsage(true, "文字")
                    bottomAdapter?.items?.get(10)?.blendController?.let {
                        blendController = it
                        if (it is TextController) {
                            it.dispatchBack { }
                        }
                    }
                    null
                }
                R.string.graft_btn_ctl_img -> {
                    reportUsage(true, "图片")
                    0
                }
                else -> null
            }
            controllerIndex?.let {
                // Index 0 reports its own "Enter" and sets the shared AddImageController title,
                // then opens with the argument 1; every other index opens with no arguments.
                if (it == 0) {
                    getStatTracker().withDetails(
                        "Enter",
                        null,
                        null,
                        LabelFormatter.getLabel(this@BlendActivity, R.string.graft_btn_ctl_img, Locale.CHINA)
                    ).commit()
                    AddImageController.titleResId = R.string.graft_btn_ctl_img
                    beginLayerControllerByIndex(it, 1)
                } else {
                    beginLayerControllerByIndex(it)
                }
            }
            // Runs for every entry, including those that only navigated or changed nothing.
            popupWindow.dismiss()
        }
    }

    /**
     * Bounds of the shortcut item under the last ACTION_DOWN on the shortcut list. In drag mode,
     * moves are passed on only while the finger stays inside these bounds.
     */
    internal val clipRect = Rect()

    /**
     * The HD output size from onLoadingFinishAsync, which save mode 2 reads as currentPoint. Until
     * that method runs it is (0, 0).
     */
    internal var endPoint = Point()
    /**
     * Queue for the delayed press message (what = 1) that the shortcut list posts 150 ms after a
     * press and removes on a drag or lift. onDestroy removes what = 0 messages.
     */
    internal var contentHelper = BlendMotionHandler(this)
    /**
     * True once the screen is leaving through finish, release or a load error. onDestroy then
     * clears the bitmap cache under the content's tag; otherwise it stores the current time with
     * DataCacheWrapper.setFirstUseParam.
     */
    internal var backPressed = false

    /**
     * A job that a bottom-bar tap cancels while it is active, hiding pbLoading with it.
     * showToastClick stores its hide timer here, so such a tap also leaves that tip on screen.
     */
    private var loadJob: Job? = null
    /**
     * A fresh random name under "graft/" for each activity instance. The BlendStack, the
     * pause-time draft cache, the content tags and getProjectId all use it.
     */
    internal var cacheName: String = "graft/${UUID.randomUUID()}"
    /**
     * The drafts serialized by onRenderContentUpdate(true); a later onRenderContentUpdate(false)
     * posts this string as an undo step. It is never reset, so each such call posts the last
     * captured value again.
     */
    private var currentTemplateName: String = ""
    /**
     * Holds the x position of the last ACTION_DOWN on the shortcut list, not a scale. A move or
     * lift 50 px or more away from it counts as a drag instead of a press.
     */
    internal var scaleFactor: Float = 0.0f
    lateinit var buttonPanel: ShapeButtonPanel
    private var cutoffTag: String = ""
    private var compareEnabled: Boolean = true
    /**
     * Built on the first getShareHelper call. isDraftSaved is read at that moment, and later
     * changes do not reach the dialog.
     */
    internal val shareHelperLazy: Lazy<SuperDialog2> = lazy {
        SaveDraftDialogs.createSaveDraftDialog(this, isDraftSaved, this)
    }

    /**
     * Guide-line panel controller, created on the first toggleGuideLines and kept for the
     * activity's life. It is null until then, and dismissCutoffPanel and the back press allow for
     * that.
     */
    internal var cutOffHelper: CutoffPanelController? = null

    internal var isLoading = false
    internal var tempFile: File? = null
    var isCancelled = AtomicBoolean(false)
    internal var isPreviewing: Boolean = false
    /**
     * The common output size from computeLimitedSize, capped to endPoint when wider; save mode 1
     * reads it as pressPoint.
     */
    internal var startPoint = Point()
    private var touchPoint: Point? = null
    /**
     * The main-thread hop that onClickLayer launches when it is called off the main thread. A new
     * click cancels one still pending, so only the latest layer is applied.
     */
    private var renderJob: Job? = null
    internal var bottomAdapter: BlendBottomAdapter? = null
    /**
     * Set by onLayerVisibility just before it selects a layer for the tab, and cleared at the end
     * of onLayerSelected. While it is set, a null selection at index 0 or 1 keeps the tab instead
     * of switching to global.
     */
    internal var isShortcutVisible: Boolean = false
    private var indicatorVisible: Boolean = false
    /**
     * Despite the name, holds whether the UI is in night mode: onCreate reads uiMode into it and
     * onShortcutExpandChanged updates it. It picks the shortcut expand icon.
     */
    private var isEditing: Boolean = false
    /**
     * Time of the last shape check in openShapeController, which ignores calls that come within
     * 1000 ms of it.
     */
    private var lastShapeCheckTime = 0L
    private var bottomVisible: Boolean = false
    private var adsVisible: Boolean = true
    private var guideShown: Boolean = true
    /**
     * Despite the name, marks that a shortcut is being dragged: dispatchShortcutTouch sets it, and
     * resetShortcutAdapter, enableShortcutLayout and clearDraft clear it. While it is true, the
     * shortcut list stops scrolling and passes touches to the adapter.
     */
    private var isDraftSaved: Boolean = false
    /**
     * The 600 x 600 preview that onLoadingFinishAsync renders and hands to the save page.
     */
    private var previewBitmap: Bitmap? = null
    /**
     * False from an ACTION_DOWN on the shortcut list (or a shortcut drag) until the next ACTION_UP
     * anywhere, which dispatchTouchEvent catches. While it is false, the bar buttons, popup, save
     * and back ignore taps.
     */
    private var clickEnabled: Boolean = true
    internal var isExporting = false
    /**
     * Tool index from the "subfunctionIndex" navigation parameter, or null when it is absent (-1).
     * When the first layer is ready, onRenderLayerReady opens that controller.
     */
    private var pageType: Int? = null
    /**
     * Shortcut title that updateShortcutBar chooses for the layer kind; onShortcutClick picks its
     * own title from the indicator page instead.
     */
    private var titleResId: Int = R.string.graft_btn_shortcut_full_func
    /**
     * Run by onUserInteraction on every touch or key. It stays set until replaced, so it runs on
     * each interaction, not just once.
     */
    internal var pendingAction: (() -> Unit)? = null
    /** The layer list's tooltip hands its hide step here; the next touch runs it. */
    @JvmName("pendingActionTo")
    fun setPendingAction(action: (() -> Unit)?) {
        pendingAction = action
    }
    private var isReplacing: Boolean = false
    /**
     * Holds one pending result route at a time. openFragment replaces it, and
     * onChildFragmentDestroy drops it only when dispatchResult answers true, so a false answer
     * keeps it for the next child fragment.
     */
    internal var childFragmentListener: ResultCallbackHolder<*>? = null
    private var isProcessing: Boolean = false
    private val statTracker = lazy { Analytics.obtain("SuperImposeUsageCount") }
    private fun getStatTracker(): Analytics.BuriedPoint = statTracker.value

    /** Pads the view below the status bar. */
    private fun applyStatusBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the top padding is kept: left, right and bottom are set to zero on each inset pass.
        // The insets are returned as received, so child views still get them.
        view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
        return insets
    }

    /**
     * Reopens the tool with the same arguments only when the result code is 1; any other code
     * leaves the current tool as it is.
     */
    private fun onControllerResult(index: Int, args: Array<out Any?>, resultCode: Int) {
        if (resultCode == 1) {
            beginLayerControllerByIndex(index, *args)
        }
    }

    /**
     * The image load waits on the stack's runWhenReady, while the member prompt check runs at
     * once. The prompt needs a non-empty pick, a "CC_NULL_KEY" value that is exactly false
     * (missing or non-Boolean does not count), a remote bean whose selectImgOpenSubPage is true,
     * and SettingsStore.consumeOpenMember answering true.
     */
    fun onAlbumImageResult(
        onEmpty: () -> Unit,
        layer: RenderLayer?,
        content: RenderContent,
        onFinish: () -> Unit,
        imageBean: ImageBean
    ) {
        getBlendStack().runWhenReady {
            loadChosenImage(imageBean, onEmpty, layer, content, onFinish)
        }
        if (imageBean.type != ImageType.EMPTY) {
            val remoteBean: RemoteBean? = AutoOperationConfig.getRemoteBean()
            val flag = ComponentNavigator.getInstance().get("CC_NULL_KEY") as? Boolean
            if (flag == false && remoteBean != null && remoteBean.selectImgOpenSubPage() && SettingsStore.consumeOpenMember()) {
                ComponentNavigator.openVipOrSdVvWithFlag("选择图片后", false)
            }
        }
    }

    /**
     * Resolves a pick in this order: an empty pick runs onEmpty; a draft (openDraft) stops here; a
     * newer template bean, then an older one, opens as a template; anything else loads as an
     * image. With selectionMode 0 the image replaces the given layer, or layer 0 when none is
     * given, as a background and is not selected. Any other mode adds a new layer and selects it.
     */
    fun loadChosenImage(
        bean: ImageBean,
        onEmpty: () -> Unit,
        layer: RenderLayer?,
        content: RenderContent,
        onFinish: () -> Unit
    ) {
        // Loading is made non-cancelable before any branch, the empty one included.
        setLoadCancelable(false)
        if (bean.isEmpty()) {
            onEmpty()
        } else {
            bean.color
            if (!openDraft(bean, AlbumChoiceFactory.selectionMode == 0)) {
                val newTemplateBean = bean.newTemplateBean
                if (newTemplateBean != null) {
                    applyTemplate(content, newTemplateBean)
                    return
                }
                if (bean.templateBean != null) {
                    applyTemplate(content, bean)
                    return
                }
                val replaceLayer = AlbumChoiceFactory.selectionMode == 0
                isReplacing = replaceLayer
                // Without a given layer, the first layer of the content is replaced
                val targetLayer = if (replaceLayer) layer ?: content.layers[0] else null
                val imageSource = bean.toImageSource()
                if (imageSource != null) {
                    // When the bean yields no image source, onFinish is never called.
                    setRenderLayerData(targetLayer, replaceLayer, arrayListOf(imageSource), !replaceLayer, onFinish)
                }
            }
        }
    }

    private var renderReady = false

    /** The bar's pieces name the open tool so; it is [blendController], the one field every reader sees. */
    internal var currentController: BaseBlendController<*>? by this::blendController

    /**
     * Tab indicator set up in initUi. Page 0 is full, 1 front and 2 back, as onShortcutClick maps
     * the dialog titles, and its selection drives onLayerVisibility.
     */
    internal lateinit var indicatorAdapter: TitleNavigatorAdapter

    // The "Main_Enter" event is only reported once
    private var pendingEnterReport = true

    /**
     * Reports "Main_Enter" with the entry tag at most once. Tags that are empty or contain "拼图"
     * never report, and the flag stays set for them.
     */
    private fun reportMainEnter() {
        if (cutoffTag.isNotEmpty() && pendingEnterReport && !cutoffTag.contains("拼图")) {
            pendingEnterReport = false
            getStatTracker().withDetails("Main_Enter", null, null, cutoffTag).commit()
        }
    }

    /**
     * Returns the stub's binding, inflating the stub first only when it has not been inflated yet;
     * a second call returns the same binding. The cast to T is unchecked.
     */
    private inline fun <reified T : ViewDataBinding> inflateStub(proxy: ViewStubProxy): T {
        if (proxy.isInflated) {
            return proxy.binding as T
        }
        proxy.viewStub?.inflate()
        return proxy.binding as T
    }

    /** The entry load on this activity's content (the companion's initRenderLayer). */
    fun initRenderLayer(content: RenderContent) = Companion.initRenderLayer(this, content)

    companion object {

        // An empty bean runs onEmpty, and a bean that yields no source runs neither callback.
        // Otherwise the image loads into the given layer, with the replace flag used as the
        // background flag, and is not selected.
        @JvmStatic
        fun onSingleImagePicked(
            onEmpty: Function0<Unit>,
            activity: BlendActivity,
            layer: RenderLayer?,
            replace: Boolean,
            onLoaded: Function0<Unit>,
            imageBean: ImageBean
        ) {
            if (imageBean.isEmpty()) {
                onEmpty.invoke()
                return
            }
            val source = imageBean.toImageSource()
            if (source != null) {
                activity.setRenderLayerData(layer, replace, arrayListOf(source), false, onLoaded)
            }
        }

        // Beans that yield no source are dropped. When none remain, setRenderLayerData returns at
        // once and onLoaded never runs. A non-empty list adds layers and selects the last one
        // added.
        @JvmStatic
        fun onImagesPicked(
            onEmpty: Function0<Unit>,
            activity: BlendActivity,
            layer: RenderLayer?,
            onLoaded: Function0<Unit>,
            arrayList: ArrayList<ImageBean>
        ) {
            if (arrayList.isEmpty()) {
                onEmpty.invoke()
                return
            }
            val list = ArrayList<ImageSource2>()
            for (bean in arrayList) {
                val source = bean.toImageSource()
                if (source != null) {
                    list.add(source)
                }
            }
            activity.setRenderLayerData(layer, false, list, true, onLoaded)
        }

        // Stops the content's current operation after an album pick has loaded;
        // onRenderLoadedRetry below does the same for the intent-image path.
        @JvmStatic
        fun onRenderLoaded(activity: BlendActivity, content: RenderContent) {
            activity.placeholder()
            content.operating.stop()
        }

        // Hides the loader and marks rendering ready. refreshRenderView then updates the save
        // state and the selected layer in a posted task; onReloadFinished does the same.
        @JvmStatic
        fun onLoadFinished(activity: BlendActivity) {
            activity.hideLoad()
            activity.renderReady = true
            activity.refreshRenderView()
        }

        @JvmStatic
        fun onRenderLoadedRetry(activity: BlendActivity, content: RenderContent) {
            activity.placeholder()
            content.operating.stop()
        }

        // Runs after the first album load. It reports the entry and refreshes undo and redo. When
        // a tool index came with the navigation, it opens that tool, first selecting the back tab
        // if indicatorVisible is set and stopping the current operation otherwise. Without a tool
        // index it only stops the operation.
        @JvmStatic
        fun onRenderLayerReady(activity: BlendActivity, content: RenderContent) {
            activity.reportMainEnter()
            activity.placeholder()
            activity.updateStackButtons()
            if (activity.pageType != null) {
                if (activity.indicatorVisible) {
                    activity.indicatorAdapter.selectPage(2)
                } else {
                    content.operating.stop()
                }
                activity.beginLayerControllerByIndex(activity.pageType!!)
            } else {
                content.operating.stop()
            }
        }

        @JvmStatic
        fun onReloadFinished(activity: BlendActivity) {
            activity.hideLoad()
            activity.renderReady = true
            activity.refreshRenderView()
        }

        /**
         * Replaces the base layer, then loads the overlay and fades it
         */
        @JvmStatic
        fun onPickBaseLayer(
            activity: BlendActivity,
            oldSource: ImageParcelable,
            content: RenderContent,
            select: ImageParcelable,
            checked: Boolean
        ) {
            // The base image replaces layer 0 as the background. The overlay load starts only in
            // that load's callback, after the base is in place. The checked flag is not read.
            activity.setLoadCancelable(false)
            val source = ImageSource2.ImageSourceFactory.create(oldSource)
            activity.setRenderLayerData(content.layers[0], true, arrayListOf(source)) {
                onPickOverlayLayer(select, activity, content)
            }
        }

        @JvmStatic
        fun onPickOverlayLayer(select: ImageParcelable, activity: BlendActivity, content: RenderContent) {
            activity.setRenderLayerData(
                null,
                false,
                arrayListOf(ImageSource2.ImageSourceFactory.create(select))
            ) {
                fadeOverlayLayer(content)
            }
        }

        @JvmStatic
        fun fadeOverlayLayer(content: RenderContent) {
            // Takes whatever sits at index 1 as the overlay, fades it with 0.5 and redraws.
            val renderLayer = content.layers[1]
            if (renderLayer != null) {
                LayerOperations.instance.fadeLayer(renderLayer, 0.5f)
            }
            content.refreshViewHost()
        }

        /**
         * Replaces the base layer, then loads the overlay and fits it to the base
         */
        @JvmStatic
        fun onPickBaseLayerFit(
            activity: BlendActivity,
            oldSource: ImageParcelable,
            content: RenderContent,
            select: ImageParcelable,
            checked: Boolean
        ) {
            activity.setLoadCancelable(false)
            val source = ImageSource2.ImageSourceFactory.create(oldSource)
            activity.setRenderLayerData(content.layers[0], true, arrayListOf(source)) {
                onPickOverlayLayerFit(select, activity, content)
            }
        }

        @JvmStatic
        fun onPickOverlayLayerFit(select: ImageParcelable, activity: BlendActivity, content: RenderContent) {
            activity.setRenderLayerData(
                null,
                false,
                arrayListOf(ImageSource2.ImageSourceFactory.create(select))
            ) {
                fitOverlayLayer(content)
            }
        }

        // Needs at least two non-null layers. Layer 1 is scaled by the same factor on both axes,
        // and the view is redrawn.
        @JvmStatic
        fun fitOverlayLayer(content: RenderContent) {
            if (content.layers.size >= 2 && content.layers[0] != null && content.layers[1] != null) {
                val baseRect = content.layers[0].bounds
                val overlayRect = content.layers[1].bounds
                // Scale is taken against 80% of the base layer's shorter side
                val scale = if (baseRect.width() <= baseRect.height()) {
                    // For example, with a base of 1000 x 1500 and an overlay 900 wide: 1000 x 0.8
                    // = 800 < 900, so the scale is 800 / 900 ≈ 0.89 and the overlay becomes 800
                    // wide.
                    if (baseRect.width() * 0.8 < overlayRect.width()) {
                        baseRect.width() * 0.8f / overlayRect.width()
                    } else {
                        overlayRect.width() / baseRect.width() * 0.8f
                    }
                } else if (baseRect.height() * 0.8 < overlayRect.height()) {
                    baseRect.height() * 0.8f / overlayRect.height()
                } else {
                    overlayRect.height() / baseRect.height() * 0.8f
                }
                val renderLayer = content.layers[1]
                if (renderLayer != null) {
                    LayerOperations.instance.scaleLayer(renderLayer, scale, scale)
                }
                content.refreshViewHost()
            }
        }

        // Tries each entry in turn and stops at the first that answers true: function entry,
        // draft, template, cutout, then cache. Only when none claims the navigation does it fall
        // back to enterFromIntent. The order decides which entry wins when several navigation
        // parameters are present.
        @JvmStatic
        fun initRenderLayer(activity: BlendActivity, content: RenderContent) {
            if (!activity.fromFunEnter(content) && !activity.fromDraftEnter(content)
                && !activity.tryLoadTemplate(content) && !activity.fromCutoutEnter(content)
                && !activity.loadFromCache(content)
            ) {
                activity.enterFromIntent(content)
                Log.e("test_", "--------------initRenderLayer end   renderContent:${content.tag}")
            }
        }

        // Ignored once the activity is destroyed. The cache is used only when the call succeeded,
        // its data item is true and the "is_graft_cache" parameter is set; every other outcome
        // runs the normal entry chain.
        @JvmStatic
        fun onRenderLayerCache(activity: BlendActivity, content: RenderContent, cc: CC, result: CCResult) {
            if (activity.isDestroyed) {
                return
            }
            if (result.isSuccess) {
                if (result.getDataItemWithNoKey(false) && CCUtil.getNavigateParam(activity, "is_graft_cache", false)) {
                    activity.loadFromCache(content)
                    return
                }
            }
            initRenderLayer(activity, content)
        }

        @JvmStatic
        fun clearDraft(activity: BlendActivity) = activity.clearDraft()

        @JvmStatic
        fun getProjectId(activity: BlendActivity): String = activity.getProjectId()

        @JvmStatic
        fun setPreviewing(activity: BlendActivity, previewing: Boolean) {
            activity.isPreviewing = previewing
        }

        @JvmStatic
        fun showMessage(activity: BlendActivity, id: String) = activity.showMessage(id)

        @JvmStatic
        fun dismissHintsAction(activity: BlendActivity) {
            activity.dismissHints()
        }

        // Disables taps while a finger is down on the shortcut list and re-enables them on lift;
        // returning false leaves the touch to the list.
        @JvmStatic
        fun onBottomTouch(activity: BlendActivity, view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> activity.clickEnabled = false
                MotionEvent.ACTION_UP -> activity.clickEnabled = true
            }
            return false
        }

        @JvmStatic
        fun onMessageReceived(activity: BlendActivity, message: String?) {
            activity.reportUsage(false, message!!)
        }

        @JvmStatic
        fun onStackChanged(activity: BlendActivity, changed: Boolean) {
            activity.updateStackButtons()
        }

        // Pushes the named step onto the stack and refreshes the buttons; a null name throws.
        @JvmStatic
        fun onStackPush(activity: BlendActivity, name: String?) {
            activity.blendStack.push(name!!)
            activity.updateStackButtons()
        }

        /** A guide-line type picked in the cutoff panel; mode keeps it for the on/off toggle. */
        @JvmStatic
        fun onRenderModeChanged(mode: Ref.IntRef, activity: BlendActivity, type: Int) {
            mode.element = type
            activity.onAuxiliaryLineTypeSelected(type)
        }

        @JvmStatic
        fun onAssistToggleClick(activity: BlendActivity, mode: Ref.IntRef, view: View) {
            activity.onAuxiliaryLineClick(view)
        }

        /** The content's layers are dropped before a cached project is laid on it. */
        @JvmStatic
        fun resetLayers(activity: BlendActivity) {
            activity.getBinding().blendView.renderContent?.layers?.clear()
        }

        @JvmStatic
        fun onStackClearRedo(activity: BlendActivity, clear: Boolean) {
            activity.blendStack.clearRedo()
            activity.updateStackButtons()
        }

        // Loads shortcut set 1 when the value is true and set 2 otherwise into the strip's
        // adapter.
        @JvmStatic
        fun onShortcutSelected(activity: BlendActivity, hasShortcut: Boolean) {
            val type = if (hasShortcut) 1 else 2
            (activity.getBinding().rvBlendShortcut.adapter as? ShortcutAdapter)?.loadShortcuts(type)
        }

        // With true, the content's serialized drafts are captured, and a null result keeps the
        // previous capture. With false, a non-empty capture is posted as an undo step, followed by
        // a redo clear.
        @JvmStatic
        fun onRenderContentUpdate(activity: BlendActivity, update: Boolean) {
            if (update) {
                val renderContent = activity.getBinding().blendView.renderContent
                if (renderContent != null) {
                    renderContent.serializeDrafts()?.let { activity.currentTemplateName = it }
                }
                return
            }
            if (activity.currentTemplateName.isNotEmpty()) {
                GraftEventBus.pushUndoEvent.post(activity.currentTemplateName)
                GraftEventBus.cleanRedoEvent.post(true)
            }
        }

        // Shows the mode's bottom items, then sets the bar index to 2 for modes 2 and 5 and to 1
        // for every other mode; for example, mode 4 gives 1. A null mode throws.
        @JvmStatic
        fun onModeChanged(activity: BlendActivity, mode: Int?) {
            activity.showItem(mode!!)
            if (mode != 2 && mode != 5) {
                activity.setBottomIndex(1)
            } else {
                activity.setBottomIndex(2)
            }
            activity.updateStackButtons()
        }

        // Tab change handler. Index 0 hides the strip and anything higher shows it. The flag is
        // raised before the layer is picked for the tab, so onLayerSelected keeps the tab on a
        // null selection.
        @JvmStatic
        fun onLayerVisibility(binding: GraftActivityBinding, activity: BlendActivity, show: Int) {
            binding.rvBlendShortcut.visibility = if (show > 0) View.VISIBLE else View.INVISIBLE
            activity.isShortcutVisible = true
            activity.resetShortcutAdapter()
            activity.setBottomIndex(show)
            activity.setCurrentLayerByBlendMode(show)
        }

        @JvmStatic
        fun onTooltipReset(activity: BlendActivity) {
            activity.bottomAdapter?.hideTooltipNow()
            activity.bottomAdapter?.resetTooltip()
        }

        // Handles every tap on the bottom bar and, through the shared listener, in the shortcut
        // dialog. After hints close, taps during a fast-click window or while a finger is on the
        // shortcut strip are dropped. Otherwise panels close, any running loadJob is cancelled and
        // the item's tool opens. Errors inside are printed and swallowed.
        @JvmStatic
        fun onBottomItemClick(activity: BlendActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            activity.dismissHints()
            if (!BaseActivity.isFastClick() && activity.clickEnabled) {
                val bottomAdapter = adapter as BlendBottomAdapter
                activity.shortcutDialog?.dismiss()
                activity.hideEditPanels()
                bottomAdapter.hideTooltipNow()
                val job = activity.loadJob
                if (job != null && job.isActive) {
                    activity.loadJob?.cancel()
                    activity.binding.pbLoading.visibility = View.GONE
                }
                try {
                    if (position >= 0 && position < adapter.itemCount) {
                        activity.reportUsage(
                            true,
                            activity.eventNameOf(bottomAdapter.getItem(position).controller.titleRes)
                        )
                        // The help item opens the help page. The erase pen starts at once on
                        // supported devices and otherwise only after the login check succeeds. Any
                        // other tool opens only when no tool is showing, so tapping a second tool
                        // while one is open does nothing.
                        if (bottomAdapter.getItem(position).iconRes == com.ralsato.common_ui.R.drawable.help_me) {
                            Router.goToHelpMe("图像合成-导航栏", activity, null)
                        } else {
                            val controller = bottomAdapter.getItem(position).controller
                            if (controller is EraseOpenController) {
                                // Unsupported devices only start the erase pen after the component check succeeds
                                if (DeviceBrandUtils.isSupportedDevice()) {
                                    startController(activity, controller)
                                    return
                                }
                                ComponentNavigator.openNeedLoginUserCenter(activity, true) { cc, result ->
                                    onEraseAccessResult(activity, controller, cc, result)
                                }
                                return
                            }
                            LogUtils.e(
                                "test__",
                                "blend-----${activity.currentController?.isShowing()}------------${controller.javaClass}"
                            )
                            val current = activity.currentController
                            if (current == null || !current.isShowing()) {
                                activity.currentController = controller
                                controller.attach()
                                controller.show()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun onEraseAccessResult(
            activity: BlendActivity,
            controller: BaseBlendController<*>,
            cc: CC,
            result: CCResult
        ) {
            if (result.isSuccess) {
                startController(activity, controller)
            }
        }

        // Posted through Dispatchers.Main, so attach and show run after the current callback
        // returns, even on the main thread. It sets the tool without checking whether another one
        // is showing.
        @JvmStatic
        fun startController(activity: BlendActivity, controller: BaseBlendController<*>) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.currentController = controller
                controller.attach()
                controller.show()
            }
        }

        // Opens tool index 4, named "图层" in getBlendModeName, after the same tap guards as the
        // other bar buttons.
        @JvmStatic
        fun onLayerMenuClick(activity: BlendActivity, view: View) {
            activity.dismissHints()
            if (BaseActivity.isFastClick() || !activity.clickEnabled) {
                return
            }
            activity.reportUsage(false, "上编辑栏图层")
            activity.beginLayerControllerByIndex(4)
        }

        // Makes loading non-cancelable before asking the stack to undo; redo below follows the
        // same steps.
        @JvmStatic
        fun onUndoClick(activity: BlendActivity, view: View) {
            activity.dismissHints()
            if (BaseActivity.isFastClick() || !activity.clickEnabled) {
                return
            }
            activity.setLoadCancelable(false)
            activity.blendStack.undo()
        }

        @JvmStatic
        fun onRedoClick(activity: BlendActivity, view: View) {
            activity.dismissHints()
            if (BaseActivity.isFastClick() || !activity.clickEnabled) {
                return
            }
            activity.setLoadCancelable(false)
            activity.blendStack.redo()
        }

        @JvmStatic
        fun onBackClick(activity: BlendActivity, view: View) {
            if (BaseActivity.isFastClick() || !activity.clickEnabled) {
                return
            }
            activity.onBackPressedSupport()
        }
    }

    override fun getLayoutResId(): Int = R.layout.graft_activity

    // Guide line type last chosen, restored when the guide line toggle is switched back on
    private var assistState = 0

    fun getBuriedPoint(): Analytics.BuriedPoint = analyticsTracker

    override fun cancel() {
    }

    /** Covering the existing draft keeps its source. */
    override fun start3() = onExit()

    /** A new draft, or the first one. */
    override fun complete() = onExitWithSave()

    /**
     * Every finish marks backPressed first, so onDestroy clears this project's bitmap cache
     * instead of only recording the time.
     */
    override fun finish() {
        backPressed = true
        super.finish()
    }

    /**
     * Any ACTION_UP anywhere re-enables taps and clears the strip's selection and delegate before
     * the views see the event. Errors there are printed, and the event is still dispatched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (ev.action == MotionEvent.ACTION_UP) {
                clickEnabled = true
                if (getBinding().rvBlendShortcut.adapter is ShortcutAdapter) {
                    val adapter = getBinding().rvBlendShortcut.adapter as ShortcutAdapter
                    adapter.resetDelegate()
                    adapter.selectPosition(-1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Closes the guide-line panel, then toggles the popup above the tapped view. While busy or
     * mid-touch, a tap only closes the panel.
     */
    fun onPopupClick(iv: View) {
        dismissCutoffPanel()
        if (isBusy() || !clickEnabled) return
        if (getPopupWindow().isShowing) {
            getPopupWindow().dismiss()
            return
        }
        getPopupWindow().showAbove(iv)
    }

    /**
     * The title follows the tab: 0 gives full, 1 gives front and anything else gives back. The
     * dialog is built once with the first title and shown again with the current one.
     */
    fun onShortcutClick(iv: View) {
        dismissCutoffPanel()
        if (isBusy() || !clickEnabled) return
        shortcutAdapter?.let { adapter ->
            val res = when (indicatorAdapter.currentIndex) {
                0 -> R.string.graft_btn_shortcut_full_func
                1 -> R.string.graft_btn_shortcut_front_func
                else -> R.string.graft_btn_shortcut_back_func
            }
            if (shortcutDialog == null) shortcutDialog = ShortcutExtendDialog(adapter, res)
            shortcutDialog?.showWithTitle(
                res, supportFragmentManager, "ShortcutExtendDialog"
            )
        }
    }

    fun onHelpClick(view: View) {
        toggleGuideLines()
    }

    fun onHelpIconClick(view: View) {
        toggleGuideLines()
    }

    /**
     * Sets each guide bar's left margin to its anchor's on-screen centre x; for example, an anchor
     * spanning 100 to 300 px gives a margin of 200. The close text removes the guide.
     */
    fun onGuideShown(moveAnchor: View, cropAnchor: View, guideView: View, controller: GuideController) {
        val moveParams = guideView.requireViewById<ImageView>(R.id.iv_move_bar).layoutParams as ConstraintLayout.LayoutParams
        val moveRect = Rect()
        moveAnchor.getGlobalVisibleRect(moveRect)
        moveParams.leftMargin = moveRect.centerX()
        val cropParams = guideView.requireViewById<ImageView>(R.id.iv_crop_bar).layoutParams as ConstraintLayout.LayoutParams
        val cropRect = Rect()
        cropAnchor.getGlobalVisibleRect(cropRect)
        cropParams.leftMargin = cropRect.centerX()
        guideView.requireViewById<TextView>(R.id.stv_guide_close).setOnClickListener { onCloseClick(controller, it) }
    }

    fun onCloseClick(controller: GuideController, iv: View) {
        controller.remove()
    }

    /**
     * Reports usage under the current fromPage, marks the bottom bar as shown, and runs
     * loadTemplateAction in the lifecycle scope, so the action stops if the activity is destroyed.
     */
    fun onTemplateLoad(util: TemplateLoadUtil, c: RenderContent, callCap: Int, callCount: Int, extra: Int) {
        Analytics.trackUsage("FunctionsUsageCount", fromPage, "移花接木", null)
        bottomVisible = true
        lifecycleScope.launch {
            loadTemplateAction(util, c, this@BlendActivity)
        }
    }

    /**
     * A failed template leaves the editor. The error is printed, backPressed makes onDestroy clear
     * the cache, and finishToMain decides where to go.
     */
    fun onTemplateLoadError(callCap: Int, callCount: Int, extra: Int, throwable: Throwable) {
        throwable.printStackTrace()
        backPressed = true
        finishToMain()
    }

    /**
     * Only true removes the banner, its listener and its child views; false leaves the banner as
     * it is.
     */
    fun onAdsDisabled(disabled: Boolean) {
        if (disabled) {
            getBinding().adBanner.visibility = View.GONE
            getBinding().adBanner.adsBannerViewListener = null
            getBinding().adBanner.removeAllViews()
        }
    }

    /**
     * Brings the tabs, bar and shortcut strip in line with the picked layer. Background types go
     * to tab 2 with the back shortcuts. Foreground types go to tab 1, with set 3 for text, 0
     * (strip hidden) for the default foreground and 1 for the rest. Other types go to tab 0, or to
     * tab 2 when their delegate holds a draft. The layer's hidden state is passed as the second
     * shortcut argument.
     */
    fun onLayerSelected(layer: GraftLayer?, index: Int, content: RenderContent?) {
        if (layer != null) {
            if (getBinding().bottoms.visibility == View.VISIBLE) {
                getBinding().sivAdd.visibility = View.VISIBLE
            }
            when (layer.layerType) {
                "BG_IMAGE_LAYER", "BG_PAINT_LAYER" -> {
                    setBottomIndex(2)
                    indicatorAdapter.selectPage(2)
                    updateShortcutBar(2, layer.isHidden())

                }

                "DEFAULT_FG_LAYER", "FG_IMAGE_LAYER", "FG_PAINT_LAYER", "FG_TEXT_LAYER" -> {
                    updateShortcutBar(
                        if (layer.layerType == "FG_TEXT_LAYER") 3 else if (layer.layerType == "DEFAULT_FG_LAYER") 0 else 1,
                        layer.isHidden()
                    )
                    indicatorAdapter.selectPage(1)
                    setBottomIndex(1)
                }

                else -> {
                    updateShortcutBar(0, layer.isHidden())
                    if (layer.delegateInstance.draft == null) {
                        indicatorAdapter.selectPage(0)
                        setBottomIndex(0)
                    } else {
                        indicatorAdapter.selectPage(2)
                        setBottomIndex(2)
                    }
                }
            }
        } else {
            // A null layer resets to the global tab and highlights the content unless the tab
            // change flag is set and the index is 0 or 1. For example, with the flag set and index
            // 2, it still resets.
            if (!isShortcutVisible || index != 0 && index != 1) {
                indicatorAdapter.selectPage(0)
                setBottomIndex(0)
                (content as GraftContent).highlighted = true
                bottomAdapter?.setMode(0)
                updateShortcutBar(0, false)
            }
        }
        blendController?.let {
            // Applies the layer while the tool's panel is open (pendingRefresh); isRunning is set
            // with it when the panel opens, so it cannot tell a running tool apart.
            if (it.pendingRefresh)
                content?.let { c -> it.onLayerSelected(c, layer) }
        }
        // Every call consumes the tab change flag, with or without a layer.
        isShortcutVisible = false
    }

    fun onShortcutExpandChanged(expanded: Boolean) {
        isEditing = expanded
        if (expanded) getBinding().ivShortcutExpand.setImageResource(R.drawable.graft_shortcut_expand_night)
        else getBinding().ivShortcutExpand.setImageResource(R.drawable.graft_shortcut_expand)
    }

    /**
     * Flips the stored guide-line switch and reports twice: first "辅助线" alone, then "辅助线" with the
     * new state, such as "true".
     */
    fun onAssistLineClick() {
        if (isBusy()) return
        if (!clickEnabled) return
        reportUsage(false, "辅助线")
        AuxiliaryLineDrawer.saveEnableAuxLine(!AuxiliaryLineDrawer.isEnableAuxLine)
        reportUsage(false, "辅助线", AuxiliaryLineDrawer.isEnableAuxLine.toString())
    }

    /**
     * Type 0 hides the cutoff row and clears the toggle's selection; any other type shows the row.
     * The view is redrawn in every case.
     */
    fun onAuxiliaryLineTypeSelected(element: Int) {
        assistState = element
        getBinding().blendView.renderContent?.setAuxLineType(element)
        getBinding().blendView.renderContent?.requestRender()
        getBinding().clCutoff.visibility = if (element != 0) View.VISIBLE else View.GONE
        binding.sivShowAuxiliaryLine.isSelected = element != 0
    }

    /**
     * Flips the button's selection, then applies the kept type when on and 0 when off. If no type
     * was ever chosen, turning it on still draws with 0.
     */
    fun onAuxiliaryLineClick(view: View) {
        analyticsTracker.putAction("构图辅助线-显示/关闭").report()
        binding.sivShowAuxiliaryLine.isSelected = !binding.sivShowAuxiliaryLine.isSelected
        if (binding.sivShowAuxiliaryLine.isSelected) {
            getBinding().blendView.renderContent?.setAuxLineType(assistState)
        } else {
            getBinding().blendView.renderContent?.setAuxLineType(0)
        }
        getBinding().blendView.renderContent?.requestRender()
    }

    /**
     * The save button looks selected only while isBlendAllowed holds.
     */
    fun updateShortcutSelected() {
        getBinding().tvSave.isSelected =  isBlendAllowed()
    }

    lateinit var darkModeManager: DarkModeManager

    var canFinishOnBack = false

    var shortcutExtendDialog: ShortcutExtendDialog? = null

    var point: Point? = null

    var isAdsDisabled = false

    var fromCC = false

    var layerIndex = 0

    /**
     * Each block sits in its own try, which shows a numbered error toast and reports the
     * throwable, so a failure in one block still lets the next one run. The event observers come
     * first, then the tab indicator, the bottom and dialog bars, the top buttons, and last the
     * listeners on back, more, expand, save and close.
     */
    override fun initUi() {
        try {
            cutoffTag = CCUtil.getNavigateParam(this, "fromString", "")
            // Function-page entries report "Main_Enter" here, in addition to reportMainEnter.
            if (cutoffTag.contains("功能选择页_")) {
                Analytics.track(
                    "Main_Enter",
                    cutoffTag
                )
            }
            // -1 means no tool index was passed; for example, -1 gives null and 3 gives 3.
            val optInt = CCUtil.getNavigateParam(this, "subfunctionIndex", -1)
            pageType = if (optInt == -1) null else optInt
        } catch (e: Exception) {
            toast("3-error")
            Analytics.reportThrowable(e)
        }
        // The observers follow the activity lifecycle. Each passes its value to a companion
        // handler, with null Booleans read as false.
        BlendEvents.bgFgEvent().observe(this) { s: String? -> onMessageReceived(this, s) }
        BlendEvents.prepareCompleteEvent().observe(this) { b: Boolean? -> onStackChanged(this, b == true) }
        BlendEvents.cleanRedoEvent().observe(this) { s: String? -> onStackPush(this, s) }
        BlendEvents.cleanUndoRedoEvent().observe(this) { b: Boolean? -> onStackClearRedo(this, b == true) }
        BlendEvents.pushUndoEvent().observe(this) { b: Boolean? -> onShortcutSelected(this, b == true) }
        BlendEvents.pushRedoEvent().observe(this) { b: Boolean? -> onRenderContentUpdate(this, b == true) }
        BlendEvents.switchToGlobalEvent().observe(this) { type: Int? -> onModeChanged(this, type) }

        val binding = binding

        try {
            getBinding().blendStack = getBlendStack()
            getBinding().activity = this
            val navigatorView = NavigatorView(this)
            navigatorView.setAdjustMode(true)
            indicatorAdapter = TitleNavigatorAdapter(
                resources.getStringArray(R.array.graft_head_ctl_strs),
                com.ralsato.material.R.color.navigator_text_no_select2,
                com.ralsato.material.R.color.navigator_text_select2,
                *arrayOf(com.ralsato.material.R.color.navigator_select_bg2)
            )
                .attachMagicIndicator(binding.globalSwitchIndicator)
                .setOnItemSelectedListener { item: Int -> onLayerVisibility(getBinding(), this, item) }
            indicatorAdapter.textSize = resources.getDimension(com.ralsato.common_ui.R.dimen.sp_12)
            indicatorAdapter.setNavigatorHeight(resources.getDimension(com.ralsato.common_ui.R.dimen.dp_34))
            indicatorAdapter.setRoundRadius(-1f)
            navigatorView.adapter = indicatorAdapter
            // A page change hides any bottom tooltip at once and resets it.
            indicatorAdapter.setPageChangeListener { onTooltipReset(this) }
            binding.globalSwitchIndicator.setBackgroundResource(com.ralsato.material.R.drawable.round_indicator_bg_main)
            binding.globalSwitchIndicator.setNavigator(navigatorView)
        } catch (e: Exception) {
            toast("4-error")
            Analytics.reportThrowable(e)
        }

        try {
            val layoutManager = SpeedLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            getBinding().blendBtnGlobalRecyclerView.layoutManager = layoutManager
            RecyclerViewUtils.smoothScrollToPositionWithSpeed(getBinding().blendBtnGlobalRecyclerView, 0)

            getBinding().blendBtnGlobalRecyclerView.addItemDecoration(
                SpaceItemPositionDecoration(
                    1003,
                    DimenUtils.dpToPx(4f).toInt()
                )
            )
            // The bottom adapter must exist before the dialog adapter, which takes its item list;
            // both drive the same controllers inside the same control layout.
            bottomAdapter = BlendBottomAdapter(
                this@BlendActivity,
                binding.graftControllerIncludeLayout.controlLayout,
                getBinding()
            )
            shortcutAdapter = BlendShortcutAdapter(
                this@BlendActivity,
                binding.graftControllerIncludeLayout.controlLayout,
                getBinding(),
                bottomAdapter!!.items
            )

            bottomAdapter?.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            bottomAdapter?.isAnimationFirstOnly = false
            bottomAdapter?.animationEnable = true
            getBinding().blendBtnGlobalRecyclerView.setAdapter(bottomAdapter)
            bottomAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                onBottomItemClick(this, adapter, view, position)
            }
            // The click listener just set on the bottom bar is read back and shared, so taps in
            // the dialog also run onBottomItemClick.
            val onItemClickListener = bottomAdapter?.getOnItemClickListener()
            if (onItemClickListener != null) {
                shortcutAdapter?.setOnItemClickListener(onItemClickListener)
            }
        } catch (e: Exception) {
            toast("5-error")
            Analytics.reportThrowable(e)
        }

        try {
            // The cutoff list starts from the stored guide-line switch.
            CutoffListAdapter.auxiliaryLineSelected = AuxiliaryLineDrawer.enableAuxLine

            binding.sivShowLayer.setOnClickListener { v: View -> onLayerMenuClick(this, v) }
            binding.sivUndo.setOnClickListener { v: View -> onUndoClick(this, v) }
            binding.sivRedo.setOnClickListener { v: View -> onRedoClick(this, v) }
        } catch (e: Exception) {
            toast("6-error")
            Analytics.reportThrowable(e)
        }

        binding.ivBtnBack.setOnClickListener { view: View -> onBackClick(this, view) }
        binding.blendBtnMore.setOnClickListener { v: View -> onPopupClick(v) }
        if (isEditing) {
            binding.ivShortcutExpand.setImageResource(R.drawable.graft_shortcut_expand_night)
        } else {
            binding.ivShortcutExpand.setImageResource(R.drawable.graft_shortcut_expand)
        }
        binding.ivShortcutExpand.setOnClickListener { v: View -> onShortcutClick(v) }
        // Save goes through onClickSave, and close uses the same guard and handling as back.
        binding.tvSave.setOnClickListener(this::onClickSave)
        binding.blendBtnClose.setOnClickListener { view: View -> onBackClick(this, view) }
    }

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    /**
     * Forwards the chosen font URI to the font controller's event, or null when no data came back.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TextFontViewController.REQUEST_CODE_CHOOSE_FONT) {
            TextFontViewController.fontChooseEvent.postOrderly(data?.data)
        }
    }

    override fun onBack() {}

    /**
     * Back goes step by step. An open popup closes; failing that, a tool with a pending refresh is
     * shown again; otherwise panels, selection and the content's lastIndex are reset. After that
     * reset, an untouched single-image project leaves through finishToMain, which reopens the
     * album. A non-empty stack finishes only when canFinishOnBack is set, and in every other case
     * the screen stays.
     */
    override fun onBackPressedSupport() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        } else {
            if (blendController != null && blendController!!.isPendingRefresh) {
                blendController?.startShow()
            } else {
                dismissCutoffPanel()
                cutOffHelper?.clearSelection()
                val renderContent = getBinding().blendView.renderContent
                renderContent?.lastIndex = -1

                val binding = binding
                val origin = getBinding().clCutoff
                origin.visibility = View.GONE

                if (isSingleLayerUntouched()) {
                    finishToMain()
                    return
                }
                if (!getBlendStack().isEmpty() && canFinishOnBack) {
                    finish()
                } else {
                    cutOffHelper?.hideIfVisible()
                }
            }
        }
    }

    override fun onChildFragmentDestroy(
        target: String?,
        clazz: Class<*>,
        result: Any?
    ) {
        if (childFragmentListener != null) {
            if (childFragmentListener!!.dispatchResult(target, clazz, result)) {
                childFragmentListener = null
            }
        }
    }

    /**
     * Ignored mid-touch, and nothing happens without content. The current operation is cleared
     * first. Saving is then refused when there are no layers, when the only layer is blank or has
     * no source image, and when there are two layers, the first has no image and the second is
     * blank. An error in these checks is reported, and saving goes on.
     */
    fun onClickSave(view: View) {
        if (clickEnabled) {
            dismissCutoffPanel()
            val binding = binding
            val renderContent = getBinding().blendView.renderContent
            if (renderContent != null) {
                renderContent.operating.clear()
                try {
                    if (renderContent.layers.isEmpty()) {
                        return
                    } else {
                        val isPainter =
                            renderContent.layers[0].delegate !is BlankLayerDelegate && renderContent.layers[0].delegate.srcRender != null
                        if (renderContent.layers.size == 1 && !isPainter) {
                            return
                        }

                        if (renderContent.layers.size == 2 && !isPainter && renderContent.layers[1].delegate is BlankLayerDelegate) {
                            return
                        }
                    }
                } catch (e: Exception) {
                    Analytics.reportThrowable(e)
                }
                showLoad(true)

                getString(com.ralsato.material.R.string.sticker_title)
                // Save entry type depends on the page the editor was opened from
                val buttonType = if (cutoffTag.contains(LabelFormatter.format(this, com.ralsato.material.R.string.sticker_title, Locale.CHINA))) {
                    // The sticker label is checked before the gallery label, so a tag carrying
                    // both gives 13 and a tag with neither gives 6.
                    13
                } else if (cutoffTag.contains(LabelFormatter.format(this, R.string.graft_galler, Locale.CHINA))) {
                    12
                } else {
                    6
                }
                // Main_Confirm is sent at most once per screen, and only for function-page
                // entries.
                if (cutoffTag.contains("功能选择页_") && compareEnabled) {
                    compareEnabled = false
                    Analytics.track("Main_Confirm", cutoffTag)
                }
                // The save page is loaded into the content container with this activity as its
                // save task.
                loadRootFragment(
                    this.getBinding().contentId.id,
                    SaveFragment.newInstance(buttonType, this),
                    true,
                    true
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 32 is Configuration.UI_MODE_NIGHT_YES, so the flag is true in night mode. The manager
        // receives a callback that updates the expand icon.
        val isEditing = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == 32
        darkModeManager.setDarkMode(isEditing) { onShortcutExpandChanged(isEditing) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Turns on edge-to-edge drawing; the root's status-bar padding comes from
            // applyStatusBarInsets. On devices that DeviceBrandUtils picks, below API 30, the
            // navigation bar is hidden in sticky immersive mode.
            enableEdgeToEdge()
            if (DeviceBrandUtils.isHuaweiSdk() && Build.VERSION.SDK_INT < 30) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
            ViewCompat.setOnApplyWindowInsetsListener(binding.clRoot) { v, insets ->
                applyStatusBarInsets(v, insets)
            }
            isEditing =
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == 32
            darkModeManager = DarkModeManager(isEditing)
            getBinding().root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)

            val binding = binding
            // The two blend views are bound to each other in both directions.
            getBinding().blendView.bindView = binding.blendView1
            binding.blendView1.bindView = getBinding().blendView

            getBinding().blendView.layerListener = this
            getBinding().blendView.controllerListener = this

            getBinding().globalSwitchIndicator.onPageSelected(0)

            getBinding().blendView.layerListener = this
            PicubConfig.getInstance().enableCheck()

            // The stack is named by cacheName and drives the render view in the lifecycle scope;
            // its state callback does nothing.
            val stack = BlendStack(
                this,
                getBinding().blendView,
                cacheName,
                lifecycleScope
            )
            stack.observableState()
                .addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    }
                })
            blendStack = stack
        } catch (e: Exception) {
            toast("2-error")
            Analytics.reportThrowable(e)
        }
        UiEvents.toastBoolean.observe(this) { result: Boolean? -> onAdsDisabled(result == true) }
    }

    /**
     * When leaving by back, the project's cached bitmaps are cleared; otherwise only the time is
     * recorded. The draft factory and layer delegate state are released before the superclass
     * runs.
     */
    override fun onDestroy() {
        contentHelper.removeMessages(0)
        if (backPressed) {
            val renderContent = getBinding().blendView.renderContent
            BitmapCache.getInstance(renderContent?.tag).clear()
        } else {
            DataCacheWrapper.setFirstUseParam(
                System.currentTimeMillis()
            )
        }
        GraftDraftFactory.peekInstance()?.clearInstance()
        LayerDelegate.release()
        super.onDestroy()
    }

    /**
     * Set true after each default-path album pick opens. Any render touch, layer touch or
     * selection clears it. isSingleLayerUntouched needs it, so back on a fresh one-image project
     * reopens the album only until the canvas is touched.
     */
    private var albumOpened = false

    /**
     * Renders the saved image by mode. Mode 0 uses the original size: when the original equals the
     * common size, the result-size path renders it; otherwise it renders at the original; with no
     * original known, it yields null. Mode 1 uses the common size, mode 2 the HD size, and any
     * other mode the default size. Other content renders auto-size for mode 2 and at its own size
     * otherwise. onLoadingFinishAsync must run first, or the sizes are (0, 0).
     */
    override fun onGetResultAsync(mode: Int): SaveHelper.ProgressTask<Bitmap, Int> {
        return object : SaveHelper.ProgressTask<Bitmap, Int> {
            override suspend fun executeWithProgress(progressListener: SaveHelper.ProgressListener<Int>?): Bitmap? {
                val renderContent = getBinding().blendView.renderContent
                if (renderContent == null) {
                    return null
                }
                // A function-page templatePath reports "Main_Save" once, then clears the
                // interaction flag so later saves skip it.
                if (templatePath.contains("功能选择页_") && isInteractionEnabled()) {
                    setInteractionEnabled(false)
                    Analytics.commitKeyValue("Main_Save", templatePath)
                }
                val isCustomSize = mode == 2
                if (renderContent is BlendRenderContent) {
                    return when (mode) {
                        0 -> {
                            // For example, an original of 4000 x 3000 and a common size of 2000 x
                            // 1500 differ, so the output is rendered at 4000 x 3000.
                            val newPoint = cropPoint
                            if (newPoint != null) {
                                if (pressPoint.x == newPoint.x && pressPoint.y == newPoint.y) {
                                    renderContent.renderToResultSize(progressListener, Point(pressPoint))
                                } else {
                                    renderContent.renderSized(
                                        progressListener,
                                        newPoint.x,
                                        newPoint.y
                                    )
                                }
                            } else {
                                null
                            }
                        }

                        1 -> {
                            renderContent.renderToResultSize(progressListener, Point(pressPoint))
                        }

                        2 -> {
                            renderContent.renderSized(
                                progressListener,
                                currentPoint.x,
                                currentPoint.y
                            )
                        }

                        else -> {
                            renderContent.renderDefaultSize(progressListener)
                        }
                    }
                } else {
                    if (isCustomSize) {
                        return renderContent.renderWithAutoSize(progressListener)
                    }
                    return renderContent.renderToSize(progressListener)
                }
            }

            /**
             * The async result is the launcher icon with its corners rounded by a fifth of its
             * width, for example 40 px on a 200 px icon.
             */
            override suspend fun executeAsync(progressListener: SaveHelper.ProgressListener<Int>?): Bitmap {
                val decodeResource = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher_new
                )
                return BitmapRounder.roundCorners(
                    decodeResource,
                    decodeResource.width / 5f,
                    true
                )
            }
        }
    }

    /**
     * Renders a 600 x 600 preview, then, for blend content, fills in the sizes the save modes use.
     * The limited size becomes the common size, capped to the output size when wider, and the
     * output size becomes the HD size. With an original size, the common size is offered only when
     * it differs from the original; with none, it is offered as is, and cropPoint keeps its
     * earlier value.
     */
    override suspend fun onLoadingFinishAsync(): ImageOptions? {
        val renderContent = getBinding().blendView.renderContent
        if (renderContent != null) {
            val previewSize = 600
            val bitmap = renderContent.renderToSize(null, previewSize, previewSize)
            if (bitmap != null) {
                previewBitmap = bitmap
                val imageOptionBuilder = ImageOptions.Builder().setPreviewBitmap(previewBitmap)
                val blendContent = getBinding().blendView.renderContent
                if (blendContent != null && blendContent is BlendRenderContent) {
                    startPoint = blendContent.computeLimitedSize()
                    endPoint = blendContent.calculateOutputSize()
                    // Only the widths are compared. For example, a limited size of 3000 x 2000
                    // against an output of 2400 x 1600 makes the common size 2400 x 1600, and both
                    // names then refer to the same Point object.
                    if (startPoint.x > endPoint.x) startPoint = endPoint
                    imageOptionBuilder.setHdSize(endPoint.x, endPoint.y)
                    val originalSize = blendContent.originalSize
                    if (originalSize != null) {
                        cropPoint = originalSize
                        imageOptionBuilder.setOriginalSize(originalSize.x, originalSize.y)
                        if (startPoint.x != originalSize.x || startPoint.y != originalSize.y) {
                            imageOptionBuilder.setCommonSize(startPoint.x, startPoint.y)
                        }
                    } else {
                        imageOptionBuilder.setCommonSize(startPoint.x, startPoint.y)
                    }
                }
                return imageOptionBuilder.build()
            }
        }
        return null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    override fun onNext() {

    }

    override fun onPause() {
        super.onPause()
        resetShortcutAdapter()
        val renderContent = getBinding().blendView.renderContent
        try {
            // 图层不只是默认背景和默认前景时才保存草稿
            if (renderContent != null && renderContent.layers.isNotEmpty() &&
                !(renderContent.layers.size == 2 &&
                    renderContent.layers[0].layerType == "DEFAULT_BG_LAYER" &&
                    renderContent.layers[1].layerType == "DEFAULT_FG_LAYER")
            ) {
                // Besides the layer check above, the stack's layer list must be non-empty; the
                // cache is keyed by cacheName. Errors are printed and the pause goes on.
                if (blendStack.layerList.isNotEmpty()) {
                    GraftDraftFactory.Companion.saveCache(
                        cacheName,
                        blendStack.layerList,
                        renderContent.serializeDrafts()
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scrolling on the shortcut strip comes back on, and an open tool gets its pending refresh.
     */
    override fun onResume() {
        super.onResume()
        enableShortcutLayout()
        blendController?.onPendingRefresh()
    }

    /**
     * This save path clears the factory's source path (isReset true) instead of attaching the temp
     * file.
     */
    override fun onSaveDraft(onDraftListener: DraftListener) {
        saveDraft(true, onDraftListener)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        pendingAction?.invoke()
    }

    override fun openDataBind(): Boolean = true

    /**
     * Saves with the temp file attached. On success, a personalized entry reports its exit and
     * finishes first; otherwise a search entry with nothing to undo just finishes; everything else
     * goes through finishToMain.
     */
    override fun onExit() {
        saveDraft(false, object : DraftListener {
            // On failure, the loader is hidden and the page does not close.
            override fun onError() {
                hideLoad()
            }

            override fun onSuccess() {
                hideLoad()
                isSaving = true
                when {
                    isPanelShowing() -> {
                        Analytics.buriedPointWithKeys("PersonalizedEventStatistics")
                            .setEvent("个性化-图片合成页返回").track()
                        finish()
                    }

                    templatePath.contains("搜索_") && !blendStack.canUndo() -> {
                        finish()
                    }

                    else -> {
                        finishToMain()
                    }
                }
            }
        })
    }

    /**
     * Same as onExit, except that it clears the source path and checks the search case first. A
     * personalized search entry with nothing to undo therefore finishes here without the
     * personalized report that onExit would send.
     */
    override fun onExitWithSave() {
        saveDraft(true, object : DraftListener {
            override fun onError() {
                hideLoad()
            }

            override fun onSuccess() {
                hideLoad()
                isSaving = true
                when {
                    templatePath.contains("搜索_") && !blendStack.canUndo() -> {
                        finish()
                    }

                    isPanelShowing() -> {
                        Analytics.buriedPointWithKeys("PersonalizedEventStatistics")
                            .setEvent("个性化-图片合成页返回").track()
                        finish()
                    }

                    else -> {
                        finishToMain()
                    }
                }
            }
        })
    }

    /**
     * Loading is made non-cancelable, then the entry chain runs, either at once or, in the recent
     * case, in the callback of the asynchronous "graft_cache" call. Any error finishes to main
     * with backPressed set. The shortcut list is set up in every case, possibly before the layers
     * have loaded.
     */
    override fun onRenderContentAttached(renderContent: RenderContent) {
        Log.e("test_", "--------------initRenderLayer")
        setLoadCancelable(false)
        try {
            // 如果最近 5 分钟以内销毁过，则进行预加载缓存
            val duration = System.currentTimeMillis() - GraftPreferences.getBlendActivityDestroyedTime()
            if (duration < 300 * 1000) {
                CC.obtainBuilder("ComponentGraft")
                    .setActionName("graft_cache")
                    .build()
                    .callAsync { _: CC?, _: CCResult? ->
                        initRenderLayer(renderContent)
                    }
            } else {
                initRenderLayer(renderContent)
            }
        } catch (e: Exception) {
            toast("initrender-error")
            Analytics.reportThrowable(e)
            Log.e("图片合成初始化错误", e.message, e)
            hideLoad()
            backPressed = true
            finishToMain()
        } finally {
            try {
                setupShortcutList(renderContent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        renderContent.onFinish = {
            compositeWarmupFinished = true
        }
    }

    /**
     * Any canvas touch clears albumOpened, so the project no longer counts as untouched; the open
     * tool, if any, decides the result.
     */
    override fun onRenderTouchEvent(renderContent: RenderContent, event: MotionEvent): Boolean {
        albumOpened = false
        return blendController?.onRenderTouchEvent(renderContent, event) ?: false
    }

    override fun onRenderLayerTouch(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        albumOpened = false
        return blendController?.onRenderLayerTouch(renderContent, renderLayer) ?: false
    }

    override fun onRenderRefresh() {
        val renderContent = getBinding().blendView.renderContent
        if (renderContent != null) onClickLayer(renderContent, renderContent.currentLayer)
    }

    /**
     * The tab index is read now and passed along, so a deferred run uses the tab as it was at
     * click time. An earlier run that is still pending is cancelled. The layer's cache key is only
     * logged, and the method answers true in every case.
     */
    override fun onClickLayer(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        val mode = indicatorAdapter.currentIndex
        Log.e("test_", "-----------onClickLayer: " + mode + "   renderLayer == null:" + (renderLayer == null))
        val renderLayer2 = renderLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.cacheKey
        Log.e("test_", "-----------renderLayer:$renderLayer2")
        dismissCutoffPanel()
        if (renderJob != null && renderJob!!.isActive) renderJob?.cancel()
        // 图层点击在主线程处理，不在主线程时切换到主线程
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            onLayerSelected(renderLayer, mode, renderContent)
        } else {
            renderJob = lifecycleScope.launch(Dispatchers.Main) {
                clickLayerAction(renderLayer, this@BlendActivity, mode, renderContent)
            }
        }
        return true
    }

    /**
     * A default foreground layer clears the current operation. With more than one layer, the bar
     * goes to index 1 and the layer at renderLayerType - 1 is selected; for example, type 2
     * selects index 1. The strip is hidden, and the open tool gives the final answer.
     */
    override fun forwardLayerAction(
        renderContent: RenderContent,
        renderLayerType: Int,
        renderLayer: RenderLayer
    ): Boolean {
        if (renderLayer.layerType == "DEFAULT_FG_LAYER") {
            renderContent.operating.clearOperation()
        }
        if (renderContent.layers.size > 1) {
            setBottomIndex(1)
            renderContent.operating.selectLayerAt(renderLayerType - 1)
        }
        getBinding().rvBlendShortcut.visibility = View.INVISIBLE
        this@BlendActivity.refreshRenderView()
        return blendController?.forwardLayerAction(renderContent, renderLayerType, renderLayer)
            ?: false
    }

    /**
     * Original size from the last onLoadingFinishAsync. It is null before that, which makes save
     * mode 0 yield null.
     */
    private var cropPoint: Point? = null
    /** The common size (the save page's ordinary row, mode 1) and the HD size (mode 2), by the names the save modes read them under. */
    private val pressPoint: Point get() = startPoint
    private val currentPoint: Point get() = endPoint
    /** Set once the content has finished its first composite. */
    internal var compositeWarmupFinished = false

    /** 把触摸事件交给快捷列表的适配器处理 */
    fun dispatchShortcutTouch(index: Int, event: MotionEvent) {
        // Starts drag mode on the strip and blocks bar taps until the next lift.
        isDraftSaved = true
        clickEnabled = false
        (getBinding().rvBlendShortcut.adapter as? ShortcutAdapter)?.onTouch(index, event)
    }

    /**
     * A forced toggle loads set 5 for mode 2 and set 4 for every other mode; for example, mode 3
     * forced gives 4. Otherwise the mode itself is loaded as the set.
     */
    fun applyShortcutState(adapter: ShortcutAdapter?, mode: Int, forceToggle: Boolean) {
        if (forceToggle) adapter?.loadShortcuts(if (mode == 2) 5 else 4)
        else adapter?.loadShortcuts(mode)
    }

    /**
     * When the bottom item at this position has no controller, blendController keeps its old value
     * and nothing opens; otherwise the arguments go to handleBackWithArgs.
     */
    fun beginControllerByIndex(position: Int, vararg args: Any?) {
        Log.e("test_", "--------------beginControllerByIndex: $position")
        bottomAdapter?.items?.get(position)?.blendController?.let { controller ->
            blendController = controller
            controller.handleBackWithArgs(*args)
        }
        Log.e("test_", "--------------beginControllerByIndex: $position  end")
    }

    /**
     * A tool with a pending refresh is shown first, and the new tool opens in its callback;
     * otherwise the new tool opens now. Position 0 keeps the tooltip. Errors show "8-error" and
     * are reported.
     */
    fun beginLayerControllerByIndex(position: Int, vararg args: Any?) {
        Log.e("test_", "--------------beginLayerControllerByIndex")
        try {
            if (position != 0) bottomAdapter?.hideTooltipNow()
            if (blendController?.hasPendingRefresh() == true) {
                blendController?.showWithCallback { beginControllerByIndex(position, *args) }
            } else {
                beginControllerByIndex(position, *args)
            }
            Log.e("test_", "--------------beginLayerControllerByIndex end")
        } catch (e: Exception) {
            toast("8-error")
            Analytics.reportThrowable(e)
        }
    }

    /** 是否只有一个图层且没有待处理的操作 */
    fun isSingleLayerUntouched(): Boolean =
        albumOpened && blendStack.layerList.size == 1 && blendStack.pending.isEmpty()

    fun setBottomIndex(index: Int) {
        bottomAdapter?.setMode(index)
        shortcutAdapter?.setMode(index)
    }

    /**
     * Picks the strip's set, title and visibility by type. Type 0 hides the strip; 1 and 3 load
     * front sets. Type 2 loads the back set only when layer 0 is a background layer and, for a
     * bitmap layer, has a source image and is shown; otherwise it hides the strip. Types 4 and 5
     * load those sets and ignore the second argument, and other types change nothing.
     */
    fun updateShortcutBar(type: Int, hasMore: Boolean) {
        val adapter = getBinding().rvBlendShortcut.adapter
        when(type) {
            0 -> {
                titleResId = R.string.graft_btn_shortcut_full_func
                getBinding().rvBlendShortcut.visibility = View.INVISIBLE
            }
            1 -> {
                titleResId = R.string.graft_btn_shortcut_front_func
                applyShortcutState(adapter as? ShortcutAdapter, 1, hasMore)
                getBinding().rvBlendShortcut.visibility = View.VISIBLE
            }
            3 -> {
                titleResId = R.string.graft_btn_shortcut_front_func
                applyShortcutState(adapter as? ShortcutAdapter, 3, hasMore)
                getBinding().rvBlendShortcut.visibility = View.VISIBLE
            }

            2 -> {
                val content = getBinding().blendView.renderContent
                if (content == null) {
                    return
                }

                if (content.layers.size <= 0 || !(content.layers[0] as GraftLayer).isBackgroundLayer) {
                    getBinding().rvBlendShortcut.visibility = View.INVISIBLE
                    return
                }

                val firstLayerDelegate =
                    (content.layers[0] as GraftLayer).getDelegateAs(BitmapLayerDelegate::class.java)

                if (firstLayerDelegate != null) {

                    if (firstLayerDelegate.srcRender == null || !(content.layers[0] as GraftLayer).isBackgroundLayer || !firstLayerDelegate.isShowLayer
                    ) {
                        getBinding().rvBlendShortcut.visibility = View.INVISIBLE
                        return
                    }
                }

                titleResId = R.string.graft_btn_shortcut_back_func
                applyShortcutState(adapter as? ShortcutAdapter, 2, hasMore)
                getBinding().rvBlendShortcut.visibility = View.VISIBLE
            }

            4 -> {
                (getBinding().rvBlendShortcut.getAdapter() as? ShortcutAdapter)?.loadShortcuts(4)
                titleResId = R.string.graft_btn_shortcut_front_func
                getBinding().rvBlendShortcut.visibility = View.VISIBLE
            }
            5 -> {
                (getBinding().rvBlendShortcut.getAdapter() as? ShortcutAdapter)?.loadShortcuts(5)
                titleResId = R.string.graft_btn_shortcut_back_func
                getBinding().rvBlendShortcut.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Chooses the picker by isSingle. Null uses the default picker: photo choice for search
     * entries with tool 20, 24 or 15, and crop choice otherwise. False on a DefaultBlendLayer
     * opens a multi-select pick. Any other false, and true, fall through to a single pick, using
     * photo choice for false and album choice for true, with isSingle as the replace flag. Despite
     * their names, onDone runs when the pick is empty and onCancel runs after the layers load, on
     * every path.
     */
    fun openAlbumPicker(
        content: RenderContent,
        layer: GraftLayer?,
        isSingle: Boolean?,
        onCancel: () -> Unit,
        onDone: () -> Unit,
    ) {
        if (isSingle == null) {
            val albumWrapper = when {
                cutoffTag.contains("搜索_") -> when (pageType) {
                    20, 24, 15 -> {
                        AlbumChoiceFactory.createPhotoChoice(this)
                    }

                    else -> {
                        AlbumChoiceFactory.createCropChoice(this)
                    }
                }

                else -> AlbumChoiceFactory.createCropChoice(this)
            }

            (albumWrapper.enableCloseAfterSelection() as AlbumChoiceWrapper)
                .observeSingle { bean ->
                    onAlbumImageResult(onDone, layer, content, onCancel, bean)
                }
                .start(albumOpened)
            // start receives the flag before it is set, so only the first call passes false.
            albumOpened = true
            return
        } else if (!isSingle) {
            // 多选
            when (layer?.getDelegateInstance()) {
                is DefaultBlendLayer  -> {
                    (AlbumChoiceFactory.createPhotoChoice(this).enableCloseAfterSelection() as AlbumChoiceWrapper)
                        .observeMultiple { list ->
                            onImagesPicked(
                                onDone,
                                this,
                                layer,
                                onCancel,
                                list
                            )
                        }
                        .start()
                    return
                }

                else -> null
            }
        }


        (AlbumChoiceFactory.run {
            if (isSingle == false) {
                createPhotoChoice(this@BlendActivity)
            } else {
                createAlbumChoice(this@BlendActivity)
            }
        }.enableCloseAfterSelection() as AlbumChoiceWrapper)
            .observeSingle { bean ->
                onSingleImagePicked(
                    onDone,
                    this,
                    layer,
                    isSingle,
                    onCancel,
                    bean
                )
            }
            .start()

    }

    /**
     * Acts only when the panel is visible: both guide buttons lose their selection and the panel
     * hides.
     */
    fun dismissCutoffPanel() {
        if (cutOffHelper?.isVisible == true) {
            getBinding().sivCutoff.isSelected = false
            getBinding().ivCutoffTemp.isSelected = false
            cutOffHelper?.hideIfVisible()
        }
    }

    fun finishToMain() {
        // 记录调用栈的前 11 帧，每帧一行
        Analytics
            .getEvent("finishWithToMain")
            .withSendAll(
                Thread.currentThread().stackTrace
                    .take(11)
                    .joinToString("") { it.toString() + "\n" }
            )
            .report()
        // An untouched one-image project reopens the album picker and stays; if that throws, it
        // leaves as usual. Search entries open the main screen only when the id history holds more
        // than one entry. The screen finishes in every leaving case.
        if (isSingleLayerUntouched()) {
            getBlendStack().getBlendView().renderContent?.let { contentInternal ->
                try {
                    val activity = this
                    openAlbumPicker(
                        contentInternal,
                        null,
                        null,
                        { onRenderLoaded(activity, contentInternal) },
                        { onLoadFinished(activity) }
                    )

                    return
                } catch (e: Exception) {
                    LogUtils.e("test_", e)
                }

            }
        }
        if (cutoffTag.contains("搜索_")) {
            if ((getBlendStack().idHistory().get()?.size ?: 0) > 1) {
                ComponentNavigator.openMainActivity()
            }
        } else {
            ComponentNavigator.openMainActivity()
        }
        finish()
    }

    /**
     * Claims the entry when "is_graft_cache" is set and returns true at once. The load runs 200 ms
     * later on the main thread: the layers are cleared, the cached draft loads on IO, the id is
     * logged, previewing is set, the loader hides and the draft flag is cleared.
     */
    fun loadFromCache(content: RenderContent): Boolean {
        if (CCUtil.getNavigateParam(this, "is_graft_cache", false)) {
            Log.e("test_", "--------------isUseCache")

            // 加载缓存
            showLoad(true)
            lifecycleScope.launch(Dispatchers.Main) {
                delay(200)
                resetLayers(this@BlendActivity)
                val id = async(Dispatchers.IO) {
                    loadCachedDraft(this@BlendActivity, content)
                }.await()
                showMessage(this@BlendActivity, id)

                Log.e("test_", "--------------STACK_CACHE ：${getProjectId(this@BlendActivity)}")
                setPreviewing(this@BlendActivity, true)
                hideLoad()
                clearDraft(this@BlendActivity)
            }

            placeholder()
            return true
        }
        return false
    }

    var fromPersonalized: Boolean = false

    /**
     * Runs when a cutout event came with the navigation, and returns true at once; the work runs
     * on IO 200 ms later. The foreground file is copied into this project's folder and loaded into
     * layer 1, and the background, either a solid colour or a cached file, is loaded into layer 0.
     * Once both are counted, the foreground is fitted to the background and cropped.
     */
    fun fromCutoutEnter(content: RenderContent): Boolean {
        val fromCutoutEnter = CCUtil.getNavigateParam<GraftEvent?>(this, "from_cutout_background", null)
        if (fromCutoutEnter != null) {
            reportEnterEvent()
            lifecycleScope.launch(Dispatchers.IO) {
                delay(200)
                showLoad()
                content.tag = getProjectId()
                try {
                    //变成可以混合的方式完成进入
                    val fgFile =
                        createTempFile(
                            fromCutoutEnter.fgCacheDirName,
                            fromCutoutEnter.fgCacheKey
                        ) ?: return@launch
                    if (!fgFile.exists()) return@launch
                    val acfgFilePath = UUID.randomUUID().toString()
                    val acfgFile = createTempFile(getProjectId(), acfgFilePath)
                    // A missing foreground file or a failed copy ends the load with nothing added;
                    // the finally block still hides the loader.
                    if (!FileUtils.copy(fgFile, acfgFile)) return@launch
                    val fgSource =
                        ImageSource2.ImageSourceFactory.create(acfgFile)
                    content.tag = getProjectId()
                    // Counts the two layers: each finished load or skipped background takes one,
                    // and whichever brings the count to zero completes the deferred. For example,
                    // with no background key, the foreground's finish and the check after the
                    // background block each take one, from 2 down to 0.
                    val waitLayers = AtomicInteger(2)
                    val waitLayersDeferred = CompletableDeferred<Boolean>()
                    setRenderLayerDataSingle(
                        content.layers[1],
                        false,
                        fgSource
                    ) {
                        val waitRet = waitLayers.decrementAndGet()
                        if (waitRet == 0) {
                            waitLayersDeferred.complete(true)
                        }
                    }
                    var color: Int? = null
                    val hasBg = fromCutoutEnter.bgCacheKey?.let {
                        // A "color:" key is parsed as a colour. Its bitmap takes the foreground's
                        // bounds, read without decoding the pixels, scaled down as needed.
                        if (it.startsWith("color:")) {
                            val parseColor = Color.parseColor(it.removePrefix("color:"))
                            color = parseColor
                            LogUtils.e("test_", parseColor, it)
                            val opts =
                                BitmapFactory.Options().apply { inJustDecodeBounds = true }
                            fgSource.decodeBitmap(opts)
                            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                                if (waitLayers.decrementAndGet() == 0) {
                                    waitLayersDeferred.complete(false)
                                }
                                return@let
                            }
                            // 长边超过 1024 时按比例缩小
                            val scale =
                                if (opts.outWidth >= opts.outHeight && opts.outWidth > 1024) {
                                    1024f / opts.outWidth
                                } else if (opts.outWidth < opts.outHeight && opts.outHeight > 1024) {
                                    1024f / opts.outHeight
                                } else {
                                    1f
                                }
                            // For example, a 3000 x 2000 foreground gives a scale of 1024 / 3000 ≈
                            // 0.341 and a size of 1024 x 683.
                            val targetWidth = (opts.outWidth * scale).roundToInt()
                            val targetHeight = (opts.outHeight * scale).roundToInt()
                            val colorBitmap =
                                ColorCacheUtils.getInstance()
                                    .getSizedColorBitmap(parseColor, targetWidth, targetHeight)
                            setRenderLayerDataSingle(
                                content.layers[0],
                                true,
                                ImageSource2.ImageSourceFactory.create(
                                    colorBitmap
                                )
                            ) {
                                val waitRet = waitLayers.decrementAndGet()
                                if (waitRet == 0) {
                                    waitLayersDeferred.complete(false)
                                }
                            }
                        } else {
                            val bgFile =
                                createTempFile(
                                    fromCutoutEnter.bgCacheDirName,
                                    fromCutoutEnter.bgCacheKey
                                )
                            // A missing background file counts as done, so the wait still ends.
                            if (bgFile == null || !bgFile.exists()) {
                                if (waitLayers.decrementAndGet() == 0) {
                                    waitLayersDeferred.complete(false)
                                }
                                return@let
                            }
                            setRenderLayerDataSingle(
                                content.layers[0],
                                true,
                                ImageSource2.ImageSourceFactory.create(
                                    bgFile
                                )
                            ) {
                                val waitRet = waitLayers.decrementAndGet()
                                if (waitRet == 0) {
                                    waitLayersDeferred.complete(false)
                                }
                            }
                        }
                    }
                    // hasBg is null only when there is no background key. The early returns inside
                    // the block produce Unit, and they have already taken their count.
                    if (hasBg == null && waitLayers.decrementAndGet() == 0) {
                        waitLayersDeferred.complete(false)
                    }
                    val waitResult = waitLayersDeferred.await()

                    // The foreground's mapped bounds are fitted, centred, inside the background's
                    // original bounds, and the same matrix is added to both the layer and border
                    // matrices. For example, a 1000 x 500 foreground fitted into 800 x 800 scales
                    // by 0.8 to 800 x 400 and sits 200 down within those bounds.
                    val newOriginalBounds = RectF(content.layers[0].originalBounds)

                    val frontLayer = content.layers[1]
                    val width = frontLayer.width
                    val height = frontLayer.height
                    val rect =
                        RectF(0f, 0f, width.toFloat(), height.toFloat())
                    frontLayer.delegate.layerMatrix2.mapRect(rect)
                    val matrix = Matrix()
                    matrix.setRectToRect(rect, newOriginalBounds, Matrix.ScaleToFit.CENTER)
                    frontLayer.delegate.layerMatrix2.postConcat(matrix)
                    frontLayer.delegate.borderMatrix.postConcat(matrix)

                    val pDelegate = frontLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                    val oldSrcRender = pDelegate?.srcRender
                    //开始裁切
                    LayerCropper.cropLayer(frontLayer, true)
                    // When cropping replaced the bitmap, the new one is cached under a fresh key
                    // in the delegate's cache folder, and that key is stored on the delegate.
                    if (oldSrcRender != pDelegate?.srcRender) {
                        pDelegate?.srcRender?.let { bitmap ->
                            val cacheKey = pDelegate.createUniqueKey()
                            BitmapCache.forDir(pDelegate.cacheDir).put(cacheKey, bitmap)
                            pDelegate.cacheKey = cacheKey
                        }
                    }
                    withContext(Dispatchers.Main) {
                        hideLoad()
                        refreshRenderView()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    withContext(Dispatchers.Main) {
                        hideLoad()
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * A draft path claims the entry, and an empty path finishes the screen. Otherwise the draft
     * factory for that file is bound to this content and stack and restored on IO; then, on the
     * main thread, the loader hides and the view refreshes.
     */
    fun fromDraftEnter(content: RenderContent): Boolean {
        val draftPath = CCUtil.getNavigateParam<String?>(this, "is_graft_draft_path", null)
        if (draftPath != null) {
            if (draftPath.isEmpty()) {
                //不对,没有提供草稿路径
                finish()
                //流程被中断了，就不会再触发其他的流程了
                return true
            }
            reportEnterEvent()
            showLoad(true)
            val factory =
                GraftDraftFactory.getInstanceForFile(File(draftPath))
            factory.renderContent = content
            factory.blendStack = blendStack
            lifecycleScope.launch(Dispatchers.IO) {
                restoreDraft(factory, draftPath, content)
                withContext(Dispatchers.Main) {
                    hideLoad()
                    refreshRenderView()
                }
            }
            return true
        }
        return false
    }

    /**
     * Tags the content with cacheName. An "is_graft_BG" image loads into layer 0 as background
     * when "is_graft_FG_OR_BG" is true, and into layer 1 otherwise; the view is refreshed before
     * the load ends. Without that image, the default album picker opens for layer 0.
     */
    fun enterFromIntent(content: RenderContent) {
        content.tag = cacheName
        val exBg = CCUtil.getNavigateParam<ImageParcelable?>(this@BlendActivity, "is_graft_BG", null)
        if (exBg != null) {
            reportEnterEvent()
            val isBgLayer = CCUtil.getNavigateParam(
                this@BlendActivity,
                "is_graft_FG_OR_BG",
                false
            )
            setRenderLayerDataSingle(
                if (isBgLayer)
                    content.layers[0]
                else
                    content.layers[1],
                isBgLayer,
                ImageSource2.ImageSourceFactory.create(exBg),
            ) {
                onRenderLoadedRetry(this, content)
            }
            refreshRenderView()
            return
        }
        openAlbumPicker(content, content.layers[0], null, { onRenderLayerReady(this, content) }) { onLoadFinished(this) }
    }

    /**
     * Claims the entry whenever "is_graft_fun_src" is present, even if nothing else follows. A
     * foreground resource wins over a size background, which wins over a template. Only the
     * template path shows the loader and sets fromPage before loading.
     */
    fun fromFunEnter(content: RenderContent): Boolean {
        val funSrc = CCUtil.getNavigateParam<ImageParcelable?>(this@BlendActivity, "is_graft_fun_src", null)
            ?: return false
        content.tag = cacheName
        reportEnterEvent()
        // 标记为个性化入口
        fromPersonalized = true
        val fgRes = CCUtil.getNavigateParam<ImageParcelable?>(this@BlendActivity, "is_graft_fun_res", null)
        val sizeBg = CCUtil.getNavigateParam<ImageParcelable?>(this@BlendActivity, "is_graft_fun_size", null)
        // 模板入口
        val tpl = CCUtil.getNavigateParam<String?>(this@BlendActivity, "is_graft_fun_template", null)
        when {
            fgRes != null && !fgRes.isEmpty() -> fromFunResource(fgRes, funSrc, content)
            sizeBg != null && !sizeBg.isEmpty() -> applyImageToStack(sizeBg, funSrc, content)
            !tpl.isNullOrBlank() -> {
                showLoad(true)
                setFromPage("\u6a21\u677f")
                loadTemplate(content, tpl, funSrc)
            }
        }
        return true
    }

    /**
     * The stack's base-layer choice runs the fade pick, with the source as base and the resource
     * as overlay; a null source loads nothing.
     */
    fun fromFunResource(fgRes: ImageParcelable, funSrc: ImageParcelable?, content: RenderContent) {
        blendStack.onBaseLayerChoice { chosen ->
            onPickBaseLayer(this, funSrc ?: return@onBaseLayerChoice, content, fgRes, chosen)
        }
    }

  private var isFirstEnter: Boolean = true

  /**
   * A lazy without locking around the already-lazy popup; getPopupWindow therefore returns the
   * same popup as popupWindow.
   */
  private val popupWindowLazy = lazy(LazyThreadSafetyMode.NONE) {
    popupWindow
  }

  fun getPopupWindow(): GraftPopupWindow {
    return popupWindowLazy.value
  }

  fun getShareHelper(): SuperDialog2 {
    return shareHelperLazy.value
  }

  /**
   * Follows the same fade flow as a resource pick, with parcel as base and last as overlay; if
   * either is null, nothing loads.
   */
  fun applyImageToStack(parcel: ImageParcelable?, last: ImageParcelable?, content: RenderContent) {
    blendStack.onPickBaseLayer { force: Boolean ->
      onPickBaseLayer(this, parcel ?: return@onPickBaseLayer, content, last ?: return@onPickBaseLayer, force)
    }
  }

  var lastPoint: Point? = null

  var currentName: String = ""

  val pagContainer: FrameLayout
    get() = getBinding().flPagContainer

  /**
   * Maps a tool index to a name. 18, 20, 23, 34 and any other value give an empty string.
   */
  fun getBlendModeName(blendMode: Int): String {
    LogUtils.e("test_", "getFunNameByBlendModel: $blendMode")
    return when (blendMode) {
      0 -> "添加图片"
      1 -> "换背景"
      2 -> "换前景"
      3 -> "ai抠图"
      4 -> "图层"
      5 -> "移动缩放"
      6 -> "橡皮擦"
      7 -> "手动抠图"
      8 -> "retouch"
      9 -> "混合"
      10 -> "文字"
      11 -> "涂鸦"
      12 -> "滤镜"
      13 -> "effects"
      14 -> "模板"
      15 -> "轮廓"
      16 -> "更多"
      17 -> "剪裁"
      19 -> "贴纸"
      21 -> "遮罩"
      22 -> "调色"
      24 -> "阴影"
      25 -> "形状"
      26 -> "group"
      27 -> "付费抠图"
      28 -> "alpha"
      29 -> "马赛克"
      30 -> "edge_feathering"
      31 -> "round_corner"
      32 -> "liquify"
      33 -> "复制克隆"
      35 -> "加水印"
        else -> ""
    }
  }

  /**
   * Opens the shape tool for the current bitmap layer when its shape bitmap is not recycled and
   * has content, 200 ms later on the main thread, with showNone and useTransformAnim set. Calls
   * within a second of the last check do nothing, and the check time is updated even when there is
   * no shape bitmap.
   */
  fun openShapeController() {
    Log.e("TAG", "goShapeController: ${Thread.currentThread().name}")
    getBinding().blendView.renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)
      ?.let {
        val currentTimeMillis = System.currentTimeMillis()
        // Checks the shape bitmap at most once per second
        if ((lastShapeCheckTime + 1000) < currentTimeMillis) {
          it.shapeBitmap?.let { bitmap ->
            try {
              if (!bitmap.isRecycled && Toolkit.hasContent(bitmap)) {
                lifecycleScope.launch(Dispatchers.Main) {
                  delay(200)
                  currentController = bottomAdapter?.items?.get(25)?.blendController
                  (currentController as? NewShapeFillController)?.run {
                    showNone = true
                    useTransformAnim = true
                  }

                  bottomAdapter?.items?.get(25)?.blendController?.handleBack()
                }
              }
            } catch (ex: Exception) {
              ex.printStackTrace()
            }
          }
          lastShapeCheckTime = currentTimeMillis
        }
      }
  }

  /** Opens a template passed as JSON, with no source image. */
  fun openTemplate(content: RenderContent, template: String) = loadTemplate(content, template, null)

  /** Opens the template an album pick carries (the newer bean, or the image bean's older one). */
  fun applyTemplate(content: RenderContent, template: com.ralsato.material.bean.TemplateBean) =
    loadTemplate(content, template, null)

  /**
   * A null templateBean makes loadTemplate return without loading anything.
   */
  fun applyTemplate(content: RenderContent, bean: ImageBean) = loadTemplate(content, bean.templateBean, null)

  /** An album pick that is a draft opens as that draft. The album here hands out images and
   *  templates only (ImageType has no draft kind), so no pick is one. */
  fun openDraft(bean: ImageBean, replace: Boolean): Boolean = false

  /** Adds or replaces the layers for the sources (off the main thread) and answers the last one added. */
  suspend fun loadRenderLayerInBackground(sources: List<ImageSource2>, isBackground: Boolean, last: GraftLayer?): GraftLayer? =
    Ref.ObjectRef<GraftLayer?>().also { setRenderLayerDataAction(sources, isBackground, this, it, last) }.element

  /**
   * The "is_graft_template" JSON claims the entry: it reports the entry, shows the loader, sets
   * fromPage to "模板" and opens the template.
   */
  fun tryLoadTemplate(content: RenderContent): Boolean {
    val template = com.billy.cc.core.component.CCUtil.getNavigateParam<String>(this, "is_graft_template", null)?.apply {
      reportEnterEvent()
      showLoad(true)
      fromPage = "模板"
      openTemplate(content, this)
    }
    return template != null
  }

  /**
   * A null name gives null, and a blank tag uses "cacheUtils" as the folder. The file is named by
   * the name's hash code; for example, "a" gives "cdu_bi_97".
   */
  fun getCacheFile(tag: String?, name: String?): File? {
    if (name == null) return null
    val rootName = if (tag.isNullOrBlank()) "cacheUtils" else tag
    return File(File(cacheDir, rootName), "cdu_bi_${name.hashCode()}")
  }

  @SuppressLint("ClickableViewAccessibility")
  fun setupShortcutList(content: RenderContent) {
    try {
      val shortcutAdapter = ShortcutAdapter(content, lifecycleScope)
      getBinding().rvBlendShortcut.adapter = shortcutAdapter
      getBinding().rvBlendShortcut.layoutManager = ShortcutLayoutManager(this, 0)
      getBinding().rvBlendShortcut.setOnTouchListener { v, e -> onBottomTouch(this, v, e) }
      getBinding().rvBlendShortcut.addOnItemTouchListener(object :
        androidx.recyclerview.widget.RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
          try {
            val child: View = rv.findChildViewUnder(e.x, e.y) ?: return false
            dismissHints()
            val selectAdapter = getBinding().rvBlendShortcut.adapter as? ShortcutAdapter
            // The pressed item is highlighted on down and cleared on up, and tips are hidden in
            // both cases.
            when (e.action) {
              MotionEvent.ACTION_DOWN -> {
                showTips = false
                selectAdapter?.selectPosition(rv.getChildAdapterPosition(child))
              }
              MotionEvent.ACTION_UP -> {
                showTips = false
                selectAdapter?.selectPosition(-1)
              }
            }
            // Drag mode: scrolling stops, and a move reaches the adapter only while it stays
            // inside the bounds of the pressed item; off every item, the delegate resets. Lifting
            // restores tips and scrolling.
            if (isDraftSaved) {
              (getBinding().rvBlendShortcut.layoutManager as ShortcutLayoutManager).scrollEnabled =
                false
              val touched = rv.findChildViewUnder(e.x, e.y)
              if (touched != null) {
                (getBinding().rvBlendShortcut.adapter as? ShortcutAdapter)?.getItemOrNull(rv.getChildAdapterPosition(touched))?.
                imgResId?.apply {
                  if (clipRect.contains(e.x.toInt(), e.y.toInt())) {
                    shortcutAdapter.onTouch(this, e)
                  }
                }
              } else {
                shortcutAdapter.resetDelegate()
              }
              if (e.action == MotionEvent.ACTION_UP) {
                showTips = true
                enableShortcutLayout()
              }
              return false
            }
            // Normal mode: a move 50 px or more from the press cancels the long press; for
            // example, a press at x 120 followed by a move to 175.
            when (e.action) {
              MotionEvent.ACTION_MOVE -> {
                if (Math.abs(e.x - scaleFactor) >= 50) {
                  showTemplate = true
                  contentHelper.removeMessages(1)
                }
              }
              // Records the item bounds and the press x. Then, unless the current layer is a
              // background type, it posts a long press carrying what 1, the item's image id and
              // the event, 150 ms out.
              MotionEvent.ACTION_DOWN -> {
                showTips = false
                rv.findChildViewUnder(e.x, e.y)?.run {
                  clipRect.set(left, top, right, bottom)
                }
                showTemplate = false
                scaleFactor = e.x
                content.currentLayer?.let { layer ->
                  val layerType = layer.layerType
                  // Background layers get no delayed press message
                  if (layerType != "DEFAULT_BG_LAYER" && layerType != "BG_IMAGE_LAYER") {
                    contentHelper.sendMessageDelayed(
                      Message.obtain().apply {
                        what = 1

                        rv.findChildViewUnder(e.x, e.y)?.run {
                          arg1 =
                            (getBinding().rvBlendShortcut.adapter as? ShortcutAdapter)?.getItemOrNull(
                              rv.getChildAdapterPosition(this))?.
                            imgResId!!
                        }
                        obj = e
                      },
                      150
                    )
                  }
                }
              }
              // A lift within 50 px of the press counts as a tap on the item; for example, a press
              // at 120 and a lift at 160.
              MotionEvent.ACTION_UP -> {
                showTips = true
                contentHelper.removeMessages(1)
                if (Math.abs(e.x - scaleFactor) < 50) {
                  rv.findChildViewUnder(e.x, e.y)?.run {
                    shortcutAdapter.onTouch((getBinding().rvBlendShortcut.adapter as? ShortcutAdapter)?.
                    getItemOrNull(rv.getChildAdapterPosition(
                      this))?.imgResId ?: return@run, e)
                  }
                }
              }
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }
          return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
      })
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

    /**
     * Tag of the stack's selected layer, refreshed in refreshRenderView; it is empty when the
     * stack has none.
     */
    var selectedLayerTag = ""

    /**
     * 判断是否满足合成条件。
     */
    fun isBlendAllowed(): Boolean {
        // Layer 0 counts as an image when its delegate is not a DefaultBlendLayer and has a
        // source. With one layer, blending is allowed only if that layer is an image. With two, it
        // is allowed if layer 1 is not a DefaultBlendLayer or layer 0 is an image. With three or
        // more it is allowed, and with no content or no layers it is not.
        var disable = true
        val content = getBinding().blendView.renderContent

        if (content != null && content.layers.isNotEmpty()) {
            if (content.layers[0].delegate !is DefaultBlendLayer
                && content.layers[0].delegate.srcRender != null
            ) {disable = false}
            when (content.layers.size) {
                1 -> if (!disable) return true
                2 -> {
                    return content.layers[1].delegate !is DefaultBlendLayer || !disable
                }
                else -> return true
            }
        }
        return false
    }

    /**
     * 普通方法：处理屏幕销毁时的保存页跳转。
     *
     * @param bean 保存的图片数据
     * @param isMaterial 是否为素材模式
     * @return true 已处理（屏幕已销毁），false 未处理（屏幕正常）
     */
    fun saveOnDestroy(bean: ImageBean, isMaterial: Boolean): Boolean {
        // When the screen is already gone, a non-empty bean goes to the graft background page
        // instead. The method answers true even for an empty bean.
        if (isDestroyed()) {
            if (!bean.isEmpty()) {
                ComponentNavigator.openGraftBackground(bean.toImageParcelable(), isMaterial, "保存页_图片合成")
            }
            return true
        }
        return false
    }

    /**
     * 加载模板。
     */
    fun loadTemplate(renderContent: RenderContent, imageBeans: Any?, imgParcel: ImageParcelable?) {
        // The content is tagged with cacheName before the null check, so a null template only
        // retags it. Success goes to onTemplateLoad and failure to onTemplateLoadError.
        val util = TemplateLoadUtil(lifecycleScope)
        renderContent.tag = cacheName
        util.loadTemplate(
            renderContent,
            imageBeans ?: return,
            imgParcel,
            { i, j, k -> onTemplateLoad(util, renderContent, i, j, k) },
            { i, j, k, e -> onTemplateLoadError(i, j, k, e) }
        )
    }

    /**
     * 上报使用量埋点。
     * @param append 为 true 时先按底部选中的模式映射区域名
     * @param suffix 额外后缀字符串（追加在区域名之后）
     */
    private fun reportUsage(append: Boolean = false, vararg suffix: String) {
        // For example, last mode 1 with "文字" reports "前景文字", and append false with "辅助线" and
        // "true" reports "辅助线true".
        val prefix = if (append) {
            when (bottomAdapter?.lastSelectMode) {
                0 -> "全局"
                1 -> "前景"
                2 -> "背景"
                else -> ""
            }
        } else ""
        val body = prefix + suffix.fold("") { acc, s -> acc + s }
        Analytics.trackUsage(
            eventName = "SuperImposeUsageCount",
            from = getFromPage(),
            module = getModuleName(),
            tool = body
        )
    }

    /**
     * 保存草稿。
     * @param isReset 为 true 时清掉资源路径，否则设置缓存文件
     */
    fun saveDraft(isReset: Boolean, callback: DraftListener) {
        // Logs usage and shows the loader, then caches the stack keys and drafts under cacheName.
        // Next it either clears the factory's source path or attaches the temp file, stores the
        // thumbnail if it is not recycled, and fills the draft. Only OutOfMemoryError is caught:
        // it hides the loader and reports success, so leaving goes on without a draft.
        reportUsage(true, "双击")
        showLoad(true)

        try {
            val instance = GraftDraftFactory.getInstance()
            getBinding().blendView.renderContent?.let { renderContent ->
                LogUtils.e("GraftDraftFactory.makeCacheFile: ", cacheName)
                GraftDraftFactory.saveCache(cacheName, blendStack.keys, renderContent.serializeDrafts())
            }
            if (isReset) {
                instance.clearSrcPath()
            } else {
                instance.setTempFile(tempFile)
            }

            getBinding().blendView.renderContent?.let { content ->
                instance.renderContent = content
                val thumbnail = content.thumbnail
                if (thumbnail != null && !thumbnail.isRecycled) {
                    instance.saveThumbnail(thumbnail, false)
                }
            }

            instance.fillDraft(false, callback)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            Analytics.instance.reportThrowable(e)
            hideLoad()
            callback.onSuccess()
        }
    }

    /**
     * 刷新渲染视图。
     */
    private fun refreshRenderView() {
        // Posted to the save button, so it runs after the current message. The save state, the
        // layer selected by the stack's index and the selected tag all update together.
        getBinding().tvSave.post {
            updateShortcutSelected()
            setCurrentLayerByBlendMode(blendStack.selectPositionIndex)
            selectedLayerTag = blendStack.selectedLayerTag ?: ""
        }
    }

    /**
     * Ignored during the fast-click window. Image layers open tool 2 and text opens tool 10; the
     * default foreground opens a multi-select pick, and the default background a single pick that
     * replaces it. Paint and other types do nothing, and the method answers true in every case.
     */
    override fun onRenderLayerClick(content: RenderContent, layer: GraftLayer): Boolean {
        dismissCutoffPanel()
        if (!isFastClick()) {
            reportUsage(true, "双击")
            when (layer.layerType) {
                "BG_IMAGE_LAYER",
                "FG_IMAGE_LAYER" -> beginControllerByIndex(2)

                "DEFAULT_FG_LAYER" -> openAlbumPicker(content, layer, false, { }, { })
                "FG_PAINT_LAYER" -> {

                }
                "FG_TEXT_LAYER" -> {
                    beginControllerByIndex(10)
                }
                "DEFAULT_BG_LAYER" -> openAlbumPicker(content, layer, true, { }, { })
            }
        }
        return true
    }

    fun setTouchPoint(touchPoint: Point?) {
        this.touchPoint = touchPoint
    }

    /**
     * Passes the update to the tool only while it has a pending refresh, and answers true either
     * way.
     */
    override fun onRenderLayerUpdated(
        content: RenderContent,
        touchEvent: Int,
        layer: GraftLayer?
    ): Boolean {
        val controller = blendController
        if (controller != null && controller.pendingRefresh) {
            controller.onRenderLayerUpdated(content, touchEvent, layer)
        }
        return true
    }

    /**
     * 根据选中的混合模式，设置当前编辑的图层（用于控制器操作）。
     */
    fun setCurrentLayerByBlendMode(position: Int) {
        Log.e("test_", "-------------------------setCurrentLayerByBlendMode   $position")
        try {
            getBinding().blendView.renderContent?.let { content ->
                if (getBinding().bottoms.visibility == View.VISIBLE) getBinding().sivAdd.visibility =
                    View.VISIBLE
                when (position) {
                    0 -> {
                        (content as BlendRenderContent).highlighted = true
                        content.operating.selectLayer(null)
                    }

                    1 -> {
                        content.operating.selectLayer(
                            if (content.layers.size > 1)
                                content.layers.last() else null.also {
                                toast(R.string.toast_please_add_fg)
                                getBinding().rvBlendShortcut.visibility = View.INVISIBLE
                            }
                        )
                    }

                    2 -> {
                        if (content.layers.size > 0 &&
                            (content.layers[0].layerType == "DEFAULT_BG_LAYER"
                                    || content.layers[0].layerType == "BG_IMAGE_LAYER"
                                    || content.layers[0].layerType == "BG_PAINT_LAYER")
                        ) {
                            content.operating.selectLayer(content.layers[0])
                        } else {
                            toast(R.string.toast_please_add_bg)
                        }
                    }
                }

            }
        } catch (e: Exception) {
            toast("7-error")  //todo 什么时候回给null？怎么处理？
            Analytics.instance.reportThrowable(e)
        }
        Log.e("test_", "-------------------------setCurrentLayerByBlendMode   $position   end")
    }

    /**
     * 普通方法：设置图层数据（多张图片）。
     *
     * @param lastRenderLayer 图层
     * @param isBackground    是否为背景
     * @param imageSources    图片数据源
     * @param isSelectLayer   完成后是否选中该图层
     * @param success         完成回调
     */
    fun setRenderLayerData(
        lastRenderLayer: GraftLayer?,
        isBackground: Boolean,
        imageSources: List<ImageSource2>,
        isSelectLayer: Boolean = false,
        success: () -> Unit
    ) {
        if (imageSources.isEmpty()) return

        lifecycleScope.launch {
            delay(200)
            showLoad()

            getBinding().blendView.renderContent?.let { content ->
                blendStack.drafts = content.serializeDrafts()
            }

            var layerRef: GraftLayer? = null

            withContext(Dispatchers.IO) {
                layerRef = loadRenderLayerInBackground(imageSources, isBackground, lastRenderLayer)
            }
            Log.e("test_", "setRenderLayerData: ${layerRef?.layerType} isSelectLayer:$isSelectLayer")
            if (isSelectLayer) getBinding().blendView.renderContent?.operating?.selectLayer(layerRef)

            getBinding().blendView.invalidate()

            GraftEventBus.cleanRedoEvent.post(true)
            success()
            hideLoad()
        }
    }

    /**
     * 普通方法：设置图层数据（单张图片）。
     *
     * @param lastRenderLayer 图层
     * @param isBackground    是否为背景
     * @param imageSource     图片数据
     * @param isSelectLayer   完成后是否选中该图层
     * @param success         完成回调
     */
    fun setRenderLayerDataSingle(
        lastRenderLayer: GraftLayer?,
        isBackground: Boolean,
        imageSource: ImageSource2?,
        isSelectLayer: Boolean = false,
        success: () -> Unit
    ) {
        // A null source returns without calling success.
        if (imageSource == null) return
        setRenderLayerData(lastRenderLayer, isBackground, listOf(imageSource), isSelectLayer, success)
    }

    /**
     * Retags the content only when the tag differs, and renames the stack only once it exists. The
     * name is stored last, even if those steps fail.
     */
    private fun setCacheName(cacheName: String) {
        try {
            val content: RenderContent? = getBinding().blendView.renderContent

            if (content != null && content.tag != cacheName) {
                content.tag = cacheName
            }
            if (::blendStack.isInitialized) {
                blendStack.setName(cacheName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.cacheName = cacheName

    }

    /**
     * 普通方法：设置 isDraftSaved。
     */
    private fun setSelectMode(isNewLayer: Boolean) {
        this.isDraftSaved = isNewLayer
    }

    /**
     * Reports two events. On the first call it builds the panel from the inflated stub, wires the
     * row buttons and marks them selected; later calls hide or show the panel and flip the
     * selection. The IntRef seen by the panel's callbacks is the one from the first call.
     */
    fun toggleGuideLines() {
        analyticsTracker.withSendAll("构图辅助线总计").commit()
        analyticsTracker.withSendAll("图片合成-构图辅助线").commit()
        val mode = Ref.IntRef()
        if (cutOffHelper == null) {
            cutOffHelper = CutoffPanelController(
                this,
                getBinding().layoutCutOff.run {
                    // Inflate the stub on first use, then take its binding
                    if (!isInflated) viewStub?.inflate()
                    binding
                } as LayoutCutOff1Binding,
                listEnabled = true,
                adapterFlagA = false,
                adapterFlagB = false,
                onConfirm = { onAssistLineClick() },
                backCall = { onRenderModeChanged(mode, this, it) })
            getBinding().ivCutoffShow.setOnClickListener { onAssistToggleClick(this, mode, it) }
            getBinding().ivCutoffTemp.setOnClickListener { onHelpClick(it) }
            getBinding().sivCutoff.isSelected = true
            getBinding().ivCutoffTemp.isSelected = true
        } else {
            if (cutOffHelper!!.isVisible) {
                getBinding().sivCutoff.isSelected = false
                getBinding().ivCutoffTemp.isSelected = false
                cutOffHelper?.hideIfVisible()
            } else {
                getBinding().sivCutoff.isSelected = true
                getBinding().ivCutoffTemp.isSelected = true
                cutOffHelper?.show()
            }
        }
    }

    fun placeholder() = Unit

    // Tips over the shortcut list show only while no finger is on it.
    internal var showTips: Boolean = true
    /**
     * Set once a press on the strip moves 50 px or more, and cleared on the next press.
     */
    internal var showTemplate: Boolean = false
    internal var isSaving: Boolean = false
    /**
     * Alias for isSaving, which the exit paths set when a draft saves successfully.
     */
    @set:JvmName("savingTo")
    internal var saving: Boolean
        get() = isSaving
        set(value) { isSaving = value }
    internal var templatePath: String = ""
    private var moduleName: String = ""
    private var fromPageName: String = ""
    /**
     * This property and get/setFromPage both read and write fromPageName.
     */
    internal var fromPage: String
        @JvmName("fromPageValue") get() = fromPageName
        @JvmName("fromPageValue") set(value) { fromPageName = value }

    fun setModuleName(name: String) { moduleName = name }
    fun getModuleName(): String = moduleName
    fun setFromPage(page: String) { fromPageName = page }
    fun getFromPage(): String = fromPageName

    /** The project's cache name: its drafts and bitmaps are kept under it. */
    fun getProjectId(): String = cacheName
    internal val projectId: String @JvmName("projectIdValue") get() = cacheName

    /**
     * Busy while loading or processing; popup and shortcut taps are ignored then.
     */
    fun isBusy(): Boolean = isLoading || isProcessing

    /** The personalized entry shows its own panel; leaving returns to it. */
    private fun isPanelShowing(): Boolean = fromPersonalized

    /** Reports the editor's entry once per screen. */
    fun reportEnterEvent() {
        if (pendingEnterReport) {
            reportMainEnter()
        }
    }

    /** Logs which project a restored draft or cache belongs to. */
    fun showMessage(id: String?) {
        Log.i("BlendActivity", "restored: $id")
    }

    /** Shows the bottom bar's tools for a layer mode. */
    fun showItem(mode: Int) {
        bottomAdapter?.setMode(mode)
    }

    /** A tool's title in the Chinese locale, as the usage events name it. */
    fun eventNameOf(titleRes: Int): String = LabelFormatter.getLabel(this, titleRes, Locale.CHINA)

    fun hideEditPanels() {
        dismissCutoffPanel()
    }

    fun setLoadJob(job: Job) {
        loadJob = job
    }

    /** The "tap to edit" tip goes away by itself. */
    private suspend fun blendToastClick() {
        delay(3000)
        getBinding().cvToastClickTip.isVisible = false
    }

    /**
     * Cleared by the first function-page save, so "Main_Save" is sent only once.
     */
    private var interactionEnabled = true
    fun isInteractionEnabled(): Boolean = interactionEnabled
    fun setInteractionEnabled(enabled: Boolean) {
        interactionEnabled = enabled
    }

    fun dismissHints() {
        shortcutDialog?.dismiss()
        bottomAdapter?.hideTooltipNow()
    }

    /** The draft of this project no longer matches the layers. */
    fun clearDraft() {
        isDraftSaved = false
    }

    /**
     * Points the guide at the bottom items for modes 5 and 17, used as the move and crop anchors
     * in that order. If either mode or its view is missing, no guide shows. Tapping the tip shows
     * the "tap to edit" tip, and clickToDismiss is off.
     */
    fun showMoveCropGuide() {
        val adapter = bottomAdapter ?: return
        val moveIndex = adapter.indexOfModeItem(17)
        val selectionIndex = adapter.indexOfModeItem(5)
        val leftBar = CommonHelpers.findItemView(adapter, selectionIndex) ?: return
        val rightBar = CommonHelpers.findItemView(adapter, moveIndex) ?: return
        Guide.GuideBuilder(this)
            .targets(leftBar, rightBar)
            .layout(R.layout.graft_guide_move_crop) { view, guide ->
                onGuideShown(leftBar, rightBar, view, guide)
            }
            .shape(FocusShape.ROUNDED_RECTANGLE)
            .offset(90)
            .clickToDismiss(false)
            .listener(object : GuideListener {
                override fun onTipDismiss(id: String?) {}
                override fun onTipClick(id: String?) {
                    showToastClick()
                }
            })
            .build()
            .start()
    }

    /**
     * The hide timer is stored as loadJob, so a bottom-bar tap within 3 s cancels it and the tip
     * stays shown.
     */
    fun showToastClick() {
        lifecycleScope.launch(Dispatchers.Main) {
            getBinding().cvToastClickTip.isVisible = true
            setLoadJob(lifecycleScope.launch { blendToastClick() })
        }
    }

    /**
     * Any earlier result route is replaced. The fragment loads into the content container, and its
     * result comes back through onChildFragmentDestroy.
     */
    fun <T> openFragment(
        fragment: me.yokeyword.fragmentation.ISupportFragment, callback: ActivityResultCallback<T>
    ) {
        childFragmentListener = ResultCallbackHolder(fragment.javaClass, callback)
        loadRootFragment(R.id.content_id, fragment, true, true)
    }

    /**
     * Leaves drag mode and clears the strip's delegate and selection.
     */
    fun resetShortcutAdapter() {
        isDraftSaved = false
        (getBinding().rvBlendShortcut.adapter as? ShortcutAdapter)?.resetDelegate()
        (getBinding().rvBlendShortcut.adapter as? ShortcutAdapter)?.selectPosition(-1)
    }

    /**
     * Leaves drag mode and lets the strip scroll again, but only when its layout manager is the
     * shortcut one.
     */
    fun enableShortcutLayout() {
        val layoutManager = getBinding().rvBlendShortcut.layoutManager
        if (layoutManager is ShortcutLayoutManager) {
            isDraftSaved = false
            layoutManager.scrollEnabled = true
        }
    }

    /**
     * The update runs later on the main thread; the method answers true before it runs.
     */
    override fun updateLayer(
        renderContent: RenderContent,
        updateType: Int,
        renderLayer: GraftLayer
    ): Boolean {
        lifecycleScope.launch(Dispatchers.Main) {
            updateLayerAction(renderLayer, this@BlendActivity, renderContent, updateType)
        }
        return true
    }

    /**
     * After the refresh is posted, a text-frame icon opens tool 10 and a manual-cutout icon opens
     * tool 7. Any other icon, or none, only refreshes, and the method answers true.
     */
    override fun onIconClicked(renderContent: RenderContent, iconDelegate: LayerIconDelegate?): Boolean {
        refreshRenderView()
        when (iconDelegate?.iconEvent) {
            is TextFrameClickEvent -> beginLayerControllerByIndex(10)
            is ManualCutoutClickEvent -> beginLayerControllerByIndex(7)
        }
        return true
    }

    override fun onContentHide() = Unit

    /**
     * A selection clears albumOpened, and the open tool decides the answer.
     */
    override fun onRenderLayerSelected(renderContent: RenderContent, index: Int): Boolean {
        albumOpened = false
        return blendController?.onRenderLayerSelected(renderContent, index) ?: false
    }

    /**
     * Marks backPressed first. Then a search entry with a non-empty stack finishes, a personalized
     * entry reports its exit and finishes, and every other entry goes through finishToMain.
     */
    override fun release() {
        backPressed = true
        if (cutoffTag.contains("搜索_") && !blendStack.isEmpty) {
            finish()
        } else {
            if (fromPersonalized) {
                Analytics.event("PersonalizedEventStatistics")
                    .withSendAll("个性化-图片合成页返回").commit()
                finish()
            } else finishToMain()
        }
    }

    override fun onRenderLayerRemoved(renderContent: RenderContent, renderLayer: GraftLayer): Boolean =
        blendController?.onRenderLayerRemoved(renderContent, renderLayer) ?: false
}
