/*
 * Runs a cutout panel that turns one source image into a mask by one of four routes: a remote
 * cutout request through RetrofitFactoryKit.cutoutAsync, a local native model loaded from a cached
 * asset file, a local portrait model, or an image upload whose Base64 reply is decoded into a
 * mask. begin downscales the input to at most 1500 pixels on its long side and records the
 * original size, and every result is scaled back to that size in getResultBitmap, cached per type
 * and stored as the current mask. Results and edits reach the host through callBack (onSegReady,
 * onMaskChanged, onLoadingChanged, onProcessing). Later edits work on the stored mask and on
 * ImgProcUtils.bitmap: an invert toggle, edge refinement driven by a StateFlow from the refine
 * slider, and white-edge removal driven by the second slider. begin must run before any route,
 * because src is only set there.
 */
package com.ralsato.common_ui.imageSeparation

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.imgseg.ImgSeg
import com.ralbenex.imgseg.getPortraitSegBitmapOpt
import com.ralbenex.imgseg.iniMsMengDongAIModelNative
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.CtlAiCutout1Binding
import com.ralsato.common_ui.dialog.DownloadHintDialog
import com.ralsato.common_ui.dialog.DownloadProgressDialog
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_ui.utils.BitmapUtils2
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ImageDrawUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.imageSeparation.ImgProcUtils
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.net.RetrofitFactoryKit
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.common_utils.picub.PicubException
import com.ralsato.toolkit.Toolkit
import com.google.android.material.badge.ExperimentalBadgeUtils
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import events.LoadingUtils as LoadingOverlay
import org.libpag.PAGFile
import org.libpag.PAGView

// 图像分层工具类，负责AI抠图功能的核心处理
class ImageSegUtil1(
    internal val activity: Activity, // 上下文活动
    internal val binding: CtlAiCutout1Binding, // 绑定的视图
    internal var callBack: ImageSeparationListener, // 回调接口
    private var aiCutoutStart: Boolean = true, // 是否自动开始AI抠图
    private val coroutineScope: CoroutineScope, // 协程作用域
    private val isGrid: Boolean = false // 是否网格布局
) : IndicatorSeekBar.SeekBarListener, // 拖动条监听器
    OnItemClickListener { // 项目点击监听器

    /**
     * Lazily created tracker for one statistics event; reportTypeClick sends it with key "Click"
     * and reportConfirmClick with key "Confirm". The getter is renamed on the JVM so it does not
     * clash with the explicit getStatsTracker() function below.
     */
    @get:JvmName("statsTrackerLazy") private val statsTracker by lazy { analytics.Analytics.getEvent("AICutout_Statistics") } // 埋点

    /**
     * Named cache used only by the upload route, which writes the input bitmap into it to get a
     * file it can send, then removes the entry.
     */
    private val tempCache by lazy { BitmapCache.get("tempSky") } // 临时缓存

    /**
     * Set only by begin, to the possibly downscaled input; onItemClick, retry and the analyse
     * routes read it, so calling them before begin throws for an uninitialized lateinit.
     */
    private lateinit var src: Bitmap // 原始位图
    /**
     * Per-type results at target size, filled once each by getResultBitmap and reused by
     * onItemClick instead of running the route again; releaseResources recycles all of them.
     */
    private var aiBitmap: Bitmap? = null // AI结果位图
    private var defaultBitmap: Bitmap? = null // 默认结果位图
    private var portraitBitmap: Bitmap? = null // 人像位图
    private var skyBitmap: Bitmap? = null // 天空位图
    /**
     * Current mask at target size in its stored (uninverted) polarity; null means no result yet,
     * which keeps the slider group hidden on failure and in begin.
     */
    private var maskBitmap: Bitmap? = null // 掩码位图
    /**
     * Latest edge-refined or white-edge-removed mask; setMaskBitmap clears it, so it never
     * outlives the mask it was made from.
     */
    private var resultBitmap: Bitmap? = null // 去白边后的结果位图

    private val stateHolder = CutoutState.PanelState() // 状态持有者
    private val progressObservable: ObservableInt = stateHolder.motionPoint // 进度观察者

    private var loadDialog: LoadDialog? = null // 加载对话框
    private val drawHelperLazy by lazy { ImageUtils3(activity) }
    private val loadingHelperLazy by lazy { DownloadProgressDialog(activity) }
    private val dialogHelperLazy by lazy { DownloadHintDialog(activity) }

    companion object {
        /**
         * These flags live in the companion, so they are shared by every instance in the process:
         * each type is reported once until resetStaticFlags sets them all back to true.
         */
        private var manualEnabled = true // 手动调整是否未上报
        private var portraitEnabled = true // 人像是否未上报
        private var defaultEnabled = true // 默认是否未上报
        private var aiEnabled = true // AI是否未上报
        private var skyEnabled = true // 天空是否未上报

        fun resetStaticFlags() { // 重置静态标志
            manualEnabled = true
            aiEnabled = true
            defaultEnabled = true
            portraitEnabled = true
            skyEnabled = true
        }
    }

    private var splitAdapter: SplitAdapterNew? = null // 分割适配器
    private var edgeJob: Job? = null // 边缘处理任务
    /**
     * Set by updateAiMode from whether the AI item was selected just before the selection was
     * cleared; canStartAi treats it like a selected AI item.
     */
    private var aiPending: Boolean = false // AI待处理状态

    private val matrixLazy by lazy { Matrix() } // 矩阵
    private val paintLazy by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) } // 画笔
    /**
     * Longest allowed side for the processed image. Example: a 3000x2000 input gets scale
     * 1500/3000 = 0.5 and is processed at 1500x1000.
     */
    private val maxWidth = 1500f // 最大宽度
    /**
     * Smallest width and height isBitmapLargeEnoughCheck accepts.
     */
    private val minSize = 700f // 最小尺寸

    /**
     * Size of the input before downscaling; every result is scaled back to this size, so a
     * 1500x1000 result for a 3000x2000 input is drawn at scale 2 on both axes.
     */
    private var targetWidth = 0 // 目标宽度
    private var targetHeight = 0 // 目标高度

    /**
     * White-edge strength from the second slider (range 0 to 10), stored while dragging and
     * applied by removeWhiteEdge when the drag ends.
     */
    private var progressValue: Int = 0 // 去白边强度

    /**
     * Starts at -1 so the collector's first value falls outside the accepted 1 to 25 range and
     * does nothing. Being a StateFlow, emitting the same strength twice in a row does not run the
     * refinement again.
     */
    private val progressFlow = MutableStateFlow(-1f) // 进度流状态

    private val imgProcUtilsLazy by lazy { ImgProcUtils() } // 图像处理工具
    /**
     * False until the first begin has set up the list; later begin calls take the restore branch
     * instead.
     */
    private var initialized: Boolean = false // 是否已初始化列表

    private val picubConfig: PicubConfig = PicubConfig.getInstance(false) // Picub配置

    private var aiModeSelected: Boolean = false // AI模式选择状态

    private var picubDisposable: Disposable? = null // Picub请求

    private var analyseJob: Job? = null // 分析任务
    private val tempInputName = "tempInputSky" // 临时输入名称
    /**
     * When true, every mask handed to the callback is inverted while maskBitmap itself keeps its
     * stored polarity.
     */
    private var showingOriginal = false // 是否反选蒙版

    /**
     * Passed as the auto-proceed setting to the failure handler in handleError; set when the count
     * check in asyncAnalyseFrame fails and cleared by asyncAnalyseFrameFirst.
     */
    private var picubFailed = false // Picub次数不足标志

    /**
     * Created on the first local route and reused by both the default and the portrait route.
     */
    private var imgSeg: ImgSeg? = null // 本地分割模型

    private var pagView: PAGView? = null // Pag动画视图
    private var pagContainer: FrameLayout? = null // Pag容器

    /**
     * Renamed on the JVM for the same getter clash as statsTracker, here with getFailHandler().
     */
    @get:JvmName("failHandlerLazy") private val failHandler by lazy { PicubFailHandler() } // 失败处理

    /**
     * One collector lives for the whole scope on the IO dispatcher; collectLatest cancels a
     * refinement still running when a newer strength arrives, so only the last slider value
     * finishes.
     */
    init {
        coroutineScope.launch(Dispatchers.IO) {
            progressFlow.collectLatest { progress ->
                edgeOptimizationAsync(progress)
            }
        }
    }


    // 获取Activity
    fun getActivity() = activity

    // 项目点击处理
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tapping the item that is already selected does nothing, so no route runs again.
        if (splitAdapter?.selectIndex == position) {
            return
        }
        // Any type change clears the manual state and puts the refine slider and its remembered
        // value back to 0, since the new mask starts unrefined.
        resetSelection() // 重置选择
        lastProgress = 0
        binding.portraitRsbRefineEdge.setProgress(0f)

        // The click is reported before the result is shown, and only once per type because of the
        // companion flags.
        reportTypeClick(splitAdapter?.getItem(position)?.id)
        val type = splitAdapter?.getItem(position)?.id

        // Id 0 is the remote route, 1 the local default model, 2 the portrait model and 3 the
        // upload route. Any other id, such as the 4 that reportTypeClick labels as manual
        // adjustment, does nothing here.
        when (type) {
            // A cached AI result goes through picubSuccess, so it also plays the completion
            // animation, which the other cached types skip.
            0 -> {
                // AI模型处理
                aiBitmap?.takeIf { !it.isRecycled }?.let { bitmap ->
                    picubSuccess(bitmap)
                } ?: asyncAnalyseFrame(src, coroutineScope)
            }

            1 -> {
                // 默认
                defaultBitmap?.takeIf { !it.isRecycled }?.let { bitmap ->
                    publicSuccess(bitmap, 1)
                } ?: asyncAnalyseFrameDefault(src, coroutineScope)
            }

            2 -> {
                portraitBitmap?.takeIf { !it.isRecycled }?.let { bitmap ->
                    publicSuccess(bitmap, 2)
                } ?: asyncAnalyseFrameMan(src, coroutineScope)
            }

            3 -> {
                skyBitmap?.takeIf { !it.isRecycled }?.let { bitmap ->
                    publicSuccess(bitmap, 3)
                } ?: asyncAnalyseFrameSky(src, coroutineScope)
            }

            else -> {

            }
        }
    }

    // SeekBar进度变化
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        // Only drags by the user act; the setProgress calls made elsewhere in this class do not
        // emit or change the stored strength.
        if (fromUser) {
            when (seekBar) {
                binding.portraitRsbRefineEdge -> {
                    // The refine slider runs from 0 to 100 and is divided by 10, so 35 emits 3.5;
                    // anything below 10 gives a strength under 1, which edgeOptimizationAsync
                    // ignores.
                    edgeJob = coroutineScope.launch { progressFlow.emit(progress / 10f) }
                }

                // The white-edge value is only stored here; the work happens in
                // onStopTrackingTouch.
                binding.portraitRsbRemoveWhiteEdge -> progressValue = progress.toInt()
            }

        }
    }

    // SeekBar开始拖动
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

    // SeekBar停止拖动
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        when (seekBar) {
            binding.portraitRsbRefineEdge -> {
                // On release the refine slider snaps to a whole number, and that value is kept in
                // lastProgress so begin can restore it later.
                val p = seekBar.getProgress().toInt()
                seekBar.setProgress(p.toFloat())
                lastProgress = p
            }

            binding.portraitRsbRemoveWhiteEdge -> removeWhiteEdge()
        }
    }

    // 上报类型点击，每种类型只上报一次
    fun reportTypeClick(type: Int?) {
        // A null id reports nothing; each branch below clears its flag so the same type is never
        // reported twice.
        type ?: return

        if (type == 4 && !manualEnabled) return
        if (type == 0 && !aiEnabled) return
        if (type == 1 && !defaultEnabled) return
        if (type == 2 && !portraitEnabled) return
        if (type == 3 && !skyEnabled) return

        // Ids outside 0 to 4 return without reporting.
        val value = when (type) {
            0 -> {
                aiEnabled = false
                "AI"
            }

            1 -> {
                defaultEnabled = false
                "默认"
            }

            2 -> {
                portraitEnabled = false
                "人像"
            }

            3 -> {
                skyEnabled = false
                "天空"
            }

            4 -> {
                manualEnabled = false
                "手动调整"
            }

            else -> return
        }

        statsTracker.put("Click", value).report()
    }

    // 上报确认点击
    fun reportConfirmClick() {
        // With no selected item, or an id outside 0 to 4, nothing is reported.
        val model = splitAdapter?.getSelectedItem() ?: return

        val value = when (model.id) {
            0 -> "AI"

            1 -> "默认"

            2 -> "人像"

            3 -> "天空"

            4 -> "手动调整"

            else -> return
        }

        statsTracker.put("Confirm", value).report()
    }

    // 准备本地模型资源
    private suspend fun assetPackFun(function: (Boolean, String) -> Unit) =
        withContext(Dispatchers.IO) {
            // A failed copy gives the callback false and an empty path, and
            // asyncAnalyseFrameDefault turns that into an error toast. The callback runs on the IO
            // dispatcher.
            val path = try {
                copyAssetToCache()
            } catch (e: IOException) {
                null
            }
            function.invoke(path != null, path ?: "")
        }

    // 分析帧
    fun asyncAnalyseFrame(bitmap: Bitmap, coroutineScope: CoroutineScope) {
        // Shows the loading state and sends the remote request, or handles the offline case when
        // there is no network.
        fun tempGo() {
            coroutineScope.launch(Dispatchers.Main) {
                callBack.onLoadingChanged(true)
            }
            // With a LoadDialog set the loading dialog is shown after 500 ms, so fast replies may
            // never show it; without one, showLoading ignores the delay.
            if (NetworkUtils2.isNetworkAvailable()) {
                showLoading(500L)
                // The disposable is kept so cancelJobs can dispose it and
                // PicubFailHandler.isRunning can report it as running; the reply goes to
                // picubSuccess or picubFail.
                picubDisposable = RetrofitFactoryKit.cutoutAsync(
                    bitmap,
                    true,
                    picubConfig.planActive,
                    60L,
                    ::picubSuccess,
                    ::picubFail
                )
                return
            }
            // Offline: if the callback is a start listener, handleError hands it the failure
            // handler; otherwise a no-network toast is shown.
            if (!handleError(null)) {
                publicSuccessFail(activity.getString(com.ralsato.common_utils.R.string.error_no_network))
            }
        }

        // When the config reports no allowance and no active plan, no request is sent; the failure
        // is marked so handleError sets auto-proceed on the handler.
        if (!picubConfig.isAllowed() && !picubConfig.planActive) {
            picubFailed = true
            picubFail(PicubException(0))
            return
        }
        tempGo()
    }

    // 默认分析帧
    fun asyncAnalyseFrameDefault(bitmap: Bitmap, coroutineScope: CoroutineScope) {
        // When DeviceBrandUtils.isGoogleSdk() is false, the portrait route is used instead.
        if (!DeviceBrandUtils.isGoogleSdk()) {
            asyncAnalyseFrameMan(bitmap, coroutineScope)
            return
        }

        showLoading()
        // Cancels an earlier analysis so only one native run is pending from this route.
        analyseJob?.cancel()
        // Lazy start guarantees analyseJob already refers to this job when the asset callback
        // checks isActive; a job started at once on IO could run its body before the assignment.
        analyseJob = coroutineScope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
            assetPackFun { z, s ->
                if (analyseJob?.isActive == true) {
                    analyseJob?.cancel()
                    analyseJob = coroutineScope.launch(Dispatchers.IO) {
                        if (!z) {
                            publicSuccessFail(activity.getString(com.ralsato.material.R.string.mine_unknown_error))
                            return@launch
                        }
                        val cacheDirPath = activity.cacheDir
                            .absolutePath
                        // Reuses the shared native instance, creating it on first use.
                        val segNative = imgSeg ?: ImgSeg(activity, null).also { imgSeg = it }
                        val iRet = segNative.iniMsMengDongAIModelNative(
                            s,
                            1,
                            cacheDirPath,
                            tempInputName
                        )
                        // Only a return code of 0 counts as a loaded model; any other code is
                        // logged and sent through picubFail.
                        if (iRet == 0) {
                            // The model runs on a mutable ARGB copy, so the caller's bitmap is not
                            // the one passed to the native call.
                            val editBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                            val resBitmap = segNative.getPortraitSegBitmapOpt(editBitmap)
                            if (resBitmap == null) {
                                publicSuccessFail(activity.getString(com.ralsato.material.R.string.result_is_empty))
                                return@launch
                            }
                            withContext(Dispatchers.Main) {
                                publicSuccess(resBitmap, 1)
                            }
                        } else {
                            LogUtils.e("test图像分层模块初始化失败", iRet)
                            picubFail(PicubException(0))
                        }

                    }
                } else {
                    dismissLoadDialog()
                }
            }

        }
        analyseJob?.start()
    }

    /**
     * Returns the asset's cached file, copying it on first use. The copy goes to a .tmp file that
     * is then renamed, so a half-written copy never sits under the final name; an existing final
     * file is reused without checking its contents.
     */
    @Throws(IOException::class)
    fun copyAssetToCache(): String {
        val assetName = "seg_assets.bin"
        val file = File(activity.cacheDir, assetName)
        if (file.exists()) return file.absolutePath
        val tmp = File(activity.cacheDir, "$assetName.tmp")
        activity.assets.open(assetName).use { inputStream ->
            tmp.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        if (!tmp.renameTo(file)) throw IOException("rename failed")
        return file.absolutePath
    }

    // 首次分析帧
    fun asyncAnalyseFrameFirst(bitmap: Bitmap) {
        // The first run resets the failure flag; without network it falls back to the local
        // default route instead of showing an error.
        if (NetworkUtils2.isNetworkAvailable()) {
            showLoading()
            picubFailed = false
            picubDisposable = RetrofitFactoryKit.cutoutAsync(
                bitmap,
                true,
                picubConfig.planActive,
                60L,
                ::picubSuccess,
                ::picubFail
            )
        } else {
            asyncAnalyseFrameDefault(bitmap, coroutineScope)
        }
    }

    // 人像分析帧
    fun asyncAnalyseFrameMan(bitmap: Bitmap, coroutineScope: CoroutineScope) {
        // The job is stored so cancelJobs and isRunning can see it. The native model is started
        // with a null asset path here.
        showLoading()
        analyseJob = coroutineScope.launch(Dispatchers.IO) {
            val cacheDirPath = activity.cacheDir.absolutePath
            val segNative = imgSeg ?: ImgSeg(activity, null).also { imgSeg = it }
            val iRet =
                segNative.iniMsMengDongAIModelNative(
                    null,
                    6,
                    cacheDirPath,
                    tempInputName
                )
            if (iRet == 0) {
                val editBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                val resBitmap = segNative.getPortraitSegBitmapOpt(editBitmap)
                if (resBitmap == null) {
                    publicSuccessFail(activity.getString(com.ralsato.material.R.string.result_is_empty))
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    publicSuccess(resBitmap, 2)
                }
            } else {
                LogUtils.e("test图像分层模块初始化失败", iRet)
                picubFail(PicubException(0))
            }
        }
    }

    // 天空分析帧
    fun asyncAnalyseFrameSky(bitmap: Bitmap, coroutineScope: CoroutineScope) {
        // The upload route needs network; without it only a toast is shown and no loading state
        // starts.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showShort(R.string.network_unavailable)
            return
        }

        showLoading()
        analyseJob = coroutineScope.launch(Dispatchers.IO) {
            // Writing the bitmap into the cache gives it a file path; the upload call receives
            // that same file as both arguments.
            tempCache.put(tempInputName, bitmap)
            val path = tempCache.getPath(tempInputName)
            val file = File(path)
            if (!file.exists()) {
                publicSuccessFail(activity.getString(com.ralsato.material.R.string.mine_unknown_error))
                return@launch
            }
            val result = RetrofitFactoryKit.uploadImage(file, file)
            tempCache.remove(tempInputName)
            // The upload blocks without checking cancellation, so this check after it ends a
            // cancelled job by throwing CancellationException, which coroutines treat as a normal
            // cancellation rather than an error.
            if (!isActive) {
                throw CancellationException()
            }
            // A blank reply, or one that does not decode into a live bitmap, shows the
            // empty-result message.
            if (result.isBlank()) {
                publicSuccessFail(activity.getString(com.ralsato.material.R.string.result_is_empty))
                return@launch
            }
            var mask = BitmapUtils2.decodeBase64Bitmap(result)
            if (mask == null || mask.isRecycled) {
                publicSuccessFail(activity.getString(com.ralsato.material.R.string.result_is_empty))
                return@launch
            }
            mask = BitmapUtils2.applyColorFilter(mask, true)
            val hasAlpha = Toolkit.hasAlpha(mask)
            // Drawing opaque white (-1) with SRC_OUT keeps white only where the mask was
            // transparent, so each pixel's alpha becomes its inverse: 255 turns to 0 and 64 to
            // 191. This runs only when Toolkit.hasAlpha reports the mask has no transparent
            // channel.
            if (!hasAlpha) {
                // 没有透明通道时反转蒙版
                val canvas = CanvasPool.obtain()
                canvas.setBitmap(mask)
                canvas.drawColor(-1, PorterDuff.Mode.SRC_OUT)
                CanvasPool.recycle(canvas)
            }
            withContext(Dispatchers.Main) {
                publicSuccess(mask, 3)
            }
        }
    }


    // 全部开始处理
    fun begin(srcBitmap: Bitmap, asyncAnalyseFrame: Boolean = false) {
        // Runs on the main thread, with only the scaling done on IO.
        this@ImageSegUtil1.coroutineScope.launch(Dispatchers.Main) {
            // The target size is taken from the unscaled input and is updated even when the input
            // turns out to be recycled.
            targetWidth = srcBitmap.width
            targetHeight = srcBitmap.height
            val bitmap = async(Dispatchers.IO) {
                // A recycled input yields null, and begin then returns with no further changes.
                if (srcBitmap.isRecycled) {
                    null
                } else {
                    // 超出最大边长时缩小
                    val maxSide = maxOf(srcBitmap.width, srcBitmap.height)
                    if (maxSide > maxWidth) {
                        val scale = maxWidth / maxSide
                        Bitmap.createScaledBitmap(
                            srcBitmap,
                            (srcBitmap.width * scale).toInt(),
                            (srcBitmap.height * scale).toInt(),
                            true
                        )
                    } else {
                        srcBitmap
                    }
                }
            }.await() ?: return@launch

            this@ImageSegUtil1.src = bitmap

            binding.setSegUtil(this@ImageSegUtil1)
            // Restore path for later calls: the slider group and refine value are brought back
            // from the kept mask, and the adapter is reattached with its old selection.
            if (initialized) {
                if (maskBitmap != null) {
                    binding.group.visibility = View.VISIBLE
                    binding.portraitRsbRefineEdge.setProgress(lastProgress.toFloat())
                } else {
                    binding.group.visibility = View.INVISIBLE
                    binding.portraitRsbRefineEdge.setProgress(0f)
                }
                setListeners()
                binding.rvSplit.setAdapter(splitAdapter)
                splitAdapter?.let { adapter ->
                    val index = adapter.selectIndex
                    // An out-of-range selection, such as -1 after updateAiMode, scrolls to the
                    // first item instead.
                    binding.rvSplit.scrollToPosition(if (index < 0 || index >= adapter.data.size) 0 else index)
                }
                refreshAdapter()
                // Only on this path does the asyncAnalyseFrame argument decide whether the first
                // remote run starts; on the first call it starts whenever aiCutoutStart is true.
                if (asyncAnalyseFrame) {
                    if (aiCutoutStart) {
                        reportTypeClick(0)
                        asyncAnalyseFrameFirst(src)
                    } else {
                        dismissLoadDialog()
                    }
                }
                return@launch
            }

            // First call: hides the slider group, sets up the list once and creates the adapter
            // with the remaining count from the config.
            hideGroup()
            initRecyclerView()
            if (splitAdapter == null) {
                splitAdapter = SplitAdapterNew(activity, count = picubConfig.getRemainingCount())
            }
            setListeners()
            binding.rvSplit.setAdapter(splitAdapter)
            binding.rvSplit.scrollToPosition(0)
            if (aiCutoutStart) {
                reportTypeClick(0)
                asyncAnalyseFrameFirst(src)
            } else {
                dismissLoadDialog()
            }
            // Set last, so a begin that returned early above does not count as initialized.
            initialized = true
        }
    }

    // 取消任务
    fun cancelJobs() {
        // Disposes a pending remote request and cancels an active analysis job, clearing each
        // reference; any exception is only printed.
        try {
            if (picubDisposable?.isDisposed == false) {
                picubDisposable?.dispose()
                picubDisposable = null
            }

            if (analyseJob?.isActive == true) {
                analyseJob?.cancel()
                analyseJob = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 判断是否足够大的位图
    private fun isBitmapLargeEnoughCheck(bitmap: Bitmap) = !bitmap.isRecycled &&
        bitmap.width >= minSize && bitmap.height >= minSize

    // 释放动画
    fun releasePag() {
        // Stops a playing animation, detaches it from its container and clears its composition;
        // both references are cleared even when an exception is printed.
        val view = pagView
        if (view != null) {
            try {
                if (view.isPlaying) {
                    view.pause()
                    view.stop()
                }
                pagContainer?.removeView(view)
                view.setComposition(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        pagView = null
        pagContainer = null
    }

    // 释放资源
    fun releaseResources(reset: Boolean = true) {
        // With reset false, the mask, the edge-refinement source, the animation, the invert state
        // and the dialog are kept; only the per-type caches and the jobs are dropped.
        if (reset) {
            setMaskBitmap(null)
            releasePag()
            imgProcUtilsLazy.bitmap?.recycle()
            imgProcUtilsLazy.bitmap = null
            showingOriginal = false
            setLoadDialog(null)
        }

        aiBitmap?.recycle()
        aiBitmap = null

        defaultBitmap?.recycle()
        defaultBitmap = null

        portraitBitmap?.recycle()
        portraitBitmap = null

        skyBitmap?.recycle()
        skyBitmap = null

        cancelJobs()
        // edgeJob only covers the last emitting coroutine; the collector started in init keeps
        // running.
        edgeJob?.cancel()
    }

    // 边缘优化异步处理
    private suspend fun edgeOptimizationAsync(progress: Float) {
        // Strengths outside 1 to 25, and the case with no refinement source, do nothing; this is
        // why the initial -1 of progressFlow is ignored.
        if (progress < 1f || progress > 25f || imgProcUtilsLazy.bitmap == null) {
            return
        }
        val temp = imgProcUtilsLazy.edgeOptimizationAsync(progress)
        withContext(Dispatchers.Main) {
            temp?.let {
                // The refined mask becomes the preferred source for removeWhiteEdge and is handed
                // to the callback.
                resultBitmap = it
                callBack.onMaskChanged(it)
            }
        }
    }

    // 创建画布位图
    private fun createCanvasBitmap(): Bitmap {
        // Returns a cleared ALPHA_8 bitmap at target size from a double buffer that is created on
        // first use and reconfigured to the current target size each time.
        val width = targetWidth
        val height = targetHeight
        val cfg = Bitmap.Config.ALPHA_8

        val helper = maskHolder ?: BitmapDoubleBuffer(
            Bitmap.createBitmap(width, height, cfg)
        ).also {
            maskHolder = it
        }
        helper.reconfigure(width, height)

        helper.select(false).apply {
            eraseColor(Color.TRANSPARENT)
            return this
        }
    }

    // 处理掩码资源
    private var maskHolder: BitmapDoubleBuffer? = null

    // 对外提供访问器
    fun getCallBack() = callBack

    fun getBinding() = binding

    fun getStatsTracker() = statsTracker

    fun getCoroutineScope() = coroutineScope

    fun getProgressValue() = progressValue
    fun isAiModeSelected() = aiModeSelected

    fun getImgProcUtils() = imgProcUtilsLazy
    fun getLoadDialog() = loadDialog
    fun getDialogHelper() = dialogHelperLazy
    fun getLoadingHelper() = loadingHelperLazy
    fun getPagContainer() = pagContainer
    fun getFailHandler() = failHandler

    fun getSplitAdapterIndex() = splitAdapter?.selectIndex ?: -1

    // The names that the split-out pieces beside this class call (ApplyPicubSuccess.kt, BeginBitmap.kt, ...).
    internal val drawHelperOf get() = drawHelperLazy
    internal val splitAdapterOf get() = splitAdapter
    internal var aiModeSelectedOf: Boolean
        get() = aiModeSelected
        set(value) { aiModeSelected = value }
    internal val imgProcUtilsOf get() = imgProcUtilsLazy
    internal fun playCompleteAnimationOf() = playCompleteAnimation()
    internal fun hideLoadingDialog() = dismissLoadDialog()
    internal fun updateSplitMode(reset: Boolean) = refreshAdapter(reset)
    internal fun publicSuccessOf(bitmap: Bitmap, type: Int) = publicSuccess(bitmap, type)
    internal fun showFailureDefault(message: String) = publicSuccessFail(message)
    internal fun showFailureOf(message: String, e: Throwable?) = publicSuccessFail(message, e)
    internal fun onPicubFailOf(e: Throwable?) = picubFail(e)
    internal fun onPicubSuccessOf(bitmap: Bitmap) = picubSuccess(bitmap)
    internal fun isBitmapLargeEnough(bitmap: Bitmap) = isBitmapLargeEnoughCheck(bitmap)
    internal fun getMaxWidth() = maxWidth
    internal suspend fun edgeOptimizationOf(progress: Float) = edgeOptimizationAsync(progress)
    internal fun getImgSeg() = imgSeg
    internal fun setImgSeg(seg: ImgSeg?) { imgSeg = seg }
    fun getProgressObservable() = progressObservable

    /**
     * Returns false without an active plan, or when the AI item is neither selected nor pending.
     * When the config reports an allowance, one count is consumed and false is returned; only an
     * active plan with AI selected or pending and no allowance returns true.
     */
    fun canStartAi(): Boolean {
        if (!picubConfig.planActive) return false
        if (splitAdapter?.isAiSelected() != true && !aiPending) return false
        return when {
            picubConfig.isAllowed() -> {
                picubConfig.consumeCount()

                false
            }

            else -> true
        }
    }

    fun isShowingOriginal() = showingOriginal

    fun hideGroup() {
        binding.group.visibility = View.INVISIBLE
    }

    @SuppressLint("RestrictedApi")
    @OptIn(markerClass = [ExperimentalBadgeUtils::class])
    fun setListeners() {
        // This object listens to both sliders and to item clicks.
        binding.portraitRsbRefineEdge.setOnSeekBarChangeListener(this)
        binding.portraitRsbRemoveWhiteEdge.setOnSeekBarChangeListener(this)
        splitAdapter?.setOnItemClickListener(this)
    }

    fun initRecyclerView() {
        // The check on layoutManager makes this setup run once per RecyclerView, so the item
        // decoration and slider ranges are not added or reset on later begin calls.
        if (binding.rvSplit.layoutManager == null) {
            if (isGrid) {
                // Four columns in grid mode, otherwise a single horizontal row.
                binding.rvSplit.layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
            } else {
                binding.rvSplit.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            }
            binding.rvSplit.addItemDecoration(SpaceItemPositionDecoration(1003, ImageDrawUtils.dp2px(5f, activity)))
            (binding.root as ViewGroup).clipChildren = false
            binding.portraitRsbRefineEdge.parent
            // These ranges are what the slider math relies on: refine 0 to 100, divided by 10 into
            // a strength; white edge 0 to 10, used as is.
            binding.portraitRsbRefineEdge.setRange(0f, 100f)
            binding.portraitRsbRefineEdge.setProgress(0f)
            binding.portraitRsbRemoveWhiteEdge.setRange(0f, 10f)
            binding.portraitRsbRemoveWhiteEdge.setProgress(0f)
        }
    }

    fun resetSelection() {
        // Clears the manual item's selected look, including its background and stroke colour.
        binding.clManual.isSelected = false
        binding.portraitTvStrength.isSelected = false

        binding.clManual.setBackgroundColor(Color.TRANSPARENT)
        binding.clManual.setStrokeColor(Color.parseColor("#B3B3B3"))
    }

    // 错误处理
    private fun handleError(e: Throwable?): Boolean {
        // Closes the loading state, then returns true only when the callback is an
        // ImageSeparationStartListener, which receives the failure handler carrying the error and
        // the auto-proceed flag; on false the caller does its own failure handling.
        LogUtils.e("throwable, ", e, picubFailed)
        dismissLoadDialog()

        val listener = callBack
        if (listener is ImageSeparationStartListener) {
            failHandler.throwable = e
            failHandler.setAutoProceed(picubFailed)
            listener.onReady(failHandler)

            return true
        }
        return false
    }

    // Picub失败处理
    private fun picubFail(e: Throwable?) {
        // Switches to the main thread, since the local routes call this from IO.
        coroutineScope.launch(Dispatchers.Main) {
            if (!handleError(e)) {
                callBack.onLoadingChanged(false)

                dismissLoadDialog()
            }
        }
    }

    // Picub成功处理
    private fun picubSuccess(bitmap: Bitmap) {
        LogUtils.e("test__", "====")
        // The result is built as type 0 on IO; the loading state closes and the completion
        // animation plays on the main thread before the callback.
        coroutineScope.launch(Dispatchers.IO) {
            val result = getResultBitmap(bitmap, 0)
            withContext(Dispatchers.Main) {
                dismissLoadDialog()
                playCompleteAnimation()
                callBack.onSegReady(result, 0)
            }
        }
    }

    // 公共成功处理
    private fun publicSuccess(bitmap: Bitmap, type: Int) {
        // Called on the main thread; the draw helper is reset before the new mask is built.
        dismissLoadDialog()

        drawHelperLazy.reset()

        coroutineScope.launch(Dispatchers.IO) {
            val show = getResultBitmap(bitmap, type)

            withContext(Dispatchers.Main) {
                callBack.onSegReady(show, type)
            }
        }
    }

    // 把分割结果缩放到原图尺寸并缓存
    private suspend fun getResultBitmap(bitmap: Bitmap, type: Int): Bitmap = withContext(Dispatchers.IO) {
        // A result already at target size is copied; otherwise it is drawn scaled into the ALPHA_8
        // buffer, for example 1500x1000 into 3000x2000 with scaleX and scaleY both 2.
        val width = targetWidth
        val height = targetHeight
        val mask: Bitmap
        if (bitmap.width == width && bitmap.height == height) {
            mask = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        } else {
            mask = createCanvasBitmap()
            val canvas = CanvasPool.obtain()
            matrixLazy.reset()
            val scaleX = width.toFloat() / bitmap.width
            val scaleY = height.toFloat() / bitmap.height
            matrixLazy.postScale(scaleX, scaleY, 0f, 0f)
            canvas.setBitmap(mask)
            ImageDrawUtils.drawBitmap(bitmap, canvas, matrixLazy, paintLazy)
            // The input is recycled only in this branch, after it has been drawn. When the sizes
            // already match, a copy of the input becomes the mask.
            bitmap.recycle()
        }
        // Each type's cache is filled only by its first result, with its own copy so later edits
        // do not change it.
        when (type) {
            0 -> if (aiBitmap == null) aiBitmap = mask.copy(Bitmap.Config.ARGB_8888, true)
            1 -> if (defaultBitmap == null) defaultBitmap = mask.copy(Bitmap.Config.ARGB_8888, true)
            2 -> if (portraitBitmap == null) portraitBitmap = mask.copy(Bitmap.Config.ARGB_8888, true)
            3 -> if (skyBitmap == null) skyBitmap = mask.copy(Bitmap.Config.ARGB_8888, true)
        }
        // The stored mask is kept uninverted and any earlier refinement result is cleared.
        setMaskBitmap(mask)
        // The returned copy is inverted with the same white SRC_OUT draw when the inverted view is
        // on.
        if (showingOriginal) {
            val canvas = CanvasPool.obtain()
            val inverted = mask.copy(Bitmap.Config.ARGB_8888, true)
            canvas.setBitmap(inverted)
            canvas.drawColor(-1, PorterDuff.Mode.SRC_OUT)
            CanvasPool.recycle(canvas)
            inverted
        } else {
            mask.copy(Bitmap.Config.ARGB_8888, true)
        }
    }

    // 处理失败
    private fun publicSuccessFail(message: String? = null, e: Throwable? = null) {
        // Closes loading, shows a non-blank message as a toast and logs a given error; the slider
        // group is hidden only when no earlier mask exists.
        dismissLoadDialog()
        if (!message.isNullOrBlank()) {
            ToastUtils.showShort(message)
        }
        e?.let {
            LogUtils.e("test_", "publicSuccessFail: ", e)
        }
        coroutineScope.launch(Dispatchers.Main) {
            if (maskBitmap == null) {
                binding.group.visibility = View.INVISIBLE
            }

            callBack.onLoadingChanged(false)
        }
    }

    // 关闭加载框
    private fun dismissLoadDialog() {
        loadDialog?.dismiss()
        LoadingOverlay.hideLoad()
    }

    // 去除白边
    private fun removeWhiteEdge() {
        // Strengths of 0 and 1 do nothing; 2 and above run the removal.
        if (progressValue <= 1) {
            return
        }
        callBack.onProcessing(true)
        coroutineScope.launch(Dispatchers.IO) {
            // Works on the refined result when there is one, else on the stored mask; with neither
            // the job ends.
            val source = resultBitmap ?: maskBitmap ?: return@launch
            val edited = source.copy(Bitmap.Config.ARGB_8888, true)
            // While the inverted view is on, the removal runs on the inverted copy, the polarity
            // the user sees.
            if (showingOriginal) {
                val canvas = CanvasPool.obtain()
                canvas.setBitmap(edited)
                canvas.drawColor(-1, PorterDuff.Mode.SRC_OUT)
                CanvasPool.recycle(canvas)
            }
            // Source and destination are the same bitmap, so the copy is changed in place.
            CUtils.rmwcpp(edited, edited, getProgressValue(), true)
            // The edited mask, in shown polarity, also becomes the source for the next edge
            // refinement.
            imgProcUtilsLazy.bitmap = edited.copy(Bitmap.Config.ALPHA_8, true)
            // resultBitmap is inverted back while the inverted view is on, so it stays in the
            // stored polarity while the callback receives the shown one.
            resultBitmap = if (showingOriginal) {
                val copy = edited.copy(Bitmap.Config.ARGB_8888, true)
                val canvas = CanvasPool.obtain()
                canvas.setBitmap(copy)
                canvas.drawColor(-1, PorterDuff.Mode.SRC_OUT)
                CanvasPool.recycle(canvas)
                copy
            } else {
                edited.copy(Bitmap.Config.ARGB_8888, true)
            }
            withContext(Dispatchers.Main) {
                callBack.onMaskChanged(edited)
                callBack.onProcessing(false)
            }
        }
    }

    /**
     * Last whole-number refine value, restored by begin when a mask exists and reset to 0 on a
     * type change.
     */
    private var lastProgress = 0

    // 更新AI模式选择状态
    fun updateAiMode(selected: Boolean = false) {
        // aiPending records whether the AI item was selected before the selection is cleared to
        // -1.
        aiModeSelected = selected
        aiPending = splitAdapter?.isAiSelected() == true

        splitAdapter?.selectIndex = -1
    }

    fun refreshAdapter(reset: Boolean = false) {
        // The adapter count is refreshed from the config; reset selects item 0, otherwise only
        // item 0 is redrawn.
        splitAdapter?.count = picubConfig.getRemainingCount()
        if (reset) {
            splitAdapter?.selectIndex = 0
        } else {
            splitAdapter?.notifyItemChanged(0, false)
        }
    }

    fun setCallBack(callback: ImageSeparationListener) {
        this.callBack = callback
    }

    /**
     * Acts like a tap on position 1, only when the list has more than one item and an adapter is
     * attached.
     */
    fun selectDefaultItem() {
        val adapter = splitAdapter ?: return
        if (adapter.data.size > 1 && binding.rvSplit.adapter != null) {
            onItemClick(adapter, adapter.recyclerView, 1)
        }
    }

    fun setProgressValue(progress: Int) {
        progressValue = progress
    }

    /**
     * A cancelled dialog cancels the pending request and analysis job.
     */
    fun setLoadDialog(dialog: LoadDialog?) {
        loadDialog = dialog

        dialog?.apply {
            setCancelTextRes(R.string.dialog_cancel)
            setCancelable(true)
            setOnCancelListener { cancelJobs() }
        }
    }

    fun setOriginalMaskBitmap(newMask: Bitmap) {
        var newMask = newMask
        // A mask of another size is scaled to target size and the given bitmap is recycled, so
        // callers must not use it after this call.
        if (newMask.width != targetWidth || newMask.height != targetHeight) {
            val scaled = Bitmap.createScaledBitmap(newMask, targetWidth, targetHeight, true)
            newMask.recycle()
            newMask = scaled
        }
        // The new mask becomes both the refinement source and the stored mask, and the refine
        // slider goes back to 0.
        imgProcUtilsLazy.bitmap = newMask.copy(Bitmap.Config.ALPHA_8, true)
        setMaskBitmap(newMask)

        coroutineScope.launch(Dispatchers.Main) {
            binding.portraitRsbRefineEdge.setProgress(0f, true)
        }

        callBack.onProcessing(false)
    }

    fun setFrameContainer(frameLayout: FrameLayout?) {
        pagContainer = frameLayout
    }

    /**
     * Clearing resultBitmap here keeps a refinement of an older mask from being used with the new
     * one.
     */
    private fun setMaskBitmap(bitmap: Bitmap?) {
        this.maskBitmap = bitmap
        this.resultBitmap = null
    }

    // 显示加载
    fun showLoading(delay: Long = 0L) {
        // With a dialog set, the delay is passed to it; without one the overlay shows at once and
        // the delay is ignored.
        val dialog = loadDialog
        if (dialog != null) {
            dialog.show(delay)
            return
        }
        LoadingOverlay.show()
    }

    // 播放完成动效
    private fun playCompleteAnimation() {
        // A playing animation is stopped first so play starts it from the beginning.
        if (pagView?.isPlaying == true) {
            pagView?.pause()
            pagView?.stop()
        }

        // The view is built once and kept; its listener hides the container when the single run
        // ends.
        if (pagView == null) {
            pagView = PAGView(activity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                val pagPtr = PAGFile.Load(activity.assets, "ai_cutout_complete.pag")
                setComposition(pagPtr)

                setRepeatCount(1)
            }
            pagView?.addListener(object : PAGView.PAGViewListener {
                override fun onAnimationStart(view: PAGView?) {}

                override fun onAnimationEnd(view: PAGView?) {
                    getPagContainer()?.visibility = View.GONE
                }

                override fun onAnimationCancel(view: PAGView?) {}

                override fun onAnimationRepeat(view: PAGView?) {}

                override fun onAnimationUpdate(view: PAGView?) {}
            })

            pagContainer?.removeAllViews()
            pagContainer?.addView(pagView)
        }
        // The container is shown on every call and hidden again by the end listener.
        pagContainer?.visibility = View.VISIBLE
        pagView?.play()
    }

    // 切换蒙版反选
    fun toggle() {
        // A recycled mask blocks the toggle; with no mask the state still flips but the IO job
        // ends early.
        if (maskBitmap?.isRecycled == true) return

        stateHolder.onToggle()
        showingOriginal = !showingOriginal

        when (showingOriginal) {
            true -> binding.tvManual.setTextColor(
                activity.getColor(com.ralsato.material.R.color.base_icon_text_select_color)
            )

            else -> binding.tvManual.setTextColor(activity.getColor(R.color.grey_700))
        }

        coroutineScope.launch(Dispatchers.IO) {
            // The callback and the refinement source get the stored mask, inverted when the
            // inverted view is now on.
            val mask = maskBitmap?.copy(Bitmap.Config.ARGB_8888, true) ?: return@launch
            if (showingOriginal) {
                val canvas = CanvasPool.obtain()
                canvas.setBitmap(mask)
                canvas.drawColor(-1, PorterDuff.Mode.SRC_OUT)
                CanvasPool.recycle(canvas)
            }
            imgProcUtilsLazy.bitmap = mask.copy(Bitmap.Config.ALPHA_8, true)

            val progress = binding.portraitRsbRefineEdge.getProgress()
            // When the slider gives a strength of at least 1, edge optimization runs again on the
            // new source and delivers the mask itself.
            if (progress / 10f >= 1f) {
                edgeOptimizationAsync(progress / 10f)
                return@launch
            }
            withContext(Dispatchers.Main) {
                callBack.onMaskChanged(mask)
            }
        }
    }

    // Picub失败后的继续、重试与停止处理
    inner class PicubFailHandler : ProcessController {
        /**
         * Error from the last failure, set by handleError and passed on by stop.
         */
        var throwable: Throwable? = null

        @JvmField var autoProceed: Boolean = false

        override fun setAutoProceed(autoProceed: Boolean) {
            this.autoProceed = autoProceed
        }

        /**
         * Counts as running while an analysis job is active or a remote request is not yet
         * disposed.
         */
        override fun isRunning() = analyseJob?.isActive == true || picubDisposable?.isDisposed == false

        override fun proceed() {
            callBack.onLoadingChanged(false)
        }

        override fun retry() {
            callBack.onLoadingChanged(false)
            // Retry runs the remote route again on the current src, with the same allowance check.
            asyncAnalyseFrame(src, getCoroutineScope())
        }

        override fun stop() {
            // Reports the stored error, which may be null, before ending the loading state.
            callBack.onError(throwable)
            callBack.onLoadingChanged(false)
        }

        override fun getError(): Throwable? = throwable
    }
}
