/*
 * Hosts an AI cutout screen: it loads an image passed in its arguments, runs automatic
 * segmentation on it through ImageSegUtil1, and shows the resulting mask on portraitView. create2
 * packs the arguments. onCreate restores the image source, and onCreateView builds the
 * segmentation processor with this fragment as its listener. initUi then loads the image and
 * starts segmentation, and results come back through onResult, onReady, onError and onCompleted.
 * Manual adjustment round-trips the source and mask through a disk cache to an external cutout
 * component. Saving goes through SaveFragment, which calls back into onGetResultAsync and
 * onLoadingFinishAsync, while the saving flag blocks repeated taps.
 */
package com.ralsato.aicutout

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.dialog.BecomeVipTask
import com.ralsato.common_ui.dialog.PicubErrorDialog
import com.ralsato.common_ui.imageSeparation.ImageSegUtil1
import com.ralsato.common_ui.imageSeparation.ImageSeparationStartListener
import com.ralsato.common_ui.imageSeparation.ProcessController
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_ui.utils.Router
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.FunIndividuationStore
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.jump.CutoutMaskEvent
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.common_utils.picub.PicubException
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.FragmentAiCutoutBinding
import com.ralsato.material.utils.BitmapRounder
import analytics.Analytics
import animation.ViewAnimations
import app.config4.ComponentNavigator
import app.draft.DraftListener
import app.events.UiEvents
import app.ui.save.SaveFlowListener
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

class AiCutoutFragment : BaseDBFragment<FragmentAiCutoutBinding>(), ImageSeparationStartListener,
    SaveFlowListener {
    companion object {
        const val IMAGE_SOURCE_KEY = "ImageSource"
        const val CACHE_NAME = "ai_cutout"

        @JvmStatic
        fun create2(image: Parcelable, fromString: String): AiCutoutFragment {
            val args = Bundle()
            args.putParcelable(IMAGE_SOURCE_KEY, image)
            args.putString("fromString", fromString)
            val fragment = AiCutoutFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Opened lazily on first use, so the cache exists only once manual adjustment or onDestroy
     * touches it.
     */
    private val cacheDiskUtils by lazy { BitmapCache.openCache(CACHE_NAME) }
    private val buriedPointFUN by lazy { Analytics.getEvent("FunctionsUsageCount") }
    private var fromString = ""
    private val picubConfig: PicubConfig = PicubConfig.getInstance()
    private lateinit var imgSource: ImageSource2

    /**
     * Set once the user opens manual adjustment, so onDestroy clears the cache only when this
     * screen has written entries to it.
     */
    private var isManualAdjusted = false

    private var imageSegProcessor: ImageSegUtil1? = null
    private var errorDialog: PicubErrorDialog? = null
    override fun getLayoutResId() = R.layout.fragment_ai_cutout

    fun back(view: View) {
        onBackPressedSupport()
    }

    fun helpMe(view: View) {
        Router.goToHelpMe("AI抠图导航栏", null, this)
    }

    /**
     * Runs after onCreateView, so imageSegProcessor is already built when begin is called; if
     * onCreate found no image argument, the screen closes right away.
     */
    override fun initUi() {
        //首次进入时判断是否有图片
        if (!checkImgSource()) {
            imageError()
            return
        }

        showLoad()

        lifecycleScope.launch(Dispatchers.Main) {
            val binding = binding ?: return@launch
            // Decoding runs on the IO dispatcher; a failed load closes the screen and the
            // coroutine stops before touching the bitmap.
            val success = withContext(Dispatchers.IO) {
                if (!binding.portraitView.loadImage(imgSource)) {
                    imageError()
                    return@withContext false
                }
                return@withContext true
            }
            if (!success)
                return@launch
            val bitmap = binding.portraitView.src
            // The loading dialog cannot be cancelled during the 200 ms pause and the start of
            // segmentation, and becomes cancellable again once begin has been called.
            setLoadCancelable(false)
            delay(200)
            if (bitmap != null) {
                // Binds the fragment into the layout only after a bitmap exists, so layout click
                // handlers cannot fire before there is an image.
                binding.fragment = this@AiCutoutFragment
                // 开始抠图
                imageSegProcessor?.begin(bitmap)
                setLoadCancelable(true)
            } else {
                imageError()
                return@launch
            }
        }
    }

    /**
     * Sends the current source and mask to the external cutout component and applies the edited
     * mask it returns. Both bitmaps must exist, or the call does nothing.
     */
    fun manualAdjustment() {
        val binding = binding ?: return
        ViewAnimations.setClickSmallScaleAnim(view)
        val srcBitmap: Bitmap = binding.portraitView.src ?: return
        val maskBitmap: Bitmap = binding.portraitView.getMask() ?: return
        val processingImg: Bitmap =
            (if (binding.portraitView.isShowExternal()) {
                maskBitmap.copy(maskBitmap.config ?: Bitmap.Config.ARGB_8888, true).apply {
                    val canvas = ImageUtils3.obtainCanvas()
                    canvas.setBitmap(this)
                    canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
                    ImageUtils3.releaseCanvas(canvas)
                }
            } else {
                maskBitmap
            }) ?: return
        isManualAdjusted = true
        showLoad()

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // 将图片和遮罩存入缓存
            val cutoutMaskEvent = viewLifecycleOwner.lifecycleScope.async(Dispatchers.IO) {
                // Fresh random keys for each call keep repeated adjustments from overwriting each
                // other's cache entries.
                val _srcKey = UUID.randomUUID().toString()
                val _maskKey = UUID.randomUUID().toString()
                cacheDiskUtils.put(_srcKey, srcBitmap)
                cacheDiskUtils.put(_maskKey, processingImg)
                CutoutMaskEvent().apply {
                    // This name matches CACHE_NAME, so the keys point into the same cache this
                    // fragment later reads from.
                    setCacheName("ai_cutout")
                    setSrcKey(_srcKey)
                    setMaskKey(_maskKey)
                }
            }.await()

            hideLoad()

            ComponentNavigator.openCutoutWithEvent(cutoutMaskEvent, false) { cc, result ->
                if (!result.isSuccess || isDestroy) return@openCutoutWithEvent
                val event = result.getDataItemWithNoKey<CutoutMaskEvent?>() ?: return@openCutoutWithEvent
                val maskKey = event.maskKey ?: return@openCutoutWithEvent
                cacheDiskUtils.get(maskKey, binding.portraitView.isShowExternal())
                    ?.let { mask: Bitmap ->

                        if (binding.portraitModeSelect.isSelected) {
                            val maskCanvas = ImageUtils3.obtainCanvas()
                            maskCanvas.setBitmap(mask)
                            maskCanvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
                            ImageUtils3.releaseCanvas(maskCanvas)
                        }
                        // Applying the mask and highlighting the manual button are UI changes, so
                        // they run on the main thread; the processor also keeps the mask as its
                        // new original.
                        runMainThread {
                            onResult(mask)
                            updateManualSelected(true)
                        }

                        imageSegProcessor?.setOriginalMaskBitmap(mask)
                    }
            }
        }
    }

    override fun onBack() {
        imageSegProcessor?.refreshAdapter()
    }

    /**
     * Always consumes back and toggles a confirm dialog. Its top button either goes to the main
     * screen, when the consumed flag is set, or closes this screen.
     */
    override fun onBackPressedSupport(): Boolean {
        backDialog.onTopClick({ _, dialog ->
            dialog.dismissIfShowing()
            if (FunIndividuationStore.consumeFromFunIndividuationFlag()) {
                finishWithToMain()
            } else {
                pop()
            }
        })
        backDialog.toggleDialog()
        return true
    }

    /**
     * Opens the main activity first and then finishes the host activity through pop.
     */
    fun finishWithToMain() {
        ComponentNavigator.openMainActivity()
        pop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the arguments from create2. If the image parcelable is missing, imgSource stays
        // uninitialised and checkImgSource later returns false.
        picubConfig.enableCheck()
        arguments?.run {
            val imageParcelable: Parcelable? = getParcelable(IMAGE_SOURCE_KEY)
            if(imageParcelable != null){
                imgSource = ImageSource2.ImageSourceFactory.create(imageParcelable)
            }
            fromString = getString("fromString", "")
        }

        // The entry event is logged only when the caller passed a non-empty label.
        if (fromString.isNotEmpty()) {
            buriedPointFUN.withDetails("Main_Enter", null, null, fromString).commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val binding = binding ?: return view
        // The processor needs the inflated binding, so it is created here rather than in onCreate.
        // It shares the fragment's loading dialog and lifecycle scope.
        imageSegProcessor = ImageSegUtil1(
            requireActivity(),
            binding.bottomController,
            this@AiCutoutFragment,
            true,
            lifecycleScope
        ).apply {
            setLoadDialog(this@AiCutoutFragment.loadDialog)
        }

        binding.let {
            imageSegProcessor?.setFrameContainer(it.flPagContainer)
        }

        // Resets ImageSegUtil1's static flags so that state left by an earlier screen does not
        // carry into this one.
        ImageSegUtil1.resetStaticFlags()

        updateManualSelected(false)

        binding.bottomController.clManual.run {
            visibility = View.VISIBLE
            // 手动调整
            setOnClickListener {
                imageSegProcessor?.reportTypeClick(4)
                manualAdjustment()
            }
        }
        return view
    }

    /**
     * Failures while clearing the cache or releasing the processor are printed and swallowed, so
     * super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            if (isManualAdjusted) {
                cacheDiskUtils.clear()
            }
            imageSegProcessor?.releaseResources()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun openDataBind(): Boolean = true

    /**
     * Overridden to finish the whole host activity, so every pop in this class closes the screen,
     * not just this fragment.
     */
    override fun pop() {
        _mActivity.finish()
    }

    /**
     * Checks whether onCreate managed to assign imgSource from the arguments.
     */
    fun checkImgSource(): Boolean {
        return ::imgSource.isInitialized
    }

    private fun imageError() {
        UiEvents.toastRes.post(com.ralsato.common_ui.R.string.choose_image_have_error)
        pop()
    }

    /**
     * Opens the membership flow. When it returns without the null-key flag, an error dialog is
     * shown whose retry simulates a tap on the next button.
     */
    fun goActivityMember() {
        ComponentNavigator.openVipOrSdVvAsync("首页一键抠图_方案二") { _, _ ->
            // 全局数据中带有空键标记时直接执行下一步
            if ((ComponentNavigator.getInstance().get("CC_NULL_KEY") as? Boolean) == true) {
                binding?.portraitNext?.performClick()
                return@openVipOrSdVvAsync
            }

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // The error dialog is created once and reused; each use replaces its listener.
                val dialog = errorDialog ?: PicubErrorDialog(context as AppCompatActivity, false).also { errorDialog = it }
                dialog.combinedListener = (object : PicubErrorDialog.CombinedListener {
                    override fun onShowFallback() {}

                    override fun close() {

                    }

                    override fun onBecomeVip(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun onDismiss(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun onRetry(dialog: Dialog) {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            binding?.portraitNext?.performClick()
                            dialog.dismiss()
                        }
                    }

                    override fun onDetermine(dialog: Dialog) {
                        dialog.dismiss()
                    }

                })
                dialog.showError(PicubException(0), true)
            }
        }
    }

    /**
     * Selected state highlights the manual button and switches the processor's AI mode on.
     * Deselecting only restores the transparent background and grey stroke and does not call
     * updateAiMode.
     */
    fun updateManualSelected(selected: Boolean) {
        val binding = binding ?: return
        val bottomController = binding.bottomController ?: return
        bottomController.clManual.isSelected = selected
        bottomController.tvManual.isSelected = selected
        if (selected) {
            bottomController.clManual.setBackgroundColor(requireActivity().getColor(com.ralsato.material.R.color.base_icon_text_select_color))
            bottomController.clManual.setStrokeColor(requireActivity().getColor(com.ralsato.material.R.color.base_icon_text_select_color))
            imageSegProcessor?.updateAiMode(true)
        } else {
            bottomController.clManual.setBackgroundColor(Color.TRANSPARENT)
            bottomController.clManual.setStrokeColor(Color.parseColor("#B3B3B3"))
        }
    }

    fun toggleShowExternal(view: View) {
        val binding = binding ?: return
        // The new selection is the opposite of the view's current external-display state, not of
        // the button's own selected flag.
        view.isSelected = !binding.portraitView.isShowExternal()
        binding.portraitView.setShowExternal(view.isSelected)
    }

    /**
     * Restores the mask, clears portrait mode and updates the view's transfer mode with both flags
     * off.
     */
    fun resetManual(view: View) {
        val binding = binding ?: return
        binding.portraitView.resetMask()
        binding.portraitModeSelect.isSelected = false
        binding.portraitView.updateXfermode(false, false)
    }

    /**
     * saveType 0 yields no task. Otherwise exportResult receives true only for saveType 2, so type
     * 1 exports with false.
     */
    override fun onGetResultAsync(saveType: Int): SaveHelper.ProgressTask<Bitmap, Int>? {
        return if (saveType == 0)
            null
        else {
            object : SaveHelper.ProgressTask<Bitmap, Int> {
                override suspend fun executeWithProgress(progressListener: SaveHelper.ProgressListener<Int>?): Bitmap? {
                    val binding = binding ?: return null
                    return binding.portraitView.exportResult(saveType == 2)
                }

                override suspend fun executeAsync(progressListener: SaveHelper.ProgressListener<Int>?): Bitmap? {
                    // Decodes the launcher icon and rounds its corners with a radius of one fifth
                    // of its width, e.g. 20 px for a 100 px icon.
                    val bitmap = BitmapFactory.decodeResource(resources, com.ralsato.common_ui.R.mipmap.ic_launcher_new)
                    val ib = BitmapRounder.roundCorners(
                        bitmap,
                        bitmap.width / 5f,
                        true
                    )
                    return ib
                }
            }
        }
    }

    override suspend fun onLoadingFinishAsync(): ImageOptions {
        // Clears the saving flag set in onSaveClick, so the save button works again once the save
        // screen has loaded.
        saving = false
        val previewBitmap = binding?.portraitView?.exportResult(false)
        return ImageOptions.Builder()
            .setPreviewBitmap(previewBitmap)
            .setCommonSizeFromBitmap(previewBitmap)
            .apply {
                // The HD size is taken from the source image only after portraitView reports it is
                // ready; otherwise only the preview-based size is set.
                if (binding?.portraitView?.isReady() == true) {
                    setHdSizeFromImage(imgSource)
                }
            }
            .build()
    }

    private var saving = false
    /**
     * While saving is true, further taps are ignored. If the processor still allows an AI run, the
     * membership flow opens instead of the save screen.
     */
    fun onSaveClick(v: View) {
        if (saving)
            return
        imageSegProcessor?.reportConfirmClick()
        if (imageSegProcessor?.canStartAi() == true) {
            goActivityMember()
            return
        }
        // 点击保存
        saving = true
        start(SaveFragment.newInstance(2, this))
    }

    /**
     * Shows the empty-recognition toast and closes the screen.
     */
    override fun onStart2() {
        UiEvents.toastRes.post(R.string.label_recognition_is_empty)
        pop()
    }

    override fun onError(throwable: Throwable?) {
        LogUtils.e("test_",throwable?.message)
        UiEvents.toastRes.post(R.string.label_recognition_is_empty)
        pop()
    }

    override fun onSaveDraft(onDraftListener: DraftListener) {

    }

    override fun onNext() {

    }

    /**
     * Hides the loading dialog and, unless the fragment is destroyed, shows the processor's error
     * with listener actions that either proceed or retry the pending request.
     */
    override fun onReady(request: ProcessController) {
        hideLoad()
        if (isDestroy) return
        val dialog =
            errorDialog ?: PicubErrorDialog(context as AppCompatActivity, false).also { errorDialog = it }
        dialog.combinedListener = (object : PicubErrorDialog.CombinedListener {
            override fun onShowFallback() {
                request.proceed()
            }

            override fun close() {
                request.proceed()
                // After proceeding, the default item is selected only if the request is no longer
                // running.
                if (!request.isRunning) imageSegProcessor?.selectDefaultItem()
            }

            override fun onBecomeVip(dialog: Dialog) {
                // A successful membership purchase retries the request; any other outcome lets it
                // proceed.
                val task = BecomeVipTask(context as AppCompatActivity) {
                    if (it) {
                        request.retry()
                    } else {
                        request.proceed()
                    }
                }
                task.key = "一键抠图皮卡次数限制"
                dialog.dismiss()
                task.run()
            }

            override fun onDismiss(dialog: Dialog) {
                dialog.dismiss()
                request.proceed()
            }

            override fun onRetry(dialog: Dialog) {
                dialog.dismiss()
                request.retry()
            }

            override fun onDetermine(dialog: Dialog) {
                dialog.dismiss()
                request.proceed()
                imageSegProcessor?.selectDefaultItem()
            }

        })
        dialog.showError(request.error, request.isRunning)
    }

    override fun onCompleted(success: Boolean) {
        if (!isDestroy) {
            hideLoad()
        }
    }

    /**
     * Sets a mutable ARGB_8888 copy, so later edits in portraitView leave the caller's bitmap
     * unchanged.
     */
    override fun onResult(result: Bitmap) {
        if (isDestroy) return
        binding?.portraitView?.setMask(result.copy(Bitmap.Config.ARGB_8888, true))
    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

}
