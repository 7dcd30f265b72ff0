/*
 * Shows a generated image result and lets the user pick between a clean copy and a watermarked
 * copy, then save the chosen one to the album. The result URL and flags come in through the
 * fragment arguments. Glide downloads the URL to a file, and showResult decodes it and builds the
 * watermarked copy. For free users, choosing the clean copy first checks the
 * "ai_painting_watermark" fee config in the Room database; when no allowance is left, the check
 * posts a MainEvent instead of unlocking. save() writes the selected bitmap with metadata, records
 * usage against the stored fee config, and shows a success dialog whose primary action returns to
 * the main activity.
 */
package com.ralsato.renlelor.page

import aigc.metadata.AigcMetadataManager
import analytics.Analytics
import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.privizo.storage.PriviZoStore
import app.config4.ComponentNavigator
import app.events.UiEvents
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.dialog.PermissionDialog
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_ui.save.utils.SaveDialogFactory
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import com.ralsato.renlelor.R
import com.ralsato.renlelor.databinding.PageP2pResultBinding
import image.source.ImageSource2
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class P2PResult : BaseDBFragment<PageP2pResultBinding>(), View.OnClickListener,
    SaveDialogFactory.DialogCallback {

    /**
     * URL of the generated image, read from the "resultUrl" argument in initUi and handed to
     * Glide.
     */
    private var resultUrl: String? = null
    /**
     * File that Glide downloaded, kept so onDestroyView can delete it.
     */
    private var resultFile: File? = null
    private var isP2p = true
    private var taskId: String? = null
    /**
     * True for a free user; selecting the clean copy then needs the fee-config check in onClick.
     */
    private var isFree = true
    /**
     * Decoded result without a watermark; watermarkBitmap is a mutable copy of it with the
     * watermark drawn over the whole image.
     */
    private var resultBitmap: Bitmap? = null
    private var watermarkBitmap: Bitmap? = null
    /**
     * Filled only by the unlock check in onClick on an IO thread; save() reads it to update the
     * usage counters, so it stays null for non-free users.
     */
    private var feeConfig: FeeConfig? = null
    val usageCount:Analytics.BuriedPoint=Analytics.buriedPoint("AIPaintingUsageCount")
    /**
     * Created lazily with this fragment as callback, so the success dialog's actions arrive in
     * onPrimaryAction and the other on*Action overrides.
     */
    private val saveFactory: SaveDialogFactory by lazy {
        SaveDialogFactory(this, -1)
            .apply {
                callback = this@P2PResult

            }
    }

    override fun onColorSelected(color: Int) {

    }

    override fun getLayoutResId(): Int {
        return R.layout.page_p2p_result
    }


    /**
     * Despite its name, this is only used in save() to create and write image metadata; fee
     * counters are updated through DatabaseProvider.
     */
    private val feeRepository by lazy {
        AigcMetadataManager()
    }

    companion object {
        /**
         * The bundle keys here must match the ones initUi reads, or the fields keep their defaults
         * (isP2p and isFree true, URL and taskId null).
         */
        fun newInstance(resultUrl: String, isFree: Boolean, isP2p: Boolean, taskId: String): P2PResult {
            val fragment = P2PResult()
            val bundle = Bundle()
            bundle.putString("resultUrl", resultUrl)
            bundle.putBoolean("isFree", isFree)
            bundle.putBoolean("isP2p", isP2p)
            bundle.putString("taskId", taskId)
            fragment.arguments = bundle
            return fragment
        }

        // Swallows clicks on the placeholder view
        private fun onEmptyClicked(view: View) {

        }

        private fun onBackClick(fragment: P2PResult, view: View) {
            fragment.onBackPressedSupport()
        }
    }

    override fun initUi() {
        // The loading indicator stays up until the download fails or showResult finishes setting
        // the image.
        showLoad()
        getBinding()?.apply {
            flTemp.setOnClickListener { onEmptyClicked(it) }
            ivBack.setOnClickListener { onBackClick(this@P2PResult, it) }
            tvYes.setOnClickListener(this@P2PResult)
            tvNo.setOnClickListener(this@P2PResult)
            clReplace.setOnClickListener(this@P2PResult)
            clSave.setOnClickListener(this@P2PResult)
            // The clean-copy pair starts selected; showResult may switch to the watermarked pair
            // once the image is ready.
            tvYes.isSelected = true
            tvNo.isSelected = false
            ivYes.isSelected = true
            ivNo.isSelected = false
        }
        arguments?.let {
            resultUrl = it.getString("resultUrl")
            taskId = it.getString("taskId")
            isFree = it.getBoolean("isFree")
            isP2p = it.getBoolean("isP2p")
            if (isP2p) {
                getBinding()?.tvReplace?.setText(R.string.change_picture_create)
            } else {
                getBinding()?.tvReplace?.setText(R.string.change_text_create)
            }
            // downloadOnly().preload() fetches the image to a local file without showing it; the
            // listener receives the file, and returning false lets Glide finish its usual
            // handling.
            Glide.with(this)
                .downloadOnly()
                .load(resultUrl)
                .listener(object : RequestListener<File> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        hideLoad()
                        return false
                    }

                    override fun onResourceReady(
                        resource: File?,
                        model: Any?,
                        target: Target<File>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        showResult(resource)
                        return false
                    }

                }).preload()
        }
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        // Without a binding no view ids can be compared, so the click is ignored.
        val binding = getBinding() ?: return
        when (v?.id) {
            binding.clReplace.id -> {
                onBackPressedSupport()
            }
            binding.clSave.id -> {
                save()
            }
            binding.tvYes.id -> {
                if (isFree) {//当前是免费用户
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        if (isP2p) {
                            GlobalConfig.setFromSource("AI绘画")
                        } else {
                            GlobalConfig.setFromSource("AI绘画")
                        }
                        val isRightConsume = false
                        val isShowDialog = true
                        val saveStr = getString(R.string.ttp_save_mem_tag)
                        val dialogContent = saveStr

                        var flag = true
                        try {
                            // flag starts as the negated MMKV check; if the check throws, flag
                            // stays true and the database check still runs.
                            flag = !CUtils.isMmkvFlagSet()
                        } catch (e: Exception) {
                            // Ignore
                        }

                        // isLocked is whatever flag holds after the run block; true leaves the
                        // watermarked selection in place. Example: a config with
                        // freeAvailableCount 2 sets flag false, so the clean image is shown.
                        val isLocked = withContext(Dispatchers.IO) {
                            run {
                                // A set MMKV flag skips the database entirely and unlocks.
                                if (!flag) {
                                    return@run
                                }
                                val room = DatabaseProvider.getFeeConfigRepository()
                                val feeConfig =
                                    room.getFeeConfigByFeePoint("ai_painting_watermark")
                                // A missing fee point is treated as unlocked rather than blocked.
                                if (null == feeConfig) {
                                    flag = false
                                    return@run
                                }

                                this@P2PResult.feeConfig = feeConfig

                                // Any remaining free, payment or share allowance unlocks; nothing
                                // is consumed here because isRightConsume is false.
                                if (feeConfig.freeAvailableCount > 0
                                    || feeConfig.paymentAvailableCount > 0
                                    || feeConfig.shareAppAvailableCount > 0
                                ) {
                                    if (isRightConsume) { // Must consume privileges
                                        room.consumeUnlock(feeConfig)
                                    }
                                    flag = false
                                    return@run
                                }

                                // With no allowance left, either the VIP event or the dialog event
                                // is posted, and both paths keep the image locked.
                                if (feeConfig.rightEnterVipUI) { // 直接进VIP购买界面
                                    UiEvents.postMainEvent(
                                        MainEvent(
                                            1002,
                                            GlobalConfig.getFromSource()
                                        )
                                    )
                                    flag = true
                                } else {
                                    if (!isShowDialog) {
                                        flag = true
                                    } else {
                                        // isOverShare is true when isShareApp() returns 0, and it
                                        // is passed into the dialog event together with the fee
                                        // config.
                                        val isOverShare = room.isShareApp() == 0
                                        val s1 = GlobalConfig.getFromSource()
                                        val data =
                                            MainEvent(
                                                1003,
                                                feeConfig, isOverShare, s1
                                            )
                                        data.dialogContent = dialogContent
                                        UiEvents.postMainEvent(
                                            data
                                        )
                                        flag = true
                                    }
                                }
                            }
                            // 清除记录的订阅接口信息
                            GlobalConfig.setFromSource(null)
                            flag
                        }

                        // Back on the main dispatcher here, so views can be updated.
                        if (!isLocked) {
                            setSelectionState(false)
                            getBinding()?.ivResult?.setImageBitmap(resultBitmap)
                        }
                    }
                } else {
                    setSelectionState(false)
                    getBinding()?.ivResult?.setImageBitmap(resultBitmap)
                }

            }
            // The watermarked copy needs no check and is always selectable.
            binding.tvNo.id -> {
                setSelectionState(true)
                getBinding()?.ivResult?.setImageBitmap(watermarkBitmap)
            }
        }
    }

    /**
     * Built lazily because it needs the host activity, which exists only after the fragment is
     * attached; both listener callbacks do nothing.
     */
    private val lockDialog: PermissionDialog by lazy {
        PermissionDialog(activity as AppCompatActivity, object : PermissionDialog.PermissionListener {
            override fun onGranted() {

            }

            override fun onCancel() {

            }

        }, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
    }

    private fun save() {
        // Below Android 10 (Q), writing to shared storage needs WRITE_EXTERNAL_STORAGE, so saving
        // stops and the rationale dialog is shown if it is not granted. On Q and later no check is
        // made.
        if (Build.VERSION.SDK_INT < 33) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                try {
                    val b =
                        PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    if (!b) {
                        lockDialog.showRationale(true)
                        return
                    }
                } catch (e: Exception) {
                    // A failing permission check is only logged, and the save goes ahead.
                    e.printStackTrace()
                }
            }
        }
        // 更新权益，保存一次减一次次数
        val binding = getBinding()
        // Usage is recorded only when the clean copy is selected. This runs on Default in parallel
        // with the file save below.
        if (binding?.tvYes?.isSelected == true) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                // Every counter that is above zero is reduced by one, and usedCount goes up once
                // per counter reduced. Example: ads 1 and payment 2 become 0 and 1, and usedCount
                // rises by 2. The updated config is then written back.
                feeConfig?.takeIf { null != it }?.apply {
                    if (adsAvailableCount > 0) {
                        adsAvailableCount -= 1
                        usedCount += 1
                    }
                    if (shareAppAvailableCount > 0) {
                        shareAppAvailableCount -= 1
                        usedCount += 1
                    }
                    if (paymentAvailableCount > 0) {
                        paymentAvailableCount -= 1
                        usedCount += 1
                    }
                    if (questionnaireAvailableCount > 0) {
                        questionnaireAvailableCount -= 1
                        usedCount += 1
                    }
                }?.let {
                    val feeRepository = DatabaseProvider.getFeeConfigRepository()
                    feeRepository.updateFeeConfig(it)
                }

            }
        }
        // 保存图片
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The chosen bitmap is copied as a mutable ARGB_8888 bitmap, so the copy written to
            // disk is separate from the one shown.
            val bitmap =
                if (getBinding()?.tvYes?.isSelected == true) resultBitmap?.copy(
                    Bitmap.Config.ARGB_8888,
                    true
                )
                else watermarkBitmap?.copy(
                    Bitmap.Config.ARGB_8888,
                    true
                )
            // The millisecond time plus a random UUID keeps repeated saves from sharing a cache
            // file name; a null result ends the save with no dialog.
            val localBitmapFile = SaveUtils.saveBitmapAsLocal(
                bitmap, _mActivity.cacheDir, "ttpp_" + System.currentTimeMillis() + "_" + UUID.randomUUID(),
                true, true, true, false, true
            ) ?: return@launch
            var localFile = localBitmapFile.file
            if (null == localFile) return@launch
            // 添加元数据
            val metadata = feeRepository.createMetadata(
                "1",
                "sampleapp",
                taskId ?: "",
                PriviZoStore.memberId ?: "",
                PriviZoStore.memberId ?: ""
            )
            // Metadata is written into the cache file before it is copied to the album, so the
            // album copy carries it.
            feeRepository.writeMetadata(localFile.absolutePath, metadata)
            SaveUtils.copyToAlbum(localFile)
            // The cache copy is deleted once it is in the album.
            localFile.delete()
            // Dialogs must be shown on the main thread.
            withContext(Dispatchers.Main) {
                saveFactory.showSuccessDialog()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 删除临时文件
        GlobalScope.launch(Dispatchers.IO) {
            resultFile?.apply {
                delete()
            }
        }

    }

    /**
     * Decoding happens on the calling thread; only the watermarking and the view updates move to
     * coroutines.
     */
    fun showResult(file: File?) {
        resultFile = file
        resultBitmap =
            ImageSource2.ImageSourceFactory.creator.create(file)
                .decodeLimited()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // If decoding gave no bitmap, the coroutine ends here with no watermark and no image
            // set.
            val bitmap = resultBitmap ?: return@launch
            // 生成添加水印之后的图片
            watermarkBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(watermarkBitmap)
            // A null source rect draws the whole watermark drawable, stretched to the result's
            // full width and height.
            canvas.drawBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.ic_watermark), null,
                Rect(0, 0, bitmap.width, bitmap.height), Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
            )
            withContext(Dispatchers.Main) {
                // The clean copy is preselected when this route lookup returns true or when the
                // user is not free; otherwise the watermarked copy is preselected.
                val isGoingBack =
                    ComponentNavigator.buildUserCenterRoute().get("CC_NULL_KEY") as? Boolean
                if (isGoingBack == true || !isFree) {
                    val binding = getBinding()
                    binding?.tvYes?.isSelected = true
                    binding?.ivYes?.isSelected = true
                    binding?.tvNo?.isSelected = false
                    binding?.ivNo?.isSelected = false
                    binding?.ivResult?.setImageBitmap(resultBitmap)
                } else {
                    val binding = getBinding()
                    binding?.tvYes?.isSelected = false
                    binding?.ivYes?.isSelected = false
                    binding?.tvNo?.isSelected = true
                    binding?.ivNo?.isSelected = true
                    binding?.ivResult?.setImageBitmap(watermarkBitmap)
                }
                hideLoad()
            }
        }
    }

    /**
     * Keeps the Yes and No text/icon pairs mutually exclusive: true selects No (watermark), false
     * selects Yes.
     */
    private fun setSelectionState(isUseWatermark: Boolean) {
        getBinding()?.apply {
            tvYes.isSelected = !isUseWatermark
            ivYes.isSelected = !isUseWatermark
            tvNo.isSelected = isUseWatermark
            ivNo.isSelected = isUseWatermark
        }
    }

    /**
     * Pops this fragment and reports the back press as handled; the Replace button uses this too.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        return true
    }

    /**
     * Primary action of the save success dialog: opens the main activity and finishes the current
     * host activity.
     */
    override fun onPrimaryAction() {
        ComponentNavigator.openMainActivity()
        _mActivity.finish()
    }

    override fun onNegativeAction() {

    }

    override fun onNeutralAction() {

    }

    override fun onDismissAction() {

    }
}
