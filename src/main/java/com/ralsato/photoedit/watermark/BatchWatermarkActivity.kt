/*
 * Hosts a Compose screen for putting watermarks on one or more images and saving the results. When
 * no ImageParcelable navigation parameter is passed, a multi-select album picker fills imageList
 * and fileNames. Otherwise a single image is built from the passed path and uri. Either way
 * currentImage is set and firstOpen adds a default watermark. WatermarkMain draws the render
 * surface, the thumbnail and function strip, and the edit and adjustment panels, and routes every
 * edit into the shared WatermarkRenderDelegate. Saving either opens SaveFragment, which pulls
 * rendered bitmaps through this activity's SaveFlowListener callbacks, or renders the single image
 * once and returns it to the CC caller.
 */
package com.ralsato.photoedit.watermark

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.draft.DraftListener
import app.ui.save.SaveFlowListener
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.UriUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.R
import com.ralsato.common_ui.pickcolor.PickColorView
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.databinding.ActivityBatchWatermarkBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.utils.BitmapRounder
import com.ralsato.material.utils.ImageType
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import com.ralsato.photoedit.watermark.render.WatermarkRenderDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.photoedit.controller.watermark.WatermarkLayout
import com.ralsato.photoedit.controller.watermark.window.WatermarkLayer
import com.ralsato.photoedit.watermark.render.Render
import com.ralsato.photoedit.watermark.ui.AdjustmentType
import watermark.ui.AdjustmentSliderBean
import watermark.ui.WatermarkAdjustment
import watermark.ui.WatermarkImageAndFunLayout
import app.dialog2.SuperDialog
import com.ralsato.common_ui.dialog.DialogBuildFactory

class BatchWatermarkActivity : BaseActivity(), SaveFlowListener {
    /**
     * Snapshot list shared with the render delegate and the thumbnail strip; an album selection
     * replaces its contents as a whole.
     */
    private val imageList = mutableStateListOf<ImageBean>()
    /**
     * The image being edited; WatermarkMain's LaunchedEffect is keyed on this value and reloads
     * the render delegate each time it changes.
     */
    private val currentImage = mutableStateOf<ImageBean?>(null)
    /**
     * Passed to WatermarkMain as showEditLayout, so true shows the WatermarkLayout edit panel; the
     * render delegate receives the same state object.
     */
    private val loadingState = mutableStateOf(false)
    private var backDialogState = mutableStateOf(false)
    /**
     * Created on first access, which happens while setContent composes; it shares loadingState and
     * imageList with the UI, so both sides see the same state.
     */
    private val renderDelegateLazy = lazy { WatermarkRenderDelegate(this, loadingState, imageList) }
    /**
     * One entry per selected album image, in the same order as imageList; handed to SaveFragment
     * as the output names.
     */
    private var fileNames = arrayListOf<String>()
    /**
     * Reuses a PickColorView that is already a direct child of the decor view; only if none is
     * found is a new one created and attached to the decor view.
     */
    private val pickColorViewLazy = lazy {
        val rootView = window.decorView
        (rootView as? ViewGroup)?.let { parent ->
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child is PickColorView) {
                    return@lazy child
                }
            }
        }
        PickColorView(rootView.context).apply {
            bindAndAttach(rootView, true)
        }
    }

    /**
     * Assigned in onCreate before setContent and the insets listener use it.
     */
    lateinit var binding: ActivityBatchWatermarkBinding

    /** The dialog that the watermark panel's back button dismisses. */
    private val backDialog: SuperDialog by lazy {
        DialogBuildFactory(this).createMessageBuilder().setTitleResId(R.string.v_dialog_title).build()
    }

    /**
     * Only clears backDialogState.
     */
    override fun onBack() {
        backDialogState.value = false
    }

    /**
     * Returns 0 because the content view comes from view binding in onCreate instead.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    override fun initUi() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityBatchWatermarkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Decides the mode. Null means album selection with SaveFragment saving. A value means one
        // image whose rendered result goes back to the CC caller.
        val extra: ImageParcelable? = CCUtil.getNavigateParam(this, "ImageParcelable", null)
        // Pads only the top by the status bar height. The insets are returned unconsumed so that
        // the Compose content can still apply its own status and navigation bar padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { view, insets ->
            // 获取系统状态栏的高度
            val statusPadding = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // 将状态栏高度设为顶部 Padding
            view.setPadding(0, statusPadding, 0, 0)
            insets
        }

        binding.composeView.setContent {

            WatermarkMain(
                renderDelegate = renderDelegateLazy.value,
                showEditLayout = loadingState,
                imageBeanList = imageList,
                currentImageBean = currentImage,
                pickColorView = pickColorViewLazy.value,
                backDialog = backDialog,
                showLoading = { isLoading ->
                    if (isLoading)
                        showLoad()
                    else
                        hideLoad()
                },
                goSavePage = {
                    if (extra == null) {
                        // Guards against repeated save taps stacking a second SaveFragment on the
                        // same container.
                        if (findFragment(SaveFragment::class.java) == null) {
                            // The fragment receives this activity as its listener, so it later
                            // calls onGetResultAsync and onLoadingFinishAsync to get the bitmaps.
                            loadRootFragment(
                                binding.main.id,
                                SaveFragment.newInstanceWithNames(
                                    14, this,
                                    fileNames
                                )
                            )
                        }
                    } else {
                        // Single-image path: the delegate renders once, and finishWithResult
                        // reports the returned string, or just finishes when it is null or empty.
                        lifecycleScope.launch(Dispatchers.Main) {
                            showLoad()
                            val saveImage = renderDelegateLazy.value.save()
                            finishWithResult(saveImage)
                        }
                    }
                }
            )
        }

        // The callback finishes the activity when the selection is empty or its first item is
        // empty, so the screen never opens without an image.
        if (extra == null) {
            (AlbumChoiceFactory.createDefaultChoice(this) as AlbumChoiceWrapper)
                .observeMultiple { images ->
                    if (images.isNotEmpty() && !images.first().isEmpty()) {
                        // Both lists are cleared together so fileNames stays aligned by index with
                        // imageList.
                        imageList.clear()
                        fileNames.clear()
                        imageList.addAll(images)
                        currentImage.value = images.first()
                        // 记录每张图片的文件名
                        for (image in images) {
                            // Uses the file name without its extension. When the uri cannot be
                            // turned into a file, the current time in milliseconds is used
                            // instead, so two fallbacks in the same millisecond get the same name.
                            fileNames.add(UriUtils.uri2File(image.mediaBean?.uri)?.nameWithoutExtension
                                ?: System.currentTimeMillis().toString()
                            )
                        }
                        firstOpen()
                    } else {
                        finish()
                    }

                }
                .setMultiple(true)
                .apply { closeAfterSelection = false }
                .setCanOpenCamera(false)
                .apply { viewPagerDefaultIndex = 3 }
                .start()
        } else {
            // Wraps the passed path and uri as an SD-type ImageBean, the only entry in imageList.
            val imageBean = ImageBean(ImageType.SD, MediaFile(extra.path).apply {
                this.uri = extra.uri
            })
            imageList.clear()
            imageList.add(imageBean)
            currentImage.value = imageBean
            firstOpen()
        }
    }

    /**
     * Shows the edit layout right away, then waits 300 ms off the main thread before adding a
     * default WatermarkBean(0, 0) and selecting item 0 on the main thread. If countListener is
     * still null, nothing is selected.
     */
    private fun firstOpen() {
        loadingState.value = true
        lifecycleScope.launch(Dispatchers.Default) {
            delay(300)
            withContext(Dispatchers.Main) {
                renderDelegateLazy.value.onWatermarkChanged(
                    WatermarkBean(0, 0)
                )

                // 默认选择第一个文字
                renderDelegateLazy.value.textInputState.countListener?.invoke(0)
            }
        }
    }

    /**
     * Sends an error "cancel" result to the CC call id whenever the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        CC.sendCCResult(CCUtil.getNavigateCallId(this), CCResult.error("cancel"))
    }

    /**
     * A non-empty result is sent as a CC success holding the path, the delegate's current width
     * and height, and its collected operation beans. Both branches finish the activity.
     */
    private fun finishWithResult(result: String?) {
        if (!result.isNullOrEmpty()) {
            CC.sendCCResult(
                CCUtil.getNavigateCallId(this),
                CCResult.successWithNoKey(
                    WatermarkGraftOPera(
                        result,
                        renderDelegateLazy.value.currentSize().width,
                        renderDelegateLazy.value.currentSize().height,
                        renderDelegateLazy.value.collectOperationBeans()
                    )
                )
            )
            finish()
        } else {
            finish()
        }
    }

    /**
     * Created once and returned for every onGetResultAsync call, so SaveFragment drives one task
     * across all images.
     */
    private val saveCallbackLazy: Lazy<SaveHelper.ProgressTask<Bitmap, Int>> = lazy {
        object : SaveHelper.ProgressTask<Bitmap, Int> {
            override suspend fun executeWithProgress(progressListener: SaveHelper.ProgressListener<Int>?): Bitmap? {
                val renderDelegate = renderDelegateLazy.value
                // Renders the next image. The pair's first value is reported as progress and its
                // second is the bitmap returned.
                val savePair = renderDelegate.saveOneByOne()
                // When no valid image index is left, -1 and then 99 are reported before the pair's
                // own progress value.
                if (!renderDelegate.hasValidImageIndex()) {
                    progressListener?.setValue(-1)
                    progressListener?.setValue(99)
                }
                progressListener?.setValue(savePair.first)
                return savePair.second
            }

            /**
             * Decodes the launcher icon and rounds its corners with a radius of one fifth of its
             * width; for example, a 192 px wide icon gets a 38.4 px radius.
             */
            override suspend fun executeAsync(progressListener: SaveHelper.ProgressListener<Int>?): Bitmap {
                val bitmap = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher_new
                )
                return BitmapRounder.roundCorners(bitmap, bitmap.width / 5f, true)
            }

        }
    }

    /**
     * Supplies only a 1×1 ALPHA_8 bitmap as the preview.
     */
    override suspend fun onLoadingFinishAsync(): ImageOptions? {
        val opt = ImageOptions.Builder().setPreviewBitmap(
            Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
        ).build()
        return opt
    }

    override fun onSaveDraft(onDraftListener: DraftListener) {

    }

    /**
     * Id 2 switches the delegate to full-resolution rendering, and any other id turns it off,
     * before the shared task is handed back.
     */
    override fun onGetResultAsync(id: Int): SaveHelper.ProgressTask<Bitmap, Int> {
        renderDelegateLazy.value.setFullResolution(id == 2)
        return saveCallbackLazy.value
    }

    override fun isImmersionBarEnable(): Boolean = false

    override fun onNext() {
    }
}

/**
 * Lays out the render area above the thumbnail and function strip, with the edit layer and
 * adjustment panel drawn over them. Callbacks write changes into renderDelegate and request
 * redraws. showEditLayout, currentImageBean and the local showEditType decide which panels are
 * shown.
 */
@Composable
fun WatermarkMain(
    renderDelegate: WatermarkRenderDelegate,
    showEditLayout: MutableState<Boolean>,
    imageBeanList: List<ImageBean>,
    currentImageBean: MutableState<ImageBean?>,
    pickColorView: PickColorView,
    backDialog: SuperDialog,
    showLoading: (show: Boolean) -> Unit,
    goSavePage: () -> Unit
) {
    // True shows WatermarkAdjustment; only the -1 strip action sets it, and the adjustment
    // callback clears it.
    val showEditType = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Runs again for each new current image, showing the loading indicator around setImageBean.
    LaunchedEffect(currentImageBean.value) {
        showLoading(true)
        renderDelegate.setImageBean(currentImageBean.value)
        showLoading(false)
    }
    // One slider bean per AdjustmentType entry, in entry order; the -1 branch below seeds indexes
    // 0 to 3 by position.
    val adjustmentList = remember {
        AdjustmentType.entries.map { AdjustmentSliderBean(it) }
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(colorResource(com.ralsato.material.R.color.pager_material_bg_color_gray))
            .navigationBarsPadding(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(Modifier.fillMaxSize()) {
            Column(
                Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                Render(renderDelegate, Modifier.fillMaxSize())
            }
            WatermarkImageAndFunLayout(
                imageBeanList,
                currentImageBean,
                {
                    // -1 opens the adjustment panel, any other index opens the edit layer
                    if (it != -1) {
                        // Any index other than -1 opens the edit layer. If there is no watermark
                        // yet, meaning no windows and no fill layer, a default one is added and
                        // selection is forced to item 0.
                        renderDelegate.initBeanList()
                        var tempInt = it
                        if (renderDelegate.windowGroup.isEmpty() && renderDelegate.fillLayer == null) {
                            tempInt = 0
                            renderDelegate.onWatermarkChanged(WatermarkBean(0, 0))
                        }
                        showEditLayout.value = true
                        // Selects the item after 300 ms, giving the edit layout time to appear and
                        // set countListener first.
                        scope.launch {
                            delay(300)
                            renderDelegate.textInputState.countListener?.invoke(tempInt)
                        }
                    } else {
                        // Adjustments need an existing watermark. Current values are snapshotted
                        // so that a cancel can restore them, and then they are copied into the
                        // sliders.
                        if (!renderDelegate.windowGroup.isEmpty() || renderDelegate.fillLayer != null) {
                            renderDelegate.saveCurrentValues()
                            adjustmentList.getOrNull(0)?.currentProgress?.floatValue =
                                renderDelegate.savedProgress ?: 0f
                            // Stored opacity is divided by 8 for its slider; for example, 200
                            // becomes 25.
                            adjustmentList.getOrNull(1)?.currentProgress?.floatValue =
                                renderDelegate.savedOpacity?.let { it.toFloat() / 8f } ?: 0f
                            adjustmentList.getOrNull(2)?.currentProgress?.floatValue =
                                renderDelegate.savedRotation ?: 0f
                            // The layer index is mapped inversely onto 0 to 100: 0 gives 100, 51
                            // gives 80, and 255 gives 0. Null gives 0.
                            adjustmentList.getOrNull(3)?.currentProgress?.floatValue = 0f.let {
                                val layerIndex = renderDelegate.savedLayerIndex
                                if (layerIndex != null) {
                                    val i = layerIndex.toInt()
                                    100f - (i / 255f) * 100f
                                } else {
                                    it
                                }
                            }
                            showEditType.value = true
                        } else {
                            // Without a watermark, a hint toast is shown and the panel stays
                            // closed.
                            ToastUtils.showShort(com.ralsato.graft.R.string.label_add_watermark_hint)
                        }
                    }
                },
                { //back  确定
                    // The second strip callback dismisses backDialog when passed true and goes to
                    // saving when passed false.
                    if (it) {
                        backDialog.dismiss()
                    } else {
                        goSavePage()
                    }
                }
            )
        }
        // Installs the fill layer handle again only when the handle instance changes.
        LaunchedEffect(renderDelegate.fillLayerHandle) {
            renderDelegate.fillLayerHandle.installHandle()
        }
        MaterialTheme {
            // Keeps WatermarkLayout's saveable state under the "EditLayout" key while it leaves
            // and re-enters composition.
            val itemProvider = rememberSaveableStateHolder()

            if (showEditLayout.value) {
                itemProvider.SaveableStateProvider("EditLayout") {
                    WatermarkLayout(
                        renderDelegate.editState, renderDelegate.textInputState,
                        { showEditLayout.value = false },
                        {
                            // Cancel closes the layer and undoes through the delegate.
                            showEditLayout.value = false
                            renderDelegate.undo()
                        },
                        {
                            // The chosen watermark is stored in editState and also applied to the
                            // rendering.
                            renderDelegate.editState.watermark.value = it
                            renderDelegate.onWatermarkChanged(it)
                        },
                        { type, color, isStartPickColor, isReset ->
                            if (isStartPickColor) {
                                // Screen picking applies the color chosen on the PickColorView. A
                                // reset request opens the delegate's color picker instead, and
                                // otherwise the given color is applied directly.
                                pickColorView.startPickColor { pickColor ->
                                    renderDelegate.applyStyleColor(type, Color(pickColor))
                                }
                            } else {
                                if (isReset) {
                                    renderDelegate.showColorPicker(type)
                                } else {
                                    renderDelegate.applyStyleColor(type, color)
                                }
                            }
                        },
                        {
                            // Replaces only the shadow in textStyle, then refreshes the fill layer
                            // and requests a redraw; the stroke callback below does the same for
                            // the stroke.
                            renderDelegate.textStyle = renderDelegate.textStyle.copy(shadowBean = it)
                            renderDelegate.fillLayerHandle.requestUpdate()
                            renderDelegate.postInvalidate()
                        },
                        {
                            renderDelegate.textStyle = renderDelegate.textStyle.copy(strokeBean = it)
                            renderDelegate.fillLayerHandle.requestUpdate()
                            renderDelegate.postInvalidate()
                        },
                        {
                            val fill = renderDelegate.fillLayer
                            if (fill != null) {
                                // For a fill layer, the font is set on the IO dispatcher and the
                                // redraw happens on the main thread. Without one, only a
                                // WatermarkLayer current window gets the font, set directly on the
                                // main thread.
                                scope.launch(Dispatchers.IO) {
                                    renderDelegate.fillLayer?.setFont(it)
                                    withContext(Dispatchers.Main) {
                                        renderDelegate.invalidate()
                                    }
                                }
                            } else {
                                val window = renderDelegate.windowGroup.currentWindow
                                if (window is WatermarkLayer) {
                                    window.setFont(it)
                                    renderDelegate.invalidate()
                                }
                            }
                        },
                        {
                            // Applied only while a fill layer exists. The incoming style object is
                            // given the current shadow and stroke before it replaces textStyle, so
                            // those two settings carry over.
                            if (renderDelegate.fillLayer != null) {
                                it.shadowBean = renderDelegate.textStyle.shadowBean
                                it.strokeBean = renderDelegate.textStyle.strokeBean
                                renderDelegate.textStyle = it
                                renderDelegate.fillLayerHandle.requestUpdate()
                                renderDelegate.postInvalidate()
                            }
                        })
                }
            }
        }
        // Closing without confirm restores the values snapshotted when the panel opened. The
        // snapshot is cleared in both cases.
        if (showEditType.value) {
            WatermarkAdjustment(
                Modifier,
                renderDelegate,
                adjustmentList,
                { confirm ->
                    showEditType.value = false
                        if (confirm.not()) {
                        renderDelegate.restoreSavedValues()
                    }
                    renderDelegate.clearSavedValues()
                })
        }
    }
}
