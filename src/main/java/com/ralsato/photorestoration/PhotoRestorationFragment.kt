/*
 * Shows an AI-restored version of one picture and lets the user save or share it. onCreate reads
 * the image source and a source tag from the arguments. initUi then runs a background chain: it
 * checks the image size, checks the daily quota when the MMKV flag is unset, decodes the source
 * into restorationView, and calls fixImage. fixImage fetches the result on IO and returns to the
 * main thread to show either the restored bitmap or an error dialog. Every control except ivBack
 * stays disabled until a restored bitmap arrives. save and share both go through saveBitmap, which
 * caches the written file in savedResult.
 */
package com.ralsato.photorestoration

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.view.get
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.BarUtils
import com.ralsato.ContainerActivity
import com.ralsato.ReportFragment
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.dialog.BecomeVipTask
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.utils.Router
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.FunIndividuationStore
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.volcanoEngine.PhotoRestorationTool
import com.ralsato.material.repository.getBuildConfig
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.FragmentPhotoRestorationBinding
import com.ralsato.material.room.DatabaseProvider
import analytics.Analytics
import app.config4.ComponentNavigator
import dialog.builder.DialogButtonBuilder
import app.dialog2.SuperDialog
import app.events.UiEvents
import image.source.ImageSource2
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoRestorationFragment : BaseDBFragment<FragmentPhotoRestorationBinding>(), MarkerContract {
    companion object {
        const val IMAGE_SOURCE_KEY = "ImageSource"

        @JvmStatic
        fun newInstance(image: Parcelable, fromString: String): PhotoRestorationFragment {
            val args = Bundle()
            args.putParcelable(IMAGE_SOURCE_KEY, image)
            val fragment = PhotoRestorationFragment()
            args.putString("fromString",fromString)
            fragment.arguments = args
            return fragment
        }
    }

    //埋点
    private val buriedPointFUN:  Analytics.BuriedPoint by lazy {
        Analytics.getEvent("FunctionsUsageCount")
    }
    private var fromString: String =""
    /**
     * Paired with saveFunctionTracked as one-shot flags, so each save analytics event is sent at
     * most once per fragment instance, however many times save is tapped.
     */
    private var saveTracked = true
    private var saveFunctionTracked = true
    /**
     * Failure keys from the restoration result that get the review-failure dialog in fixImage
     * instead of the generic error-and-retry dialog.
     */
    private val errorCodes: IntArray by lazy {
        intArrayOf(50411, 50511, 50412, 50512)
    }

    /**
     * Left uninitialized when the arguments are missing or hold no parcelable; initUi checks this
     * through checkImgSource before any use.
     */
    private lateinit var imgSource : ImageSource2
    /**
     * The file from the first successful save; later save or share calls return it instead of
     * writing again.
     */
    private var savedResult: ImageFileUtils.SavedImage? = null
    private fun checkImgSource():Boolean{
        return this::imgSource.isInitialized
    }

    override fun getLayoutResId(): Int = R.layout.fragment_photo_restoration
    override fun openDataBind(): Boolean =true

    /**
     * Makes the loading dialog non-cancelable on every hide, before the base class hides it.
     */
    override fun hideLoad() {
        setLoadCancelable(false)
        super.hideLoad()
    }
    override fun initUi() {
        // Without a source there is nothing to restore, so a toast is posted and the container is
        // closed.
        if(!checkImgSource()){
            imageError()
            return
        }
        if (fromString.contains("功能选择页_")){
            Analytics.commitKeyValue("Main_Enter",fromString)
        }
        // Top button of the back dialog: dismisses it, then opens the main screen when the flag is
        // consumed, otherwise pops, which also finishes the activity.
        backDialog.onTopClick { _, dialog ->
            dialog.dismiss()
            if(FunIndividuationStore.consumeFromFunIndividuationFlag()){
                finishWithToMain()
            }else{
                pop()
            }
        }
        binding?.apply {
            ivBack.setOnClickListener {
                backDialog.toggleDialog()
            }
            tvSave.setOnClickListener {
                save()
            }
            ivShare.setOnClickListener {
                share()
            }
            // The report entry is shown only when the build config brand equals this one value.
            if (DeviceBrandUtils.getBuildConfig().brand == "huawei") {
                tvReport.visibility = View.VISIBLE
                tvReport.setOnClickListener {
                    start(ReportFragment())
                }
            }
            // Disables the direct children of the root, except ivBack, until fixImage receives a
            // restored bitmap.
            setChildrenEnabled(false, this, ivBack)
        }

        // The first restoration can be cancelled from the loading dialog. The listener clears
        // itself and turns cancel off, so it runs only once; it records the cancel and pops.
        loadDialog?.apply {
            setCancelable(true)
            setOnCancelListener {
                setCancelable(false)
                setOnCancelListener(null)
                Analytics.trackMessages("PhotoRepairUsageCount", "照片修复", "手动取消")
                pop()
            }
            // The cancel area is measured in 2dp units. With unit = dp2px(2), the rect runs from
            // 8dp to 48dp horizontally and from 2dp to 42dp below the status bar.
            val unit = SizeUtils.dp2px(2f).toFloat()
            val statusBarHeight = BarUtils.getStatusBarHeight().toFloat()
            showWithCancel(RectF(unit * 4, unit + statusBarHeight, unit * 24, unit * 21 + statusBarHeight), true)
        }
        // The chain runs on Default. Each step that fails or stops returns early, and dialogs are
        // shown by switching to Main.
        lifecycleScope.launch(Dispatchers.Default) {
            val isSizeOk = checkImageSize(imgSource)
            // False means the user declined the large-picture dialog, or the fragment was
            // destroyed before it could be shown.
            if (!isSizeOk) {
                closeWithContainer()
                return@launch
            }

            // The quota applies only when the MMKV flag is unset. When refresh().addAndSave()
            // returns false, the limit dialog is shown with refresh.maxCount and the chain stops.
            if (!CUtils.isMmkvFlagSet()){
                val termData = TermData()
                val refresh = termData.refresh()
                if (!refresh.addAndSave()){
                    withContext(Dispatchers.Main){
                        showDialog(
                            getString(R.string.label_number_photo_restorations),
                            R.string.label_come_again_tomorrow,
                            com.ralsato.common_ui.R.string.become_vip,
                            {
                                pop()
                            },
                            {
                                //升级会员界面
                                BecomeVipTask(_mActivity as AppCompatActivity) {
                                    if (it){  // 成为会员返回到容器  关闭当前界面
                                        closeWithContainer()
                                    }else{ //没有成为会员 关闭当前界面
                                        pop()
                                    }
                                }.run {
                                    key = "画质修复"
                                    run()
                                }
                            },
                            {
                                // The content callback runs before the dialog is shown, so the
                                // text holds this user's maxCount.
                                it.setContent1Text(_mActivity.getString(R.string.label_number_photo_restorations,refresh.maxCount))
                            }
                        )
                    }
                    return@launch
                }
            }
            val restorationView = binding?.restorationView ?: run {
                imageError()
                hideLoad()
                return@launch
            }
            // The source must be set before src is read; a null src is treated as an unreadable
            // image.
            restorationView.setOriginalSource(imgSource)

            val srcBitmap = imgSource.let { restorationView.src } ?: run {
                imageError()
                hideLoad()
                return@launch
            }
            // Suspends until the result or error dialog is shown, so the loading indicator is
            // hidden only afterwards.
            fixImage(srcBitmap)

            hideLoad()
        }
        binding?.apply {
            ivHelpMe?.setOnClickListener { helpMe(it) }
        }
    }

    /**
     * Back is always consumed and only toggles the back dialog; leaving happens through that
     * dialog's buttons.
     */
    override fun onBackPressedSupport(): Boolean {
        backDialog.toggleDialog()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave both fromString and imgSource at their defaults, and initUi then
        // reports an image error.
        val bundle = arguments ?: return
        fromString = bundle.getString("fromString","")
        BundleCompat.getParcelable(
            bundle,
            IMAGE_SOURCE_KEY,
            Parcelable::class.java
        )?.let { p ->
            imgSource = ImageSource2.ImageSourceFactory.create(p)
        }
        if (fromString.isNotEmpty()) {
            buriedPointFUN.withDetails("Main_Enter", null, null, fromString).commit()
        }
    }

    private fun helpMe(view : View){
        Router.goToHelpMe("AI抠图-导航栏", null, this)
    }

    private fun imageError(){
        UiEvents.toastRes.post(com.ralsato.common_ui.R.string.choose_image_have_error)
        closeWithContainer()
    }
    /**
     * Guarded against fast repeat clicks. Once the file exists, the success dialog's confirm and
     * cancel both finish the activity.
     */
    private fun save() {
        if (isFastClick()) return
        if (fromString.isNotEmpty() && saveTracked ){
            saveTracked = false
            buriedPointFUN.withDetails("Main_Save",null,null, fromString).commit()
        }
        if (fromString.contains("功能选择页_") && saveFunctionTracked){
            saveFunctionTracked = false
            Analytics.commitKeyValue("Main_Save", fromString)
        }
        showLoad(true)
        lifecycleScope.launch(Dispatchers.Main) {
            val file = saveBitmap()
            // The fragment may have been destroyed while saving was suspended, so nothing is shown
            // in that case.
            if (isDestroy) return@launch
            if (file != null) {
                val title = getString(com.ralsato.common_ui.R.string.label_save_album_success)
                showDialog(title, com.ralsato.common_ui.R.string.label_save_album_success_item1, null, {
                    _mActivity.finish()
                }, null, null)
            } else {
                UiEvents.showToastRes(com.ralsato.common_ui.R.string.label_save_error)
            }
            hideLoad()
        }
    }

    /**
     * Every pop also finishes the host activity; closeWithContainer calls super.pop directly to
     * avoid this.
     */
    override fun pop() {
        super.pop()
        _mActivity.finish()
        hideLoad()
    }

    fun finishWithToMain() {
        ComponentNavigator.openMainActivity()
        pop()
    }

    /**
     * inJustDecodeBounds fills only outWidth and outHeight. A 2000x1000 image has a long edge of
     * 2000 > 1920, so the user is asked. A 1900x1200 image is asked too because its short edge is
     * 1200 > 1080. A 1080x1920 image returns true directly.
     */
    private suspend fun checkImageSize(source: ImageSource2): Boolean {
        BitmapFactory.Options().apply { inJustDecodeBounds = true }.let { option ->
            source.decodeBitmap(option)
            val longEdge = max(option.outWidth, option.outHeight)
            val shortEdge = min(option.outWidth, option.outHeight)
            if (longEdge > 1920 || shortEdge > 1080) {
                return withContext(Dispatchers.Main) {
                    if(isDestroy){
                        return@withContext false
                    }
                    // Suspends until a button is pressed: the negative callback resumes with
                    // false, and the neutral one, labelled continue-after-compressing, resumes
                    // with true.
                    return@withContext suspendCoroutine { c ->
                        showDialog(getString(R.string.label_picture_too_large_new),
                            null, R.string.label_continue_after_compressing,
                            { c.resume(false) },
                            { c.resume(true) },
                            null)
                    }
                }
            }
            return true
        }
    }


    private suspend fun fixImage(bitmap: Bitmap) {
        val result = withContext(Dispatchers.IO){
            val fetchResult = fetchRestoredBitmaps(bitmap)
            if (fetchResult != null) {
                // The unlock point is consumed whenever fetchRestoredBitmaps returns a map, before
                // the map is inspected on the main thread.
                DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint("old_photo_fix_save")
            }
            fetchResult
        }

        withContext(Dispatchers.Main){
            if(isDestroy) return@withContext
            // Key 200 holds the restored bitmap; any other key is read as a failure code.
            val fixedBitmap = result?.get(200)
            if (fixedBitmap == null) {
                // With no bitmap, the map's first key is taken as the failure code, or null for an
                // empty or missing map.
                val firstErrorKey = result?.keys?.run {
                    if (isNotEmpty()) {
                        LogUtils.e("result.keys.first():${result.keys.first()}")
                        result.keys.first()
                            .apply {
                                if (this == 50511) {
                                    LogUtils.e("照片违规")
                                }
                            }
                    } else
                        null
                }

                // Review failures offer two exits: finishing the activity, or closing the
                // container.
                if (firstErrorKey != null && errorCodes.contains(firstErrorKey)) {
                    showDialog(
                        getString(R.string.label_failed_review), com.ralsato.common_ui.R.string.dialog_cancel, com.ralsato.common_ui.R.string.dialog_confirm,
                        {
                            _mActivity.finish()
                        },
                        {
                            closeWithContainer()
                        }
                    )
                } else {
                    // Other failures show the code appended to the message, so a null result shows
                    // "null". Retry runs fixImage again with the same decoded bitmap.
                    showDialog(
                        getString(R.string.label_loading_error) + firstErrorKey,
                        com.ralsato.common_ui.R.string.dialog_confirm,
                        com.ralsato.common_ui.R.string.dialog_retry,
                        {
                            closeWithContainer()
                        },
                        {
                            lifecycleScope.launch(Dispatchers.Default) {
                                fixImage(bitmap)
                            }
                        }
                    )
                }
            } else {
                // Success replaces the view's bitmap and enables the controls disabled in initUi.
                binding?.apply {
                    restorationView.restorationBitmap = fixedBitmap
                    setChildrenEnabled(true, this, ivBack)
                }
            }

        }
    }

    private suspend fun fetchRestoredBitmaps(bitmap: Bitmap):HashMap<Int, Bitmap>? =
        try {
            // Evaluated on the untouched input before the request; when true, the input's alpha is
            // copied onto the returned bitmap under key 200.
            val hasAlpha  =  CUtils.BEQjgQeaN(bitmap)
            val result =PhotoRestorationTool.oldPhotoRepairV2(bitmap)
            //结果不为空 并且有数据
            if (result.isNotEmpty() && result[200] != null){
                Analytics.trackMessages("PhotoRepairUsageCount", "照片修复", "成功")
                if (hasAlpha)
                    ImageUtils3.applyAlphaFrom(result[200], bitmap)
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            // Timeouts and other exceptions are tracked under different labels. Both return null,
            // which fixImage shows as the generic error.
            if(e is SocketTimeoutException){
                Analytics.trackMessages("PhotoRepairUsageCount", "照片修复", "超时")
            }else{
                Analytics.trackMessages("PhotoRepairUsageCount", "照片修复", "失败", "异常", e.message?:"null")
            }
            null
        }


    /**
     * Clears the container only when the host is a ContainerActivity, and hides loading first so
     * no indicator is left behind.
     */
    fun closeWithContainer() {
        hideLoad()
        (_mActivity as? ContainerActivity)?.clearContainer()
        super.pop()
    }

    /**
     * Returns null when there is no restored bitmap yet. The file is written on IO, and the result
     * is stored in savedResult for later calls.
     */
    private suspend fun saveBitmap(): ImageFileUtils.SavedImage? =
        if (savedResult != null) {
            savedResult
        } else {
            binding?.restorationView?.let { view ->
                val bitmap = view.restorationBitmap
                if (bitmap == null) null else {
                    withContext(Dispatchers.IO) {
                        val hasAlpha =
                            imgSource.getPath().let { path -> path?.endsWith("png") == true || path?.endsWith("PNG") == true }
                        ImageFileUtils.saveToPictures(bitmap, null, true, hasAlpha,
                            false).also {
                            savedResult = it
                        }
                    }
                }
            }
        }

    /**
     * Only direct children of the root change; views nested deeper keep their state.
     */
    private fun setChildrenEnabled(enabled: Boolean, binding: ViewDataBinding, vararg ignore: View) {
        (binding.root as? ViewGroup)?.let { group ->
            for (i in 0 until group.childCount) {
                group[i].takeUnless { ignore.contains(it) }?.let {
                    it.isEnabled = enabled
                    it.isClickable = enabled
                }
            }
        }
    }

    /**
     * Uses the same cached save as save, so sharing after saving doesn't write a second file.
     */
    private fun share() {
        if (isFastClick()) return
        showLoad(true)
        lifecycleScope.launch(Dispatchers.Main) {
            val file = saveBitmap()
            if (isDestroy) return@launch
            if (file != null) {
                ImageFileUtils.share(_mActivity, 1000, 2002, null, file)
            } else {
                UiEvents.showToastRes(com.ralsato.common_ui.R.string.label_save_error)
            }
            hideLoad()
        }
    }

    fun showDialog(title: String, @StringRes neutralText: Int? = null, @StringRes positiveText: Int? = null,
                   negative: (() -> Unit)? = null, neutral: (() -> Unit)? = null, content: ((SuperDialog) -> Unit)? = null) {

        // Auto-dismiss is off, so each click listener below dismisses the dialog itself before
        // running its callback.
        val builder = DialogButtonBuilder
            .newInstance(DialogBuildFactory(this).createMessageBuilder()
                .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title), title)
            .setAutoDismiss(false)
            .setCancelable(false)
            .setEnabled(false)
        neutralText?.let { builder.setNeutralResId(it) }
        positiveText?.let { builder.setPositiveResId(it) }
        val dialog = builder.build()
        // Runs before the listeners are attached and before showing, so callers can change the
        // text first.
        content?.invoke(dialog)
        dialog.textViewListener = object : SuperDialog.TextViewListener {
            // The cancel button does nothing here; only the top and confirm buttons run callbacks.
            override fun onCancelClick(textView: TextView) {
            }

            override fun onTopClick(textView: TextView) {
                dialog.dismiss()
                neutral?.invoke()
            }

            override fun onConfirmClick(textView: TextView) {
                dialog.dismiss()
                negative?.invoke()
            }
        }
        // A dialog cancel also runs the negative callback, the same one as the confirm button.
        dialog.dialog.setOnCancelListener {
            negative?.invoke()
        }
        dialog.showSafely()
    }
}
