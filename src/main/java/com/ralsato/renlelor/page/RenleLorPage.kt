/*
 * Turns a typed text prompt into a generated picture and shows it in a swipe-down result panel.
 * Text watchers keep the create button in step with the prompt. A click passes a fee gate and then
 * calls createImage, which submits the prompt with an RSA-encrypted token, waits on a WebSocket
 * for the queued task's result and hands it to result or error handlers on the main thread.
 * taskId, generateJob and loadingDialog are shared by submission, abandoning and cancelling. A
 * keyboard watcher resizes the controller area and stops page swiping while the keyboard is up.
 */
package com.ralsato.renlelor.page

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import analytics.Analytics
import app.config4.ComponentNavigator
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.BottomContentLayout
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.access.AccessCipher
import com.ralsato.common_utils.access.AccessKey
import com.ralsato.common_utils.access.accessKeySecret
import com.ralsato.common_utils.access.RsaEncryptor
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import com.ralsato.material.room.totalAvailableCount
import com.ralsato.material.utils.PriviZoApi
import com.ralsato.material.utils.ossUtils.WebSocketResultListener
import com.ralsato.renlelor.PriviZoActivity
import com.ralsato.renlelor.KeyboardStatusWatcher
import com.ralsato.renlelor.R
import com.ralsato.renlelor.adapter.BannerAdapter
import com.ralsato.renlelor.adapter.P2PSizeAdapter
import com.ralsato.renlelor.adapter.ScaleAlphaPageTransformer
import com.ralsato.renlelor.databinding.PageRenleLorBinding
import com.ralsato.toolkit.Toolkit
import com.google.android.material.imageview.ShapeableImageView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import renlelor.bitmap.BitmapUtils2
import renlelor.dialog.LoadingDialog

/**
 * Hosts the prompt editor, example banner, size picker and result image, and handles clicks for
 * the views registered in initUi.
 */
class RenleLorPage : BaseDBFragment<PageRenleLorBinding>(), View.OnClickListener {

    /**
     * Ratios shown by the size picker; each index lines up with the same row of sizeList, so
     * position 1 (3:4) requests 576 by 768 pixels.
     */
    private val aspectRatios = arrayListOf(
        intArrayOf(1, 1), intArrayOf(3, 4), intArrayOf(4, 3)
    )
    /**
     * Requested width and height in pixels for each ratio, read in createImage using the adapter's
     * selected position.
     */
    private val sizeList = arrayListOf(
        intArrayOf(768, 768), intArrayOf(576, 768), intArrayOf(768, 576)
    )
    private var sizeAdapter: P2PSizeAdapter? = null
    /**
     * Controller height measured once after layout; applyKeyboardLayout restores this value when
     * the keyboard hides.
     */
    private var contentHeight = 0
    /**
     * True while a generated image is on screen; showGeneratedImage sets it and showInputState
     * clears it.
     */
    var imageShown = false
    private var imageUrl: String? = null
    /**
     * Passed through to openResultImage; changed only via setFlagSetting.
     */
    private var flagSetting = true
    val usageCounter =
        Analytics.buriedPointWithKeys("AIPaintingUsageCount")
    /**
     * Both are created on first use; the dialog calls requireContext, so it must not be read
     * before the fragment is attached.
     */
    private val drawingApiLazy = lazy { createDrawingApi() }
    private val drawingApi: PriviZoApi
        get() = drawingApiLazy.value
    private val loadingDialogLazy = lazy { createLoadingDialog() }
    private val loadingDialog: LoadingDialog
        get() = loadingDialogLazy.value
    /**
     * Set when the fee gate returns true on a create click; onResume clears it only while
     * canCreate is true.
     */
    private var resumePending = false
    private var canCreate = true
    /**
     * False while the user drags the banner, because ViewPager2 reports state 1 for dragging.
     */
    private var bannerScrollable = true
    private var feeConfig: FeeConfig? = null
    private var generateJob: Job? = null
    /**
     * Id of the task currently queued on the server; an empty string means none, which makes
     * cancelQueue do nothing.
     */
    private var taskId = ""
    /**
     * One client is reused for every result WebSocket.
     */
    private val httpClient = OkHttpClient().newBuilder().build()

    override fun getLayoutResId() = R.layout.page_text_to_picture

    override fun initUi() {
        initBanner()
        getBinding()?.let { binding ->
            binding.ivCloseEdit.setOnClickListener(this)
            binding.tvImmediatelyCreate.setOnClickListener(this)
            binding.bottomContent.setLocked(true)
            binding.bottomContent.setMixH(181)
            binding.bottomContent.setMoveListener(createMoveListener(binding))
            setupInputWatchers()
            binding.btnReport.setOnClickListener { onHideKeyboardClicked(it) }
            // Posted so the keyboard watcher reads the controller height after layout; reading it
            // earlier would store 0.
            binding.clController.post { setupKeyboardWatcher(binding) }
            sizeAdapter = P2PSizeAdapter()
            binding.rvSize.layoutManager =
                LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false)
            binding.rvSize.adapter = sizeAdapter
            sizeAdapter?.setOnItemClickListener { a, v, p -> onSizeSelected(a, v, p) }
            sizeAdapter?.addData(aspectRatios)
        }
    }

    internal fun invokeUpdateSubmitButton() = updateSubmitButton()
    internal fun getBannerScrollable() = bannerScrollable
    internal fun hideKeyboard() = hideSoftInput()

    /**
     * The button is enabled only when the trimmed prompt is non-empty, so a prompt of only spaces
     * keeps it disabled and black on the inactive background.
     */
    private fun updateSubmitButton() {
        getBinding()?.let { binding ->
            if (binding.etDescription.text.trim().isNotEmpty()) {
                binding.tvImmediatelyCreate.isEnabled = true
                binding.tvImmediatelyCreate.setTextColor(Color.WHITE)
                binding.tvImmediatelyCreate.setBackgroundResource(R.drawable.bottom_dialog_btn_1)
            } else {
                binding.tvImmediatelyCreate.isEnabled = false
                binding.tvImmediatelyCreate.setTextColor(Color.BLACK)
                binding.tvImmediatelyCreate.setBackgroundResource(R.drawable.bottom_dialog_btn_0)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun createImage() {
        val prompt = getBinding()?.etDescription?.text.toString()
        prompt.trim()
        // An empty prompt returns before the network check, so no dialog or request is started.
        if (prompt.isEmpty()) return
        val isNetworkAvailable = NetworkUtils.isConnected()
        if (!isNetworkAvailable) {
            ToastUtils.showShort(com.ralsato.common_utils.R.string.error_no_network)
            return
        }
        // The dialog is shown before the request, and its abandon action cancels both the server
        // queue and this job.
        loadingDialog.show()
        loadingDialog.setOnAbandonClick { abandonGeneration() }
        // Work runs on Default and switches to Main only for the view handlers; the Job is kept so
        // abandonGeneration can cancel it.
        generateJob = lifecycleScope.launch(Dispatchers.Default) {
            try {
                // With no adapter the position falls back to 0, giving 768 by 768.
                val size = sizeList[sizeAdapter?.selectedPosition ?: 0]
                val body = PriviZoApi.T2PRequestBody(
                    prompt = prompt,
                    width = size[0],
                    height = size[1]
                )
                // First step submits the prompt: code 0 means accepted with a task, 18 goes to
                // showQueueFull, any other code to showQueueError.
                val res2 = drawingApi.submitTxtToImg(fetchAccessToken(), body).await()
                if (res2.code == 0) {
                    // Suspends until the WebSocket listener resumes with a JSON array string. Only
                    // its first element is parsed, and its code picks the same three handlers; an
                    // empty array dispatches nothing.
                    val jsonStr = connectAndSubmit(res2.data)
                    val arr2 = JSONArray(jsonStr)
                    if (arr2.length() > 0) {
                        val last =
                            GsonUtils.fromJson(arr2.get(0).toString(), PriviZoApi.PriviZoResult::class.java)
                        if (last.code == 0) withContext(Dispatchers.Main) { showResult(last) }
                        else if (last.code == 18) withContext(Dispatchers.Main) { showQueueFull() }
                        else withContext(Dispatchers.Main) { showResultError(last) }
                    }
                } else if (res2.code == 18) withContext(Dispatchers.Main) { showQueueFull() }
                else withContext(Dispatchers.Main) { showQueueError() }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling through abandonGeneration ends the coroutine quietly
                // instead of reaching the failure toast below.
                throw e
            } catch (e: Exception) {
                Log.e("test_", "出错了----" + e)
                ToastUtils.showShort(getString(R.string.generation_failure) + " error")
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * Records the task id, picks the endpoint by cached locale, converts it to a ws or wss URL and
     * opens a socket. WebSocketResultListener gets the JSON payload with a fresh token and
     * task_id, plus the continuation it resumes with the result text.
     */
    private suspend fun connectAndSubmit(bean: PriviZoApi.TaskBean): String {
        this.taskId = bean.task_id.toString()
        val baseUrl =
            if (DeviceBrandUtils.isChineseLocaleCached()) "https://queue.imagehost.example:38000" else "https://queue-en.imagehost.example:38000"
        val url = toWebSocketUrl("${baseUrl}/ws/sd/txtToImg")
        val accessToken = fetchAccessToken()
        val request = Request.Builder().url(url).build()
        val dataStr = JSONObject().apply {
            put("token", accessToken)
            put("task_id", bean.task_id)
        }.toString()
        return suspendCancellableCoroutine { cont ->
            val webSocket = httpClient.newWebSocket(
                request,
                WebSocketResultListener(dataStr, cont) { _, _ -> })
            // Closes the socket when the waiting coroutine is cancelled, so an abandoned task
            // leaves no open connection.
            cont.invokeOnCancellation { webSocket.cancel() }
        }
    }

    /**
     * Runs on GlobalScope, so it still runs after abandonGeneration cancels generateJob; failures
     * are only logged by the handler. taskId is read when the coroutine runs and cleared once the
     * server answers.
     */
    private fun cancelQueue() {
        GlobalScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, e -> LogUtils.e("test__", e) }) {
            if (taskId.isNotEmpty()) {
                val res =
                    drawingApi.cancelQueue(
                        fetchAccessToken(),
                        PriviZoApi.CancelQueueBody(taskId)).await()
                taskId = ""
                LogUtils.e("test__", "取消排队 -- ${res.string()}")
            }
        }
    }

    private fun refreshFreeCount() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // When the global CC_NULL_KEY value is true, both free-use labels are hidden and the
            // fee config is not read.
            if (ComponentNavigator.getInstance().getValue("CC_NULL_KEY") as Boolean) {
                getBinding()?.let {
                    it.tvFree.visibility = View.GONE
                    it.tvFreeCreateHint.visibility = View.GONE
                }
                return@launch
            }
            val config = DatabaseProvider.getFeeConfigRepository()
                .getFeeConfigByFeePoint("ai_painting_num")
            // A missing config leaves the labels as they were; otherwise it is cached in
            // feeConfig.
            if (config != null) {
                feeConfig = config
                val count = config.totalAvailableCount()
                // A count of 3, for example, shows both labels with 3 formatted into
                // free_create_hint; 0 hides them and a negative count leaves them unchanged.
                if (count == 0) {
                    getBinding()?.let { binding ->
                        binding.tvFree.visibility = View.GONE
                        binding.tvFreeCreateHint.visibility = View.GONE
                    }
                } else if (count > 0) {
                    getBinding()?.let { binding ->
                        binding.tvFree.visibility = View.VISIBLE
                        binding.tvFreeCreateHint.visibility = View.VISIBLE
                        binding.tvFreeCreateHint.text =
                            String.format(resources.getString(R.string.free_create_hint), count)
                    }
                }
            }
        }
    }

    /**
     * One watcher updates the create button, the other counts characters, and gaining focus opens
     * the bottom panel.
     */
    private fun setupInputWatchers() {
        getBinding()?.let { binding ->
            binding.etDescription.addTextChangedListener(createInputWatcher(binding))
            binding.etDescription.addTextChangedListener(CharCountWatcher(binding, this))
            binding.etDescription.setOnFocusChangeListener { v, hasFocus ->
                onInputFocusChanged(
                    binding,
                    v,
                    hasFocus
                )
            }
        }
    }

    private fun onInputFocusChanged(binding: PageRenleLorBinding, v: View?, hasFocus: Boolean) {
        if (hasFocus) binding.bottomContent.open()
    }

    /**
     * Builds a JSON body with the appKey secret and the current time in milliseconds and
     * RSA-encrypts it with the key found in the third part of a decrypted string split on five
     * dashes. Because the timestamp changes, each call gives a new token; createImage obtains one
     * for the submit and another for the socket.
     */
    private suspend fun fetchAccessToken(): String {
        val fullKey =
            AccessKey.getPhotoMakePhotoAccessKey(DeviceBrandUtils.isChineseLocaleCached())?.accessKeySecret
        val data = "{\"appKey\":\"$fullKey\",\"timestamp\":\"${System.currentTimeMillis()}\"}"
        val key = AccessCipher.decryptDefault("RkNCTkYtMDMWL1AgCnA/KCdLJSo6RkJYWXJsej0WdRYsJVspLDAaKCY9PVI0IRpwMjAxKi9bJCYuMTcdCDE7HVU7Ej0tGiRaWhk4FXQqBAE4YjgrLDoZXS5cF0x5VSsbWydhGC4XLQwfMyUtMToxTigmMxk+NSYBVyMLOV5FTXQbQUApADYMAClYAzY5XwwCDxklARtYMQcNGgUXAFhifyAxM0BbbGsCUQMvOiNIGRgFWzYqIyYTHSUIJScrCRQiCAIGJQZFQm5jCiAsG1cFKw4BAjU2FQEZEGgnEwERWi5uYT9eGgdYOUJrfj4jCh4JIFIqCDg2HiA1TVI4XkxJRkMqLS9PJSEdLTkzf3k2OElGQ0JO")
            .split("-----")[2]
        val encrypted = RsaEncryptor.encrypt(data, key)
        // Line breaks are removed so the token fits on one line inside headers and JSON.
        return encrypted.replace("\n", "").replace("\r", "")
    }

    private fun toWebSocketUrl(url: String): String = when {
        url.startsWith("https") -> "wss" + url.substring(5)
        url.startsWith("http") -> "ws" + url.substring(4)
        else -> throw Exception("baseUrl is error")
    }

    private fun showResult(last: PriviZoApi.PriviZoResult) {}

    /**
     * Logs the abandon event and closes the dialog, then starts the queue cancel before cancelling
     * the local job.
     */
    private fun abandonGeneration() {
        usageCounter.withSendAll("ai绘画-放弃等待").commit()
        loadingDialog.dismiss()
        cancelQueue()
        generateJob?.cancel()
    }

    private fun showQueueError() {}

    private fun showQueueFull() {}

    private fun showResultError(last: PriviZoApi.PriviZoResult) {}

    private fun initBanner() {
        getBinding()?.let { binding ->
            val adapter = BannerAdapter(true)
            val examples = resources.getStringArray(R.array.exampless)
            adapter.setOnItemClickListener { a, v, p -> onExampleClicked(examples, a, v, p) }
            binding.bannerPager.adapter = adapter
            binding.bannerPager.offscreenPageLimit = 3
            // Starts at Int.MAX_VALUE / 2 = 1073741823; onExampleClicked turns positions back into
            // example indexes with % 6, so this start maps to index 3.
            binding.bannerPager.currentItem = Int.MAX_VALUE / 2
            val transformer = ScaleAlphaPageTransformer()
            transformer.setAlphaAndScaleEnabled(true, true)
            binding.bannerPager.setPageTransformer(transformer)
            // The first child of a ViewPager2 is its inner RecyclerView; turning off its
            // overscroll stops the edge glow.
            binding.bannerPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
            binding.bannerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    bannerScrollable = state != 1
                }
            })
            if (binding.bannerPager.childCount > 0) {
                // The loop is started only if the pager already has a child.
                lifecycleScope.launch(Dispatchers.Main) { startBannerLoop(binding, adapter) }
            }
        }
    }

    private fun onExampleClicked(
        examples: Array<String>,
        a: BaseQuickAdapter<*, *>,
        v: View,
        p: Int
    ) {
        usageCounter.withSendAll("文生图-使用咒语").commit()
        // Indexes are kept below 6 and also checked against the array size, so a list with fewer
        // than six examples cannot be read out of range.
        val index = p % 6
        if (index < examples.size) {
            val text = examples[index]
            getBinding()?.etDescription?.setText(text)
        }
    }

    /**
     * Logs the chosen ratio as an analytics label before moving the selection; positions other
     * than 1 and 2 are logged as 1:1.
     */
    private fun onSizeSelected(a: BaseQuickAdapter<*, *>, v: View, pos: Int) {
        val label = when (pos) {
            1 -> "3:4"
            2 -> "4:3"
            else -> "1:1"
        }
        usageCounter.withSendAll("文生图-$label").commit()
        sizeAdapter?.setPosition(pos)
    }

    private fun startBannerLoop(binding: PageRenleLorBinding, adapter: BannerAdapter) {
    }

    private fun onHideKeyboardClicked(v: View) {
        ComponentNavigator.openFeedback()
    }

    /**
     * Any drag of the bottom panel hides the soft keyboard.
     */
    private fun createMoveListener(binding: PageRenleLorBinding) =
        object : BottomContentLayout.MoveListener {
            override fun onMove(position: Int) {
                hideSoftInput()
            }
        }

    private fun setupKeyboardWatcher(binding: PageRenleLorBinding) {
        contentHeight = binding.clController.height
        // The watcher threshold is set to the full screen height in pixels before the watcher is
        // created.
        KeyboardStatusWatcher.keyboardHeightThreshold = resources.displayMetrics.heightPixels
        KeyboardStatusWatcher(_mActivity, _mActivity) { shown, h ->
            applyKeyboardLayout(binding, shown, h)
        }
    }

    /**
     * While the keyboard is shown, page swiping is turned off and the controller grows to the
     * keyboard height if that is larger. For example, with a baseline of 600: a shown keyboard of
     * 900 sets 900, one of 400 keeps 600, and hiding restores 600.
     */
    private fun applyKeyboardLayout(binding: PageRenleLorBinding, shown: Boolean, height: Int) {
        val params = binding.clController.layoutParams as ConstraintLayout.LayoutParams
        (_mActivity as? PriviZoActivity)?.setPageSwipeEnabled(!shown)
        if (height > contentHeight && shown) params.height = height else params.height =
            contentHeight
        binding.clController.layoutParams = params
    }

    private fun createLoadingDialog() = LoadingDialog(requireContext())
    private fun createDrawingApi() = PriviZoApi.createApi()
    /**
     * Returns to editing: leaves editing mode, opens the panel and swaps the result image for the
     * example banner.
     */
    fun showInputState() {
        imageShown = false
        (_mActivity as? PriviZoActivity)?.setEditingMode(false)
        getBinding()?.let { binding ->
            binding.bottomContent.open()
            binding.ivResult.visibility = View.INVISIBLE
            binding.bannerPager.visibility = View.VISIBLE
            binding.viewSeek.visibility = View.GONE
        }
    }

    fun openGeneratedImage() {
        // Does nothing until showGeneratedImage has stored a URL.
        val url = imageUrl ?: return
        (_mActivity as? PriviZoActivity)?.openResultImage(url, flagSetting, false, taskId)
    }

    internal fun peekLoadingDialog() = loadingDialog
    internal fun setFlagSetting(value: Boolean) {
        flagSetting = value
    }
    internal fun setFeeConfig(config: FeeConfig?) {
        feeConfig = config
    }
    internal fun invokeShowGeneratedImage(url: String) = showGeneratedImage(url)
    /**
     * Enters result mode: stores the URL, unlocks and closes the panel, shows the image view and
     * relabels the button to redraw, which onClick later checks.
     */
    private fun showGeneratedImage(url: String) {
        imageShown = true
        (_mActivity as? PriviZoActivity)?.setEditingMode(true)
        imageUrl = url
        getBinding()?.let { binding ->
            binding.bottomContent.setLocked(false)
            binding.viewSeek.visibility = View.VISIBLE
            binding.bottomContent.close()
            binding.bannerPager.visibility = View.INVISIBLE
            binding.ivResult.visibility = View.VISIBLE
            binding.tvImmediatelyCreate.setText(R.string.ttp_picture_redraw)
            val resultView = binding.ivResult
            Glide.with(this).load(url).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The dialog is dismissed on failure as well as success; returning false
                    // leaves Glide to apply its normal error handling.
                    loadingDialog.dismiss()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    loadingDialog.dismiss()
                    val bitmap = BitmapUtils2.toBitmap(resource)
                    // Only a bitmap that converts and is not empty is processed, on a background
                    // dispatcher tied to the view lifecycle.
                    if (bitmap != null && !Toolkit.isBitmapEmpty(bitmap)) viewLifecycleOwner.lifecycleScope.launch(
                        Dispatchers.Default
                    ) {
                        processResultBitmap(
                            resultView
                        )
                    }
                    // Returning false lets Glide still put the drawable into the target view.
                    return false
                }
            }).into(resultView)
        }
        (_mActivity as? PriviZoActivity)?.setResultMode(true)
    }

    private fun processResultBitmap(view: ShapeableImageView) {}

    /**
     * Returns false so the back press is not consumed here.
     */
    override fun onBackPressedSupport(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        getBinding()?.let { binding ->
            when (v?.id) {
                R.id.iv_back -> onBackPressedSupport()
                // Clears the prompt, reopens the panel and focuses the field with the keyboard
                // shown.
                R.id.iv_close_edittext -> {
                    binding.etDescription.setText("")
                    binding.bottomContent.open()
                    binding.etDescription.requestFocus()
                    showSoftInput(binding.etDescription)
                }

                R.id.tv_immediately_create -> {
                    // A second tap within 500 ms of the last is ignored.
                    if (isRapidClick()) return
                    lifecycleScope.launch(Dispatchers.Main) {
                        GlobalConfig.setFromSource("AI绘画")
                        // The BooleanRef starts as the negation of the MMKV flag, and as true if
                        // reading the flag throws.
                        val result = runFeeGatedAction(
                            Ref.BooleanRef().also {
                                it.element = try {
                                    !CUtils.isMmkvFlagSet()
                                } catch (e: Exception) {
                                    true
                                }
                            },
                            "ai_painting_num",
                            true,
                            false,
                            dialogContent = ""
                        )
                        // A true result only records resumePending and canCreate, and canCreate is
                        // true on Google SDK devices. A false result logs either a regenerate or a
                        // first generate and then calls createImage.
                        if (result) {
                            resumePending = true
                            canCreate =
                                if (!DeviceBrandUtils.isGoogleSdk()) ComponentNavigator.isUserFlagB() else true
                        } else {
                            // The button text equals the redraw string only after
                            // showGeneratedImage, so this separates regenerating from a first
                            // generation.
                            if (getBinding()?.tvImmediatelyCreate?.text?.toString() == getString(R.string.ttp_picture_redraw)
                            ) usageCounter.withSendAll(
                                "文生图-重新生成"
                            ).commit()
                            else usageCounter.withSendAll("文生图-立即生成").commit()
                            createImage()
                        }
                    }
                }
            }
        }
    }

    override fun openDataBind() = true

    /**
     * Free-use labels are refreshed on every resume, and canCreate is recomputed after the pending
     * check.
     */
    override fun onResume() {
        super.onResume()
        refreshFreeCount()
        if (resumePending && canCreate) resumePending = false
        canCreate = if (DeviceBrandUtils.isGoogleSdk()) true else ComponentNavigator.isUserFlagB()
    }

    private var lastClickTime: Long = 0L
    /**
     * The time is updated even for rejected clicks, so steady tapping stays blocked. With clicks
     * at 0, 400, 800 and 1400 ms after a first accepted click at 0, the ones at 400 and 800 are
     * rejected and 1400 is accepted.
     */
    private fun isRapidClick(): Boolean {
        val now = System.currentTimeMillis()
        if (lastClickTime + 500 > now) {
            lastClickTime = now
            return true
        }
        lastClickTime = now
        return false
    }

    private fun createInputWatcher(binding: PageRenleLorBinding): TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after each edit so the button state follows the current prompt.
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        }
}
