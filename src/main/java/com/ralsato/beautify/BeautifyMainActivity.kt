/*
 * Lets the user retouch a portrait photo and then either save it or hand it back to the caller.
 * Pixels are decoded from a parcel or an album pick into a downsampled working bitmap held by
 * BitmapEditLayer. That bitmap is shown both in a GL surface view (running the face-beauty filter)
 * and in a drawing view (carrying the fit transform). Tool controllers from
 * BeautifyControllerManager act on the layer, and integer-typed BeautifyEvent posts on AppEventBus
 * drive loading, redraw, compare and reset. Undo and redo go to the BeautifyStackCache and
 * OperationQueue singletons together, and the static ImageScaleConfig carries the original and
 * capped sizes to the save path. calcImageSize must run before decoding, and editLayer must exist
 * before setupFunctionList.
 */
package com.ralsato.beautify

import app.crop.transform.workingBitmap
import app.crop.transform.updatedMatrix
import app.crop.transform.source
import app.crop.transform.setShowOriginal
import app.crop.transform.setTag
import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.graphics.opengl.GLRenderer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import beautysdk.BeautifyRenderer
import beautysdk.HuaweiSubscriptionApi
import com.faceunity.core.entity.BundleData
import callback.RenderAuthCallback
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.faceunity.core.enumeration.FUAITypeEnum
import com.faceunity.core.enumeration.FUFaceProcessorDetectModeEnum
import com.faceunity.core.faceunity.FURenderKit
import com.faceunity.core.faceunity.FURenderManager
import com.faceunity.core.faceunity.FUAIKit
import com.faceunity.core.model.facebeauty.FaceBeauty
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.beautify.adapter.BeautifyFunctionAdapter
import com.ralsato.beautify.controller.BeautifyController
import com.ralsato.beautify.controller.BeautifyControllerManager
import com.ralsato.beautify.controller.BeautifyFaceController
import com.ralsato.beautify.controller.BaseBeautifyController as BeautifyManualController
import com.ralsato.beautify.controller.BeautifySkinController
import com.ralsato.beautify.controller.BeautifyWrinkleKillerController
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.entity.FaceConfig
import com.ralsato.beautify.event.BeautifyEvent
import com.ralsato.beautify.operation.OperationQueue
import com.ralsato.beautify.utils.BeautifyStateCleaner
import com.ralsato.beautify.utils.ImageScaleConfig
import com.ralsato.beautify.utils.LayerDelegate
import com.ralsato.beautify.widget.AlertView
import com.ralsato.beautify.widget.AlertViews
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.common_ui.utils.Router
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ExifUtils
import com.ralsato.common_utils.FunIndividuationStore
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.ToastHelper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.BitmapRounder
import com.tencent.mmkv.MMKV
import app.darkmode.DarkModeState
import app.dialog2.SuperDialog
import app.draft.DraftListener
import eventbus.AppEventBus
import image.source.ImageSource2
import imagesource.ImageSourceDecoder
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.crop.transform.BitmapEditLayer
import app.config4.ComponentNavigator
import app.operation.UriImageOperation
import app.ui.save.SaveFlowListener
import com.blankj.utilcode.util.ToastUtils as Toasts
import beautify.cache.BeautifyCacheItem
import beautify.cache.BeautifyStackCache

/**
 * Acts as the SaveFlowListener for the SaveFragment it opens, which calls back onGetResultAsync
 * and onLoadingFinishAsync to get the bitmaps to save.
 */
class BeautifyMainActivity : BaseDBActivity<ActivityBeautifyBinding>(), MarkerContract,
    SaveFlowListener {

    /**
     * Shared AI kit instance: configured in initFaceUnity and asked through isTracking() whether a
     * face was found.
     */
    private val faceUnityManager = FUAIKit.getInstance()

    /**
     * Analytics events are created on first use. usageStat counts the erase flow, skinStat and
     * reshapingStat get one commit per used item at save, and functionsStat records entry.
     */
    private val usageStat by lazy { Analytics.getEvent("BeautifyUsageCount") }
    private val skinStat by lazy { Analytics.getEvent("beautyskin") }
    private val functionsStat by lazy { Analytics.getEvent("FunctionsUsageCount") }
    private val reshapingStat by lazy { Analytics.getEvent("FacialReshapingCount") }

    /**
     * Assigned in initUi. Any onFunctionSelected call before that throws, because the property is
     * lateinit.
     */
    private lateinit var beautifyControllerFactory: BeautifyControllerManager
    /**
     * A navigation value of -1 is stored as null. When it is set, events 3 and 13 reopen that
     * function automatically.
     */
    private var subfunctionIndex: Int? = null
    private var imageSource: ImageSource2? = null
    /**
     * When non-null, the activity runs in return-result mode. The share button is relabelled,
     * saving puts the result into BitmapCache instead of opening SaveFragment, and onDestroy sends
     * an error result if it is still set.
     */
    private var beautifyKeyAndName: Array<String>? = null
    /**
     * When set, getHDResultContent returns it directly. onSaveClick recycles and clears it before
     * opening the save flow.
     */
    private var cachedBitmap: Bitmap? = null

    private val resetAlert: AlertView by lazy { createResetAlert() }
    /**
     * Must be set in onCreate before any configuration change arrives, because
     * onConfigurationChanged dereferences it.
     */
    private lateinit var darkModeManager: DarkModeState
    /**
     * Navigation origin string. Substring checks on it pick which analytics keys are sent and
     * whether exitPage reopens the main screen.
     */
    private var fromSource = ""
    /**
     * Holds the working bitmap, the source bitmap and the display transform. It stays null until a
     * decode succeeds, and the many `!!` uses below assume it is already set.
     */
    internal var editLayer: BitmapEditLayer? = null
    /**
     * Null while no tool is open. Back handling, reset and onResume all branch on it.
     */
    private var currentController: BeautifyController<*>? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_beautify
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // On devices where isHuaweiSdk() is true and the API level is below R, the navigation bar
        // is hidden with sticky immersive flags.
        if (DeviceBrandUtils.isHuaweiSdk() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        // With edge-to-edge on, only the status-bar height is applied, as top padding, so content
        // starts below the status bar. Side and bottom padding are forced to zero.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { view, insets ->
            val topState = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(0, topState, 0, 0)
            insets
        }

        // Night mode is read from the night bits of uiMode. This first access also creates the
        // lazy gpuFilterResult.
        val isDarkMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        gpuFilterResult.darkMode = isDarkMode
        darkModeManager = DarkModeState(isDarkMode)
        // The DarkModeState is stored as a tag on the root view under the DarkModeManager id, so
        // views holding the root can look it up.
        binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)
    }

    override fun initUi() {

        // The "initBeautify" flag is cleared before the authorisation call starts. Only the launch
        // that saw it set takes this path, and later launches go straight to initFaceUnity.
        if (MMKV.defaultMMKV().decodeBool("initBeautify", false)) {
            MMKV.defaultMMKV().encode("initBeautify", false)
            FURenderManager.ʿ(
                this,
                HuaweiSubscriptionApi.getKeyBytes(),
                object : RenderAuthCallback {
                    // A failed authorisation hides the loader, leaves the page and shows the error
                    // message.
                    override fun onFail(code: Int, errMsg: String) {
                        hideLoad()
                        exitPage()
                        ToastUtils.showShort("初始化失败：$errMsg")
                    }

                    override fun onSuccess(code: Int, msg: String) {
                        // isInitPending makes initFaceUnity run at most once from this callback,
                        // and it runs off the main thread.
                        if (isInitPending) {
                            isInitPending = false
                            lifecycleScope.launch(Dispatchers.Default) {
                                initFaceUnity()
                            }
                        }
                    }
                },
            )
        } else {
            // Without the one-time setup, the AI processor is configured right away on the current
            // thread.
            initFaceUnity()
        }

        beautifyControllerFactory = BeautifyControllerManager()
        supportActionBar?.hide()
        // The renderer is initialised once; later activities reuse it.
        if (!BeautifyRenderer.isRendererInit()) {
            BeautifyRenderer.initRenderer(this)
        }

        val parcelable: ImageParcelable? = CCUtil.getNavigateParam(this, "ImageParcelable", null)
        fromSource = CCUtil.getNavigateParam(this, "fromString", "")
        // Entry analytics are sent only when the origin contains the 功能选择页_ marker.
        if (fromSource.contains("功能选择页_")) {
            Analytics.commitKeyValue("Main_Enter", fromSource)
        }

        // The navigation default of -1 means no sub-function was requested.
        val index: Int? = CCUtil.getNavigateParam(this, "subfunctionIndex", -1)
        subfunctionIndex = if (index == -1) null else index
        beautifyKeyAndName = CCUtil.getNavigateParam(this, "beautify_key_and_name", null)

        // In return-result mode the share button is relabelled to the "use" text.
        if (beautifyKeyAndName != null) {
            binding.shareButton.setText(R.string.beautify_use)
        }

        // With no image passed in, the album picker supplies one. onImageBeanSelected then runs
        // the same decode path, or closes the page if the pick is empty.
        if (parcelable == null) {
            AlbumChoiceFactory.createAlbumChoice(this).enableCloseAfterSelection()
                .observeSingle { onImageBeanSelected(it) }
                .start()
        } else {
            if (fromSource.isNotEmpty()) {
                functionsStat.withDetails("Main_Enter", null, null, fromSource).commit()
            }
            // calcImageSize must run before decodeSampledBitmap, because it fills
            // ImageScaleConfig, which isSmallImage, setupFunctionList and the save path later
            // read.
            lifecycleScope.launch {
                val bitmap: Bitmap? = withContext(Dispatchers.IO) {
                    imageSource = parcelable.toImageSource()
                    calcImageSize()
                    decodeSampledBitmap()
                }
                if (bitmap != null) {
                    // The layer is created first, because initDataBus, initSurfaceView and
                    // setupFunctionList all use editLayer.
                    editLayer = BitmapEditLayer(bitmap)
                    initDataBus()
                    initSurfaceView(bitmap)
                    // This listener removes itself on its first callback, so fitting runs once,
                    // after the drawing view has real width and height.
                    binding.mainDrawingView.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                binding.mainDrawingView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                refreshAfterLayout()
                            }
                        }
                    )
                    // setupFunctionList dereferences editLayer and its bitmap with `!!`, so it
                    // must stay after the layer is assigned.
                    setupFunctionList()
                    // A freshly loaded image has no edits.
                    hasUndoHistory = false
                } else {
                    // A null decode shows a load-failure toast and closes the activity.
                    ToastHelper.showText(this@BeautifyMainActivity, getString(R.string.beautify_fail_to_load_image), 1)
                    finish()
                }
            }
        }


        // The banner gets a listener that does nothing.
        binding.adBannerView.adsBannerViewListener = NoOpBannerListener()

        // Posted so the drawing view has been measured. The filter stub is then given the same
        // height.
        binding.mainDrawingView.post {
            val params = binding.filterStub.layoutParams
            params.height = binding.mainDrawingView.height
            binding.filterStub.layoutParams = params
        }
    }


    fun onViewClick(v: View) {
        // Only the home button is handled; any other view id is ignored.
        when (v.id) {
            R.id.btn_home -> onBackPressedSupport()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    /**
     * Clears the per-session singletons and static state: undo stack, render kit, GL renderer,
     * scale config and operation queue. The next session then starts clean.
     */
    override fun onDestroy() {
        super.onDestroy()
        BeautifyStackCache.getOrCreateInstance().clear()
        FURenderKit.getInstance().release()
        binding.surfaceView.glRenderer.stop(true)
        ImageScaleConfig.reset()
        OperationQueue.getInstance().reset()
        // Reaching destroy while still in return-result mode means nothing was chosen, so the
        // caller gets an error result. onSaveClick clears the field first to avoid this.
        if (beautifyKeyAndName != null) {
            com.billy.cc.core.component.CC.sendCCResult(CCUtil.getNavigateCallId(this), CCResult.error("没有使用结果"))
        }
    }

    override fun onSaveDraft(onDraftListener: DraftListener) {
    }

    override fun onGetResultAsync(saveType: Int): SaveHelper.ProgressTask<Bitmap, Int> {
        return object : SaveHelper.ProgressTask<Bitmap, Int> {
            /**
             * The save analytics key is sent once per activity. saveType 2 takes the
             * full-resolution path; any other type returns a mutable ARGB_8888 copy of the working
             * bitmap.
             */
            override suspend fun executeWithProgress(progress: SaveHelper.ProgressListener<Int>?): Bitmap? {
                val layer = editLayer ?: return null
                if (fromSource.contains("功能选择页_") && isFirstSave) {
                    isFirstSave = false
                    Analytics.commitKeyValue("Main_Save", fromSource)
                }
                if (saveType == 2) {
                    return getHDResultContent()
                }
                return layer.workingBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            }

            /**
             * Returns the launcher icon with its corners rounded to a fifth of its width. For
             * example, a 192 px icon gets a 38.4 px radius.
             */
            override suspend fun executeAsync(progress: SaveHelper.ProgressListener<Int>?): Bitmap? {
                val icon = BitmapFactory.decodeResource(
                    resources,
                    com.ralsato.common_ui.R.mipmap.ic_launcher_new
                )
                return BitmapRounder.roundCorners(icon!!, icon.width / 5.0f, true)
            }
        }
    }

    override suspend fun onLoadingFinishAsync(): ImageOptions? {
        val layer = editLayer ?: return null
        // The preview is a copy, so the save screen never holds the live working bitmap.
        val bitmap = layer.workingBitmap?.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        val smallImage = isSmallImage()
        val builder = ImageOptions.Builder().setCommonSize(bitmap.width, bitmap.height).setPreviewBitmap(bitmap)
        // The HD size is offered only when the working bitmap has fewer pixels than the original.
        // For example, a 4000×3000 photo decoded at sample size 4 gives 1000×750, which counts as
        // small.
        if (smallImage) {
            builder.setHdSizeFromImage(imageSource)
        }
        return builder.build()
    }

    private fun initDataBus() {
        // The observer is tied to this activity's lifecycle. It is registered once per successful
        // image load.
        AppEventBus.getInstance().observe(this) { event: BeautifyEvent? -> onBeautifyEvent(event) }
    }

    private fun onBeautifyEvent(event: BeautifyEvent?) {
        if (event == null) return
        // Event types: 0 and 22 show the loader with true or false, 1 hides it, and 2 redraws. 5
        // and 555 refresh the surface during a tutorial, 3 reloads, 6 toggles compare, 7 asks to
        // reset, 13 closes the tool, 11 checks for a face, and 10 clears all state.
        when (event.type) {
            0 -> {
                showLoad(true)
            }

            22 -> {
                showLoad(false)
            }

            1 -> {
                hideLoad()
            }

            2 -> {
                binding.mainDrawingView.invalidate()
            }

            // The surface is refreshed only while the open controller reports its tutorial as
            // enabled.
            5, 555 -> {
                currentController?.let { controller ->
                    if (controller.isTutorialEnabled()) {
                        binding.surfaceView.refresh()
                    }
                }
            }

            // The image is decoded again off the main thread. A null result closes the page;
            // otherwise the sub-function requested at navigation, if any, is reopened.
            3 -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    val bitmap = decodeSampledBitmap()
                    val subIndex: Int? = subfunctionIndex
                    withContext(Dispatchers.Main) {
                        if (bitmap == null) {
                            ToastHelper.showText(
                                this@BeautifyMainActivity,
                                getString(R.string.beautify_fail_to_load_image),
                                1
                            )
                            finish()
                        } else if (subIndex != null) {
                            onFunctionSelected(null, subIndex)
                        }
                    }
                }
            }

            // While pressed, the layer shows its original bitmap. During a tutorial, the drawing
            // view and background are also made visible for the duration of the press.
            6 -> {
                currentController?.let { controller ->
                    if (controller.isTutorialEnabled()) {
                        if (event.isPressed) {
                            binding.mainDrawingView.visibility = View.VISIBLE
                            binding.mainBackground.visibility = View.VISIBLE
                        } else {
                            binding.mainDrawingView.visibility = View.INVISIBLE
                            binding.mainBackground.visibility = View.INVISIBLE
                        }
                    }
                }
                editLayer?.setShowOriginal(event.isPressed)
                binding.mainDrawingView.invalidate()
            }

            7 -> {
                AlertViews.show(resetAlert)
            }

            // Detaches the tool from the drawing view and shows the compare button only if there
            // is undo history. The tool is then reopened when navigation requested a sub-function.
            13 -> {
                binding.mainDrawingView.setController(null)
                currentController = null
                binding.btnSee.visibility =
                    if (BeautifyStackCache.getOrCreateInstance().state.undoList.size > 0) View.VISIBLE else View.GONE
                updateUndoButtons()
                lifecycleScope.launch(Dispatchers.IO) {
                    // Returns without reopening anything when no sub-function was requested.
                    val index: Int = subfunctionIndex ?: return@launch
                    withContext(Dispatchers.Main) {
                        onFunctionSelected(null, index)
                    }
                }
            }

            // Event 11 shows the no-face toast and dismisses the controller when isTracking() returns zero
            // or less.
            11 -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    if (faceUnityManager.isTracking() <= 0) {
                        withContext(Dispatchers.Main) {
                            Toasts.showShort(com.ralsato.material.R.string.toast_camera_no_face)
                            currentController?.onDismiss?.invoke()
                        }
                    }
                }
            }

            // Clears the beauty state and the drawing view. It then pushes the current working
            // bitmap back to the surface and refits it to the view.
            10 -> {
                BeautifyStateCleaner.clean()
                binding.mainDrawingView.setController(null)
                currentController = null
                binding.btnSee.visibility =
                    if (BeautifyStackCache.getOrCreateInstance().state.undoList.size > 0) View.VISIBLE else View.GONE
                binding.mainDrawingView.clear()
                lifecycleScope.launch(Dispatchers.Main) {
                    editLayer?.workingBitmap?.let {
                        binding.surfaceView.setImage(it)
                    }
                    refreshAfterLayout()
                }
            }
        }
    }

    // Suspends until the renderer has drawn the given target once.
    private suspend fun awaitRender(renderer: GLRenderer, target: GLRenderer.RenderTarget) =
        suspendCoroutine<Unit> { continuation ->
            renderer.requestRender(target) { continuation.resume(Unit) }
        }

    override fun onBack() {}

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    /**
     * Mirrors whether the undo list is non-empty, as set by updateUndoButtons. exitPage and back
     * handling read it to decide whether edits exist.
     */
    private var hasUndoHistory = false

    /**
     * j and k record whether the undo and redo lists are empty. Each button gets the "select" tint
     * when its list has entries and the plain tint otherwise. Tint colors are resolved again on
     * every call, so a dark-mode change picks up new colors.
     */
    private fun updateUndoButtons() {
        val stackCache = BeautifyStackCache.getOrCreateInstance()
        val j = stackCache.state.undoList.isEmpty()
        val k = stackCache.state.redoList.isEmpty()
        hasUndoHistory = !j
        if (!j) {
            binding.lastButton.setColorFilter(
                ContextCompat.getColor(
                    this,
                    com.ralsato.material.R.color.main_back_select_tint
                )
            )
        } else {
            binding.lastButton.setColorFilter(
                ContextCompat.getColor(
                    this,
                    com.ralsato.material.R.color.main_back_src_tint
                )
            )
        }
        if (!k) {
            binding.nextButton.setColorFilter(
                ContextCompat.getColor(
                    this,
                    com.ralsato.material.R.color.main_back_select_tint
                )
            )
        } else {
            binding.nextButton.setColorFilter(
                ContextCompat.getColor(
                    this,
                    com.ralsato.material.R.color.main_back_src_tint
                )
            )
        }
    }

    fun exitPage() {
        // In return-result mode the page only finishes, never opening the main screen.
        if (beautifyKeyAndName != null) {
            finish()
            return
        }
        // When the origin contains the 搜索_ marker, or the user has edits, the main screen is
        // opened before finishing.
        if (fromSource.contains("搜索_") || hasUndoHistory) {
            ComponentNavigator.openMainActivity()
        }
        finish()
    }

    private fun calcImageSize() {
        // A bounds-only decode reads the original size without allocating pixels.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        imageSource?.decodeBitmap(options)
        ImageScaleConfig.width = options.outWidth.toFloat()
        ImageScaleConfig.height = options.outHeight.toFloat()
        // ratioX and ratioY are the original size capped at MAX_HD_PIXEL on the long side, keeping
        // the aspect ratio. For example, 6000×4500 becomes 4000×3000, while 3000×2000 is kept as
        // is.
        if (Math.max(ImageScaleConfig.height, ImageScaleConfig.width) > MAX_HD_PIXEL) {
            if (ImageScaleConfig.height > ImageScaleConfig.width) {
                ImageScaleConfig.ratioY = MAX_HD_PIXEL
                ImageScaleConfig.ratioX =
                    MAX_HD_PIXEL * ImageScaleConfig.width / ImageScaleConfig.height
            } else {
                ImageScaleConfig.ratioX = MAX_HD_PIXEL
                ImageScaleConfig.ratioY =
                    MAX_HD_PIXEL * ImageScaleConfig.height / ImageScaleConfig.width
            }
        } else {
            ImageScaleConfig.ratioY = ImageScaleConfig.height
            ImageScaleConfig.ratioX = ImageScaleConfig.width
        }
        imageSource?.let {
            // EXIF orientations 6 and 8 are rotated by 90 degrees
            val angle = ExifUtils.getOrientation(it.openFileDescriptor2())
            // For rotated images, both the capped size and the original size are swapped, so that
            // they describe the image as displayed.
            if (angle == 6 || angle == 8) {
                val temp = ImageScaleConfig.ratioY
                ImageScaleConfig.ratioY = ImageScaleConfig.ratioX
                ImageScaleConfig.ratioX = temp

                val tempWidth = ImageScaleConfig.height
                ImageScaleConfig.height = ImageScaleConfig.width
                ImageScaleConfig.width = tempWidth
            }
        }

    }

    private fun setupFunctionList() {
        binding.controllersRecyclerView.apply {
            adapter = BeautifyFunctionAdapter()
            // A single-row horizontal grid of tool entries. Taps go to onFunctionSelected together
            // with the adapter.
            layoutManager = GridLayoutManager(this@BeautifyMainActivity, 1, GridLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                SpaceItemPositionDecoration(
                    1001,
                    DensityUtils.dp2px(this@BeautifyMainActivity, 1f)
                )
            )
            (adapter as BeautifyFunctionAdapter).setOnItemClickListener { quickAdapter, _, position ->
                onFunctionSelected(quickAdapter, position)
            }
        }
        // defaultScale maps the layer's coordinate space to the capped target size. It equals
        // ratio divided by bitmap size, times the scale that editLayer writes through
        // invertMatrix. For example, ratioX 4000, bitmap width 1500 and a scale of 1 give about
        // 2.67.
        val value = FloatArray(9)
        val matrix = Matrix()
        editLayer?.invertMatrix(matrix)
        matrix.getValues(value)
        val bitmapWidth: Float? = editLayer?.workingBitmap?.width?.toFloat()
        // The `!!` throws if editLayer or its bitmap is missing, so this must run only after a
        // successful load.
        ImageScaleConfig.defaultScaleX = ImageScaleConfig.ratioX / bitmapWidth!! * value[Matrix.MSCALE_X]
        val bitmapHeight: Float? = editLayer?.workingBitmap?.height?.toFloat()
        ImageScaleConfig.defaultScaleY = ImageScaleConfig.ratioY / bitmapHeight!! * value[Matrix.MSCALE_Y]

        initClickListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initClickListeners() {
        binding.refreshButton.setOnClickListener { onRefreshClick(it) }
        binding.btnSee.setOnTouchListener { view, event -> onSeeTouch(view, event) }
        binding.lastButton.setOnClickListener { onLastClick(it) }
        binding.nextButton.setOnClickListener { onNextClick(it) }
        binding.shareButton.setOnClickListener { onSaveClick(it) }
    }

    private fun onRefreshClick(view: View) {
        // Opens the restore-original confirmation.
        confirmDialog.show()
    }

    /**
     * Hold-to-compare: down posts event 6 with true and up or cancel posts it with false. Every
     * action returns true, so the button keeps receiving the gesture through to the up event.
     */
    private fun onSeeTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Analytics.trackMessages(
                    "BeautifyUsageCount", "人像美容-对比原图", "人像美容", "人像美容", "人像美容-对比原图"
                )
                AppEventBus.getInstance().post(BeautifyEvent(6, true))
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                AppEventBus.getInstance().post(BeautifyEvent(6, false))
                return true
            }

            else -> return true
        }
    }

    private fun onLastClick(view: View) {
        val cache = BeautifyStackCache.getOrCreateInstance()
        // Does nothing when there is no history. Otherwise the popped item restores its bitmap
        // into editLayer, and OperationQueue is stepped back as well so the two stacks stay
        // aligned.
        if (cache.state.undoList.size > 0) {
            Analytics.trackMessages("BeautifyUsageCount", "人像美容-撤回", "人像美容", "人像美容", "人像美容-撤回")
            cache.popUndo()?.undo(BitmapCache.getInstance(), editLayer!!)
            binding.mainDrawingView.invalidate()
            updateUndoButtons()
            OperationQueue.getInstance().undo()
        }
    }

    private fun onNextClick(view: View) {
        val cache = BeautifyStackCache.getOrCreateInstance()
        // The mirror of undo: the popped redo item reapplies its bitmap, and OperationQueue steps
        // forward in step.
        if (cache.state.redoList.size > 0) {
            Analytics.trackMessages("BeautifyUsageCount", "人像美容-重做", "人像美容", "人像美容", "人像美容-重做")
            cache.popRedo()?.redo(BitmapCache.getInstance(), editLayer!!)
            binding.mainDrawingView.invalidate()
            updateUndoButtons()
            OperationQueue.getInstance().redo()
        }
    }

    private fun onSaveClick(view: View) {
        Analytics.trackMessages("BeautifyUsageCount", "人像美容-保存", "人像美容", "人像美容", "人像美容-保存")
        // One confirm event is sent per used skin or face item. The lists are then cleared, so a
        // later save does not count the same items again.
        for (has in FaceConfig.getInstance().haveUsedSkinList) {
            skinStat.withDetails("confirm", null, null, has).commit()
        }
        for (has in FaceConfig.getInstance().haveUsedFaceList) {
            reshapingStat.withDetails("confirm", null, null, has).commit()
        }
        FaceConfig.getInstance().haveUsedSkinList.clear()
        FaceConfig.getInstance().haveUsedFaceList.clear()
        // keys[0] is the storage key and keys[3], when present, overrides it. getOrNull lets
        // shorter arrays fall back, but keys[1] still requires at least two entries.
        val keys = beautifyKeyAndName
        if (keys != null) {
            Toasts.cancel()
            val key = keys[0]
            val name = keys[1]
            val extra = keys.getOrNull(3)
            lifecycleScope.launch {
                val result = getHDResultContent()
                if (result != null) {
                    // The result is stored only when the HD render produced a bitmap. A null
                    // result still ends the page.
                    BitmapCache.getInstance().put(extra ?: key, result)
                }
                // Cleared before finishing, so onDestroy does not send the error result.
                beautifyKeyAndName = null
                finish()
            }
            return
        }
        // Dropping the cached bitmap makes getHDResultContent render again for the save screen.
        cachedBitmap?.recycle()
        cachedBitmap = null
        // The confirm analytics key is sent once per activity, and only for the 功能选择页_ origin.
        if (fromSource.contains("功能选择页_") && isFirstConfirm) {
            isFirstConfirm = false
            Analytics.commitKeyValue("Main_Confirm", fromSource)
        }
        // The save screen is loaded into the wrapper with this activity as its listener, and
        // fetches its bitmaps through the callbacks above.
        loadRootFragment(binding.wrapper.id, SaveFragment.newInstance(9, this))
    }

    private fun createResetAlert(): AlertView {
        return AlertView(
            getString(R.string.alt_reset_title),
            getString(R.string.alt_reset_msg),
            getString(R.string.alt_reset_no),
            arrayOf(getString(R.string.alt_reset_out)),
            null,
            this,
            AlertView.Style.Alert,
        ) { _, position ->
            when (position) {
                -1 -> {
                    AlertViews.dismiss(resetAlert)
                }

                else -> {
                    AlertViews.dismiss(resetAlert)
                    if (currentController is BeautifyFaceController) {
                        FaceConfig.getInstance().resetBeautifyFaceConfig()
                        (currentController as BeautifyFaceController).resetSelection()
                    } else {
                        FaceConfig.getInstance().resetBeautifySkinConfig()
                    }
                    FaceConfig.getInstance().haveUsedSkinList.clear()
                    AppEventBus.getInstance().post(BeautifyEvent(5))
                    currentController?.onReset()
                }
            }
        }
    }

    private var isFirstConfirm = true
    private var isFirstSave = true

    /**
     * An empty pick closes the page. Otherwise this follows the parcel path in initUi, except that
     * imageSource is assigned on the main thread before the IO work starts.
     */
    private fun onImageBeanSelected(imageBean: ImageBean) {
        if (!imageBean.isEmpty()) {
            if (fromSource.isNotEmpty()) {
                functionsStat.withDetails("Main_Enter", null, null, fromSource).commit()
            }
            imageSource = imageBean.toImageSource()
            lifecycleScope.launch {
                val bitmap: Bitmap? = withContext(Dispatchers.IO) {
                    calcImageSize()
                    decodeSampledBitmap()
                }
                if (bitmap != null) {
                    editLayer = BitmapEditLayer(bitmap)
                    initDataBus()
                    initSurfaceView(bitmap)
                    binding.mainDrawingView.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                binding.mainDrawingView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                refreshAfterLayout()
                            }
                        }
                    )
                    setupFunctionList()
                    hasUndoHistory = false
                } else {
                    ToastHelper.showText(this@BeautifyMainActivity, getString(R.string.beautify_fail_to_load_image), 1)
                    finish()
                }
            }
            return
        }
        finish()
    }

    private val gpuFilterResult by lazy { GPUImageFaceUnityFilterResult() }
    private val confirmDialog by lazy { createConfirmDialog() }
    private val restoreAlert: AlertView by lazy { createRestoreAlert() }

    /**
     * Auto-dismiss is off, so the positive listener closes the dialog itself. It restores the
     * source bitmap, clears the undo stack and operation queue, and pushes the layer's updated
     * matrix to the drawing view.
     */
    private fun createConfirmDialog(): SuperDialog {
        return DialogBuildFactory(this@BeautifyMainActivity).createMessageBuilder()
            .setTitleResId(R.string.alt_reset_title)
            .setIconDetails(R.string.alt_reset_msg, null, null, null)
            .setPositiveResId(R.string.alt_reset_out)
            .setCancelable(true)
            .setAutoDismiss(false)
            .withListeners({ _: TextView, dialog: SuperDialog ->
                dialog.dismiss()
                // The restore alert is dismissed too, in case it is showing.
                AlertViews.dismiss(restoreAlert)
                Analytics.trackMessages(
                    "BeautifyUsageCount", "人像美容-恢复原图", "人像美容", "人像美容", "人像美容-恢复原图"
                )
                editLayer?.setWorkingBitmap(editLayer!!.source)
                binding.btnSee.visibility = View.GONE
                BeautifyStackCache.getOrCreateInstance().state.clear()
                updateUndoButtons()
                OperationQueue.getInstance().reset()
                binding.mainDrawingView.updateTransformMatrix(editLayer!!.updatedMatrix)
                binding.mainDrawingView.invalidate()
            }, null, null)
            .build()
    }

    /**
     * The same restore-original steps as the confirm dialog, offered as an AlertView. Position -1
     * only dismisses it.
     */
    private fun createRestoreAlert() = AlertView(
        getString(R.string.alt_reset_title),
        getString(R.string.alt_reset_msg),
        getString(R.string.alt_reset_no),
        arrayOf(getString(R.string.alt_reset_out)),
        null,
        this@BeautifyMainActivity,
        AlertView.Style.Alert,
    ) { _, position ->
        if (position == -1) {
            AlertViews.dismiss(restoreAlert)
        } else {
            AlertViews.dismiss(restoreAlert)
            Analytics.trackMessages(
                "BeautifyUsageCount", "人像美容-恢复原图", "人像美容", "人像美容", "人像美容-恢复原图"
            )
            editLayer?.setWorkingBitmap(editLayer!!.source)
            binding.btnSee.visibility = View.GONE
            BeautifyStackCache.getOrCreateInstance().state.clear()
            updateUndoButtons()
            OperationQueue.getInstance().reset()
            binding.mainDrawingView.updateTransformMatrix(editLayer!!.updatedMatrix)
            binding.mainDrawingView.invalidate()
        }
    }

    /**
     * Passes the mode to the filter and re-tints the undo and redo buttons.
     */
    private fun onDarkModeChanged(isDarkMode: Boolean) {
        gpuFilterResult.darkMode = isDarkMode
        updateUndoButtons()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isDarkMode = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // The callback is handed to DarkModeState together with the new mode.
        darkModeManager.setDarkMode(isDarkMode) { onDarkModeChanged(isDarkMode) }
    }

    /**
     * Cleared after the first face-detection miss.
     */
    private var shouldDetectFace = true

    private fun onFunctionSelected(adapter: BaseQuickAdapter<*, *>?, position: Int) {
        // The adapter is null for calls made from code, so the help entry in the last position
        // opens only for real taps. For example, with six items, tapping position 5 opens help.
        if (adapter != null && position == adapter.itemCount - 1) {
            Router.goToHelpMe("人像美容-导航栏", this, null)
            return
        }

        binding.btnSee.visibility = View.GONE

        // Position 3 opens the separate spot-and-acne erase flow instead of a controller.
        if (position == 3) {
            eliminateAcne()
            return
        }

        val controller = beautifyControllerFactory.getController(position, binding)
        currentController = controller

        // When the controller has no tutorial, the layer is refitted at once.
        if (controller != null && !controller.isTutorialEnabled()) {
            refreshAfterLayout()
        }

        val manualController = currentController
        // Manual tools receive editLayer as their listener and take over touch on the drawing
        // view.
        if (manualController is BeautifyManualController<*>) {
            manualController.listener = editLayer
            binding.mainDrawingView.setController(manualController)
        }

        // The surface shows the current working bitmap before the tool appears, so earlier edits
        // are visible under it.
        editLayer?.workingBitmap?.let {
            binding.surfaceView.setImage(it)
        }

        currentController?.show()

        // The face check waits 1.2 s before reading isTracking(). shouldDetectFace is cleared only after a
        // miss, so the no-face toast shows at most once per activity. Until then the check repeats
        // on every selection.
        if (shouldDetectFace) {
            lifecycleScope.launch(Dispatchers.Default) {
                delay(1200.milliseconds)
                if (faceUnityManager.isTracking() <= 0) {
                    shouldDetectFace = false
                    Toasts.showShort(com.ralsato.material.R.string.toast_camera_no_face)
                }
            }
        }
    }

    private fun refreshAfterLayout() {
        // Posted to the UI thread so that it can be called from background coroutines.
        // fitBitmapToView reads view sizes and changes views.
        runOnUiThread {
            fitBitmapToView()
            // The drawing view draws the fitted layer, as the first commit's ActivityLayoutListener does after layout.
            editLayer?.let { binding.mainDrawingView.renderContent = it }
        }
    }

    /**
     * Sized to the original image as displayed, which is the orientation-swapped ImageScaleConfig
     * size. A zero size makes createBitmap throw.
     */
    fun createBlankBitmap(): Bitmap {
        return Bitmap.createBitmap(
            ImageScaleConfig.width.toInt(),
            ImageScaleConfig.height.toInt(),
            Bitmap.Config.ARGB_8888
        )
    }

    /**
     * Stretches a bitmap from the capped ratio size to the original size. For example, ratio
     * 4000×3000 and original 6000×4500 give a scale of 1.5. Any exception is reported and null is
     * returned.
     */
    private fun scaleToLayer(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        try {
            val canvas = ImageUtils3.obtainCanvas()
            val sc = createBlankBitmap()
            canvas.setBitmap(sc)
            val matrix = Matrix()
            matrix.postScale(sc.width / ImageScaleConfig.ratioX, sc.height / ImageScaleConfig.ratioY)
            canvas.drawBitmap(bitmap, matrix, null)
            ImageUtils3.releaseCanvas(canvas)
            return sc
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.reportError("Beautify", e)
        }
        return null
    }

    /**
     * Writes the working bitmap to a cache file and opens the erase component on it. A successful
     * result is pasted back as a new undoable step.
     */
    private fun eliminateAcne() {
        showLoad()
        lifecycleScope.launch(Dispatchers.Default) {
            val res =
                withContext(Dispatchers.IO) {
                    // Saving runs on IO; a missing file or an empty parcel hides the loader and
                    // stops the flow.
                    editLayer?.workingBitmap?.let {
                        ImageFileUtils.saveToCache(it, "beautify", System.currentTimeMillis().toString(), true, true, false, false)
                    }
                }
            val file = res?.file
            if (file == null) {
                hideLoad()
                return@launch
            }
            val imageParcelable = ImageParcelable(uri = Uri.fromFile(file))
            if (imageParcelable.isEmpty()) {
                hideLoad()
                return@launch
            }
            usageStat.withDetails("Enter", null, null, "祛斑祛痘").commit()
            ComponentNavigator.openErase(imageParcelable) { _, result ->
                if (result != null && result.isSuccess) {
                    usageStat.withDetails("Confirm", null, null, "祛斑祛痘").commit()
                    // The cast throws if the result item is not a SavedImage.
                    val saved = result.getDataItemWithNoKey() as ImageFileUtils.SavedImage
                    val rawBitmap = MediaStore.Images.Media.getBitmap(
                        contentResolver, saved.uri
                    )
                    editLayer?.let {
                        val oldBitmap = it.workingBitmap ?: return@let
                        // The old bitmap is stored under a fresh random key and pushed as an undo
                        // item. New work always empties the redo list.
                        val key = "beautify/${UUID.randomUUID()}"
                        BitmapCache.getInstance().put(
                            key,
                            oldBitmap
                        )
                        val cache = BeautifyStackCache.getOrCreateInstance()
                        cache.pushUndo(BeautifyCacheItem(key))
                        cache.state.redoList.clear()
                        // The copy is taken before oldBitmap.recycle(), so the pasted result still
                        // has pixels to draw onto.
                        val pasteBitmap = oldBitmap.copy(Bitmap.Config.ARGB_8888, true)
                        val canvas = ImageUtils3.obtainCanvas()
                        canvas.setBitmap(pasteBitmap)
                        val tempMatrix = Matrix()
                        // The erase result is scaled to the working size. For example, a 2000×1500
                        // result on a 1000×750 working bitmap is drawn at 0.5.
                        tempMatrix.postScale(
                            oldBitmap.width.toFloat() / rawBitmap.width,
                            oldBitmap.height.toFloat() / rawBitmap.height,
                        )
                        oldBitmap.recycle()
                        canvas.drawBitmap(rawBitmap, tempMatrix, null)
                        ImageUtils3.releaseCanvas(canvas)
                        // The result URI is queued as an operation, keeping OperationQueue in step
                        // with the undo stack.
                        saved.uri?.let { uri ->
                            OperationQueue.getInstance().add(UriImageOperation(uri))
                        }
                        editLayer?.setWorkingBitmap(pasteBitmap)
                        // The layer's tag is cleared after its bitmap is replaced.
                        editLayer?.setTag(null)
                    }
                    binding.mainDrawingView.invalidate()
                    updateUndoButtons()
                    runOnUiThread {
                        binding.btnSee.visibility =
                            if (BeautifyStackCache.getOrCreateInstance().state.undoList.size > 0)
                                View.VISIBLE
                            else View.GONE
                    }
                }
            }
            // Hides the loader once the erase component has been opened.
            hideLoad()
        }
    }

    /**
     * Cap on the long side of the full-resolution result, in pixels.
     */
    private val MAX_HD_PIXEL = 4000f


    fun initFaceUnity() {
        // The device level decides how many faces are tracked (two at level 2 or higher, otherwise
        // one) and whether small faces are detected (above level 1).
        BeautyRenderConfig.deviceLevel = LayerDelegate.getDeviceLevel(true)
        faceUnityManager.ʻʽ(false)
        faceUnityManager.loadAIProcessor(BeautyRenderConfig.BUNDLE_AI_FACE, FUAITypeEnum.FUAITYPE_FACEPROCESSOR)
        faceUnityManager.setMaxFaces(if (BeautyRenderConfig.deviceLevel >= 2) 2 else 1)
        // IMAGE detect mode is set because the input is a still photo.
        faceUnityManager.faceProcessorSetDetectMode(FUFaceProcessorDetectModeEnum.IMAGE)
        if (BeautyRenderConfig.deviceLevel > 1) {
            faceUnityManager.fuFaceProcessorSetDetectSmallFace(true)
        }

        // Installs the face-beauty bundle as the render kit's face beauty, then hides the loader.
        FURenderKit.getInstance().faceBeauty = FaceBeauty(BundleData(BeautyRenderConfig.BUNDLE_FACE_BEAUTIFICATION))
        hideLoad()
    }

    /**
     * Decodes bounds first, then decodes with an integer sample size of long side / 1000, used
     * only when the long side exceeds 1000. For example, 4000 gives 4, 3000 gives 3, and 1999
     * gives 1 (no reduction).
     */
    private fun decodeSampledBitmap(): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        imageSource?.decodeBitmap(options)

        val max = Math.max(options.outHeight, options.outWidth)
        if (max > 1000) {
            options.inScaled = true
            options.inSampleSize = max / 1000
        }

        options.inJustDecodeBounds = false
        return imageSource?.decodeWithOptions(options)
    }

    /**
     * A full-size working bitmap is returned as is, not copied. A sampled one triggers a fresh
     * full decode of the source, which is scaled to ratioX × ratioY, run through the surface
     * view's filter, captured, and then rescaled to ImageOptions.scaledSize(imageSource). If the full
     * decode yields null, the sampled working bitmap is returned instead.
     */
    private suspend fun getHDResultContent(): Bitmap? {
        if (!isSmallImage()) {
            return editLayer?.workingBitmap
        }
        // A cached render is reused without decoding again.
        cachedBitmap?.let { return it }

        // The deferred carries the IO decode back to this coroutine. Every branch completes it,
        // including the exception path, so the await below always returns.
        val completableDeferred = CompletableDeferred<Bitmap?>()
        val dstRatioX = ImageScaleConfig.ratioX
        val dstRatioY = ImageScaleConfig.ratioY
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val sampledBitmap = imageSource?.let { ImageSourceDecoder.decodeBitmap(it) }
                if (sampledBitmap != null) {
                    val tempMatrix = Matrix()
                    // Scales the full decode to the capped size. For example, a 6000×4500 decode
                    // with ratio 4000×3000 is drawn at about 0.667 on each axis.
                    tempMatrix.postScale(dstRatioX / sampledBitmap.width, dstRatioY / sampledBitmap.height)
                    val dstBitmap = Bitmap.createBitmap(
                        dstRatioX.toInt(), dstRatioY.toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = ImageUtils3.obtainCanvas()
                    canvas.setBitmap(dstBitmap)
                    canvas.drawBitmap(sampledBitmap, tempMatrix, null)
                    sampledBitmap.recycle()
                    completableDeferred.complete(dstBitmap)
                    ImageUtils3.releaseCanvas(canvas)
                } else {
                    completableDeferred.complete(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                completableDeferred.complete(null)
                Analytics.reportError("beauty_save_${dstRatioX}-${dstRatioY}", e)
            }
        }
        // A failed full decode falls back to the working bitmap.
        val deferredBitmap = completableDeferred.await() ?: return editLayer?.workingBitmap

        var drawBitmap: Bitmap = deferredBitmap
        val glRenderer = binding.surfaceView.glRenderer
        // On the GL dispatcher, the HD image is set, one frame is awaited, and the filtered result
        // is read back. The capture must follow awaitRender, or it would read a frame without the
        // new image.
        withContext(binding.surfaceView.glCoroutineDispatcher) {
            binding.surfaceView.setImage(drawBitmap)
            awaitRender(glRenderer, binding.surfaceView.renderTarget!!)
            drawBitmap = binding.surfaceView.captureBitmapResult().getOrThrow()
        }

        if (ImageScaleConfig.hasSize()) scaleToLayer(cachedBitmap)

        val size = ImageOptions.scaledSize(imageSource)
        // The final rescale happens only when the captured size differs from the size that
        // ImageOptions reports for the source.
        if (drawBitmap.width != size.first || drawBitmap.height != size.second) {
            drawBitmap = Bitmap.createScaledBitmap(drawBitmap, size.first, size.second, true)
        }
        return drawBitmap
    }


    /**
     * Compares pixel counts. For example, 1000×750 = 750000 against 4000×3000 is small. Equal
     * counts, or no layer, give false.
     */
    private fun isSmallImage(): Boolean {
        return editLayer?.workingBitmap?.let { it.width * it.height < ImageScaleConfig.width * ImageScaleConfig.height }
            ?: false
    }

    /**
     * Cleared by the authorisation callback so that initFaceUnity runs only once from it.
     */
    var isInitPending = true

    private fun initSurfaceView(bitmap: Bitmap) {
        // The display size matches the working bitmap. The filter is set before the image on the
        // GL dispatcher, so the first frame is already filtered.
        binding.surfaceView.setDisplaySize(true, Size(bitmap.width, bitmap.height))
        lifecycleScope.launch(binding.surfaceView.glCoroutineDispatcher) {
            binding.surfaceView.setFilter(gpuFilterResult)
            binding.surfaceView.setImage(bitmap)
        }
    }

    /**
     * Resets the layer and fits it to the width, then shrinks it further if it is too tall, and
     * centres it. Example: view 1080×1500 and bitmap 1000×750 give ratio 1.08 and height 810, so
     * dx 0, dy 345. Bitmap 750×1000 in a 1080×1200 view gives ratio 1.44, height 1440, then factor
     * 0.833, so dx 90, dy 0.
     */
    private fun fitBitmapToView() {
        editLayer?.reset()
        editLayer?.workingBitmap?.let {
            val viewWidth = binding.mainDrawingView.width.toFloat()
            val viewHeight = binding.mainDrawingView.height.toFloat()
            val ratio = viewWidth / it.width
            editLayer?.scale(ratio)
            val scaleFactor: Float
            if (it.height * ratio > viewHeight) {
                scaleFactor = viewHeight / (it.height * ratio)
                editLayer?.scale(scaleFactor)
            } else {
                scaleFactor = 1.0f
            }
            val dx = viewWidth / 2 - it.width * ratio * scaleFactor / 2
            val dy = viewHeight / 2 - it.height * ratio * scaleFactor / 2
            // The surface gets the same vertical offset so the GL image lines up with the drawing
            // view.
            binding.surfaceView.topOffset = dy
            editLayer?.translateBy(dx, dy)
            editLayer?.updateMatrix()
            editLayer?.resetTransform()
            binding.mainDrawingView.invalidate()
        }
        // The loader is hidden even when the layer has no bitmap.
        hideLoad()
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        val cc = ComponentNavigator.buildUserCenterRoute().getValue("CC_NULL_KEY")
        // When the route value is true, the pending dismiss runs and is cleared, and no check
        // follows.
        if ((cc as? Boolean) == true) {
            currentController?.onDismiss?.invoke()
            currentController?.onDismiss = null
            return
        }
        showLoad()
        // Under Dispatchers.Unconfined, the code after the first suspension runs on whichever
        // thread resumes it, not necessarily the main thread.
        lifecycleScope.launch(Dispatchers.Unconfined) {
            val functionKey = when (currentController) {
                is BeautifyWrinkleKillerController -> "portrait_beauty_wrinkle_killer"
                is BeautifySkinController -> "portrait_beauty_skin"
                is BeautifyFaceController -> "portrait_beauty_face"
                else -> ""
            }

            delay(1000L)

            var result = true
            try {
                // A check is needed unless the MMKV flag is set. If reading the flag throws, the
                // check is still required.
                result = !CUtils.isMmkvFlagSet()
            } catch (_: Exception) {
            }
            val needCheck = result

            val canUse = withContext(Dispatchers.IO) {
                // The open tool may be used when no check is needed or its per-function MMKV key
                // is true. Otherwise its pending dismiss is invoked.
                !needCheck || MMKV.defaultMMKV().decodeBool(functionKey, false)
            }
            if (!canUse) {
                currentController?.onDismiss?.invoke()
            }
            // onDismiss is cleared after each resume, so a dismiss callback fires at most once.
            currentController?.onDismiss = null
            hideLoad()
        }
    }

    override fun onNext() {
    }

    override fun onBackPressedSupport() {
        Analytics.trackMessages("BeautifyUsageCount", "人像美容-返回", "人像美容", "人像美容", "人像美容-返回")
        // With no edits and no open tool, a pending individuation flag is consumed and routes
        // through exitPage. Otherwise the default back action runs.
        if (!hasUndoHistory && currentController == null) {
            if (FunIndividuationStore.consumeFromFunIndividuationFlag()) {
                exitPage()
                return
            }
            super.onBackPressedSupport()
            return
        }
        val controller = currentController
        // An open tool is closed and onSetup is called on whatever controller is current after
        // dismiss, and the page stays open.
        if (controller != null) {
            controller.dismiss()
            currentController?.onSetup()
            return
        }
        // With edits and no open tool, leaving needs confirmation in the back dialog, whose top
        // action exits the page.
        backDialog.topListener = { _: TextView, dialog: SuperDialog ->
            dialog.dismiss()
            exitPage()
        }
        backDialog.show()
    }

    /**
     * Process-wide flags shared through static fields rather than through this instance.
     */
    companion object {
        @JvmField
        var isActive: Boolean = false

        // Read by the beauty operations: warm-up frames run while the renderer is not ready, and a
        // cancel cuts them short.
        @JvmField
        var renderReady: Boolean = false

        @JvmField
        var cancelled: Boolean = false
    }
}
