/*
 * Fetches the assets a template needs (material images, a cover and text fonts) into local cache
 * folders, then turns the template's materials into bitmap and text layers placed on a
 * RenderContent. loadTemplate and loadTemplateJson pick a path by the input's type or JSON
 * content: renderTemplateBean downloads everything and then builds the layers, while
 * loadTemplatesBean only downloads the material images. Both paths first call destroy, then refill
 * the shared layers array, where index 0 holds the background and index i holds material i-1, and
 * keep the running coroutine in renderJob so the next load can cancel it. Font downloads are
 * shared between concurrent callers through deferredCache under mutex. makeRenderLayer works only
 * once layers has been filled by a load. The subscribe* methods offer the same cache checks as
 * RxJava subscriptions instead of suspend calls.
 */
package com.ralsato.graft.controller.template

import android.text.TextUtils

import events.LoadingUtils

import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.net.ProgressListener
import com.ralsato.graft.blend.RenderContent

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.text.Layout
import android.util.Log
import io.reactivex.rxjava3.functions.Consumer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.build.BitmapLayerBuilder
import com.ralsato.graft.blend.build.TextLayerBuilder
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateMaterial
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.utils.FontPaths
import com.ralsato.material.utils.MaterialPaths
import com.ralsato.material.utils.TemplateManager
import digest.Md5Helper
import app.events.UiEvents
import image.source.ImageSource2
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield

/**
 * Keeps the given coroutine scope as scope; every render job and shared font download is launched
 * in it, so cancelling that scope ends them.
 */
class TemplateLoadUtil(lifecycleCoroutineScope: CoroutineScope) {
    /**
     * Counts toward a batch: the view host is refreshed on every call, but success fires and the
     * loading animation is hidden only when the finished count matches templateNum, e.g.
     * templateNum 3 with saveSuccess 2 and saveError 1.
     */
    private fun onSaveFinished(
        renderContent: RenderContent,
        templateNum: Int,
        saveSuccess: Ref.IntRef,
        saveError: Int,
        success: (total: Int, okNum: Int, errorNum: Int) -> Unit
    ) {
        renderContent.refreshViewHost()
        if (templateNum == (saveSuccess.element + saveError)) {
            success(templateNum, saveSuccess.element, saveError)
            // 隐藏loading动画
            LoadingUtils.hideLoad()
        }
    }


    /**
     * Prints the failure's stack trace and reports it to the error callback with the current
     * counts; the result passed in is expected to be a failure, because its exception is read with
     * a non-null assertion.
     */
    private fun onDownloadFailed(
        downloadResult: Result<*>,
        templateNum: Int,
        saveSuccess: Ref.IntRef,
        saveError: Int,
        error: (total: Int, okNum: Int, errorNum: Int, e: Throwable) -> Unit
    ) {
        downloadResult.exceptionOrNull()?.printStackTrace()
        error(templateNum, saveSuccess.element, saveError, downloadResult.exceptionOrNull()!!)
    }

    /**
     * Bridges the RxJava download to a suspend call: the first value or error resumes the
     * continuation, and cancelling the coroutine disposes the subscription so the transfer is
     * abandoned.
     */
    suspend fun downFile(
        dir: String,
        saveName: String,
        baseUrl: String,
        join: String,
        name: String,
        listener: ProgressListener,
    ): Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val disposable = NetworkHelper.downloadImageFromUrl(
                dir,
                saveName,
                baseUrl,
                join,
                name,
                listener
            )
            .subscribe({ result ->
                continuation.resume(result)
            }, { error ->
                continuation.resumeWithException(error)
            })
            continuation.invokeOnCancellation {
                disposable.dispose()
            }
        }
    }

    /**
     * Downloads baseUrl + join + name through a Retrofit service and saves the body as
     * dir/saveName. Any failure other than cancellation becomes false instead of an exception, so
     * the shared font download in isDownloadText never fails its Deferred.
     */
    private suspend fun downFileAsync(
        baseUrl: String,
        join: String,
        name: String,
        dir: String,
        saveName: String
    ): Boolean = withContext(Dispatchers.IO) {
        // The async is awaited straight away, so the body runs in sequence inside the IO context.
        async {
            try {
                // 拼接 URL
                val fullUrl = TextUtils.concat(baseUrl, join, name).toString()

                // 使用 NetworkHelper 创建 Retrofit 实例
                val retrofit = NetworkHelper.createRetrofit(baseUrl, null)

                // 创建 API 实例
                val api = retrofit.create(ImageApi::class.java)

                // 发送请求并获取结果
                val result: ResponseBody = api.fetchImage(fullUrl).await()

                // 保存文件，并返回保存结果
                 FileUtils2.saveFileByResponseBody(dir, saveName, result)
            } catch (e: CancellationException) {
                // 重新抛出 CancellationException，以遵循协程取消机制
                throw e
            } catch (e: Throwable) {
                // 捕捉所有异常并返回 false
                false
            }
        }.await()
    }

    /**
     * Scope for renderJob and for the shared font downloads; it can be replaced from outside.
     */
    var scope = lifecycleCoroutineScope

    /**
     * Ids of files that had to be fetched during the current load; cleared at the start of each
     * load and reported as the last count to success.
     */
    val pendingNames: MutableList<String> by lazy { ArrayList<String>() }

    /**
     * Subscriptions held so that a new load or destroy can dispose them; they are emptied in both.
     */
    val disposables: MutableList<Disposable> by lazy { ArrayList<Disposable>() }

    /**
     * Lookup table for bytesToHex, indexed by a 4-bit value.
     */
    private val hexDigits = "0123456789ABCDEF".toCharArray()

    /**
     * The coroutine of the latest load; it is cancelled before another load starts and in destroy.
     */
    var renderJob: Job? = null

    /**
     * Font id to its in-flight download, so concurrent text materials with the same font share one
     * request; only read or written while holding mutex.
     */
    private val deferredCache by lazy { HashMap<String, Deferred<Boolean>>() }

    /**
     * Guards deferredCache and also makes makeTextLayer build one text layer at a time; Mutex is
     * not reentrant, so code that holds it must not call anything else that locks it.
     */
    private val mutex by lazy { Mutex() }  // 同步所有访问

    /**
     * Index 0 is the background or cover layer, indexes 1..n are the materials in order; the draw
     * callbacks read this property at draw time, so replacing the array changes what is drawn.
     */
    lateinit var layers: Array<GraftLayer?>

    /**
     * Set to true at the start of a load and back to false once the previous job is dealt with,
     * before the new coroutine is launched.
     */
    var loading = false

    // runCatching，但取消异常继续向外传播
    private inline fun <T, R> T.runCatchingCancellable(block: T.() -> R): Result<R> {
        // Catches every Throwable thrown by block, including cancellation, so cancellation is
        // checked right after and thrown again to keep coroutine cancellation working; any other
        // failure stays inside the Result.
        val result = this.runCatching(block)
        val e = result.exceptionOrNull()
        if (e is CancellationException) {
            throw e
        }
        return result
    }

    /** The download steps as the split-out tasks call them. */
    internal suspend fun callIsDownloadFile(dir: File, id: String, downList: MutableList<String>) =
        isDownloadFile(dir, id, downList)

    /**
     * Same access path for the font step; the Result holds false or an exception when the font
     * could not be fetched.
     */
    internal suspend fun callIsDownloadText(item: TemplateMaterial, downList: MutableList<String>) =
        isDownloadText(item, downList)

    /**
     * Gives the split-out tasks access to text layer building, which takes the shared mutex, so it
     * must not be called while that lock is held.
     */
    internal suspend fun callMakeTextLayer(
        context: Context, s: String, templateDirName: File,
        scale: Float, transformBg: PointF, material: TemplateMaterial, viewSize: Point
    ) = makeTextLayer(context, s, templateDirName, scale, transformBg, material, viewSize)

    /**
     * Succeeds with true without network access when a file named by the MD5 of id is already in
     * dir; otherwise records id in downList and fetches it from the template base URL's materials
     * folder under that same MD5 name.
     */
    private suspend fun isDownloadFile(
        dir: File,
        id: String, downList: MutableList<String>
    ) = runCatchingCancellable {
        // The cache name is the MD5 of the id, which is also the name makeImageLayerFromFile
        // opens, so the two must stay in step.
        val cachedFile = File(dir, Md5Helper.md5(id))
        if (cachedFile.exists()) {
            return@runCatchingCancellable true
        }

        // The id is recorded before the transfer, so it counts as pending even if the download
        // then fails.
        downList.add(id)
        val result = downFile(
            dir.absolutePath, Md5Helper.md5(id),
            TemplateManager.getTemplateBaseUrl(),
            TemplateManager.getMaterialsDir(), id, null
        )
        result
    }

    /**
     * Same cache check and naming as isDownloadFile, but the file is fetched from the covers
     * folder instead of the materials folder.
     */
    private suspend fun isDownloadCover(
        dir: File,
        id: String, downList: MutableList<String>
    ): Result<Boolean> {
        val r = runCatchingCancellable {
            val cachedFile = File(dir, Md5Helper.md5(id))
            if (cachedFile.exists()) {
                return@runCatchingCancellable true
            }

            downList.add(id)
            val result = downFile(
                dir.absolutePath, Md5Helper.md5(id),
                TemplateManager.getTemplateBaseUrl(),
                TemplateManager.getCoversDir(), id, null
            )
            result
        }

        return r
    }

    /**
     * RxJava form of the cover check: when the file is missing it returns the download's
     * Disposable, which the caller must keep to cancel it; when cached it calls onNext(true) at
     * once and returns null.
     */
    fun subscribeDownFileCover(
        dir: File,
        id: String, downList: MutableList<String>,
        onNext: Consumer<Boolean>,
        onerr: Consumer<Throwable>
    ): Disposable? {
        val cachedFile = File(dir, Md5Helper.md5(id))
        if (!cachedFile.exists()) {
            downList.add(id)
            return NetworkHelper.downloadImageFromUrl(
                dir.absolutePath, Md5Helper.md5(id),
                TemplateManager.getTemplateBaseUrl(),
                TemplateManager.getCoversDir(), id, null
            ).subscribe(onNext, onerr)
        } else {
            // An exception thrown by the callback in the cached case is printed and swallowed, so
            // the caller still gets null.
            try {
                onNext.accept(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * RxJava form of isDownloadFile with the same materials folder and MD5 file name; a non-null
     * result means a download was started.
     */
    fun subscribeDownFile(
        dir: File,
        id: String, downList: MutableList<String>,
        onNext: Consumer<Boolean>,
        onerr: Consumer<Throwable>
    ): Disposable? {
        val cachedFile = File(dir, Md5Helper.md5(id))
        if (!cachedFile.exists()) {
            downList.add(id)
            return NetworkHelper.downloadImageFromUrl(
                dir.absolutePath, Md5Helper.md5(id),
                TemplateManager.getTemplateBaseUrl(),
                TemplateManager.getMaterialsDir(), id, null
            ).subscribe(onNext, onerr)
        } else {
            try {
                onNext.accept(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Both downFile overloads take the same parameter types once compiled to JVM bytecode, so this
     * one gets its own JVM name; Kotlin calls that pass null for the listener resolve here,
     * because the other overload needs a non-null listener.
     */
    @JvmName("downFileOrNull")
    private suspend fun downFile(
        dir: String, fileName: String,
        url: String, folder: String, itemId: String,
        listener: ProgressListener?
    ): Boolean = withContext(Dispatchers.IO) {
        return@withContext NetworkHelper.downloadImageFromUrlSuspend(
            dir, fileName, url, folder, itemId, listener
        )
    }

    /**
     * Ensures a text material's font file exists. A missing text model, font, or file id, or an id
     * ending in ".xxx", counts as success with nothing to fetch; otherwise the font is fetched
     * once for all concurrent callers and the Result holds that download's Boolean.
     */
    private suspend fun isDownloadText(
        item: TemplateMaterial,
        downList: MutableList<String>
    ): Result<Boolean> {
        val r = runCatchingCancellable {
            // Runs first so that textModelBean is read after checkTextModel has prepared it.
            item.checkTextModel()
            val tt = item.textModelBean ?: return@runCatchingCancellable true
            val f = tt.textfont ?: return@runCatchingCancellable true
            val fontId = f.fileId ?: return@runCatchingCancellable true

            if (fontId.endsWith(".xxx")) {
                return@runCatchingCancellable true
            }
            // 加锁，确保同一 key 不重复下载,如果有正在下的,如果没有就添加正在下的标记，然后在最后删除
            val deferred = mutex.withLock {
                // 检查是否正在下载同一个字体
                var deferred = deferredCache[fontId]
                // A cancelled Deferred is not reused, because awaiting it would only throw; a new
                // download replaces it.
                if (deferred == null || deferred.isCancelled) {
                    // 没有进行中的请求，检查本地文件
                    val fontManager = FontPaths
                    val fontDir = fontManager.fontDir
                    val fontFile = File(fontDir, fontId)

                    // Returning from inside withLock still releases the mutex, because withLock
                    // unlocks in a finally block.
                    if (fontFile.exists()) {
                        return@runCatchingCancellable true
                    }

                    // Recorded under the lock, so a font is added to downList only by the caller
                    // that starts its download and not by callers that join it.
                    downList.add(fontId)
                    // fontType 1 is fetched from the zh font folder; any other value, null
                    // included, uses the en folder.
                    val folder = if (f.fontType == 1) {
                        fontManager.zhFontDir
                    } else {
                        fontManager.enFontDir
                    }
                    LogUtils.e(
                        "開始下載字體", fontManager.getDownloadBaseUrl() + folder + fontId,
                        fontManager.getDownloadBaseUrl(), folder, fontId
                    )
                    // 创建新的下载任务
                    deferred = scope.async {
                        downFileAsync(
                            dir = fontDir.absolutePath, saveName = fontId,
                            baseUrl = fontManager.getDownloadBaseUrl(),
                            join = folder, name = fontId
                        )
                    }

                    deferredCache[fontId] = deferred

                }
                deferred
            }
            // 在锁外 await
            val awaitResult = deferred.await()
            // 下载完成后安全移除缓存
            val removeResult = mutex.withLock {
                // Every waiter removes the entry; the first removal returns the Deferred and later
                // ones return null, which is what the log shows. After removal, the next request
                // checks the font file again instead of joining a finished download.
                deferredCache.remove(fontId)
            }
            Log.e("test_", "removeResult :$removeResult")
            awaitResult

        }

        return r
    }

    /**
     * RxJava form of isDownloadText without the shared-download table: it returns the download's
     * Disposable when the font file is missing, and otherwise calls onNext(true) synchronously and
     * returns null.
     */
    fun subscribeDownText(
        material: TemplateMaterial, downList: MutableList<String>,
        onNext: Consumer<Boolean>,
        onerr: Consumer<Throwable>
    ): Disposable? {
        material.checkTextModel()
        val tt = material.textModelBean
        if (tt != null) {
            val f = tt.textfont
            if (f != null) {
                val fontId = f.fileId
                if (fontId != null && !fontId.endsWith(".xxx")) {
                    val fontManager = FontPaths
                    val fontDir = fontManager.fontDir
                    val fontFile = File(fontDir, fontId)

                    if (!fontFile.exists()) {
                        downList.add(fontId)
                        val folder = if (f.fontType == 1) {
                            fontManager.zhFontDir
                        } else {
                            fontManager.enFontDir
                        }
                        LogUtils.e(
                            "開始下載字體", fontManager.getDownloadBaseUrl() + folder + fontId,
                            fontManager.getDownloadBaseUrl(), folder, fontId
                        )
                        return NetworkHelper.downloadImageFromUrl(
                            fontDir.absolutePath, fontId,
                            fontManager.getDownloadBaseUrl(),
                            folder, fontId, null
                        ).subscribe(onNext, onerr)
                    }
                }
            }
        }
        // Reached for every case with nothing to fetch: no text model, no font, no id, an id
        // ending in ".xxx", or a font already on disk.
        onNext.accept(true)
        return null
    }

    /**
     * Loads the flat TemplatesBean format. It resets state, installs a draw callback without
     * clipping, then downloads each material image one after another and reports counts; it puts
     * no layers into the array.
     */
    fun loadTemplatesBean(
        renderContent: RenderContent,
        templateBean: TemplatesBean.TemplateBean,
        success: (
            templateW: Int,
            templateH: Int,
            size: Int
        ) -> Unit,
        error: (errCode: Int, pendingNum: Int, doneNum: Int, throwable: Throwable) -> Unit
    ) {
        var doneNum = 0
        loading = true
        // One slot more than the materials, for the background at index 0; with no materials this
        // is 1.
        val materialsSize = (templateBean.materials?.size ?: 0) + 1
        pendingNames.clear()
        val templateDirName = FileUtils2.getExternalFileDirByName(MaterialPaths.templateDir)
        // destroy cancels renderJob, disposes the subscriptions and empties layers before the new
        // array is allocated.
        destroy()
        layers = arrayOfNulls(materialsSize)
        // Draws every non-null layer in index order, so later materials paint over earlier ones.
        renderContent.setOnDrawAfter { canvas, paint ->
            for (it in layers) {
                it?.delegate?.drawContent(canvas, paint)
            }
        }

        val job = renderJob
        if (job != null) {
            if (job.isActive) {
                job.cancel()
            }
            try {
                disposables.forEach {
                    if (it.isDisposed) {
                        it.dispose()
                    }
                }
            } catch (e: Exception) {
            }
            disposables.clear()
        }
        loading = false
        UiEvents.hideLoadDialog.post(1)
        renderJob = scope.launch(Dispatchers.Main) {
            try {
                // The Result of each download is not checked, so a failed image does not stop the
                // loop; a null imageurl throws at the !! and ends in the error callback.
                templateBean.materials?.forEach { child ->
                    isDownloadFile(templateDirName, child.imageurl!!, pendingNames)
                    doneNum += 1
                }
                // Example: 3 materials with 1 already cached gives success(4, 3, 2), since
                // materialsSize is 4, each of the 3 steps adds one to doneNum, and 2 ids were
                // fetched.
                success.invoke(materialsSize, doneNum, pendingNames.size)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Passes materialsSize as the pending count and how many materials had finished
                // before the failure.
                error.invoke(-1, materialsSize, doneNum, e)
            }
        }
    }

    /**
     * Chooses the format by a plain substring test: JSON text that contains "viewNum" anywhere is
     * parsed as a TemplateBean and rendered, anything else as a TemplatesBean.TemplateBean for
     * download only. Parse errors, and anything the chosen loader throws before it launches its
     * coroutine, go to error with code -1 and zero counts.
     */
    fun loadTemplateJson(
        renderContent: RenderContent,
        templateBeanJson: String,
        success: (templateW: Int, templateH: Int, size: Int) -> Unit,
        error: (errCode: Int, pendingNum: Int, doneNum: Int, throwable: Throwable) -> Unit,
        source: ImageParcelable? = null
    ) {
        //如果包含viewNum,就当模板获取
        if (templateBeanJson.contains("viewNum")) {
            try {
                val tb = GsonUtils.fromJson(templateBeanJson, TemplateBean::class.java)
                renderTemplateBean(
                    renderContent, tb, success, error, source
                )
            } catch (e: Exception) {
                error.invoke(-1, 0, 0, e)
                e.printStackTrace()
            }


        } else {
            try {
                val tb = GsonUtils.fromJson(templateBeanJson, TemplatesBean.TemplateBean::class.java)
                loadTemplatesBean(
                    renderContent, tb, success, error
                )
            } catch (e: Exception) {
                error.invoke(-1, 0, 0, e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Dispatches on the runtime type of templateBean; for any other type nothing runs and neither
     * callback is invoked. source is forwarded only on the String path.
     */
    fun loadTemplate(
        renderContent: RenderContent,
        templateBean: Any,
        source: ImageParcelable? = null,
        success: (templateW: Int, templateH: Int, size: Int) -> Unit,
        error: (errCode: Int, pendingNum: Int, doneNum: Int, throwable: Throwable) -> Unit
    ) {

        if (templateBean is TemplateBean) {
            renderTemplateBean(renderContent, templateBean, success, error)
        } else if (templateBean is TemplatesBean.TemplateBean) {
            loadTemplatesBean(renderContent, templateBean, success, error)
        } else if (templateBean is String) {
            loadTemplateJson(renderContent, templateBean, success, error, source)
        }
    }

    /**
     * Writes two hex characters per byte, high nibble first, in upper case; e.g. bytes 0x0F and
     * -96 give "0FA0", because the mask turns -96 into 160, which splits into nibbles 10 and 0.
     */
    fun bytesToHex(bytes: ByteArray): String {
        val hex = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            val v = bytes[i].toInt() and 0xFF
            hex[i * 2] = hexDigits[v ushr 4]
            hex[i * 2 + 1] = hexDigits[v and 0x0F]
        }
        return String(hex)
    }

    /**
     * A value starting with "#" goes to Color.parseColor, which throws on a malformed string. Any
     * other value is read as a decimal number cut to its low 32 bits, e.g. "4294901760" becomes
     * 0xFFFF0000, opaque red; text that is not a number gives 0, transparent.
     */
    private fun parseColor(color: String): Int {
        return if (color.startsWith("#")) {
            Color.parseColor(color)
        } else {
            color.toLongOrNull()?.toInt() ?: 0
        }

    }

    /**
     * Builds a bitmap layer from path and places it. The layer's longer side is scaled to the
     * material's width when the layer is wider, otherwise to its height (equal sides use the
     * height). E.g. a 200x100 layer, material width 400 and scale 0.5 give sw 1.0 and x =
     * centerx*0.5 - 100 + transformBg.x, so the material's center lands at its scaled center
     * point.
     */
    fun makeImageLayer(
        context: Context, cacheDirName: String, path: String, scale: Float,
        transformBg: PointF, material: TemplateMaterial, viewSize: Point
    ): GraftLayer? {
        return BitmapLayerBuilder.create(
            context,
            cacheDirName,
            ImageSource2.ImageSourceFactory.creator
                .create(File(path))
        ).renderLayer(
            viewSize
        )?.let {
            it.delegate?.let { d ->
                val layerWidth: Float
                val layW: Int
                if (d.layerWidth > d.layerHeight) {
                    layerWidth = material.width.toFloat()
                    layW = d.layerWidth
                } else {
                    layerWidth = material.height.toFloat()
                    layW = d.layerHeight
                }
                val sw = (layerWidth / layW) * scale
                d.setTransformation(
                    sw,
                    material.centerx.toFloat() * scale - (d.layerWidth * sw) / 2 + transformBg.x,
                    scale * material.centery.toFloat() - (d.layerHeight * sw) / 2 + transformBg.y,
                    (material.angle * 180 / Math.PI).toFloat()
                )
            }

            it

        }
    }

    /**
     * Same sizing and placement as makeImageLayer, but the image is the cached file named by the
     * MD5 of the material's imageurl, as saved by isDownloadFile; a null result from renderLayer
     * returns null.
     */
    fun makeImageLayerFromFile(
        context: Context, cacheDirName: String,
        dir: File, scale: Float, transformBg: PointF,
        material: TemplateMaterial, viewSize: Point
    ): GraftLayer? {
        return BitmapLayerBuilder.create(
            context,
            cacheDirName,
            ImageSource2.ImageSourceFactory.creator
                .create(File(dir, Md5Helper.md5(material.imageurl)))
        ).renderLayer(
            viewSize
        )?.let {
            it.delegate?.let { d ->
                val layerWidth: Float
                val layW: Int
                if (d.layerWidth > d.layerHeight) {
                    layerWidth = material.width.toFloat()
                    layW = d.layerWidth
                } else {
                    layerWidth = material.height.toFloat()
                    layW = d.layerHeight
                }
                val sw = (layerWidth / layW) * scale
                d.setTransformation(
                    sw,
                    material.centerx.toFloat() * scale - (d.layerWidth * sw) / 2 + transformBg.x,
                    scale * material.centery.toFloat() - (d.layerHeight * sw) / 2 + transformBg.y,
                    (material.angle * 180 / Math.PI).toFloat()
                )
            }
            it

        }
    }

    /**
     * Builds a text layer under the shared mutex, so only one is built at a time. With a
     * textModelBean present it applies the full style model and sizes and places the layer;
     * without one it applies only the material's older alignment, size, spacing, color and stroke
     * fields and sets no transformation.
     */
    private suspend fun makeTextLayer(
        context: Context, s: String, templateDirName: File,
        scale: Float, transformBg: PointF, material: TemplateMaterial, viewSize: Point
    ): GraftLayer? {
        return mutex.withLock {
            TextLayerBuilder.create(
                context, s, material.content
            ).renderLayer(viewSize)?.also { layer ->
                layer.getDelegateAs(TextLayerDelegate::class.java)?.let { c ->
                    val tt = material.textModelBean
                    if (tt != null) {
                        // Alignment codes: 0 normal, 1 center, 2 opposite; any other value falls
                        // back to normal.
                        c.isAutoWrap = true
                        c.setAlignment(
                            when (tt.alignment) {
                                0 -> Layout.Alignment.ALIGN_NORMAL
                                1 -> Layout.Alignment.ALIGN_CENTER
                                2 -> Layout.Alignment.ALIGN_OPPOSITE
                                else -> Layout.Alignment.ALIGN_NORMAL
                            }
                        )
                        tt.color?.let {
                            val color = parseColor(it)
                            c.setTextColor(color)
                        }
                        // colorAlpha is a 0..1 fraction, e.g. 0.5 becomes 127 after truncation.
                        c.alpha = (tt.colorAlpha * 255).toInt()


                        c.setStrikethrough(tt.strikethrough)
                        c.setUnderline(tt.underline)

                        // Maps the model's line spacing to a multiplier, e.g. 0 gives
                        // 10/40*1.65+0.75 = 1.1625 and 30 gives 2.4; anything below 1, such as -10
                        // giving 0.75, is raised to 1.0.
                        var ls = (tt.lineSpacing + 10) / 40 * 1.65f + .75f
                        if (ls < 1) ls = 1.0

                        c.setLineSpacing(ls.toFloat())
                        // Example: a charSpacing of 20 becomes 20/20*0.9 = 0.9.
                        c.charSpacing = (tt.charSpacing.toFloat() / 20 * 0.9f)


                        // The typeface is replaced only when the font file is already on disk,
                        // which isDownloadText is meant to ensure; otherwise the layer keeps its
                        // default typeface.
                        tt.textfont?.let { f ->
                            val fileId = f.fileId
                            if (fileId != null && !fileId.endsWith(".xxx")) {
                                val file = FontPaths.fontFile(fileId)
                                if (file.exists()) {
                                    c.setNewTypefaceBean(
                                        MaterialFontBean(
                                            "1", 500, file.name,
                                            "upload", "", file.path,
                                            0, 0, "en"
                                        )
                                    )
                                }
                            }
                        }


                        // Stroke needs the flag, a positive width, and a color that is neither
                        // blank nor "0"; the width is scaled by 1.6, e.g. 2 becomes 3.2.
                        if (tt.useStrokeColor && tt.borderWidth > 0) {
                            tt.borderColor?.let {
                                if (it.isNotBlank() && tt.borderColor != "0") {
                                    c.strokeEnabled = true
                                    c.setStrokeAlpha((tt.borderAlpha * 255).toInt())
                                    c.setTextStrokeColor(parseColor(tt.borderColor!!))
                                    c.strokeWidth = tt.borderWidth.toFloat() * 1.6f
                                }
                            }
                        }

                        // 阴影
                        if (tt.shadowAngle == 0.0 && tt.shadowOffsetX != 0.0) {
                            c.setShadowDx((tt.shadowOffsetX.toFloat()) * 8 * 2)
                            // A zero radius is replaced by 0.1, so the radius passed on is never
                            // zero.
                            if (tt.shadowRadius == 0.0)
                                c.setShadowRadius(0.1f)
                            else
                                c.setShadowRadius((tt.shadowRadius).toFloat())
                            c.setShadowEnabled(true)
                            tt.shadowColor?.let {
                                val color = parseColor(it)
                                c.setShadowColor(color)
                            }
                        }

                        c.autoFit = false
                        // Vertical text takes its single desired width as layout width, so the
                        // layout is not wrapped by a leftover width.
                        if (tt.verticalForm) {
                            c.setLayoutWidth(c.layout.singleDesiredWidth)
                            c.autoFit = false
                        }

                        val sw: Float
                        val layW: Int
                        // The scale dd is computed from the layer size read here, before
                        // setLayoutWidth below changes the layout; the offsets in
                        // setTransformation then read layerWidth and layerHeight again afterwards.
                        if (c.layerWidth > c.layerHeight) {
                            sw = material.width.toFloat()
                            layW = c.layerWidth
                        } else {
                            sw = material.height.toFloat()
                            layW = c.layerHeight
                        }
                        val dd = (sw / layW) * scale

                        if (!tt.verticalForm) {
                            // Centered text gets 60 extra width, e.g. desired width 200 becomes
                            // 260; other alignments get exactly the desired width.
                            if (tt.alignment == 1) {
                                // 居中对齐：宽度 = 内容宽 + 60
                                c.setLayoutWidth(c.desiredWidth + 60)
                            } else {
                                c.setLayoutWidth(c.desiredWidth)
                            }
                        }
                        c.autoFit = false
                        c.setTransformation(
                            dd,
                            scale * material.centerx.toFloat() -
                                    (c.layerWidth * dd) / 2 +
                                    transformBg.x,
                            material.centery.toFloat() * scale -
                                    (c.layerHeight * dd) / 2 +
                                    transformBg.y,
                            (material.angle * 180 / Math.PI).toFloat()
                        )
                        // Applies the alignment, spacing, width and transform set above; it runs
                        // last so it sees all of them.
                        c.applyLayout()

                    } else {
                        c.setAlignment(
                            when (material.alignment) {
                                0 -> Layout.Alignment.ALIGN_NORMAL
                                1 -> Layout.Alignment.ALIGN_CENTER
                                2 -> Layout.Alignment.ALIGN_OPPOSITE
                                else -> Layout.Alignment.ALIGN_NORMAL
                            }
                        )


                        c.setFontSize(material.fontsize)
                        c.setLineSpacing(material.linespacing.toFloat())
                        c.charSpacing = material.charspacing.toFloat()
                        // This path calls Color.parseColor directly, so a color without "#" throws
                        // here and the load ends in the error callback.
                        c.setTextColor(Color.parseColor(material.color))
                        // The older border fields stroke only when the width is positive and the
                        // color is a "#" value.
                        if (material.borderwidth > 0 && !material.bordercolor.isNullOrBlank() && material.bordercolor!!.startsWith(
                                "#"
                            )
                        ) {
                            c.strokeEnabled = true
                            c.setTextStrokeColor(Color.parseColor(material.bordercolor))
                            c.strokeWidth = material.borderwidth.toFloat()
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads a full TemplateBean: resets state, installs a draw callback clipped to the background,
     * then on the main dispatcher downloads all materials in parallel, downloads the cover, builds
     * each layer in order and reports success or error, resetting the viewport either way.
     */
    fun renderTemplateBean(
        renderContent: RenderContent,
        templateBean: TemplateBean,
        success: (templateW: Int, templateH: Int, size: Int) -> Unit,
        error: (errCode: Int, pendingNum: Int, doneNum: Int, throwable: Throwable) -> Unit,
        source: ImageParcelable? = null
    ) {
        // Atomic counters because they are updated from inside the launched coroutine and its
        // children.
        val pendingNum = AtomicInteger(0)
        val doneNum = AtomicInteger(0)

        loading = true
        templateBean.checkStrToList()
        // Index 0 is the cover background, so 2 materials give 3 layers.
        val materialsSize = (templateBean.materials?.size ?: 0) + 1
        pendingNames.clear()

        val templateDirName = FileUtils2.getExternalFileDirByName(MaterialPaths.templateDir)
        destroy()
        layers = arrayOfNulls(materialsSize)
        // Clipping to the background's original bounds keeps material layers from being drawn
        // outside the template area; save and restoreToCount leave the canvas state as it was even
        // if a draw throws.
        renderContent.setOnDrawAfter { canvas, paint ->
            val bgLayer = layers.firstOrNull()
            if (bgLayer != null) {
                val bounds = bgLayer.originalBounds
                val checkpoint = canvas.save()
                canvas.clipRect(bounds)
                try {
                    for (it in layers) {
                        it?.delegate?.drawContent(canvas, paint)
                    }

                } finally {
                    canvas.restoreToCount(checkpoint)
                }

            } else {
                for (it in layers) {
                    it?.delegate?.drawContent(canvas, paint)
                }
            }
        }

        val job = renderJob

        if (job != null) {
            if (job.isActive) {
                job.cancel()
            }
            try {
                disposables.forEach {
                    if (it.isDisposed) {
                        it.dispose()
                    }
                }
            } catch (e: Exception) {
            }
            disposables.clear()
        }
        loading = false
        renderJob = scope.launch(Dispatchers.Main) {
            // Read before the try so the catch block can also reset the viewport with them.
            val scaleBg = renderContent.scaleBounds
            val transformBg = renderContent.transformBounds
            try {
                val context = renderContent.glSurfaceView.context
                val cacheDirName = templateDirName.absolutePath
                val viewSize = Point(templateBean.backgroundwidth, templateBean.backgroundheight)

                // 下载所有材料
                val deferred = templateBean.materials?.map { material ->
                    pendingNum.incrementAndGet()
                    // Each download is a child of renderJob, so cancelling that job cancels
                    // pending downloads as well.
                    async {
                        when (material.type) {
                            TemplateMaterial.TYPE_PHOTO, TemplateMaterial.TYPE_SVG -> {
                                isDownloadFile(
                                    templateDirName,
                                    material.imageurl,
                                    pendingNames
                                )
                            }

                            TemplateMaterial.TYPE_TEXT -> {
                                isDownloadText(
                                    material,
                                    pendingNames
                                )
                            }

                            else -> Result.success(true)
                        }
                    }
                } ?: emptyList()
                // The Results are not inspected; a failed download shows up later only as a
                // missing file when its layer is built.
                deferred.awaitAll()
                // The cover is fetched after all materials and its Result is likewise not checked.
                templateBean.coverurl?.let { isDownloadCover(templateDirName, it, pendingNames) }

                for (i in 0 until materialsSize) {
                    if (i == 0) {
                        // 背景封面
                        layers[i] = BitmapLayerBuilder.create(
                            context,
                            cacheDirName,
                            ImageSource2.ImageSourceFactory.creator
                                .create(templateBean.covers, source)
                        ).renderLayer(
                            viewSize
                        )
                    } else {
                        // Skips a slot when the material list is shorter than materialsSize
                        // suggests, leaving that layer null.
                        val material = templateBean.materials?.getOrNull(i - 1) ?: continue
                        layers[i] = when (material.type) {
                            TemplateMaterial.TYPE_TEXT -> {
                                makeTextLayer(
                                    context,
                                    cacheDirName,
                                    templateDirName,
                                    scaleBg.scale,
                                    transformBg,
                                    material,
                                    viewSize
                                )
                            }

                            else -> {
                                // Photos, SVGs and any other non-text type are all read as bitmaps
                                // from the cached MD5 file.
                                makeImageLayerFromFile(
                                    context, cacheDirName, templateDirName,
                                    scaleBg.scale, transformBg, material, viewSize
                                )
                            }
                        }
                    }
                    doneNum.incrementAndGet()
                    // Suspends between layers so the main thread can run other work and a
                    // cancellation is noticed before the next layer.
                    yield()
                }
                renderContent.resetViewportIfChange(scaleBg)
                // Reports layers.size, the built count and the fetched count, e.g. 2 materials
                // with one font fetched give success(3, 3, 1).
                success.invoke(layers.size, doneNum.get(), pendingNames.size)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // On a failure after downloads started, the viewport is still reset and error gets
                // the scheduled material count and the layers built so far.
                renderContent.resetViewportIfChange(scaleBg)
                error.invoke(-1, pendingNum.get(), doneNum.get(), e)
            }
        }
    }

    /**
     * Cancels the current job, disposes live subscriptions and resets each layer, then leaves
     * layers empty so draw callbacks draw nothing and makeRenderLayer returns early until the next
     * load fills it.
     */
    fun destroy(){
        LogUtils.e("test_","==============destory")
        renderJob?.cancel()
        // A failure while disposing is swallowed, which also skips the clear below.
        try {
            disposables.forEach {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            disposables.clear()
        } catch (e: Exception) {
        }
        if (::layers.isInitialized ){
            for (index in layers.indices){
                layers[index]?.let {
                    it.reset()
                    it.refresh()

                }
                layers[index]=null
            }
            layers= emptyArray()
        }

    }

    /** The template opened with the editor (loadTemplateAction) waits for no surface and pushes no undo step. */
    suspend fun makeRenderLayer(renderContent: RenderContent, needLoadTemplate: Boolean) =
        makeRenderLayer(renderContent, needLoadTemplate, isPushStack = needLoadTemplate)

    /**
     * This rebuilds rendering only when the background's render cache is invalid or a delegate
     * reports itself invalid; then the template's layers become the render content's (MakeRenderLayerTask).
     */
    suspend fun makeRenderLayer(renderContent: RenderContent, waitingSurface:Boolean =true, isPushStack: Boolean = true) {
        // Nothing to render until a load has filled layers.
        if (!::layers.isInitialized|| layers.isEmpty()) return
        try {
            withContext(Dispatchers.IO) {

                val glSurfaceView = renderContent.glSurfaceView
                // Rebuilds only when the background reports its render cache invalid or any
                // delegate reports itself invalid; otherwise it goes straight to the task below.
                if (//渲染缓存清空后重新生成
                    ((layers.firstOrNull()?.isRenderInvalid == true) || layers.any {
                        it?.delegate?.delegateLayerValid == false
                    })
                ) {
                    try {
                        // Installs the same clipped draw callback as renderTemplateBean, since the
                        // render content may no longer have it.
                        renderContent.setOnDrawAfter { canvas, paint ->
                            val bgLayer = layers.firstOrNull()
                            if (bgLayer != null) {
                                val bounds = bgLayer.originalBounds
                                val checkpoint = canvas.save()
                                canvas.clipRect(bounds)
                                try {
                                    for (it in layers) {
                                        it?.delegate?.drawContent(canvas, paint)
                                    }
                                } finally {
                                    canvas.restoreToCount(checkpoint)
                                }

                            } else {
                                for (it in layers) {
                                    it?.delegate?.drawContent(canvas, paint)
                                }
                            }
                        }
                        if (waitingSurface) {
                            // Waits for the first surface with a limit of 1500; if the wait fails
                            // but the surface is ready anyway it still refreshes, otherwise no
                            // refresh happens.
                            if (glSurfaceView.awaitFirstSurface(1500)) {
                                glSurfaceView.refreshRenderer{}
                            } else if (glSurfaceView.isSurfaceReady) {
                                glSurfaceView.refreshRenderer{}
                            }

                        }else{
                            // Without waiting, the refresh is requested straight away whether or
                            // not a surface exists.
                            glSurfaceView.refreshRenderer{}
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the check on every path except cancellation, including when the rebuild was
        // skipped or failed with a printed exception.
        MakeRenderLayerTask(renderContent, isPushStack, this).run()
    }
}
