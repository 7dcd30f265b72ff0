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

class BlendActivity : BaseDBActivity<GraftActivityBinding>(),
    RenderCallbackListener,
    SaveFlowListener, MarkerContract, RenderContent.ContentCallback, SaveTask {

    init {
        setModuleName("移花接木")
    }

    lateinit var adsCallback: DarkModeState
    internal val functionsUsageCounter = lazy {
        Analytics.obtain("FunctionsUsageCount")
    }

    internal val analyticsTracker: Analytics.BuriedPoint = Analytics.createEvent("FunctionsUsageCount")

    internal lateinit var blendStack: BlendStack
    internal var blendController: BaseBlendController<*>? = null

    internal var shortcutAdapter: BlendShortcutAdapter? = null

    private var shortcutDialog: ShortcutExtendDialog? = null
    internal val popupWindow by lazy {
        GraftPopupWindow(this) { drawableTitleBean, popupWindow ->
            val titleResId = drawableTitleBean.titleResId
            // Each title maps to a controller index; null means the choice was handled here or is
            // unknown, and then no layer controller is opened.
            val controllerIndex: Int? = when (titleResId) {
                R.string.graft_btn_ctl_graffiti -> {
                    reportUsage(true, "涂鸦")
                    11
                }

                R.string.graft_btn_ctl_template -> {
                    reportUsage(true, "模板")
                    14
                }

                R.string.graft_btn_ctl_mask -> 21
                R.string.graft_btn_ctl_shape_only -> {
                    // Shape-only enables shape on the controller at index 25 and calls handleBack
                    // even if the cast fails; fill-only below acts only when it is a
                    // NewShapeFillController.
                    bottomAdapter?.items?.get(25)?.blendController?.let {
                        blendController = it
                        (it as? NewShapeFillController)?.setShapeEnabled(true)
                        it.handleBack()
                    }
                    null
                }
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
                R.string.graft_galler -> {
                    getStatTracker().withDetails(
                        "Enter",
                        null,
                        null,
                        LabelFormatter.getLabel(this@BlendActivity, R.string.graft_galler, Locale.CHINA)
                    ).commit()
                    // "Enter" is recorded on opening and "Confirm" only on success; an image is
                    // applied only when non-null and not EMPTY, with no target layer and without
                    // replacing.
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
                            val imageBean = ccResult.י() as ImageBean?
                            if (imageBean != null && imageBean.type != ImageType.EMPTY) {
                                applyImageSource(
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
                R.string.graft_btn_ctl_text -> {
                    reportUsage(true, "文字")
                    // Switches to the controller at index 10, dispatching back only when it is a
                    // TextController.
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
                // Only index 0 (image) records an "Enter" stat and sets the add-image title before
                // opening with the extra argument 1; other indices open with no extra arguments.
                if (it == 0) {
                    getStatTracker().withDetails(
                        "Enter",
                        null,
                        null,
                        LabelFormatter.getLabel(this@BlendActivity, R.string.graft_btn_ctl_img, Locale.CHINA)
                    ).commit()
                    AddImageController.setTitleRes(R.string.graft_btn_ctl_img)
                    beginLayerControllerByIndex(it, 1)
                } else {
                    beginLayerControllerByIndex(it)
                }
            }
            // The popup is dismissed after every choice, including the gallery one, whose result
            // arrives later through the callback.
            popupWindow.dismiss()
        }
    }

    internal val clipRect = Rect()

    internal var endPoint = Point()
    internal var contentHelper = BlendMotionHandler(this)
    internal var backPressed = false

    private var loadJob: Job? = null
    /**
     * A random UUID gives each activity instance its own cache path under "graft/".
     */
    internal var cacheName: String = "graft/${UUID.randomUUID()}"
    private var currentTemplateName: String = ""
    internal var scaleFactor: Float = 0.0f
    lateinit var buttonPanel: ShapeButtonPanel
    private var cutoffTag: String = ""
    private var compareEnabled: Boolean = true
    internal val shareHelperLazy: Lazy<SuperDialog2> = lazy {
        SaveDraftDialogs.createShareHelper(this, isDraftSaved, this)
    }

    internal var cutOffHelper: CutoffPanelController? = null

    internal var isLoading = false
    private var tempFile: File? = null
    var isCancelled = AtomicBoolean(false)
    internal var isPreviewing: Boolean = false
    internal var startPoint = Point()
    private var touchPoint: Point? = null
    private var renderJob: Job? = null
    private var bottomAdapter: BlendBottomAdapter? = null
    internal var isShortcutVisible: Boolean = false
    private var indicatorVisible: Boolean = false
    private var isEditing: Boolean = false
    private var lastShapeCheckTime = 0L
    private var bottomVisible: Boolean = false
    private var adsVisible: Boolean = true
    private var guideShown: Boolean = true
    private var isDraftSaved: Boolean = false
    private var previewBitmap: Bitmap? = null
    private var clickEnabled: Boolean = true
    private var isExporting = false
    private var pageType: Int? = null
    private var titleResId: Int = R.string.graft_btn_shortcut_full_func
    private var pendingAction: (() -> Unit)? = null
    private var isReplacing: Boolean = false
    internal var childFragmentListener: ResultCallbackHolder<*>? = null
    private var isProcessing: Boolean = false
    private val statTracker = lazy { Analytics.obtain("SuperImposeUsageCount") }

    /** Pads the view below the status bar. */
    private fun applyStatusBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the top padding is set, and any existing side or bottom padding is reset to 0. The
        // insets are returned unconsumed so children still receive them.
        view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
        return insets
    }

    private fun onControllerResult(index: Int, args: Array<out Any?>, resultCode: Int) {
        // Only result code 1 opens the controller; the arguments are forwarded as varargs, and any
        // other code is ignored.
        if (resultCode == 1) {
            openLayerController(index, *args)
        }
    }

    fun onAlbumImageResult(
        onEmpty: () -> Unit,
        layer: RenderLayer?,
        content: RenderContent,
        onFinish: () -> Unit,
        imageBean: ImageBean
    ) {
        // Loading waits until the blend stack is ready, while the flag check below runs at once
        // without waiting.
        currentBlendStack().runWhenReady {
            loadChosenImage(imageBean, onEmpty, layer, content, onFinish)
        }
        if (imageBean.type != ImageType.EMPTY) {
            val remoteBean: RemoteBean? = AutoOperationConfig.getRemoteBean()
            val flag = ComponentNavigator.getInstance().get("CC_NULL_KEY") as? Boolean
            // The flag is cleared only when CC_NULL_KEY holds exactly false; a missing or
            // non-Boolean value skips it, as does a missing remote bean, a sub-page setting that
            // is off, or a disabled store.
            if (flag == false && remoteBean != null && remoteBean.selectImgOpenSubPage() && SettingsStore.isEnabled()) {
                ComponentNavigator.putFlag("选择图片后", false)
            }
        }
    }

    fun loadChosenImage(
        bean: ImageBean,
        onEmpty: () -> Unit,
        layer: RenderLayer?,
        content: RenderContent,
        onFinish: () -> Unit
    ) {
        // Loading is made non-cancelable before the chosen item is applied.
        setLoadCancelable(false)
        if (bean.isEmpty()) {
            onEmpty()
        } else {
            bean.color
            // A draft takes precedence; if openDraft returns true nothing else is applied.
            // Otherwise newTemplateBean wins over templateBean, and a plain image comes last.
            if (!openDraft(bean, AlbumChoiceFactory.getChoiceMode() == 0)) {
                val newTemplateBean = bean.newTemplateBean
                if (newTemplateBean != null) {
                    applyTemplate(content, newTemplateBean)
                    return
                }
                if (bean.templateBean != null) {
                    applyTemplate(content, bean)
                    return
                }
                // Choice mode 0 replaces a layer; any other mode adds a new one with no target
                // layer, and the last flag passed is the inverse of the replace mode.
                val replaceLayer = AlbumChoiceFactory.getChoiceMode() == 0
                isReplacing = replaceLayer
                // Without a given layer, the first layer of the content is replaced
                val targetLayer = if (replaceLayer) layer ?: content.renderLayers[0] else null
                val imageSource = bean.toImageSource()
                // With a null image source nothing is applied and onFinish is never called; the
                // template paths above don't call it either.
                if (imageSource != null) {
                    applyImageSources(targetLayer, replaceLayer, arrayListOf(imageSource), !replaceLayer, onFinish)
                }
            }
        }
    }
}
