/*
 * Turns one picture into AI background-replaced variants. It loads the picture from the intent (or
 * from startFromPath) and scales it to at most 1024 px. It then builds a black-on-white mask from
 * the picture's alpha, uploads both images, and submits a task built from the selected preset's
 * prompts. The result arrives through a WebSocket and is prepended to a three-column grid and a
 * full-screen pager. The steps share state in order: initMask produces bitmaps, uploadBitmap turns
 * them into originalKey and maskKey, createImage needs both keys and records taskId while
 * awaitResult waits, and cancelQueue uses taskId to withdraw the task. Single and batch saves
 * reload result URLs through Glide before writing them.
 */
package com.ralsato.funindividuation

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.dialog.PermissionDialog
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.CanvasUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.access.AccessCipher
import com.ralsato.common_utils.access.AccessKey
import com.ralsato.common_utils.access.RsaEncryptor
import com.ralsato.common_utils.access.accessKeySecret
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.funindividuation.adapter.AiAdapter
import com.ralsato.funindividuation.adapter.AiResultAdapter
import com.ralsato.funindividuation.adapter.BigImageAdapter
import com.ralsato.funindividuation.bean.AIBgPresetBean
import com.ralsato.funindividuation.databinding.ActivityAibgPresetBinding
import com.ralsato.funindividuation.page.ErasePage
import com.ralsato.material.utils.PriviZoApi
import com.ralsato.material.utils.ossUtils.OssUtils
import com.ralsato.material.utils.ossUtils.WebSocketResultListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import dialog.LoadingAiDialog
import dialog.LoadingDownloadDialog
import analytics.Analytics
import app.config4.ComponentNavigator
import crash.CrashReporterSdk
import report.ReportContext
import image.source.ImageSource2
import animation.setBottomEnter
import animation.setBottomQuit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.max

/**
 * ai换底页面
 */
class AIBgPresetActivity : BaseDBActivity<ActivityAibgPresetBinding>(), View.OnClickListener {

    /**
     * Used both to create the channel on API 26+ and to build the notification; the fixed
     * notificationId means each new completion notice replaces the previous one.
     */
    private val channelId = "fulfil_task"
    private val notificationId = 102

    /**
     * A top-level response with this code goes to onQueueWaiting; a per-image item with this code
     * only shows its message as a toast.
     */
    private val waitingCode = 18
    /**
     * A response whose code equals this value is the only case that gets a task id and waits for
     * results.
     */
    private var successCode = 0
    /**
     * Set just before awaitResult and cleared right after it returns; cancelQueue only contacts
     * the server while this is non-empty.
     */
    private var taskId = ""
    /**
     * Set true after both uploads finish; the rebuild button uses it to choose between
     * resubmitting with the existing keys and redoing the whole mask-and-upload chain.
     */
    private var uploaded = false
    private val priviZoApi: PriviZoApi by lazy { PriviZoApi.createApi() }
    private val ossUtils: OssUtils by lazy { createOssUtils() }
    /**
     * One client serves every WebSocket opened by awaitResult.
     */
    private val httpClient = OkHttpClient().newBuilder().build()

    /**
     * Path of the picture being processed; it is also returned to the caller on exit when
     * returnResultOnExit is set.
     */
    private var localPath: String = ""
    private var originalBitmap: Bitmap? = null
    /**
     * originalKey and maskKey hold the last path segment of each uploaded image's URL; createImage
     * refuses to submit while either is empty.
     */
    private var originalKey: String = ""
    private var maskBitmap: Bitmap? = null
    private var maskKey: String = ""
    /**
     * Starts as a mutable copy of originalBitmap and is overdrawn with the black silhouette that
     * gets copied into the mask.
     */
    private var resultBitmap: Bitmap? = null
    /**
     * Upper bound in pixels for the longer side of the decoded picture.
     */
    private val maxImageSize = 1024

    private var selectedPreset: AIBgPresetBean? = null
    private var bigImageAdapter: BigImageAdapter? = null
    private var resultAdapter: AiResultAdapter? = null
    private var loadingDialog: LoadingAiDialog? = null
    private var progressDialog: LoadingDownloadDialog? = null
    /**
     * True between onStop and onResume; onImagesReady uses it to decide whether to post a
     * completion notification.
     */
    private var inBackground = false

    /**
     * Set by startFromPath so that leaving the page returns result code 1 with the current path.
     */
    private var returnResultOnExit = false

    val buriedPoint = Analytics.buriedPoint("PersonalizedEventStatistics")

    /**
     * Reuses a single dialog instance. Cancelling it withdraws the server task and reveals the
     * empty-state layout when there are no results yet. createImage only proceeds while this
     * dialog is showing, so a cancel made before the upload finishes also prevents the submission.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = LoadingAiDialog(this)
        loadingDialog?.show()
        loadingDialog?.updateProgress(getString(R.string.fun_calculating), 5)
        loadingDialog?.setCancelClickListener {
            this.cancelQueue()
            buriedPoint.event("AI换底-放弃等待").send()
            // With a null adapter the comparison is null == 0, which is false, so the empty-state
            // layout stays hidden.
            if (resultAdapter?.data?.size == 0)
                binding.clUndone.visibility = View.VISIBLE
            loadingDialog?.dismiss()
        }
    }

    /**
     * initPreview runs before initMask so selectedPreset is set when createImage builds its body.
     * initResultViews creates the adapters that onImagesReady fills. The loading dialog must be
     * showing before initMask starts, because createImage skips submission when the dialog exists
     * but is hidden.
     */
    override fun initUi() {
        ImmersionBar.with(this).apply {
            statusBarColor("#FFF5F5F5")
            fitsSystemWindows(true)
            statusBarDarkFont(true)
            init()
            init()
        }

        buriedPoint.event("AI换底-生成总计").send()
        initPreview()
        initResultViews()
        showLoadingDialog()
        initMask()

        binding.backButton.setOnClickListener(this)
        binding.imageViewLayout.closeButton.setOnClickListener(this)
        binding.tvAdjustment.setOnClickListener(this)
        binding.rebuildLayout.setOnClickListener(this)
        binding.batchSaveLayout.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        binding.imageViewLayout.saveButton.setOnClickListener(this)
    }

    /** 创建 OSS 上传工具 */
    private fun createOssUtils(): OssUtils {
        val staticKey = CUtils.BBay()
        val app = Utils.getApp()
        val chineseLanguage = DeviceBrandUtils.isChineseLocaleCached()
        // The lazy delegate evaluates this on first access, so the timestamp stays fixed for the
        // activity's lifetime.
        val firstPath = System.currentTimeMillis().toString()
        return OssUtils(
            staticKey,
            app,
            chineseLanguage,
            "p2p",
            firstPath,
            "sd"
        ) { url -> NetworkHelper.getNewRetrofit(url) }
    }

    /**
     * Public so code outside this class can log events under the same analytics category.
     */
    fun sendEvent(msg: String) {
        buriedPoint.event(msg).send()
    }

    /**
     * Back is handled in three levels. If batch selection is active, it leaves edit mode.
     * Otherwise, if the full-screen viewer is visible, it hides the viewer and restores the light
     * status bar. Only after that does it finish the page, first setting result 1 with the path
     * when the page was started from a path.
     */
    override fun onBackPressedSupport() {
        if (resultAdapter?.isInEditMode() == true) {
            buriedPoint.event("AI换底-批量保存-返回").send()
            showBottomBar()
        } else {
            if (binding.imageViewLayout.root.visibility == View.VISIBLE) {
                ImmersionBar.with(this).apply {
                    statusBarColor("#FFF5F5F5")
                    fitsSystemWindows(true)
                    statusBarDarkFont(true)
                    init()
                    init()
                }
                binding.imageViewLayout.root.visibility = View.GONE
            } else {
                if (returnResultOnExit)
                    setResult(1, Intent().putExtra("path", localPath))
                super.onBackPressedSupport()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both buttons go through onBackPressed so they share the three-level back logic.
            binding.backButton.id, binding.imageViewLayout.closeButton.id -> onBackPressed()
            binding.tvAdjustment.id -> {
                // The erase page is opened only once initMask has stored a path.
                if (localPath.isNotEmpty()) {
                    buriedPoint.event("AI换底-调整原图").send()
                    loadRootFragment(R.id.fl_container, ErasePage.newInstance(localPath))
                }
            }

            binding.rebuildLayout.id -> {
                showLoadingDialog()
                buriedPoint.event("AI换底-生成总计").send()
                buriedPoint.event("AI换底-重新生成").send()
                try {
                    // Runs off the main thread; with keys already uploaded it only resubmits,
                    // otherwise it rebuilds the mask and uploads again.
                    lifecycleScope.launch(Dispatchers.Default) {
                        if (uploaded)
                            createImage()
                        else
                            initMask()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("test_", "---:$e")
                }
            }

            binding.batchSaveLayout.id -> {
                buriedPoint.event("AI换底-批量保存").send()
                showSelectionBar()
            }

            binding.tvSave.id -> {
                buriedPoint.event("AI换底-批量保存-保存").send()
                batchSave()
            }

            binding.imageViewLayout.saveButton.id -> {
                buriedPoint.event("AI换底-保存图片").send()
                // Saves the URL under the pager's current page; an out-of-range page yields null,
                // which save ignores.
                save(bigImageAdapter?.getItemOrNull(binding.imageViewLayout.viewPager.currentItem), true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The crash report is sent before super.onCreate, so it happens before the base class sets
        // up the layout.
        CrashReporterSdk.sendCrashToOss(ReportContext.from(this@AIBgPresetActivity))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Withdraws any task still waiting on the server when the page is destroyed; cancelQueue
        // uses GlobalScope, so the request outlives lifecycleScope.
        cancelQueue()
    }

    override fun onResume() {
        super.onResume()
        inBackground = false
    }

    override fun onStop() {
        super.onStop()
        inBackground = true
    }

    override fun getLayoutResId(): Int = R.layout.activity_aibg_preset

    /** The pieces beside this class (decompiled) reach its private state through these. */
    companion object {
        fun getLoadingDialogOf(a: AIBgPresetActivity) = a.loadingDialog
        fun getProgressDialogOf(a: AIBgPresetActivity) = a.progressDialog
        fun getResultAdapterOf(a: AIBgPresetActivity) = a.resultAdapter
        fun isUploadedOf(a: AIBgPresetActivity) = a.uploaded
        /**
         * Suspending, so the caller must be in a coroutine; it runs the same gated submission as
         * the rebuild button.
         */
        suspend fun createImageOf(a: AIBgPresetActivity) = a.createImage()
        fun showBottomBarOf(a: AIBgPresetActivity) = a.showBottomBar()
        fun saveImageOf(a: AIBgPresetActivity, localPath: String?, showProgress: Boolean) = a.save(localPath, showProgress)
    }

    override fun openDataBind(): Boolean = true

    /**
     * 初始化预设列表
     */
    private fun initPreview() {
        // API 33 added the type-checked overload; older releases use the untyped form.
        selectedPreset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("item", AIBgPresetBean::class.java)
        } else {
            intent.getParcelableExtra("item")
        }
        // A missing preset makes the event name end in "null".
        buriedPoint.event("AI换底-${selectedPreset?.ch}").send()
        // The preset catalogue is the "presets" array of FunStorage.aiBgPresetJson, parsed by Gson
        // into AIBgPresetBean objects. On any parse error the method returns early, leaving the
        // strip without an adapter while the rest of initUi still runs.
        val list = try {
            val jsonObject = JSONObject(FunStorage.aiBgPresetJson)

            val jsonArray = jsonObject.getJSONArray("presets")

            val presetsString = jsonArray.toString()
            val listType = TypeToken.getParameterized(
                ArrayList::class.java,
                AIBgPresetBean::class.java
            ).type
            Gson().fromJson<ArrayList<AIBgPresetBean>>(presetsString, listType)
        } catch (e: Exception) {
            LogUtils.e("test__", "---------------e:$e")
            e.printStackTrace()
            return
        }
        val adapter = AiAdapter(R.layout.item_ai_adapter_small)
        binding.previewList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.previewList.adapter = adapter
        adapter.addData(list!!)
        // Choosing a preset reuses the uploaded keys and only resubmits, so the picture is not
        // uploaded again.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            selectedPreset = adapter.getItem(position)
            binding.previewList.scrollToPosition(position)
            showLoadingDialog()
            buriedPoint.event("AI换底-生成总计").send()
            buriedPoint.event("AI换底-${selectedPreset?.ch}").send()
            try {
                lifecycleScope.launch(Dispatchers.Default) {
                    createImage()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("test_", "---:$e")
            }
        }
        // indexOf relies on the bean's equals. The preset from the intent must compare equal to
        // one parsed from storage, otherwise the selected position becomes -1.
        adapter.selectedPosition = list.indexOf(selectedPreset)
        binding.previewList.scrollToPosition(adapter.selectedPosition)
    }

    /**
     * Wires the three-column result grid and the full-screen pager. Both are filled by
     * onImagesReady with the same list in the same order, so a grid position opens the matching
     * pager page.
     */
    private fun initResultViews() {
        resultAdapter = AiResultAdapter()
        binding.mainList.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.mainList.adapter = resultAdapter
        resultAdapter?.addChildClickViewIds(R.id.iv_download)
        // The download icon on a grid cell saves that cell's URL with a progress dialog.
        resultAdapter?.setOnItemChildClickListener { _, _, position ->
            buriedPoint.event("AI换底-保存图片").send()
            save(resultAdapter?.getItem(position), true)
        }
        resultAdapter?.setOnItemClickListener { _, _, position ->
            if (resultAdapter?.getFailedPositionList()?.contains(position) == true) {
                resultAdapter?.notifyItemChanged(position, false)
                return@setOnItemClickListener
            }
            if (resultAdapter?.isInEditMode() == true) {
                resultAdapter?.toggleSelection(position)
            } else {
                showBigImageAt(position)
            }
        }

        bigImageAdapter = BigImageAdapter()
        binding.imageViewLayout.viewPager.adapter = bigImageAdapter
        // Keeps the "page/total" indicator current, e.g. page 0 of 4 shows "1/4", and rebinds
        // failed pages when they come into view.
        binding.imageViewLayout.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (bigImageAdapter?.getFailedPositions()?.contains(position) == true) {
                    bigImageAdapter?.notifyItemChanged(position, false)
                }
                binding.imageViewLayout.pageIndicator.text = "${position + 1}/${bigImageAdapter?.itemCount ?: 0}"
            }
        })
        // Tapping a page closes the viewer through the shared back handling.
        bigImageAdapter?.setOnItemClickListener { _, _, position ->
            if (binding.imageViewLayout.root.visibility == View.VISIBLE) {
                if (bigImageAdapter?.getFailedPositions()?.contains(position) == true) {
                    bigImageAdapter?.notifyItemChanged(position, false)
                }
                onBackPressed()
            }
        }
    }

    /**
     * Restarts processing with a new picture. Clearing uploaded makes the rebuild button redo the
     * upload instead of reusing the old keys, and returnResultOnExit makes leaving report this
     * path.
     */
    fun startFromPath(path: String) {
        returnResultOnExit = true
        uploaded = false
        showLoadingDialog()
        initMask(path)
    }

    fun finishPage() {
        ComponentNavigator.openMainActivity()
        finish()
    }

    /**
     * Runs on the default dispatcher and ends by calling uploadBitmap, which in turn calls
     * createImage. An empty tempPath falls back to the intent's "path" extra, and an empty result
     * stops with a toast and a back press.
     */
    fun initMask(tempPath: String = "") {
        lifecycleScope.launch(Dispatchers.Default) {
            try {

                localPath = if (tempPath.isEmpty()) intent.getStringExtra("path") ?: "" else tempPath

                if (localPath.isEmpty()) {
                    ToastUtils.showShort(com.ralsato.common_utils.R.string.err_load_wait)
                    onBackPressed()
                    return@launch
                }
                originalBitmap = loadScaledBitmap(localPath)
                resultBitmap = originalBitmap?.copy(Bitmap.Config.ARGB_8888, true)
                // If decoding returned null, the width and height are 0, Bitmap.createBitmap
                // throws IllegalArgumentException, and the catch below leaves the page.
                maskBitmap = Bitmap.createBitmap(originalBitmap?.width ?: 0, originalBitmap?.height ?: 0, Bitmap.Config.ARGB_8888)
                val canvas = CanvasUtils.getCanvas()
                canvas.setBitmap(resultBitmap)

                //不透明区域变为黑色剪影
                var matrix = ColorMatrix(
                    floatArrayOf(
                        0f,
                        0f,
                        0f,
                        -255f,
                        0f,
                        0f,
                        0f,
                        0f,
                        -255f,
                        0f,
                        0f,
                        0f,
                        0f,
                        -255f,
                        0f,
                        0f,
                        0f,
                        0f,
                        255f,
                        0f
                    )
                )
                val filter = ColorMatrixColorFilter(matrix)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
                paint.colorFilter = filter
                // The silhouette is drawn over resultBitmap itself, which leaves opaque black
                // wherever the picture had any alpha.
                resultBitmap?.let { canvas.drawBitmap(it, 0F, 0F, paint) }
                paint.colorFilter = null
                canvas.save()
                canvas.restore()
                // The mask is white everywhere with the black silhouette on top; the colour filter
                // was already removed, so the silhouette is copied unchanged.
                canvas.setBitmap(maskBitmap)
                canvas.drawColor(Color.WHITE)
                resultBitmap?.let { canvas.drawBitmap(it, 0F, 0F, paint) }
                uploadBitmap()
            } catch (e: Exception) {
                LogUtils.e("test__", "initMask ---------------e:$e")
                withContext(Dispatchers.Main) {
                    onBackPressed()
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Uploads the original first, then the mask, one after the other. Each key is the text after
     * the last "/" of the returned URL, e.g. ".../a/b/x.png" gives "x.png"; a URL without "/"
     * gives the whole string. Setting uploaded before createImage lets the rebuild button resubmit
     * even if this submission fails.
     */
    private suspend fun uploadBitmap() {
        originalBitmap?.let {
            val uploadImage = ossUtils.uploadImage(it)
            val path = uploadImage.url
            originalKey = path.substring(path.lastIndexOf("/") + 1, path.length)
        }
        maskBitmap?.let {
            val uploadImage = ossUtils.uploadImage(it)
            val path = uploadImage.url
            maskKey = path.substring(path.lastIndexOf("/") + 1, path.length)
        }
        uploaded = true
        createImage()
    }

    /**
     * The source is decoded with decodeSquare bounded by 1024. If either side is still larger, it
     * is scaled uniformly, e.g. 2048×1536 gets scale 0.5 and becomes 1024×768. Otherwise the
     * decoded bitmap is returned as is.
     */
    private fun loadScaledBitmap(path: String): Bitmap? {
        val bitmap = ImageSource2.toImageSource(path).decodeSquare(maxImageSize)
        if (bitmap != null && (bitmap.width > maxImageSize || bitmap.height > maxImageSize)) {
            val scale = maxImageSize.toFloat() / max(bitmap.width, bitmap.height)
            val matrix = Matrix().apply { setScale(scale, scale) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        return bitmap
    }

    /**
     * The submission only goes out while the loading dialog is showing (or was never created). A
     * cancel from the dialog therefore aborts a pending submission, and the finally block still
     * refreshes the empty-state layout.
     */
    private suspend fun createImage() {
        try {
            if (loadingDialog == null || loadingDialog?.isShowing == true) {
                if (originalKey.isEmpty() || maskKey.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        ToastUtils.showShort(com.ralsato.common_utils.R.string.err_load_wait)
                    }
                    return
                }

                // A missing preset makes both prompts the string "null". The original key appears
                // twice: once as the init image and once as the control image paired with the mask
                // key.
                val body = PriviZoApi.AIBgPresetBody(
                    init_images = listOf(originalKey),
                    prompt = selectedPreset?.ENKey.toString(),
                    negative_prompt = selectedPreset?.negaKey.toString(),
                    control_net = listOf(
                        PriviZoApi.Control(originalKey, maskKey)
                    )
                )
                val token = getToken()

                val response = priviZoApi.submitImgToImgPreset(token, body).await()

                when (response.code) {
                    successCode -> {
                        val task = response.data
                        taskId = task.task_id.toString()
                        // Suspends until the WebSocket delivers the result string. That string is
                        // parsed as a JSON array of per-image results. Only items with code 0
                        // contribute URLs; the rest are shown as toasts. onImagesReady still runs
                        // when the list ends up empty.
                        val result = awaitResult(task)
                        taskId = ""
                        val array = JSONArray(result)
                        val urlList = ArrayList<String>()
                        for (i in 0 until array.length()) {
                            val item = GsonUtils.fromJson(
                                array.get(i).toString(),
                                PriviZoApi.PriviZoResult::class.java
                            )
                            when (item.code) {
                                0 -> urlList.add(item.url)
                                waitingCode -> withContext(Dispatchers.Main) {
                                    ToastUtils.showShort(item.msg)
                                }

                                else -> {
                                    LogUtils.e("test_", "出错了--" + item.code + "--" + item.msg)
                                    withContext(Dispatchers.Main) {
                                        ToastUtils.showShort(item.msg)
                                    }
                                }
                            }
                        }
                        withContext(Dispatchers.Main) { onImagesReady(urlList) }
                    }

                    waitingCode -> withContext(Dispatchers.Main) {
                        onQueueWaiting(response)
                    }

                    else -> {
                        LogUtils.e("test_", "出错了----" + response.code + "  " + response.message)
                        withContext(Dispatchers.Main) {
                            onQueueError(response)
                        }
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            withContext(Dispatchers.Main) { onLoadWaitError() }
            LogUtils.e("test_", "------------createImage------$e")
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { onLoadWaitError() }
            LogUtils.e("test_", "------------createImage------$e")
        } finally {
            withContext(Dispatchers.Main) { showUndoneLayout() }
        }
    }

    /**
     * Builds a one-line JSON with the photo access key secret and the current millisecond
     * timestamp, then RSA-encrypts it. The key material is the third "-----"-separated segment of
     * a decrypted embedded string. Line breaks are stripped so the token is a single line, and
     * every call yields a fresh token.
     */
    private suspend fun getToken(): String {
        val chineseLanguage = DeviceBrandUtils.isChineseLocaleCached()
        val accessKey = AccessKey.getPhotoMakePhotoAccessKey(chineseLanguage)
        val body = """{"appKey":"${accessKey?.accessKeySecret}","timestamp":"${System.currentTimeMillis()}"}"""
        return RsaEncryptor.encrypt(
            body,
            AccessCipher.decryptDefault("RkNCTkYtMDMWL1AgCnA/KCdLJSo6RkJYWXJsej0WdRYsJVspLDAaKCY9PVI0IRpwMjAxKi9bJCYuMTcdCDE7HVU7Ej0tGiRaWhk4FXQqBAE4YjgrLDoZXS5cF0x5VSsbWydhGC4XLQwfMyUtMToxTigmMxk+NSYBVyMLOV5FTXQbQUApADYMAClYAzY5XwwCDxklARtYMQcNGgUXAFhifyAxM0BbbGsCUQMvOiNIGRgFWzYqIyYTHSUIJScrCRQiCAIGJQZFQm5jCiAsG1cFKw4BAjU2FQEZEGgnEwERWi5uYT9eGgdYOUJrfj4jCh4JIFIqCDg2HiA1TVI4XkxJRkMqLS9PJSEdLTkzf3k2OElGQ0JO")
                .split("-----")[2]
        )
            .replace("\n", "")
            .replace("\r", "")
    }

    /**
     * Chooses the queue host by locale, converts it to a WebSocket URL and opens a socket to the
     * image-to-image path. The JSON with the token and task_id goes to WebSocketResultListener
     * together with the continuation. The function returns whatever string the listener resumes
     * the continuation with, and coroutine cancellation closes the socket.
     */
    private suspend fun awaitResult(task: PriviZoApi.TaskBean): String {
        val chineseLanguage = DeviceBrandUtils.isChineseLocaleCached()
        val queueBase = if (chineseLanguage) {
            "https://queue.service.example:38000"
        } else {
            "https://queue-en.service.example:38000"
        }
        val url = toWebSocketUrl(queueBase) + "/ws/sd/imgToImg_01"
        val token = getToken()
        val request = Request.Builder().url(url).build()
        return suspendCancellableCoroutine { continuation ->
            val body = JSONObject().apply {
                put("token", token)
                put("task_id", task.task_id)
            }.toString()
            val webSocket = httpClient.newWebSocket(request, WebSocketResultListener(body, continuation) { code, msg ->
                LogUtils.e("test__", "code:$code-----msg:$msg")
                // Progress callbacks that arrive after the activity is destroyed are dropped, so
                // the dialog and strings are not touched.
                if (isDestroyed) return@WebSocketResultListener
                when (code) {
                    -1 -> loadingDialog?.dismiss()
                    // Code 16 carries data.queue_length, which becomes an estimate in minutes. A
                    // queue shorter than 2 shows 1. Otherwise the estimate is (length+3)/3 with
                    // integer division, e.g. 2 → 1, 7 → 3, 12 → 5. Parse errors are only logged.
                    16 -> try {
                        val data = JSONObject(msg)
                        val queueLength = data.getJSONObject("data").getInt("queue_length")
                        if (queueLength < 2) {
                            val text = String.format(getString(R.string.fun_n_minute), 1)
                            runOnUiThread {
                                onQueueMinuteText(text)
                            }
                        } else {
                            val text = String.format(
                                getString(R.string.fun_n_minute),
                                (queueLength + 3) / 3
                            )
                            runOnUiThread {
                                onQueueMinuteTextLong(text)
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.e("test__", "code:$code-----e:$e")
                        e.printStackTrace()
                    }
                }
            })
            continuation.invokeOnCancellation {
                webSocket.cancel()
            }
        }
    }

    /**
     * New URLs are inserted at index 0 in both adapters, so the newest batch comes first and grid
     * and pager positions stay aligned.
     */
    private fun onImagesReady(images: List<String>) {
        buriedPoint.event("AI换底-生成成功").send()
        resultAdapter?.addData(0, images)
        bigImageAdapter?.addData(0, images)
        if (resultAdapter?.data?.size != 0)
            binding.clUndone.visibility = View.GONE
        if (inBackground) showCompletionNotification()
        loadingDialog?.dismiss()
    }

    /**
     * Returns early when notifications are disabled on API 25+. On API 26+ it creates the
     * low-importance channel first, which Android ignores if the channel already exists. Tapping
     * the notice brings this activity forward with SINGLE_TOP and NEW_TASK, and auto-cancel
     * removes the notice.
     */
    private fun showCompletionNotification() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.N) && notificationManager?.areNotificationsEnabled() == false) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appName: CharSequence = getString(R.string.fun_ai_change_background)
            val importance: Int = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel(channelId, appName, importance)
            mChannel.description = "AI智能换底已完成时在后台就弹出"
            mChannel.setShowBadge(false)
            notificationManager?.createNotificationChannel(mChannel)
        }
        val contentIntent = PendingIntent.getActivity(
            this@AIBgPresetActivity, 0,
            Intent(this@AIBgPresetActivity, AIBgPresetActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_IMMUTABLE
        )
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this@AIBgPresetActivity, channelId)
            .setContentTitle(getString(R.string.fun_ai_change_background))
            .setContentText(getString(R.string.fun_notification_hint))
            .setSmallIcon(com.ralsato.common_ui.R.mipmap.ic_launcher_new)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
        notificationManager?.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Called after every createImage attempt, whatever the outcome, so an empty grid always shows
     * the empty-state layout.
     */
    private fun showUndoneLayout() {
        if (resultAdapter?.data?.size == 0)
            binding.clUndone.visibility = View.VISIBLE
    }

    private fun onQueueWaiting(response: PriviZoApi.TaskQueueBody) {
        loadingDialog?.dismiss()
    }

    private fun onQueueError(response: PriviZoApi.TaskQueueBody) {
        loadingDialog?.dismiss()
    }

    /**
     * The short and long queue estimates update the dialog the same way, with progress 5.
     */
    private fun onQueueMinuteText(text: String) {
        loadingDialog?.updateProgress(text, 5)
    }

    private fun onQueueMinuteTextLong(text: String) {
        loadingDialog?.updateProgress(text, 5)
    }

    private fun onLoadWaitError() {
        ToastUtils.showShort(com.ralsato.common_utils.R.string.err_load_wait)
        loadingDialog?.dismiss()
    }

    private fun toWebSocketUrl(baseUrl: String): String {
        return when {
            baseUrl.startsWith("https") -> "wss" + baseUrl.substring(5)
            baseUrl.startsWith("http") -> "ws" + baseUrl.substring(4)
            else -> throw Exception("baseUrl is error")
        }
    }

    /**
     * Runs in GlobalScope so it can finish after the activity is gone; it is called from onDestroy
     * and from the dialog's cancel button. It only acts while a task id is recorded and clears the
     * id once the server answers. Failures are swallowed, so taskId stays set in that case.
     */
    fun cancelQueue() {
        GlobalScope.launch(Dispatchers.Default) {
            if (taskId.isNotEmpty()) {
                try {
                    val response = priviZoApi.cancelQueue(
                        getToken(),
                        PriviZoApi.CancelQueueBody(taskId)
                    ).await()
                    taskId = ""
                    LogUtils.e("test__", response.string())
                } catch (e: Exception) {
                    // 取消失败时忽略
                }
            }
        }
    }

    /**
     * Switches to a transparent status bar with light icons for the dark viewer. The page is only
     * selected when the pager already holds that many items.
     */
    private fun showBigImageAt(position: Int) {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(false)
            transparentStatusBar()
            init()
            init()
        }
        binding.imageViewLayout.root.visibility = View.VISIBLE
        //item数量比position大时才可以赋值给viewpager
        if ((bigImageAdapter?.itemCount ?: 0) > position) {
            binding.imageViewLayout.viewPager.setCurrentItem(position)
            binding.imageViewLayout.pageIndicator.text = "${position + 1}/${bigImageAdapter?.itemCount}"
        }
    }

    /**
     * Leaves selection mode and slides the bottom bar back in over 300 ms.
     */
    private fun showBottomBar() {
        resultAdapter?.setEditMode(false)
        binding.tvAdjustment.visibility = View.VISIBLE
        binding.tvSave.visibility = View.GONE
        setBottomEnter(binding.clBottom, 300, null)
    }

    /**
     * Enters selection mode, swaps the adjust button for the save button, and hides the bottom bar
     * with a 300 ms exit animation.
     */
    private fun showSelectionBar() {
        resultAdapter?.setEditMode(true)
        binding.tvAdjustment.visibility = View.GONE
        binding.tvSave.visibility = View.VISIBLE
        binding.clBottom.visibility = View.GONE
        setBottomQuit(binding.clBottom, 300, null)
    }

    private fun permissionListener(): PermissionDialog.PermissionListener {
        return object : PermissionDialog.PermissionListener {
            override fun onGranted() {
            }
        }
    }

    /**
     * Created on first use for the legacy storage permission that save checks below Android 10.
     */
    private val permissionDialog: PermissionDialog by lazy {
        PermissionDialog(
            this@AIBgPresetActivity,
            permissionListener(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Below Android 10 a missing storage permission shows the dialog and returns without saving,
     * so the user has to tap save again. A null or empty URL does nothing. The image is preloaded
     * through Glide as a Bitmap. On success it is handed to onSaveReady on the IO dispatcher; on
     * failure the progress dialog is closed only when one was shown. Both callbacks return false,
     * so Glide's normal handling continues, and both ignore results that arrive after destruction.
     */
    private fun save(localPath: String?, showProgress: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionDialog.showDialog(true)
                    return
                }
            } catch (e: Exception) {
                LogUtils.e("test__", "---------------e:$e")
                e.printStackTrace()
            }
        }
        if (!localPath.isNullOrEmpty()) {
            if (showProgress) {
                if (progressDialog == null) {
                    progressDialog = LoadingDownloadDialog(this@AIBgPresetActivity)
                }
                progressDialog?.show()
            }
            Glide.with(this)
                .asBitmap()
                .load(localPath)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (isDestroyed) return false
                        if (showProgress) {
                            lifecycleScope.launch(Dispatchers.Main) { onSaveFailed() }
                        }

                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (isDestroyed) return false
                        lifecycleScope.launch(Dispatchers.IO) {
                            onSaveReady(resource, showProgress)
                        }
                        return false
                    }
                })
                .preload()
        }

    }

    private fun onSaveFailed() {
        progressDialog?.dismiss()
    }

    /** 图片加载完成后的保存处理 */
    private suspend fun onSaveReady(resource: Bitmap?, showProgress: Boolean) {
        if (resource != null) saveResourceReady(resource, showProgress)
        withContext(Dispatchers.Main) {
            if (showProgress) progressDialog?.dismiss()
        }
    }

    /**批量保存任务*/
    private suspend fun batchSaveTask(
        positionList: List<Int>,
        context: AIBgPresetActivity,
        int: Float
    ) {
        saveSelectedImages(ArrayList(positionList), context, int)
        withContext(Dispatchers.Main) {
            context.progressDialog?.dismiss()
            context.showBottomBar()
        }
    }

    /**
     * Each selected image gets an equal share of 100, e.g. 4 selections give 25f each. With
     * nothing selected it only leaves selection mode.
     */
    private fun batchSave() {
        val positionList = resultAdapter?.getSelectedPositionList()
        if (positionList != null && positionList.size > 0) {
            if (progressDialog == null)
                progressDialog = LoadingDownloadDialog(this)
            progressDialog?.show()
            val increment = 100f / positionList.size
            lifecycleScope.launch(Dispatchers.IO) {
                batchSaveTask(positionList, this@AIBgPresetActivity, increment)
            }
            return
        }
        showBottomBar()
    }

}
