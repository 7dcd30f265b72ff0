/*
 * Runs the save screen for a stitched long picture. It asks the previous fragment (an
 * ImageExporter) to render the image at the pixel size chosen in MaximumPixelSelectDialog, copies
 * the result into the gallery, and caches that result per pixel value. saveWithProgress is the one
 * save path behind saveToAlbum, shareImage and getEditResult, which feeds continueEditing. Each
 * caller pushes progress into saveProgressDialog on the main thread. After a successful save, a
 * checked cbYes leads to a prompt to delete the original. Once the original is deleted, uncached
 * saves return null and pop finishes the activity. showConfirmDialog turns the single shared
 * confirmDialog into a suspending yes/no call.
 */
package com.ralsato.longpictures.fragment.save

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.SaveReadiness
import com.ralsato.common_ui.save.adapter.RoutingAdapter
import com.ralsato.common_ui.save.utils.CheckableGroup
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.common_utils.ToastHelper
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.R
import com.ralsato.longpictures.databinding.FragmentLongPicturesSaveBinding
import com.ralsato.material.room.DatabaseProvider
import androidx.appcompat.app.AppCompatActivity
import dialog.builder.DialogButtonBuilder
import kotlin.coroutines.Continuation
import analytics.Analytics
import app.config4.ComponentNavigator
import events.LoadingUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class LongPicturesSaveFragment : BaseDBFragment<FragmentLongPicturesSaveBinding>(),
    OnItemClickListener, SaveReadiness {

    /**
     * Set by delete as soon as it runs, whether or not storage space is reported. After that,
     * saveWithProgress returns null for any pixel value not yet cached, callers show the
     * no-resources message, and pop finishes the activity.
     */
    private var originalDeleted = false
    /**
     * Built once by obtainPixelDialog and reused, so the selected pixel value persists across
     * saves.
     */
    private var pixelDialog: MaximumPixelSelectDialog? = null

    /**
     * Only saveWithProgress writes entries here, and nothing shown removes them. Saving at one
     * size and then sharing at the same size returns the same gallery entry without rendering
     * again.
     */
    val pixelResultCache by lazy { HashMap<Int, ImageFileUtils.SavedImage>() } //尺寸缓存，key为像素，value为保存结果

    /**
     * Filled from the arguments in initUi. When it is non-empty, Main_Confirm is sent on open and
     * Main_Save is sent on the first successful album save.
     */
    var fromString: String? = ""

    /**
     * Becomes true when a save starts, and it is the value isReady reports.
     */
    var isSaving = false

    /**
     * Cleared after the first Main_Save event, so later album saves do not send it again.
     */
    var trackingEnabled = true //是否还在跟踪原始入口

    val buriedPointFUN by lazy {
        Analytics.getEvent("FunctionsUsageCount")
    }

    /**
     * Created lazily on the first progress update, so it only exists once a save has started.
     */
    val saveProgressDialog by lazy {
        SaveProgressDialog(_mActivity)
    }


    /**
     * Shared by every showConfirmDialog call. Auto-dismiss is off because the listener installed
     * there dismisses the dialog itself.
     */
    val confirmDialog by lazy {
        val builder = DialogBuildFactory(this).createMessageBuilder()
            .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
            .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
            .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
        DialogButtonBuilder.newInstance(builder, "")
            .setAutoDismiss(false)
            .setEnabled(false)
            .setCancelable(false)
            .build()
    }

    /**
     * Layout inflated for this fragment.
     */
    override fun getLayoutResId() = R.layout.fragment_long_pictures_save

    /**
     * 继续
     */
    private fun continueEditing(type: Int) {
        // Saves the image, or reuses a cached result, through getEditResult, then routes by the
        // item's type code to an editor and finishes the activity. A failed save or an empty
        // source returns before finishing. An unmatched type code still finishes the activity
        // without navigating.
        lifecycleScope.launch(Dispatchers.Main) {
            val callback = getEditResult() ?: return@launch
            val source = ImageParcelable(
                null,
                callback.uri,
                callback.file?.path
            )
            // An ImageParcelable with neither uri nor path usable counts as empty, and the screen
            // then stays open.
            if (source.isEmpty()) return@launch
            // The type codes come from RoutingAdapter items. initUi registers only 0, 4 and 5,
            // which map to cutout, photo edit and the erase pen below.
            when (type) {
                -4 -> ComponentNavigator.openBeautifyFromString(
                    source,
                    "保存页_人像美容"
                )

                -3 -> ComponentNavigator.openCollage(
                    source,
                    "保存页_拼图"
                )

                -2 -> ComponentNavigator.openIdPhoto(
                    source,
                    "保存页_证件照"
                )

                0 -> ComponentNavigator.openCutout(
                    source,
                    "保存页_抠图"
                )

                14 -> ComponentNavigator.openBatchWatermarkFromString(
                    source,
                    "保存页_批量加水印"
                )

                15 -> {
                    ComponentNavigator.openPhotoEdit(
                        source,
                        true,
                        "保存页_加水印",
                    )
                }

                2 -> ComponentNavigator.openAiCutout(
                    source,
                    "保存页_一键抠图",
                )

                3 -> ComponentNavigator.openReplaceSky(
                    source,
                    "保存页_替换天空",
                )

                4 -> ComponentNavigator.openPhotoEdit(
                    source,
                    false,
                    "保存页_照片编辑",
                )

                5 -> ComponentNavigator.openEraseFromString(
                    source,
                    "保存页_消除笔",
                    false
                )

                6 -> ComponentNavigator.openGraftBackground(
                    source,
                    false,
                    "保存页_图片合成"
                )

                10 -> {
                    // needUnlock defaults to true and becomes false only when the MMKV flag is
                    // set. An exception while reading the flag keeps the default.
                    val lockRef = Ref.BooleanRef()
                    var needUnlock = true
                    try {
                        needUnlock = !CUtils.isMmkvFlagSet()
                    } catch (e: Exception) {
                    }
                    lockRef.element = needUnlock
                    // The lock check runs on the IO dispatcher, and its boolean result is awaited
                    // back on Main.
                    val done = withContext(Dispatchers.IO) {
                        isFunUseLock(lockRef, "old_photo_fix_save", true, false)
                    }
                    // 功能被锁定时不跳转，也不关闭页面
                    if (done) return@launch
                    ComponentNavigator.openPhotoRestoration(source, "保存页_画质修复")
                }

                7 -> ComponentNavigator.openShapeCutout(
                    source,
                    "保存页_形状"
                )
            }

            // The activity may be destroyed while this coroutine was suspended, so finishing is
            // skipped in that case.
            if (!_mActivity.isDestroyed)
                _mActivity.finish()
        }
    }

    private suspend fun delete(success: Boolean) {
        // Does nothing, not even setting originalDeleted, unless the previous fragment is an
        // ImageExporter.
        val front = (preFragment as? ImageExporter) ?: return
        originalDeleted = true
        // hasStorageSpace chooses the success or the fail text. The success flag chooses between a
        // toast and a blocking confirm dialog. Share and edit paths pass true, and the album path
        // passes false.
        if (front.hasStorageSpace()!!) {
            if (success) ToastHelper.showToastRes(
                context,
                R.string.label_delete_original_drawing_success,
                1
            )
            else showConfirmDialog(R.string.label_delete_original_drawing_success)
        } else {
            if (success) ToastHelper.showToastRes(
                context,
                R.string.label_delete_original_drawing_fail,
                1
            )
            else showConfirmDialog(R.string.label_delete_original_drawing_fail)
        }
    }

    private suspend fun getEditResult(): ImageFileUtils.SavedImage? {
        // Loading stays visible until the optional delete prompt is answered. As a result,
        // continueEditing navigates only after that prompt.
        showLoad(true)
        val bean = saveWithProgress { progress ->
            withContext(Dispatchers.Main) {
                saveProgressDialog.updateProgress(progress)
            }
        }
        saveProgressDialog.dismiss()
        if (bean != null && binding?.cbYes?.isChecked == true) {
            showDeleteDialog(true)
        }
        hideLoad()
        return bean
    }

    /**
     * Reads fromString first, so the analytics calls below and later in saveToAlbum see the
     * argument.
     */
    override fun initUi() {
        fromString = arguments?.getString("fromString", "")
        if (!fromString.isNullOrEmpty()) {
            buriedPointFUN
                .withDetails("Main_Confirm", null, null, fromString)
                .commit()
        }
        binding?.apply {
            // noVip is true unless the route's CC_NULL_KEY value is exactly true. The LiveData
            // observer later passes the inverse of each emitted value.
            val noVip = ComponentNavigator.buildUserCenterRoute()
                .get("CC_NULL_KEY") != true
            updateVipViews(noVip)
            LoadingUtils.toastBoolean().observe(this@LongPicturesSaveFragment) {
                updateVipViews(!it)
            }

            // Groups cbYes and cbNo. Whether cbYes is checked decides if a delete-original prompt
            // follows a successful save or share.
            val checkableGroup = CheckableGroup(0)
            checkableGroup.addButtons(cbYes, cbNo)

            val routingAdapter = RoutingAdapter(-1, _mActivity)
            rvRouting.layoutManager =
                LinearLayoutManager(_mActivity, RecyclerView.HORIZONTAL, false)
            routingAdapter.setItemsByTypes(
                _mActivity,
                0,
                4,
                5
            )
            routingAdapter.setOnItemClickListener(this@LongPicturesSaveFragment)
            rvRouting.adapter = routingAdapter

            // Created eagerly so that selectedPixels exists before the first save and tvSize
            // updates on selection.
            obtainPixelDialog()

            // tvSize and ivTriangle both open the same pixel dialog, guarded against fast repeat
            // clicks.
            tvSize.setOnClickListener {
                if (isFastClick()) return@setOnClickListener
                obtainPixelDialog().showInActivity()
            }

            ivTriangle.setOnClickListener {
                if (isFastClick()) return@setOnClickListener
                obtainPixelDialog().showInActivity()
            }

            ivAlbum.setOnClickListener {
                saveToAlbum(it)
            }

            tvAlbum.setOnClickListener {
                saveToAlbum(it)
            }

            ivShare.setOnClickListener {
                shareImage(it)
            }

            tvShare.setOnClickListener {
                shareImage(it)
            }

            ivBack.setOnClickListener {
                if (isFastClick()) return@setOnClickListener
                pop()
            }

            tvSubscribe.setOnClickListener {
                if (isFastClick()) return@setOnClickListener
                ComponentNavigator.openVipOrSdVvWithFlag(
                    "长图拼接保存页会员入口",
                    false
                )
            }

        }
    }

    /**
     * 分享 选择分享途径
     */
    private fun shareImage(view: View) {
        // Saves first, then shares the saved gallery image. The delete prompt is awaited before
        // the share sheet opens.
        if (isFastClick()) return
        showLoad(true)
        lifecycleScope.launch {
            val result = saveWithProgress { progress ->
                withContext(Dispatchers.Main) {
                    saveProgressDialog.updateProgress(progress)
                }
            }
            saveProgressDialog.dismiss()
            // A null result after deletion means the render source is gone. Any other null is a
            // generic save error.
            if (result == null) {
                if (originalDeleted) ToastHelper.showToastRes(
                    context,
                    R.string.label_save_fail_no_resources,
                    1
                )
                else ToastHelper.showToastRes(
                    context,
                    com.ralsato.common_ui.R.string.label_save_error,
                    1
                )
            } else {
                if (binding?.cbYes?.isChecked == true && !originalDeleted) {
                    showDeleteDialog(true)
                }
                //依然进行分享
                ImageFileUtils.share(
                    _mActivity,
                    1000,
                    2002,
                    null,
                    result
                )
            }
            hideLoad()
        }
    }


    /**
     * Only RoutingAdapter clicks are handled, and each passes its item's type code to
     * continueEditing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (isFastClick()) return
        if (adapter is RoutingAdapter) {
            continueEditing(adapter.getItem(position).type)
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the pixel dialog so it does not stay attached while the fragment is paused.
        pixelDialog?.dismiss()
    }

    override fun openDataBind(): Boolean = true

    override fun pop() {
        // After the original is deleted, the whole activity finishes instead of returning to the
        // previous fragment.
        if (originalDeleted) _mActivity.finish()
        else super.pop()
    }

    override fun isReady(): Boolean {
        return isSaving
    }

    @Throws(IOException::class)
    fun copyToGallery(
        file: File
    ): ImageFileUtils.SavedImage? {
        // Copies file into the public camera location. On Android Q and later it inserts a
        // MediaStore row under DCIM/Camera and streams the bytes into it. On older versions it
        // copies into SaveUtils.getCameraDir and triggers a media scan. The source file is removed
        // only after a successful copy.
        LogUtils.e("test_", file, file.exists())
        if (!file.exists()) return null
        val dir = SaveUtils.getCameraDir()
        val context = BaseApp.context
        // A millisecond timestamp keeps names distinct. The legacy path appends .jpg itself, while
        // on Q and later the MIME type describes the row.
        val name = "knockout-${System.currentTimeMillis()}"
        var uri: Uri? = null
        var cache: File? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 需要先插入行到 MediaStore.
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
            }
            val resolver = context.contentResolver
            // A failed insert returns null before anything is written.
            uri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            try {
                // The empty row is removed when no output stream can be opened, so no blank
                // gallery entry is left.
                val os = resolver.openOutputStream(uri) ?: run {
                    resolver.delete(uri, null, null)
                    return null
                }
                BufferedOutputStream(os, 524288)
                    .use { target ->
                        FileInputStream(file)
                            .use { source ->
                                val buffer = ByteArray(524288)
                                // Copies chunk by chunk until read returns -1 at end of stream.
                                // Only the read count is written, so a short last chunk is not
                                // padded.
                                while (true) {
                                    val read = source.read(buffer)
                                    if (read == -1) break
                                    target.write(buffer, 0, read)
                                }
                            }
                    }
            } catch (e: IOException) {
                // Removes the partially written row and rethrows. saveWithProgress turns the
                // exception into a null result.
                resolver.delete(uri, null, null)
                throw e
            }
        } else {
            // Returns null when the directory is missing and cannot be created.
            if (!dir.exists() && !dir.mkdirs()) return null //目录不存在，且创建失败 返回
            cache = File(dir, "${name}.jpg")
            if (!FileUtils.copy(file, cache)) return null
            // Scanning makes the copied file visible to gallery apps on the legacy path.
            MediaScannerConnection.scanFile(
                context, arrayOf(cache.path),
                null, null
            )
        }
        //成功后，删除原文件
        file.delete()
        // On Q and later only uri is set and cache is null. On older versions only cache is set.
        return ImageFileUtils.SavedImage(uri, cache)
    }

    /**
     * 获取像素选择弹窗
     *
     * @return 像素选择弹窗
     */
    fun obtainPixelDialog(): MaximumPixelSelectDialog {
        // Returns the stored dialog, or creates, styles and stores one. Its selection callback
        // writes the chosen pixel text into tvSize.
        return pixelDialog ?: MaximumPixelSelectDialog(_mActivity as AppCompatActivity).also {
            it.setStyle(0, R.style.BottomSheetDialogStyle)
            pixelDialog = it
            it.onPixelSelected = { pixel ->
                binding?.tvSize?.text = pixel
            }
        }
    }

    /**
     * 等待回调，进行保存
     *
     * @param block 进程进步后回调
     * @return 保存结果
     */
    suspend fun saveWithProgress(block: suspend (Int) -> Unit): ImageFileUtils.SavedImage? {
        // The cache is checked before originalDeleted, so results cached earlier are still
        // returned after deletion. A new render runs on IO through ImageExporter.saveImage, is
        // copied to the gallery, cached, and reported as 100. Every exception yields null. block
        // runs off the main thread, which is why callers switch to Main inside it.
        isSaving = true
        val pixel = obtainPixelDialog().selectedPixels
        val newUri = pixelResultCache[pixel]
        if (newUri != null) {
            //已有缓存
            return newUri
        }
        if (originalDeleted) return null

        return withContext(Dispatchers.IO) {
            try {
                val front = (preFragment as? ImageExporter) ?: return@withContext null
                val file = front.saveImage(pixel, block as Function2<Int, Continuation<Unit>, *>) ?: return@withContext null
                val saved = try {
                    copyToGallery(file)
                } catch (e: Exception) {
                    null
                } ?: return@withContext null
                pixelResultCache[pixel] = saved
                block(100)
                // A new render made while featureUnlocked is set consumes one unlock for the pixel
                // feature. The flag is then cleared, and cache hits return before this point, so
                // they never consume one.
                if (obtainPixelDialog().featureUnlocked) {
                    DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint("long_pictures_save_pixel_num")
                    obtainPixelDialog().featureUnlocked = false
                }
                saved
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 去掉内容的最后一个字符
     */
    private fun trimTvContent1(it: DialogSuperBinding) {
        // 获取当前TextView中的内容
        val currentContent: CharSequence = it.tvContent1.text
        // Empty text is left as is. For example, text of "abc." becomes "abc".
        if (currentContent.isNotEmpty()) {
            // 去掉最后一位字符
            val trimmedContent: CharSequence =
                currentContent.subSequence(0, currentContent.length - 1)
            // 将处理后的内容设置回TextView
            it.tvContent1.text = trimmedContent
        }
    }

    suspend fun showConfirmDialog(
        @StringRes contentResId: Int,
        @StringRes confirmResId: Int = com.ralsato.common_ui.R.string.dialog_confirm,
        @StringRes cancelResId: Int = com.ralsato.common_ui.R.string.dialog_cancel,
        function: ((DialogSuperBinding) -> Unit)? = null
    ): Boolean = suspendCoroutine { con ->
        val dialog = confirmDialog
        // The listener is replaced on each call, so only the current continuation is resumed.
        dialog.setCancelListener { confirmed ->
            dialog.dismiss()
            con.resume(confirmed)
        }//每次打开dialog，重置监听
        val binding = dialog.binding
        binding.tvContent1.setText(contentResId)
        binding.tvConfirm.setText(confirmResId)
        binding.tvCancel.setText(cancelResId)
        // The optional hook runs after the texts are set, so it can adjust them, as trimTvContent1
        // does.
        function?.invoke(binding)
        dialog.showSafely()
    }

    /**
     * 展示保存失败的Dialog，用于告知用户
     */
    suspend fun showErrorDialog(code: Int) {
        // Code -3 shows the no-resources text, and any other code shows the generic error. The
        // code comes from a negative progress value in saveToAlbum.
        showConfirmDialog(
            if (code == -3) R.string.label_save_fail_no_resources
            else com.ralsato.common_ui.R.string.label_save_error
        )
    }


    /**
     * 展示删除原图弹窗
     */
    suspend fun showDeleteDialog(share: Boolean) {
        // Resolves true when the user agrees to delete, and only then runs delete, passing share
        // through.
        val agree = showConfirmDialog(
            R.string.label_delete_original_image,
            R.string.label_delete,
            R.string.label_not_allow,
        ) {
            trimTvContent1(it)
        }
        if (agree) delete(share)
    }

    /**
     * 更新会员入口显示
     *
     * @param b 是否显示会员入口
     */
    fun updateVipViews(b: Boolean) {
        // Refreshes both ad banners on every call. Exceptions from the binding are swallowed.
        try {
            binding?.run {
                adBannerViewOne.refresh()
                adBannerViewTwo.refresh()
                setViewsVisible(b, bgVip, tvSubscribe, tvSubscribeContentOne, tvSubscribeContentTwo)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 设置多个View的显示
     *
     * @param b      是否显示
     * @param views  View列表
     */
    fun setViewsVisible(b: Boolean, vararg views: View) {
        // Uses GONE rather than INVISIBLE, so hidden views take no layout space.
        val vis = if (b) View.VISIBLE else View.GONE
        for (v in views) {
            v.visibility = vis
        }
    }


    /**
     * 保存到相册
     */
    fun saveToAlbum(view: View) {
        if (isFastClick()) return

        // Records the album save analytics event before saving begins.
        Analytics.trackMessages("LordeVoUsageCount", "长图保存功能")

        showLoad(true)
        lifecycleScope.launch {
            // code stays 1 unless a negative progress value arrives. For example, progress -3
            // stores -3, and showErrorDialog then shows the no-resources text.
            var code = 1
            val bean = saveWithProgress { progress ->
                if (progress < 0) code = progress
                withContext(Dispatchers.Main) {
                    saveProgressDialog.updateProgress(progress)
                }
            }

            saveProgressDialog.dismiss()

            if (bean == null) {
                if (originalDeleted) ToastHelper.showToastRes(
                    context,
                    R.string.label_save_fail_no_resources,
                    1
                )
                else showErrorDialog(code)
                hideLoad()
                return@launch
            }

            if (!fromString.isNullOrEmpty() && trackingEnabled) {
                trackingEnabled = false
                buriedPointFUN.withDetails("Main_Save", null, null, fromString).commit()
            }

            // With cbYes checked and the original still present, the delete prompt replaces the
            // success dialog.
            if (binding?.cbYes?.isChecked == true && !originalDeleted) {
                showDeleteDialog(false)
            } else {
                // The success dialog's cancel button uses the item1 label. When the dialog
                // resolves false, the activity finishes. When it resolves true, the page stays
                // open.
                val b = showConfirmDialog(
                    com.ralsato.common_ui.R.string.label_save_success,
                    cancelResId = com.ralsato.common_ui.R.string.label_save_album_success_item1
                )
                if (!b) {
                    _mActivity.finish()
                }
            }
            hideLoad()
        }
    }

    companion object {
        /**
         * Stores fromString in the arguments bundle so that initUi can read it after the fragment
         * is recreated.
         */
        fun newInstance(fromString: String?): LongPicturesSaveFragment {
            val fragment = LongPicturesSaveFragment()
            val bundle = Bundle().apply {
                putString("fromString", fromString)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
