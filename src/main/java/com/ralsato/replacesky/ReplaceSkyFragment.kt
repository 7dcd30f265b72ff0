/*
 * Runs a sky-replacement editor for one image passed in through the fragment arguments. After the
 * source loads, it scales a copy, uploads it through RetrofitFactoryKit.replaceSky and decodes the
 * Base64 reply into a mask on replaceSkyView. The sky list, the three seek bars and the buttons
 * then edit that view. Edge refinement runs through taskFlow and ImgProcUtils, white-edge removal
 * through an RxJava chain, and manual adjustment swaps bitmaps with the cutout screen through the
 * shared disk cache. Saving hands off to SaveFragment, which calls back into onGetResultAsync and
 * onLoadingFinishAsync.
 */
package com.ralsato.replacesky

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.startAlbum
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.HightFeaturesUtil
import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_ui.utils.BitmapUtils2
import com.ralsato.common_ui.utils.Router
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.FunIndividuationStore
import com.ralsato.common_utils.cache.DiskCacheUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.imageSeparation.ImgProcUtils
import com.ralsato.common_utils.jump.CutoutMaskEvent
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.net.RetrofitFactoryKit
import com.ralsato.cutout.databinding.FragmentReplaceSkyBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.BitmapRounder
import com.ralsato.replacesky.adapter.RoundSkyAdapter
import app.config4.AppConfig
import app.config4.ComponentNavigator
import app.events.UiEvents
import analytics.Analytics
import imagesource.ImageSource
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import kotlin.math.min
import app.ui.save.SaveFlowListener
import app.draft.DraftListener

@Keep
class ReplaceSkyFragment :
    BaseDBFragment<FragmentReplaceSkyBinding>(), OnItemClickListener, IndicatorSeekBar.SeekBarListener, View.OnClickListener, SaveFlowListener {
    /**
     * Set once manualAdjustment has written bitmaps into the shared cache, so that onDestroy knows
     * to clear it.
     */
    private var needClearCache = false
    /**
     * Guards against opening SaveFragment twice: save sets it, and onLoadingFinishAsync clears it
     * when the save screen calls back.
     */
    private var lock = false
    /**
     * Last white-edge strength from removeWhiteEdgeSeekBar, stored while dragging and applied only
     * when the touch ends.
     */
    var degree = 0

    private lateinit var centerLayoutManager: CenterLayoutManager
    private lateinit var imgSource: ImageSource

    private lateinit var skyAdapter: RoundSkyAdapter

    val buriedPointFUN: Analytics.BuriedPoint by lazy {
        Analytics.getEvent("FunctionsUsageCount")
    }
    /**
     * Entry-source label from the arguments; the enter event is reported only when this is
     * non-empty.
     */
    var fromString: String = ""

    private var asyncTask: AsyncTask<*, *, *>? = null

    /**
     * Disk cache named CACHE_NAME, the same name handed to CutoutMaskEvent, so the cutout screen
     * reads and writes the same store.
     */
    private val cacheDiskUtils: DiskCacheUtils by lazy {
        DiskCacheUtils.create(CACHE_NAME)
    }
    /**
     * Holds an ALPHA_8 copy of the server mask, set in initUi, as the input for every
     * edge-refinement pass.
     */
    private val imgProcUtils by lazy {
        ImgProcUtils()
    }

    override fun getLayoutResId(): Int {
        return com.ralsato.cutout.R.layout.fragment_replace_sky
    }

    override fun openDataBind(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the Parcelable is missing, imgSource stays uninitialized, and initUi later detects
        // this through checkImgSource.
        arguments?.let { args ->
            val parcelable = args.getParcelable<Parcelable>(INFO_IMAGE_SOURCE)
            if (parcelable != null) {
                imgSource = ImageSource.ParcelConverter.fromParcelable(parcelable)
            }
            fromString = args.getString("fromString", "")
        }
        if (fromString.isNotEmpty()) {
            buriedPointFUN.track("Main_Enter", null, null, fromString).report()
        }
    }

    /**
     * The work runs in a fixed order: decode the source on IO, build the list on Main, then fetch
     * the mask on IO. Listeners are attached only after skyAdapter exists, so click and reset
     * handlers can use the lateinit adapter without a check.
     */
    override fun initUi() {
        if (!checkImgSource()) {
            imageError()
            return
        }
        showLoad()
        getBinding()?.let { binding ->
            binding.replaceSkyView.setListener { imageError() }
            // Launched in viewLifecycleOwner's scope, so the whole load is cancelled if the view
            // is destroyed mid-request.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                binding.replaceSkyView.setSrc(imgSource)
                val bitmap = binding.replaceSkyView.src ?: kotlin.run {
                    imageError()
                    return@launch
                }

                withContext(Dispatchers.Main) {
                    delay(200)
                    centerLayoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    skyAdapter = RoundSkyAdapter(bitmap).apply {
                        animationEnable = false
                    }

                    binding.skySelectList.let {
                        it.layoutManager = centerLayoutManager
                        it.addItemDecoration(SpaceItemDecoration(DensityUtils.dp(it.context, 3f)))
                        it.adapter = skyAdapter
                        // Index 1 is the entry that shows the photo's own sky (see onItemClick),
                        // so it is preselected; index 0 opens the album.
                        skyAdapter.setSelectIndex(1)
                        skyAdapter.setOnItemClickListener(this@ReplaceSkyFragment)
                        it.itemAnimator?.changeDuration = 0
                    }
                    initListener()

                    withContext(Dispatchers.IO) {
                        // The image is sent unchanged only when both sides exceed 300 px;
                        // otherwise it is scaled so the short side becomes 360. For example,
                        // 200x300 gives k = 1.8 and becomes 360x540, and 1000x250 gives k = 1.44
                        // and becomes 1440x360.
                        val srcImg = if (bitmap.width > 300 && bitmap.height > 300) {
                            bitmap
                        } else {
                            val min = min(bitmap.width, bitmap.height)
                            val k = 360f / min
                            val targetWidth = (bitmap.width * k).toInt()
                            val targetHeight = (bitmap.height * k).toInt()
                            Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true).also {
                                LogUtils.e("test_", it.width, it.height)
                            }
                        }
                        // The bitmap goes through the cache under the fixed tempInputSky key
                        // because the request needs a File; the entry is removed right after the
                        // call returns.
                        cacheDiskUtils.put(tempInputSky, srcImg)
                        val current = cacheDiskUtils.getPath(tempInputSky)

                        val file = File(current)
                        if (!file.exists()) {
                            imageError()
                            return@withContext
                        }
                        // The blocking network call returns a Base64 string, and a blank reply is
                        // treated as a failure.
                        val base64 = RetrofitFactoryKit.replaceSky(file, file)
                        cacheDiskUtils.remove(tempInputSky)
                        if (base64.isBlank()) {
                            imageError()
                            return@withContext
                        }
                        var minfilterBitmap: Bitmap? =
                            BitmapUtils2.decodeBase64Bitmap(base64)
                        if (minfilterBitmap == null || minfilterBitmap.isRecycled) {
                            imageError()
                            return@withContext
                        }
                        // The decoded result is passed through BitmapUtils2.applyColorFilter
                        // before it becomes the view's mask.
                        minfilterBitmap = BitmapUtils2.applyColorFilter(minfilterBitmap, true)

                        //设置抠图蒙版
                        withContext(Dispatchers.Main) {
                            getBinding()?.replaceSkyView?.setMask(minfilterBitmap)
                            // Refinement always starts from this first server mask, not from later
                            // edited masks, so repeated slider moves do not compound.
                            imgProcUtils.bitmap = getBinding()?.replaceSkyView?.mask?.copy(Bitmap.Config.ALPHA_8,true)
                            hideLoad()
                        }
                    }
                }
            }
        }
    }

    /**
     * Consumes every back press by toggling the confirmation dialog; leaving happens only through
     * the dialog's top action.
     */
    override fun onBackPressedSupport(): Boolean {
        backDialog.onTopClick { _, dialog ->
            dialog.dismissIfShowing()
            // If the flag is consumed, the user is sent to the main screen before this screen
            // closes; otherwise the screen simply pops.
            if (FunIndividuationStore.consumeFromFunIndividuationFlag()) {
                finishWithToMain()
            } else {
                pop()
            }

        }
        backDialog.toggleDialog()
        return true
    }

    /**
     * Starts at -1 so the collector's range check ignores the initial value. StateFlow drops
     * repeated equal values, so the same slider level does not rerun refinement.
     */
    private val taskFlow = MutableStateFlow(-1f)

    private fun initListener() {
        getBinding()?.let { binding ->
            binding.skyMoveSeekBar.setOnSeekBarChangeListener(this)
            binding.refineEdgeSeekBar.setOnSeekBarChangeListener(this)
            binding.removeWhiteEdgeSeekBar.setOnSeekBarChangeListener(this)
            binding.resetButton.setOnClickListener(this)
            binding.backButton.setOnClickListener(this)
            binding.manualAdjustmentText.setOnClickListener(this)
            binding.saveButton.setOnClickListener(this)
            binding.helpImage.setOnClickListener(this::helpMe)
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            taskFlow.collectLatest {
                // Only values from 1 to 25 run. Since the slider value is multiplied by 2.5, a
                // progress of 0 (0.0) is ignored, and a progress of 4 gives 10.
                if (it < 1f || it > 25f) {
                    return@collectLatest
                }
                // collectLatest cancels a refinement still in progress when a newer value arrives,
                // so only the latest slider position reaches the mask.
                val bitmapAsync = imgProcUtils.edgeOptimizationAsync(it)
                withContext(Dispatchers.Main) {
                    getBinding()?.replaceSkyView?.setMask(bitmapAsync)
                }
            }
        }
    }

    /**
     * Stores the current source and mask under fresh random keys, opens the cutout screen with
     * those keys, and on success loads the returned mask key back from the same cache.
     */
    private fun manualAdjustment() {
        val binding = getBinding() ?: return
        val src = binding.replaceSkyView.src ?: return
        val mask = binding.replaceSkyView.mask ?: return
        needClearCache = true
        showLoad()
        GlobalScope.launch(Dispatchers.Main) {
            val cutoutEvent = GlobalScope.async(Dispatchers.IO) {
                val srcKey = UUID.randomUUID().toString()
                val maskKey = UUID.randomUUID().toString()
                cacheDiskUtils.put(srcKey, src)
                cacheDiskUtils.put(maskKey, mask)
                CutoutMaskEvent().apply {
                    cacheName = CACHE_NAME
                    setSrcKey(srcKey)
                    setMaskKey(maskKey)
                }
            }.await()
            hideLoad()
            // The loading indicator is hidden once the bitmaps are written, before the cutout
            // screen opens.
            ComponentNavigator.openCutoutWithEvent(cutoutEvent, false) { _, result ->
                if (result.isSuccess) {
                    val event = result.getDataItemWithNoKey() as CutoutMaskEvent? ?: return@openCutoutWithEvent
                    val key = event.getMaskKey() ?: return@openCutoutWithEvent
                    val bitmap = cacheDiskUtils.getBitmap(key, true) ?: return@openCutoutWithEvent
                    binding.replaceSkyView.setMask(bitmap)
                    // A manually edited mask replaces the refinement state in the view, so the
                    // refine slider is reset to 0 to match.
                    binding.refineEdgeSeekBar.setProgress(0f, true)
                }
            }
        }
    }

    /**
     * check image source != null
     */
    private fun checkImgSource(): Boolean {
        if (!this::imgSource.isInitialized) {
            return false
        }
        return true
    }

    /**
     * Shows an error toast and closes the screen; pop also finishes the host activity.
     */
    private fun imageError() {
        UiEvents.toastRes.post(com.ralsato.common_ui.R.string.choose_image_have_error)
        pop()
    }

    /**
     * Opens the album for a single pick, which is delivered to the ImageBean overload below.
     */
    private fun selectSkyImage() {
        AlbumChoiceFactory.createDefaultChoice(_mActivity)
            .enableCloseAfterSelection()
            .observeSingle { selectSkyImage(it) }
            .startAlbum()
    }

    /**
     * An empty or unconvertible pick is ignored silently. A valid one becomes the current sky, is
     * added to the list, and the move slider returns to 0.
     */
    private fun selectSkyImage(imageBean: ImageBean) {
        if (imageBean.isEmpty()) {
            return
        }
        val imgSrc = imageBean.toImageSource()
        if (imgSrc == null) {
            return
        }
        getBinding()?.let {
            it.replaceSkyView.setSky(imgSrc)
            skyAdapter.addImageSource(imgSrc)
            it.skyMoveSeekBar.progress = 0f
        }
    }

    // Returns false when the replace-sky feature is locked and the pay dialog was requested
    private suspend fun shareApp(): Boolean = !withContext(Dispatchers.IO) {
        // chooseShareType is fixed at 1023, so only the replace-sky branch of each when-block
        // below can run. Its result depends on the MMKV flag check and AppConfig.replaceSkyUnlock.
        val shareVipDialogType = 1002
        val chooseShareType = 1023
        val isVipFun = CUtils.isMmkvFlagSet()
        var needParam1 = !isVipFun
        var funName = ""
        when (chooseShareType) {
            1010 -> {
                needParam1 = !isVipFun && !AppConfig.cutoutHdUnlock
                funName = "抠图-高清解锁"
            }

            1011 -> {
                needParam1 = !isVipFun && !AppConfig.aiCutoutHdUnlock
                funName = "AI抠图-高清解锁"
            }

            1012 -> {
                needParam1 = !isVipFun && !AppConfig.graftHdUnlock
                funName = "移花接木-高清解锁"
            }

            1013 -> {
                if (isVipFun) {
                    return@withContext false
                }
                needParam1 = !HightFeaturesUtil.hasUsageLeft(
                    HightFeaturesUtil.HightFun.VM,
                    true
                )
                funName = "贴纸"
            }

            1014 -> {
                if (isVipFun) {
                    return@withContext false
                }
                needParam1 = !HightFeaturesUtil.hasUsageLeft(
                    HightFeaturesUtil.HightFun.VM,
                    true
                )
                funName = "背景"
            }

            1015 -> {
                needParam1 = !isVipFun && !AppConfig.filterUnlock
                funName = "移花接木-滤镜"
            }

            1016 -> {
                needParam1 = !isVipFun && !AppConfig.filterUnlock
                funName = "图片编辑-滤镜"
            }

            1017 -> {
                needParam1 = !isVipFun && !AppConfig.idPhotoHdUnlock
                funName = "证件照-高清解锁"
            }

            1018 -> {
                needParam1 = !isVipFun && !AppConfig.idPhotoSuitUnlock
                funName = "证件照-男装"
            }

            1019 -> {
                needParam1 = !isVipFun && !AppConfig.idPhotoSuitUnlock
                funName = "证件照-女装"
            }

            1020 -> {
                needParam1 = !isVipFun && !AppConfig.idPhotoSuitUnlock
                funName = "证件照-童装"
            }

            1021 -> {
                needParam1 = !isVipFun && !AppConfig.filterUnlock
                funName = "模板"
            }

            1022 -> {
                if (isVipFun) {
                    return@withContext false
                }
                needParam1 = !HightFeaturesUtil.hasUsageLeft(
                    HightFeaturesUtil.HightFun.VD,
                    false
                )
            }

            1023 -> {
                needParam1 = !isVipFun && !AppConfig.replaceSkyUnlock
                funName = "替换天空"
            }
        }
        // Locked path: an event is posted for the pay dialog, and true here makes shareApp return
        // false.
        if (needParam1) {
            UiEvents.postEvent(
                MainEvent(
                    1003,
                    shareVipDialogType,
                    chooseShareType,
                    funName
                )
            )
            return@withContext true
        }

        // Unlocked path: the matching unlock flag is reset after use, so a later locked sky
        // without the MMKV flag set asks again.
        when (chooseShareType) {
            1010 -> AppConfig.cutoutHdUnlock = false
            1011 -> AppConfig.aiCutoutHdUnlock = false
            1012 -> AppConfig.graftHdUnlock = false
            1013, 1014, 1018, 1019, 1020 -> AppConfig.idPhotoSuitUnlock = false
            1015, 1016 -> AppConfig.filterUnlock = false
            1017 -> AppConfig.idPhotoHdUnlock = false
            1023 -> AppConfig.replaceSkyUnlock = false
        }
        false
    }

    /**
     * Bound as the click handler for helpImage in initListener.
     */
    fun helpMe(view: View) {
        Router.goToHelpMe("替换天空-导航栏", null, this)
    }

    /**
     * Clears the whole CACHE_NAME cache only when manual adjustment wrote to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        asyncTask?.cancel(true)
        if (needClearCache) {
            cacheDiskUtils.clear()
        }

    }

    override fun onBack() {

    }

    override fun onNext() {

    }

    /**
     * Runs on the lifecycle scope of the fragment itself, not the view, because shareApp is
     * suspendable.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            val binding = getBinding() ?: return@launch

            // Position 0 only opens the album and leaves the selection and slider unchanged; the
            // new sky is applied later in selectSkyImage.
            if (position == 0) {
                selectSkyImage()
                return@launch
            } else if (position == 1) {
                binding.replaceSkyView.setSky(skyAdapter.sourceBitmap)
            } else {
                // Short-circuit: shareApp runs only for locked positions, and the click is dropped
                // when shareApp reports the feature is still locked.
                if (async { skyAdapter.isLockedAt(position) &&  !shareApp() }.await()) {
                    return@launch
                }
                skyAdapter.getImageSource(position)?.let {
                    binding.replaceSkyView.setSky(it)
                }
            }
            // Reached for position 1 and for any unlocked or allowed position, even when
            // getImageSource returned null.
            skyAdapter.setSelectIndex(position)
            binding.skyMoveSeekBar.progress = 0f
        }
    }



    /**
     * Supplies the save screen with two tasks: the composed result image, and a rounded launcher
     * icon.
     */
    override fun onGetResultAsync(type: Int): SaveHelper.ProgressTask<Bitmap, Int> {
        return object : SaveHelper.ProgressTask<Bitmap, Int> {
            override suspend fun executeWithProgress(progress: SaveHelper.ProgressListener<Int>?): Bitmap? {
                val binding = getBinding() ?: return null
                val replaceSkyView = binding.replaceSkyView ?: return null
                // The flag passed to getComposedBitmap is true only when the save type is 2.
                val composedBitmap = replaceSkyView.getComposedBitmap(type == 2) ?: return null
                return if (composedBitmap == getBinding()?.replaceSkyView?.src) {
                    // the composed bitmap may be the source itself; copy it so the source stays untouched
                    composedBitmap.copy(composedBitmap.config ?: Bitmap.Config.ARGB_8888, true)
                } else {
                    composedBitmap
                }
            }

            /**
             * Rounds the launcher icon with a radius of one fifth of its width; for example, a 192
             * px icon gets a 38.4 px radius.
             */
            override suspend fun executeAsync(progress: SaveHelper.ProgressListener<Int>?): Bitmap {
                val bitmap = BitmapFactory.decodeResource(
                    resources, com.ralsato.common_ui.R.mipmap.ic_launcher_new
                )
                return BitmapRounder.roundCorners(bitmap, bitmap.width / 5f, true)
            }
        }
    }

    /**
     * The lock is cleared first, so a later save is allowed even if this returns null.
     */
    override suspend fun onLoadingFinishAsync(): ImageOptions? {
        lock = false
        val binding = getBinding() ?: return null
        val replaceSkyView = binding.replaceSkyView ?: return null
        val composedBitmap = replaceSkyView.getComposedBitmap(false) ?: return null
        val builder = ImageOptions.Builder()
            .setPreviewBitmap(composedBitmap)
            .setCommonSizeFromBitmap(composedBitmap)
        // The HD size is taken from the original imgSource only when the view reports a filter;
        // otherwise only the common size from the preview is set.
        if (getBinding()?.replaceSkyView?.hasAnyFilter() == true) {
            builder.setHdSizeFromImage(imgSource)
        }
        return builder.build()
    }

    /**
     * A second tap is ignored while a save screen opened from here has not yet called back.
     */
    private fun save() {
        if (lock) {
            return
        }
        lock = true
        start(SaveFragment.newInstance(3, this))
    }

    /**
     * Programmatic progress changes, such as resets to 0, are ignored so they do not move the sky
     * or trigger refinement.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        if (!fromUser) {
            return
        }
        getBinding()?.let { binding ->
            when (seekBar.id) {
                binding.skyMoveSeekBar.id -> {
                    binding.replaceSkyView.slideBy(progress)
                }

                binding.refineEdgeSeekBar.id -> {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Maps the slider to the refinement range, where k = progress * 2.5; for
                        // example, progress 10 gives 25, the top of the accepted range.
                        val k = progress * 2.5f
                        taskFlow.emit(k)
                    }
                }

                binding.removeWhiteEdgeSeekBar.id -> {
                    degree = progress.toInt()
                }
            }
        }
    }

    /**
     * updateTranslation is called once at the start of a sky-move drag, before the slideBy calls
     * from onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        getBinding()?.let { binding ->
            when (seekBar.id) {
                binding.skyMoveSeekBar.id -> {
                    binding.replaceSkyView.updateTranslation()
                }
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        getBinding()?.let { binding ->
            when (seekBar.id) {
                binding.refineEdgeSeekBar.id -> {
                }

                binding.removeWhiteEdgeSeekBar.id -> {
                    // The stored degree is applied on release; a degree of 0 does nothing.
                    if (degree != 0) {
                        removeWhiteEdge(degree)
                        return
                    }
                }
            }
        }
    }

    /**
     * Values of 1 or below return early, so together with the caller's check only 2 and higher
     * reach the native step.
     */
    @SuppressLint("CheckResult")
    fun removeWhiteEdge(degree: Int) {
        if (degree <= 1) {
            return
        }
        showLoad()
        // There is no subscribeOn, so this block, including the mask copy, runs on the calling
        // thread; only the map step moves to IO.
        Observable.create<Bitmap> { emitter ->
            val binding = getBinding()
            if (binding == null) {
                emitter.onError(NullPointerException("binding == null"))
                return@create
            }
            // The mask is copied to a mutable ARGB_8888 bitmap so that CUtils.rmwcpp works on the
            // copy, not on the view's current mask.
            emitter.onNext(binding.replaceSkyView.mask!!.copy(Bitmap.Config.ARGB_8888, true))
        }.observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .map { bitmap ->
                CUtils.rmwcpp(bitmap, bitmap, degree, false)
                bitmap
            }.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ bitmap ->
                if (isDestroy) {
                    return@subscribe
                }
                // The result becomes the new mask, and the slider is reset to 0 so the next drag
                // starts from zero.
                getBinding()?.replaceSkyView?.setMask(bitmap)
                getBinding()?.removeWhiteEdgeSeekBar?.progress = 0f
                hideLoad()
            }, {
                // On error only the loading indicator is hidden, and only while the fragment is
                // alive.
                if (!isDestroy) {
                    hideLoad()
                }
            })
    }


    override fun onSaveDraft(onDraftListener: DraftListener) {
    }

    override fun onClick(v: View) {
        val binding = getBinding() ?: return
        when (v.id) {
            binding.backButton.id -> {
                onBackPressedSupport()
            }

            binding.resetButton.id -> {
                reset()
            }

            binding.saveButton.id -> {
                save()
            }

            binding.manualAdjustmentText.id -> {
                manualAdjustment()
            }
        }
    }

    /**
     * Restores the photo's own sky at list index 1 and resets the move slider to 0 and the refine
     * slider to 2.
     */
    fun reset() {
        val binding = getBinding() ?: return
        binding.replaceSkyView.setSky(skyAdapter.sourceBitmap)
        binding.skyMoveSeekBar.progress = 0f
        binding.refineEdgeSeekBar.progress = 2f
        skyAdapter.setSelectIndex(1)
        binding.skySelectList.smoothScrollToPosition(1)

    }

    /**
     * Popping always finishes the host activity too, so every exit path closes this screen's
     * activity.
     */
    override fun pop() {
        super.pop()
        _mActivity.finish()
    }

    fun finishWithToMain() {
        ComponentNavigator.openMainActivity()
        pop()
    }

    companion object {
        @JvmStatic
        fun newInstance(image: Parcelable, fromString: String): ReplaceSkyFragment {
            val args = Bundle()
            args.putParcelable(INFO_IMAGE_SOURCE, image)
            args.putString("fromString", fromString)
            val fragment = ReplaceSkyFragment()
            fragment.setArguments(args)
            return fragment
        }

        const val INFO_IMAGE_SOURCE = "ImageSource"
        const val CACHE_NAME = "event_tem"
        /**
         * A single fixed key reused for every upload in initUi and removed after each request.
         */
        private const val tempInputSky = "tempInputSky11"
    }
}
