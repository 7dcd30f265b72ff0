package com.ralsato.photoedit.watermark

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.EdgeToEdge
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

class BatchWatermarkActivity : BaseActivity(), SaveFlowListener {
    private val imageList = mutableStateListOf<ImageBean>()
    private val currentImage = mutableStateOf<ImageBean?>(null)
    private val loadingState = mutableStateOf(false)
    private var backDialogState = mutableStateOf(false)
    /**
     * The delegate shares loadingState and imageList, so its changes to them reach the Compose UI.
     */
    private val renderDelegateLazy = lazy { WatermarkRenderDelegate(this, loadingState, imageList) }
    private var fileNames = arrayListOf<String>()
    /**
     * Reuses a PickColorView already attached under the decor view, so only one picker exists. A
     * new one is created and attached only when none is found.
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

    lateinit var binding: ActivityBatchWatermarkBinding

    override fun onBack() {
        backDialogState.value = false
    }

    override fun getLayoutResId(): Int {
        // No layout id is given because the view is set from view binding in onCreate.
        return 0
    }

    override fun initUi() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdge.enable(this)
        binding = ActivityBatchWatermarkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A null extra means batch mode: images are picked from the album and saved through
        // SaveFragment. A non-null extra means single-image mode, where the result is returned to
        // the caller through CC.
        val extra: ImageParcelable? = CCUtil.getNavigateParam(this, "ImageParcelable", null)
        // Only top padding equal to the status bar height is applied. The insets are returned
        // unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { view, insets ->
            // 获取系统状态栏的高度
            val statusPadding = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // 将状态栏高度设为顶部 Padding
            view.setPadding(0, statusPadding, 0, 0)
            insets
        }

        binding.composeView.setContent {

            watermarkMain(
                watermarkRenderDelegate = renderDelegateLazy.value,
                loadingState = loadingState,
                imageList = imageList,
                currentImageBean = currentImage,
                pickColorView = pickColorViewLazy.value,
                backDialog = backDialog,
                onLoadingStateChanged = { isLoading ->
                    if (isLoading)
                        showLoad()
                    else
                        hideLoad()
                },
                saveClick = {
                    if (extra == null) {
                        // Stops a repeated save click from adding a second SaveFragment.
                        if (findFragment(SaveFragment::class.java) == null) {
                            loadRootFragment(
                                binding.container.id,
                                SaveFragment.newInstance(
                                    14, this,
                                    fileNames
                                )
                            )
                        }
                    } else {
                        lifecycleScope.launch(Dispatchers.Main) {
                            showLoad()
                            val saveImage = renderDelegateLazy.value.saveImage()
                            finishWithResult(saveImage)
                        }
                    }
                }
            )
        }

        if (extra == null) {
            (AlbumChoiceFactory.with(this).imageChoice() as AlbumChoiceWrapper)
                .observeMultiple { images ->
                    if (images.isNotEmpty() && !images.first().isEmpty()) {
                        imageList.clear()
                        imageList.addAll(images)
                        currentImage.value = images.first()
                        // 记录每张图片的文件名
                        for (image in images) {
                            // Each selection adds one name per image. When a URI cannot be mapped
                            // to a file, the current time in milliseconds is used as the name.
                            fileNames.add(UriUtils.uri2File(image.mediaBean?.uri)?.nameWithoutExtension
                                ?: System.currentTimeMillis().toString()
                            )
                        }
                        firstOpen()
                    } else {
                        // An empty selection, or an empty first image, closes the screen.
                        finish()
                    }

                }
                .setCanMultiple(true)
                .setCloseAfterSelection(false)
                .setShowCamera(false)
                .setViewPagerDefaultIndex(3)
                .start()
        } else {
            val imageBean = ImageBean(ImageType.SD, MediaFile(extra.path).apply {
                this.uri = extra.uri
            })
            imageList.clear()
            imageList.add(imageBean)
            currentImage.value = imageBean
            firstOpen()
        }
    }

    private fun firstOpen() {
        // Loading is shown before the delayed first render starts.
        loadingState.value = true
        lifecycleScope.launch(Dispatchers.Default) {
            // Waits 300 ms off the main thread, then switches to Main for the delegate calls.
            delay(300)
            withContext(Dispatchers.Main) {
                renderDelegateLazy.value.onWatermarkChanged(
                    WatermarkBean(0, 0)
                )

                // 默认选择第一个文字
                renderDelegateLazy.value.textInputState.callback?.invoke(0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends a cancel result on every destroy, even after finishWithResult has already sent a
        // success.
        CC.sendCCResult(CCUtil.getNavigateCallId(this), CCResult.error("cancel"))
    }

    private fun finishWithResult(result: String?) {
        // A null or empty result sends nothing here and just finishes, so the caller only receives
        // the cancel sent from onDestroy.
        if (!result.isNullOrEmpty()) {
            CC.sendCCResult(
                CCUtil.getNavigateCallId(this),
                CCResult.successWithNoKey(
                    WatermarkGraftOPera(
                        result,
                        renderDelegateLazy.value.getSize().width,
                        renderDelegateLazy.value.getSize().height,
                        renderDelegateLazy.value.buildOperationBeans()
                    )
                )
            )
            finish()
        } else {
            finish()
        }
    }

    private val saveCallbackLazy: Lazy<SaveHelper.ProgressTask<Bitmap, Int>> = lazy {
        object : SaveHelper.ProgressTask<Bitmap, Int> {
            override suspend fun executeWithProgress(progressListener: SaveHelper.ProgressListener<Int>?): Bitmap {
                val renderDelegate = renderDelegateLazy.value
                val savePair = renderDelegate.saveImagesOneByOne()
                // When there is no valid image index, -1 and then 99 are reported before the final
                // progress value.
                if (!renderDelegate.hasValidImageIndex()) {
                    progressListener?.value = -1
                    progressListener?.value = 99
                }
                progressListener?.value = savePair.first
                return savePair.second
            }

            override suspend fun executeAsync(progressListener: SaveHelper.ProgressListener<Int>?): Bitmap {
                val bitmap = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher_new
                )
                // Corner radius is a fifth of the width, e.g. 40 px for a 200 px icon.
                return BitmapRounder.roundCorners(bitmap, bitmap.width / 5f, true)
            }

        }
    }

    override suspend fun onLoadingFinishAsync(): ImageOptions? {
        // A 1×1 ALPHA_8 bitmap is the smallest bitmap that can serve as the preview.
        val opt = ImageOptions.Builder().setPreviewBitmap(
            Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
        ).build()
        return opt
    }

    override fun onSaveDraft(onDraftListener: DraftListener) {

    }

    override fun onGetResultAsync(id: Int): SaveHelper.ProgressTask<Bitmap, Int> {
        // Only id 2 turns on full-resolution output; every other id turns it off.
        renderDelegateLazy.value.isFullResolution = id == 2
        return saveCallbackLazy.value
    }

    override fun isImmersionBarEnable(): Boolean = false

    override fun onNext() {
    }
}
