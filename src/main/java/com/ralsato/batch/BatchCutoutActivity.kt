/*
 * Hosts a Compose batch-cutout screen inside a view-binding layout and feeds it images from
 * navigation params or a media picker, optionally routing them through a crop fragment first.
 * startBatchCutout consumes two fee unlock points, calls addPendingPaths, adds loading items to
 * the view model and then fills each item with the result of maskKey, one image at a time. Retry,
 * manual-cutout and confirm callbacks from the screen go back into the view model; confirm opens
 * SaveFragment, which calls this activity back through SaveFlowListener. Back presses pass through
 * the dispatcher so the Compose BackHandler chooses between closing a controller and showing the
 * give-up dialog. The shared BatchCutoutUtils cache is cleared on IO when the activity is
 * destroyed.
 */
package com.ralsato.batch

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.BackHandler
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.annotation.RequiresPermission
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.ralbenex.newcrop.NewCropFragment
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.AdaptiveUiValuesProvider
import com.ralsato.LocalAdaptiveUiValues
import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.bean.ItemBatchState
import com.ralsato.batch.controller.ControllerFactory
import com.ralsato.batch.preview.MyPreviewState
import com.ralsato.batch.preview.close
import com.ralsato.batch.ui.page.Main as BatchCutoutScreen
import com.ralsato.batch.utils.BatchCutoutUtils
import com.ralsato.batch.viewmodel.BatchCutoutViewModel
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_ui.save.utils.SaveDraftDialogs
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.common_ui.utils.Router
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.netStateFlow
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityBatchCutoutLayoutBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.utils.ImageType
import com.gyf.immersionbar.ImmersionBar
import analytics.Analytics
import app.config4.ComponentNavigator
import app.album.launcher.MediaPickerFactory
import app.draft.DraftListener
import app.ui.save.SaveFlowListener
import app.theme4.NewknockoutproTheme as AppTheme
import util.AndroidVersion
import utils.DisplayUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.internal.CancelAdapt

/**
 * 批量抠图页
 */
class BatchCutoutActivity : BaseActivity(), CancelAdapt, SaveFlowListener {

    /**
     * Assigned at the start of onCreate, before any other code touches the views.
     */
    private lateinit var binding: ActivityBatchCutoutLayoutBinding

    /** onGetResultAsync 传入的类型是否为 2 */
    var saveResultFlag = false

    /** 入口来源，用于 Main_Enter / Main_Save / Main_Confirm 打点 */
    private var navigateParam: String = ""

    private val usageCounter by lazy { Analytics.getEvent("FunctionsUsageCount") }

    /**
     * Activity-scoped view model, so batch items survive configuration changes while this activity
     * instance lives.
     */
    val viewModel: BatchCutoutViewModel by viewModels()

    /**
     * Created on first access with fixed arguments and two no-op callbacks; the same instance is
     * handed to the screen, used by the back handler and reset in onGetResultAsync.
     */
    val controllerFactory: ControllerFactory by lazy {
        ControllerFactory(
            true,
            resources,
            emptyList(),
            0,
            { _ -> },
            { _ -> },
        )
    }

    /** 为 true 时尚未上报 Main_Save */
    private var shouldReportSave = true

    /** 为 true 时尚未上报 Main_Confirm */
    private var shouldReportConfirm = true

    /** 传给保存页的路径列表 */
    var pendingPaths = ArrayList<String>()

    /**
     * Set back to true whenever the save page is opened or asks for results.
     */
    var needsRefresh: Boolean = true
    /**
     * Module-level accessors that hand the same view model and factory to helper classes
     * constructed with this activity.
     */
    internal val accessViewModel get() = viewModel
    internal val accessControllerFactory get() = controllerFactory

    /** 传给批量抠图页面的预览缩放比例 */
    private var previewScale = 0.25f

    /**
     * Created once; every onGetResultAsync call returns this same task instance.
     */
    private val saveCallback: SaveHelper.ProgressTask<Bitmap, Int> by lazy {
        BatchCutoutActivitySaveCallback(this)
    }

    /** 是否启用沉浸式状态栏 */
    override fun isImmersionBarEnable(): Boolean = false

    /**
     * Content is set from view binding in onCreate, so no layout id is supplied.
     */
    override fun getLayoutResId(): Int = 0

    override fun initUi() {}

    /**
     * Declared because onCreate collects netStateFlow, which reads the network state.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBatchCutoutLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 返回键交给 BaseActivity 的默认处理
        onBackPressedDispatcher.addCallback {
            // Calls the superclass handler directly; calling this class's onBackPressedSupport
            // here would dispatch back into this same callback again.
            super.onBackPressedSupport()
        }

        PicubConfig.getInstance().disableCheck()

        // 沉浸式状态栏
        enableEdgeToEdge()
        // When both version checks pass, ImmersionBar colours the status bar and the top padding
        // is applied after layout using the measured status bar height; otherwise the padding
        // follows the status bar insets as they change.
        if (AndroidVersion.isAndroidR() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImmersionBar.with(this).apply {
                statusBarColor(getStatusBarColor())
                statusBarDarkFont(true)
                binding.flContainer.post {
                    binding.flContainer.setPadding(0, DisplayUtils.getStatusBarHeight(this@BatchCutoutActivity), 0, 0)
                }
            }.init()
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(binding.flContainer) { v, insets ->
                val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                v.setPadding(0, statusBarInsets.top, 0, 0)
                // Returns the insets unconsumed so child views still receive them.
                insets
            }
        }

        // Read once; an empty value suppresses the Main_Enter event and can never match the
        // "功能选择页_" prefix checks.
        navigateParam = CCUtil.getNavigateParam(this, "fromString", "")

        binding.composeView.setContent {
            AppTheme {
                Scaffold(Modifier.fillMaxSize()) { innerPadding ->
                    AdaptiveUiValuesProvider {
                        // Tablet layout only when the adaptive value converts to exactly 1.
                        val isTablet = LocalAdaptiveUiValues.current.toInt() == 1

                        val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
                        // Compact when the window is narrower than the 600 breakpoint.
                        val isCompactWidth = !windowSizeClass.isWidthAtLeastBreakpoint(600)

                        // 预览中先关闭预览，否则弹出退出确认框
                        BackHandler {
                            // Only an active controller that is not a MyPreviewState is closed and
                            // cleared here; a preview controller, or no active controller, falls
                            // through to the give-up dialog.
                            if (viewModel.isControllerActive) {
                                val controller = controllerFactory.getController(viewModel.controllerType)
                                if (controller !is MyPreviewState) {
                                    controller.close()
                                    viewModel.clearController()
                                    return@BackHandler
                                }
                            }
                            getBackDialog().show()
                        }

                        // Callbacks in order: retry, manual cutout, back, help, confirm.
                        BatchCutoutScreen(
                            Modifier
                                .fillMaxSize()
                                .background(colorResource(R.color.cutout_main_bg))
                                .padding(innerPadding),
                            isTablet,
                            isCompactWidth,
                            viewModel,
                            controllerFactory,
                            previewScale,
                            {
                                onRetry(it)
                            },
                            {
                                // manualCutout suspends, so it runs in a coroutine tied to the
                                // activity lifecycle.
                                lifecycleScope.launch {
                                    manualCutout(it)
                                }
                            },
                            {
                                getBackDialog().show()
                            },
                            {
                                Router.goToHelpMe("批量抠图-导航栏", this@BatchCutoutActivity, null)
                            },
                            {
                                confirmCutout()
                            },
                        )
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Collection runs in lifecycleScope and stops when the activity is destroyed.
            netStateFlow().collect(NetworkStateCollector(this@BatchCutoutActivity))
        }

        // Images passed in by the caller skip the media picker entirely.
        val stagedExtras: ArrayList<ImageParcelable>? =
            CCUtil.getNavigateParam(this, "ImageParcelable-LIST", null)

        if (!stagedExtras.isNullOrEmpty()) {
            val feed: List<ImageBean> = stagedExtras.map { p ->
                ImageBean(
                    ImageType.SD,
                    MediaFile(p.path, p.uri),
                )
            }
            // Only an explicit true sends the images to cropping; null or false starts cutout
            // directly.
            val crop: Boolean? = CCUtil.getNavigateParam(this, "isCrop", null)
            if (crop == true) {
                showCropFragment(feed)
            } else {
                startBatchCutout(feed)
            }
        } else {
            MediaPickerFactory.createMediaPicker(this)
                .selectImageOnly()
                .withOptions(true, true)
                .onResultCallback { result ->
                    val selectedMedia = result?.selectedMedia ?: emptyList()
                    // A cancelled or empty pick leaves nothing to process, so the page closes.
                    if (selectedMedia.isEmpty()) {
                        finish()
                    } else if (result?.isCrop == true) {
                        showCropFragment(selectedMedia)
                    } else {
                        startBatchCutout(selectedMedia)
                    }
                }
                .launch()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cache is read before launching; the standalone IO scope is not tied to the
        // lifecycle, so clearing continues after the activity is gone.
        val cache = BatchCutoutUtils.cache
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            cache.clear()
        }
    }

    /**
     * 显示裁切页面
     */
    fun showCropFragment(imageBeans: List<ImageBean>) {
        // Registered before the fragment is loaded so its result cannot arrive unobserved.
        supportFragmentManager.setFragmentResultListener(
            "NewCropFragmentSuccess", this
        ) { _, result ->
            val list = BundleCompat.getParcelableArrayList(result, "BatchCropList", ImageBean::class.java)
            // A result delivered after destruction is ignored instead of starting new work.
            if (isDestroyed) return@setFragmentResultListener
            if (list.isNullOrEmpty()) {
                // 没有裁切结果时退出
                finish()
            } else {
                startBatchCutout(list)
            }
        }
        val fragment = NewCropFragment.newInstanceImageBean(
            ArrayList(imageBeans)
        )
        loadRootFragment(binding.flContainer.id, fragment, true, true)
    }

    /**
     * 开始批量抠图
     */
    fun startBatchCutout(imageBeans: List<ImageBean>) {
        // Order matters: both unlock points are consumed and pending paths recorded before any
        // item is created.
        lifecycleScope.launch(Dispatchers.Main) {
            DatabaseProvider.getFeeConfigRepository()
                .consumeUnlockForPoint("batch_cutout_max_count")
            DatabaseProvider.getFeeConfigRepository()
                .consumeUnlockForPoint("batch_cutout_import")
            withContext(Dispatchers.IO) {
                addPendingPaths(imageBeans)
            }
            if (navigateParam.isNotEmpty()) {
                usageCounter.withDetails("Main_Enter", null, null, navigateParam).commit()
            }
            // items[index] assumes the returned list matches imageBeans in size and order; for
            // three images, items[2] receives the key computed for the third bean.
            val items = viewModel.addLoadingItems(imageBeans)
            // 逐张抠图并写回对应条目
            imageBeans.forEachIndexed { index, bean ->
                val key = withContext(Dispatchers.IO) {
                    maskKey(bean)
                }
                viewModel.markItemResult(items[index], key)
            }
            // Runs once, after every image has been processed.
            viewModel.updateRetryButton()
        }
    }

    /**
     * 对未完成的条目重新开始批量抠图
     */
    fun restartBatchCutout() {
        // Nothing is scheduled when every item is Complete or the list is empty.
        val list = viewModel.uiState.value.batchItems
            .filter { it.state != ItemBatchState.Complete }
            .takeIf { it.isNotEmpty() } ?: return
        lifecycleScope.launch(Dispatchers.Main) {
            // Hands the unfinished items to the suspending overload.
            restartBatchCutout(list)
        }
    }

    /**
     * 单张手动抠图入口
     */
    suspend fun manualCutout(itemBean: ItemBatchBean?) {
        // A null item shows a toast and stops before any loading state is shown.
        if (itemBean == null) {
            ToastUtils.showShort("数据为空，无法进行手动抠图")
            return
        }

        // Loading is shown before the event is built on IO; the result handler runs on Main once
        // the cutout component replies.
        viewModel.showLoading()
        val event = withContext(Dispatchers.IO) {
            ManualCutoutEventBuilder(itemBean)()
        }
        ComponentNavigator.openCutoutWithEvent(event, false) { _, result ->
            lifecycleScope.launch(Dispatchers.Main) {
                ManualCutoutResultHandler(result, this@BatchCutoutActivity)()
            }
        }
    }

    /**
     * 重试单个条目；为空时重试全部未完成条目
     */
    fun onRetry(itemBean: ItemBatchBean?) {
        // With an item, only that item is retried; with null, pending items are reloaded and every
        // unfinished item is processed again.
        if (itemBean != null) {
            viewModel.retryItem(itemBean)
            lifecycleScope.launch {
                RetryMaskLoader(itemBean, this@BatchCutoutActivity)()
            }
        } else {
            viewModel.reloadPendingItems()
            restartBatchCutout()
        }
    }

    /**
     * 确认抠图，进入保存页
     */
    fun confirmCutout() {
        // Confirming is refused while any item is still loading.
        if (viewModel.hasLoadingItem()) {
            ToastUtils.showShort(R.string.batch_cutout_underway)
            return
        }
        // Reported at most once per activity instance, and only for sources containing the
        // "功能选择页_" prefix.
        if (navigateParam.contains("功能选择页_") && shouldReportConfirm) {
            shouldReportConfirm = false
            Analytics.instance.commitKeyValue("Main_Confirm", navigateParam)
        }
        needsRefresh = true
        // The save page gets this activity as its listener and the pending path list.
        loadRootFragment(
            binding.flContainer.id,
            SaveFragment.newInstanceWithNames(
                8, this,
                pendingPaths
            )
        )
    }

    override fun onNext() {
    }

    /** Asks before leaving the batch; confirming closes the page. */
    fun getBackDialog() = SaveDraftDialogs.instance.createGiveUpDialog(this) { _, ctl ->
        ctl.dismiss()
        finish()
    }

    override fun onGetResultAsync(type: Int): SaveHelper.ProgressTask<Bitmap, Int> {
        // Recomputed on every call, so a later call with any other type resets it to false.
        saveResultFlag = type == 2
        // Main_Save follows the same once-per-instance rule as Main_Confirm.
        if (navigateParam.contains("功能选择页_") && shouldReportSave) {
            shouldReportSave = false
            Analytics.instance.commitKeyValue("Main_Save", navigateParam)
        }
        needsRefresh = true
        // Processed state is reset before the save task is handed back.
        controllerFactory.resetProcessed()
        return saveCallback
    }

    override suspend fun onLoadingFinishAsync(): ImageOptions? {
        // 以 1x1 占位图作为预览
        return ImageOptions.Builder()
            .setPreviewBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8))
            .build()
    }

    override fun onSaveDraft(onDraftListener: DraftListener) {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    override fun onBack() = Unit

    /**
     * While the Compose BackHandler is in the composition it receives the press first; otherwise
     * the callback registered in onCreate falls back to the superclass handling.
     */
    override fun onBackPressedSupport() {
        // 交给 dispatcher，由 Compose BackHandler 处理
        onBackPressedDispatcher.onBackPressed()
    }
}
