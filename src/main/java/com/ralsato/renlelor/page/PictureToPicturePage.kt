/*
 * Lets the user pick one photo, shrinks and uploads it, submits an image-to-image generation task,
 * waits on a websocket for the outcome and then displays the generated picture. A click on the
 * create button runs a quota check on the IO dispatcher, then checkImageAndStart and getTask,
 * whose coroutine resizes the bitmap, uploads it through ossUtils, submits the task through
 * priviZoApi with a token from getToken, and suspends in awaitResult. A successful result URL goes
 * to showResult, which swaps the banner for the result image and loads it with Glide in setResult.
 * taskId is shared by getTask, cancelQueue and openResultPreview, while loadingDialog is shown by
 * getTask and dismissed on the failure paths or by the Glide callbacks. onResume refreshes the
 * free-use hint through getFreeCount.
 */
package com.ralsato.renlelor.page

import analytics.Analytics
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import renlelor.bitmap.BitmapUtils2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.startAlbum
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.CustomRefuseViewGroup
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.access.AccessCipher
import com.ralsato.common_utils.access.AccessKey
import com.ralsato.common_utils.access.RsaEncryptor
import com.ralsato.common_utils.access.accessKeySecret
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import com.ralsato.material.room.totalAvailableCount
import com.ralsato.material.utils.PriviZoApi
import com.ralsato.material.utils.ImageType
import com.ralsato.material.utils.ossUtils.OssUtils
import com.ralsato.material.utils.ossUtils.WebSocketResultListener
import com.ralsato.renlelor.PriviZoActivity
import com.ralsato.renlelor.R
import com.ralsato.renlelor.adapter.BannerAdapter
import com.ralsato.renlelor.adapter.ScaleAlphaPageTransformer
import com.ralsato.renlelor.databinding.PagePictureToPictureBinding
import com.ralsato.toolkit.Toolkit
import renlelor.dialog.LoadingDialog
import image.source.ImageSource2
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.config4.ComponentNavigator
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Handles clicks only for the image container and the create button; the report button gets its
 * own listener in initView.
 */
class PictureToPicturePage : BaseDBFragment<PagePictureToPictureBinding>(), View.OnClickListener {

    /**
     * Read here only by openResultPreview, which passes it unchanged to the activity's result
     * page.
     */
    internal var canDownload = true
    /**
     * Recomputed in the locked click branch and in onResume: true on a Google SDK device,
     * otherwise the value of ComponentNavigator.isUserFlagB().
     */
    private var isVip = true
    /**
     * Set when a create click is blocked by the quota check; onResume clears it only if isVip was
     * already true before being recomputed.
     */
    private var pendingRecheck = false

    // ==================== 埋点统计 ====================
    private val usageCounter = Analytics.buriedPointWithKeys("AIPaintingUsageCount")

    // ==================== 对话框辅助 ====================
    /** 生成失败对话框 */
    fun showGenerationFailure() {
        // Always invoked on the main thread; getTask reaches it through
        // withContext(Dispatchers.Main) from its background coroutine.
        DialogBuildFactory(this)
            .buildMessageDialogWithTitle(
                getString(R.string.dialog_fault_ai),
                R.string.generation_failure
            )
            .show()
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int = R.layout.page_picture_to_picture
    override fun onBackPressedSupport(): Boolean = false
    override fun initUi() {
        initBanner()
        initView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_image_container -> {
                // The album opens only from this callback, so nothing happens until the storage
                // check calls back.
                AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                    openAlbumPicker()
                }
            }
            R.id.tv_hd_create -> {
                // Rejects taps that come within 500 ms of the last accepted one.
                if (!isRapidClick()) {
                    // 记录功能使用情况
                    lifecycleScope.launch(Dispatchers.Main) {
                        GlobalConfig.setFromSource("AI绘画")
                        // A read error is treated as the flag not being set, so the quota check
                        // below still runs.
                        val need_test = Ref.BooleanRef().apply {
                            element = try {
                                !CUtils.isMmkvFlagSet()
                            } catch (e: Exception) {
                                true
                            }
                        }
                        // Locked only when all three hold: the check is needed, the user flag is
                        // false, and the "ai_painting_num" count is at most zero. A missing config
                        // counts as 0, so need_test true, flag false and no row gives 0 <= 0 and
                        // locks. The lookup runs on IO because it reads the database.
                        val locked = withContext(Dispatchers.IO) {
                            need_test.element && !ComponentNavigator.isUserFlagB() &&
                                (DatabaseProvider.getFeeConfigRepository()
                                    .getFeeConfigByFeePoint("ai_painting_num")
                                    ?.totalAvailableCount() ?: 0) <= 0
                        }
                        if (!locked) {
                            //记录点击AI绘画的使用情况
                            if (binding?.tvHdCreate?.text?.toString() == getString(R.string.ttp_picture_redraw)) {
                                usageCounter.withSendAll("图生图-重新生成").commit()
                            } else {
                                usageCounter.withSendAll("图生图-立即生成").commit()
                            }
                            checkImageAndStart()
                        } else {
                            // No generation starts in this branch; it only stores isVip and marks
                            // pendingRecheck for onResume.
                            isVip = if (DeviceBrandUtils.isGoogleSdk()) true else ComponentNavigator.isUserFlagB()
                            pendingRecheck = true
                        }

                    }
                }
            }
        }
    }

    /**
     * Both clickable views route to this fragment's onClick, which tells them apart by id.
     */
    private fun initView() {
        binding?.apply {
            llImageContainer.setOnClickListener(this@PictureToPicturePage)
            tvHdCreate.setOnClickListener(this@PictureToPicturePage)
            this@apply.btnReport.setOnClickListener {
                ComponentNavigator.openFeedback()
            }
            // The bottom panel starts unlocked with setMixH(193), and its move callbacks are left
            // empty, so dragging triggers nothing in this page.
            bottomContent.setLocked(false)
            bottomContent.setMixH(193)
            bottomContent.setMoveListener(object : CustomRefuseViewGroup.MoveCallBack {
                override fun moving(top: Int) {
                }

                override fun isVersable(b: Boolean) {
                }

            })
        }

    }

    /**
     * Holds the last non-null fee config for "ai_painting_num" loaded by getFreeCount; a null
     * lookup leaves the previous value in place.
     */
    internal var freeConfig: FeeConfig? = null

    /**
     * 刷新免费创作次数
     */
    fun getFreeCount() {
        // Tied to the view lifecycle, so the coroutine stops with the view; it is started again on
        // each onResume.
        viewLifecycleOwner.lifecycleScope.launch {
            val skipCount =
                ComponentNavigator.buildUserCenterRoute().getParam("CC_NULL_KEY") as Boolean
            // When the route parameter is true, both free-use views are hidden and the fee config
            // is never read.
            if (skipCount) {
                binding?.tvFree?.visibility = View.GONE
                binding?.tvFreeCreateHint?.visibility = View.GONE
                return@launch
            }
            val feeConfig = DatabaseProvider.getFeeConfigRepository().getFeeConfigByFeePoint("ai_painting_num")
            if (feeConfig != null) {
                freeConfig = feeConfig
                LogUtils.e("test__", "当前免费次剩余====：${feeConfig.totalAvailableCount()}", feeConfig)
                // A count of 0 hides the hint, and a positive count shows it with the number
                // filled in (3 gives the hint formatted with 3). A negative count leaves
                // visibility as it was.
                if (feeConfig.totalAvailableCount() == 0) {
                    binding?.tvFree?.visibility = View.GONE
                    binding?.tvFreeCreateHint?.visibility = View.GONE
                } else if (feeConfig.totalAvailableCount() > 0) {
                    binding?.tvFree?.visibility = View.VISIBLE
                    binding?.tvFreeCreateHint?.visibility = View.VISIBLE
                    binding?.tvFreeCreateHint?.text = String.format(resources.getString(R.string.free_create_hint), feeConfig.totalAvailableCount())
                }
            }
        }
    }

    /**
     * 判断是否快速点击
     * @return boolean
     */
    private var lastClickTime: Long = System.currentTimeMillis()
    /**
     * Only accepted taps move lastClickTime. Example: with the last accepted tap at 600, a tap at
     * 900 is rejected (300 < 500), and one at 1150 is accepted (550) and becomes the new
     * reference.
     */
    private fun isRapidClick(): Boolean {
        val nowTime = System.currentTimeMillis()
        val isClick = nowTime - lastClickTime < 500
        if (!isClick) {
            lastClickTime = nowTime
        }
        return isClick
    }

    /**
     * observeSingle hands one chosen ImageBean to onImageSelected.
     */
    private fun openAlbumPicker() {
        AlbumChoiceFactory.createPageChoice(_mActivity)
            .addConfiguredBuilder(1) {
                setTitle(getString(com.ralsato.album.R.string.album_image))
                setCanChangeFolder(true)
                setCanOpenCamera(true)
                setDefaultMultipleChoice(false)
                setCanMultipleChoice(true)
                setCanSwitchMultiple(true)
                markRootView()
            }.observeSingle { bean ->
                onImageSelected(bean)
            }.start()
    }

    /**
     * Replaces the EMPTY placeholder that checkImageAndStart rejects. The preview is decoded
     * separately at 1080 on the calling thread, independent of the 500 decode done in getTask.
     */
    private fun onImageSelected(value: ImageBean) {
        usageCounter.withSendAll("图生图-选图上传").commit()
        selectedImage = value
        val calculate = ImageSource2.ImageSourceFactory.create(value.mediaBean?.uri).decodeSquare(1080)
        binding?.ivImage?.setImageBitmap(calculate)
    }

    /**
     * Without a picked image, only a toast is shown and no network call is made.
     */
    fun checkImageAndStart() {
        if (selectedImage.type == ImageType.EMPTY) {
            ToastUtils.showShort(R.string.ptp_please_upload_img)
            return
        }
        getTask()
    }

    /**
     * Stays EMPTY until the album returns an image.
     */
    private var selectedImage: ImageBean = ImageBean(ImageType.EMPTY)

    /**
     * Created on first use and needs the fragment to be attached because of requireContext().
     */
    internal val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }


    /**
     * Latest generation coroutine, kept so the abandon button can cancel it.
     */
    private var taskJob: Job? = null

    @SuppressLint("MissingPermission")
    fun getTask() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(com.ralsato.common_utils.R.string.error_no_network)
            return
        }
        loadingDialog.show()
        // Abandoning asks the server to drop the queued task and also cancels the local coroutine,
        // which closes the websocket through awaitResult's cancellation hook.
        loadingDialog.setOnAbandonClick {
            usageCounter.withSendAll("ai绘画-放弃等待").commit()
            loadingDialog.dismiss()
            cancelQueue()
            taskJob?.cancel()
        }
        // Bitmap work runs on Default, and every UI change goes through
        // withContext(Dispatchers.Main).
        taskJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            try {
                // 1 图片处理
                var src = ImageSource2.ImageSourceFactory.create(selectedImage.mediaBean?.uri).decodeSquare(maxImageSize)
                // Scales down so the longer side is at most maxImageSize. Example: 1000x750 gives
                // maxSide 1000 and scale 0.5, producing 500x375.
                if (src != null && (src.width > maxImageSize || src.height > maxImageSize)) {
                    val maxSide = max(src.width, src.height)
                    val scale = maxImageSize / maxSide.toFloat()
                    val matrix = Matrix()
                    matrix.setScale(scale, scale)
                    src = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
                }
                if (src == null) {
                    withContext(Dispatchers.Main) {
                        loadingDialog.dismiss()
                        showGenerationFailure()
                    }
                    return@launch
                }

                // 2 上传 oss
                val file = ossUtils.uploadImage(src)
                // The server is given only the part of the upload URL after the last '/'. A URL
                // with no '/' yields the whole string, because lastIndexOf returns -1 and -1 + 1
                // is 0.
                val fileName = file.url.substring(file.url.lastIndexOf("/") + 1)

                // 3 发起任务
                val (esWidth, esHeight) = if (src.width > src.height) {
                    targetSize to (targetSize * (src.height.toFloat() / src.width)).toInt()
                } else {
                    (targetSize * (src.width.toFloat() / src.height)).toInt() to targetSize
                }

                val taskParam = PriviZoApi.P2PRequestBody(
                    height = esHeight,
                    width = esWidth,
                    init_images = listOf(fileName)
                )

                val token = getToken()
                val taskResponse = priviZoApi.submitImgToImg(token, taskParam).await()

                // Any non-zero code ends the task with the failure dialog; code 18 does the same
                // but skips the log.
                if (taskResponse.code != 0) {
                    if (taskResponse.code == 18) {
                        withContext(Dispatchers.Main) {
                            loadingDialog.dismiss()
                            showGenerationFailure()
                        }
                        return@launch
                    }
                    LogUtils.e("test_", "出错了----", taskResponse.code, taskResponse.message)
                    withContext(Dispatchers.Main) {
                        loadingDialog.dismiss()
                        showGenerationFailure()
                    }
                    return@launch
                }
                val taskBean = taskResponse.data
                // Stored so cancelQueue can cancel this task and openResultPreview can pass it on.
                taskId = taskBean.task_id.toString()


                // 4 连接 websocket
                val response = awaitResult(taskBean)
                // The websocket reply is parsed as a JSON array, and only its first element is
                // read as the result.
                val dataArray = JSONArray(response)
                if (dataArray.length() > 0) {
                    val result = GsonUtils.fromJson(dataArray.get(0).toString(), PriviZoApi.PriviZoResult::class.java)
                    if (result.code == 0) {
                        // 成功反馈
                        withContext(Dispatchers.Main) {
                            showResult(result.url)
                        }
                    } else if (result.code == 18) {
                        withContext(Dispatchers.Main) {
                            loadingDialog.dismiss()
                            showGenerationFailure()
                        }
                    } else {
                        LogUtils.e("test_", "出错了--${result.code}--${result.msg}")
                        withContext(Dispatchers.Main) {
                            loadingDialog.dismiss()
                            showGenerationFailure()
                        }
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    loadingDialog.dismiss()
                    showGenerationFailure()
                }
                e.printStackTrace()
            }
        }
    }


    /**
     * Picks the host by cached locale, converts it to a websocket URL, and builds a payload
     * holding a fresh token and the task id. The payload and the continuation go to
     * WebSocketResultListener, which is the only holder of the continuation and so the only code
     * that can resume this call.
     */
    private suspend fun awaitResult(taskBean: PriviZoApi.TaskBean): String {
        val baseUrl = if (DeviceBrandUtils.isChineseLocaleCached()) {
            toWebSocketUrl("https://queue.service.example:38000") + "/ws/sd/imgToImg"
        } else {
            toWebSocketUrl("https://queue-en.service.example:38000") + "/ws/sd/imgToImg"
        }
        val accessToken = getToken()
        val request = Request.Builder().url(baseUrl).build()
        val json = JSONObject()
        json.put("token", accessToken)
        json.put("task_id", taskBean.task_id)
        val data = json.toString()

        return suspendCancellableCoroutine { continuation ->
            val webSocketListener = WebSocketResultListener(data, continuation) { _, _ -> }
            val webSocket = okHttpClient.newWebSocket(request, webSocketListener)
            // Cancelling the awaiting coroutine, for example from the abandon button, also cancels
            // the socket.
            continuation.invokeOnCancellation { webSocket.cancel() }
        }
    }

    private fun cancelQueue() {
        // Runs in GlobalScope, so the cancel request can still complete after the view is gone. An
        // empty taskId means no task was accepted, so no request is sent.
        GlobalScope.launch(Dispatchers.Default) {
            if (taskId.length <= 0) {
                return@launch
            }
            try {
                val resultBean = priviZoApi.cancelQueue(getToken(), PriviZoApi.CancelQueueBody(taskId)).await()
                // Cleared only after a successful call; on failure the error is only printed and
                // taskId keeps its value.
                taskId = ""
                LogUtils.e("test__", resultBean.string())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Built on first upload, so the timestamp argument is captured at that moment and reused for
     * later uploads from this fragment.
     */
    private val ossUtils: OssUtils by lazy {
        OssUtils(
            CUtils.BBay(), Utils.getApp(),
            DeviceBrandUtils.isChineseLocaleCached(), "p2p", System.currentTimeMillis().toString(), "sd"
        ) { baseUrl -> NetworkHelper.getNewRetrofit(baseUrl) }
    }
    private val priviZoApi by lazy {
        PriviZoApi.createApi()
    }
    /**
     * maxImageSize bounds the uploaded bitmap, and targetSize is the requested long side of the
     * generated image.
     */
    private val maxImageSize = 500
    private val targetSize = 800

    /**
     * Called again for each request so the embedded timestamp is current. The JSON holds the app
     * key and the time, is RSA-encrypted with the third "-----"-separated segment of the decrypted
     * constant, and has CR and LF removed so the token is a single line.
     */
    private suspend fun getToken(): String {
        val encryptKey = AccessKey.getPhotoMakePhotoAccessKey(DeviceBrandUtils.isChineseLocaleCached())
        val accessKey = "{\"appKey\":\"${encryptKey?.accessKeySecret}\",\"timestamp\":\"${System.currentTimeMillis()}\"}"
        val key = AccessCipher.decryptDefault("RkNCTkYtMDMWL1AgCnA/KCdLJSo6RkJYWXJsej0WdRYsJVspLDAaKCY9PVI0IRpwMjAxKi9bJCYuMTcdCDE7HVU7Ej0tGiRaWhk4FXQqBAE4YjgrLDoZXS5cF0x5VSsbWydhGC4XLQwfMyUtMToxTigmMxk+NSYBVyMLOV5FTXQbQUApADYMAClYAzY5XwwCDxklARtYMQcNGgUXAFhifyAxM0BbbGsCUQMvOiNIGRgFWzYqIyYTHSUIJScrCRQiCAIGJQZFQm5jCiAsG1cFKw4BAjU2FQEZEGgnEwERWi5uYT9eGgdYOUJrfj4jCh4JIFIqCDg2HiA1TVI4XkxJRkMqLS9PJSEdLTkzf3k2OElGQ0JO").split("-----")
        return RsaEncryptor.encrypt(
            accessKey, key[2]
        ).replace("\n", "").replace("\r", "")
    }

    // http(s) 地址转换为 ws(s) 地址
    private fun toWebSocketUrl(baseUrl: String): String {
        if (baseUrl.startsWith("https")) {
            return "wss" + baseUrl.substring(5)
        }
        if (!baseUrl.startsWith("http")) {
            throw Exception("baseUrl is error")
        }
        return "ws" + baseUrl.substring(4)
    }

    /**
     * One client per fragment instance, used only for the result websocket.
     */
    private val okHttpClient =
        OkHttpClient().newBuilder().build()

    /**
     * Called from initUi and again from resetToInputState, and each call installs a new
     * BannerAdapter.
     */
    fun initBanner() {
        binding?.let {
            val bannerAdapter = BannerAdapter()
            it.bannerPager.adapter = bannerAdapter
            it.bannerPager.offscreenPageLimit = 3
            // Starting at Int.MAX_VALUE / 2 leaves room to swipe in both directions when the
            // adapter reports that many items.
            it.bannerPager.currentItem = Int.MAX_VALUE / 2
            val transformer = ScaleAlphaPageTransformer()
            transformer.setAlphaAndScaleEnabled(true, true)
            it.bannerPager.setPageTransformer(transformer)

            // ViewPager2's first child is its internal RecyclerView; disabling over-scroll there
            // removes the edge glow.
            val recyclerView = it.bannerPager.getChildAt(0)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            it.bannerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // bannerIdle is false only while the user is dragging; settling and idle both
                    // count as idle.
                    bannerIdle = state != ViewPager2.SCROLL_STATE_DRAGGING
                }
            })
            // The refresh is posted to the main dispatcher, and only when the pager already has
            // children.
            if (it.bannerPager.childCount > 0) {
                lifecycleScope.launch(Dispatchers.Main) {
                    bannerAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    internal var bannerIdle = true
    /**
     * Set by showResult and cleared by resetToInputState; it marks which of the two states the
     * page is in.
     */
    var resultShown = false
    /**
     * Reverses showResult: tells the activity generation is over, reopens the panel, rebuilds the
     * banner and hides the result image.
     */
    fun resetToInputState() {
        resultShown = false
        ((_mActivity as? PriviZoActivity)?.setGenerating(false))
        binding?.bottomContent?.open()
        initBanner()
        binding?.bannerPager?.visibility = View.VISIBLE
        binding?.ivResult?.visibility = View.GONE
    }

    private var resultUrl: String? = null

    /**
     * Stores the URL for openResultPreview, collapses the bottom panel, and hides the banner with
     * INVISIBLE so its layout space is kept. It also switches the button to the redraw text that
     * onClick checks. The retry view reloads the same URL. loadingDialog stays open until a Glide
     * callback dismisses it.
     */
    fun showResult(url: String) {
        resultShown = true
        ((_mActivity as? PriviZoActivity)?.setGenerating(true))
        resultUrl = url
        binding?.bottomContent?.setLocked(false)
        binding?.bottomContent?.close()
        binding?.bannerPager?.visibility = View.INVISIBLE
        binding?.ivResult?.visibility = View.VISIBLE
        binding?.tvHdCreate?.setText(R.string.ttp_picture_redraw)
        setResult(url)
        ((_mActivity as? PriviZoActivity)?.setBackPressEnabled(true))
        binding?.clRetry?.setOnClickListener {
            it.visibility = View.GONE
            setResult(url)
        }
    }

    /**
     * Both listener methods return false, so Glide still places the error drawable or the loaded
     * image into ivResult itself.
     */
    private fun setResult(url: String) {
        binding?.let {
            val iv = it.ivResult
            Glide.with(this)
                .load(url)
                .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                .error(com.ralsato.renlelor.R.drawable.ic_retry)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        ToastUtils.showShort(com.ralsato.common_utils.R.string.err_load_wait)
                        // A load failure reveals the retry view, whose click handler was set in
                        // showResult.
                        binding?.clRetry?.visibility = View.VISIBLE
                        loadingDialog.dismiss()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        loadingDialog.dismiss()
                        resource?.let { drawable ->
                            val bitmap = BitmapUtils2.toBitmap(drawable)
                            // The result view is made visible only for a non-blank bitmap, and the
                            // isAdded check skips that if the fragment has detached meanwhile.
                            if (bitmap != null && !Toolkit.isBlank(bitmap)) {
                                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                                    withContext(Dispatchers.Main) {
                                        if (isAdded) iv.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                        return false
                    }

                })
                .into(it.ivResult)
        }
    }

    /** 打开结果页面 */
    fun openResultPreview() {
        // Does nothing until showResult has stored a URL; otherwise it forwards the URL,
        // canDownload and the current taskId.
        resultUrl ?: return
        ((_mActivity as? PriviZoActivity)?.openResultPage(resultUrl!!, canDownload, true, taskId))
    }

    /**
     * Empty until a submitted task is accepted; cancelQueue resets it to empty after a successful
     * cancel.
     */
    private var taskId = ""


    override fun onResume() {
        super.onResume()
        // 刷新免费次数
        getFreeCount()
        // pendingRecheck is tested against the isVip value from before the recompute on the next
        // line.
        if (pendingRecheck && isVip) {
            pendingRecheck = false
        }
        isVip = if (DeviceBrandUtils.isGoogleSdk()) true else ComponentNavigator.isUserFlagB()
    }
}
