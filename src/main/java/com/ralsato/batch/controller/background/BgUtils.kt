/*
 * Builds the list of outline backgrounds and turns their images into bitmaps. getBackgroundList
 * returns fixed entries, then palette colours, then image entries read from a JSON config.
 * downFile saves image entries under dirPath, and isCached checks for that file. Bitmaps come from
 * Coil either by suspending (loadBg, loadBitmap) or by callback (requestBitmap). For callbacks,
 * beanCache holds the latest bean for each viewId, and deliverBitmap drops any result whose bean
 * has since been replaced.
 */
package com.ralsato.batch.controller.background

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.collection.mutableLongObjectMapOf
import coil3.Image
import coil3.ImageLoader
import coil3.imageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.bitmapConfig
import coil3.request.allowHardware
import coil3.size.Precision
import coil3.toBitmap
import com.blankj.utilcode.util.Utils
import com.ralsato.common_ui.R
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.ProgressListener
import com.ralsato.common_utils.net.RetrofitFactoryKit
import com.ralsato.material.bean.ListConfigBean
import com.ralsato.material.utils.MaterialPaths
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import coil3.size.Scale
import coil3.target.Target as Listener

object BgUtils {

    /**
     * Resolved once, on first use; every file path and cache check below joins bigName onto it.
     */
    private val dirPath: String by lazy {
        FileUtils2.getExternalFileDirByName(MaterialPaths.outlineDir).absolutePath
    }

    /** 单槽：记录每个 viewId 当前持有的 bean，切换时旧回调自动失效。 */
    private val beanCache = mutableLongObjectMapOf<BackgroundBean?>()

    // ── 路径 & 缓存状态 ──────────────────────────────────────────────

    fun getBgDir() = dirPath

    fun BackgroundBean.getBigFilePath() = "$dirPath${File.separator}$bigName"

    /** 没有 imageUrl 的背景视为已缓存。 */
    fun isCached(bean: BackgroundBean): Boolean =
        bean.imageUrl.isNullOrBlank() || File(dirPath, bean.bigName).exists()

    // ── 列表构建 ─────────────────────────────────────────────────────

    fun getBackgroundList(context: Context): List<BackgroundBean> {
        val list = mutableListOf<BackgroundBean>()

        // Order of the result: two drawable entries, one entry with color 0, the palette colours,
        // then the configured images.
        list += BackgroundBean(drawableResId = R.drawable.ic_color_pencil)
        list += BackgroundBean(drawableResId = R.drawable.ic_custom_color)
        list += BackgroundBean(color = 0)

        val colors = context.resources.obtainTypedArray(
            com.ralsato.material.R.array.outline_colors
        )
        // Any array item that is not a colour falls back to Color.WHITE.
        repeat(colors.length()) { i ->
            list += BackgroundBean(color = colors.getColor(i, Color.WHITE))
        }
        // The TypedArray must be recycled once it has been read.
        colors.recycle()

        val configJson = MaterialPaths.readConfig("OutlineConfig")
        // If the config cannot be parsed, config is null, so no image entries are added and no
        // exception escapes.
        val config = runCatching {
            Gson().fromJson(
                configJson,
                ListConfigBean::class.java,
            )
        }.getOrNull()

        val headUri = config?.headUri.orEmpty()
        // The URL is headUri plus name, while the file is named by name alone. For example,
        // headUri "a/" and name "b.jpg" give URL "a/b.jpg" and file dirPath/b.jpg.
        config?.list?.forEach { name ->
            list += BackgroundBean(imageUrl = headUri + name, bigName = name!!)
        }

        return list
    }

    /** 移除某个 viewId 记录的 bean。 */
    fun removeBean(viewId: Long) {
        beanCache.remove(viewId)
    }

    // ── 磁盘缓存管理 ─────────────────────────────────────────────────

    /**
     * 在 IO 线程把背景原图下载到 [getBgDir]，文件已存在时直接返回成功。
     * @param onComplete 下载前回调：true = 需要下载，false = 已缓存或没有 imageUrl
     * @return first 为是否成功，second 为失败时的异常
     */
    suspend fun BackgroundBean.downFile(
        onComplete: ((Boolean) -> Unit)? = null,
    ): Pair<Boolean, Exception?> {
        val imageUrl = this.imageUrl
        if (imageUrl.isNullOrBlank()) {
            onComplete?.invoke(false)
            return false to null
        }

        // onComplete runs on the caller's thread, before the switch to IO.
        val needDown = !isCached(this)
        onComplete?.invoke(needDown)

        return withContext(Dispatchers.IO) {
            // The check is repeated on the IO dispatcher, so a file written after the first check
            // is not downloaded twice.
            if (isCached(this@downFile)) {
                return@withContext true to null
            }
            RetrofitFactoryKit.downFileWithException(getBgDir(), bigName, imageUrl, ProgressListener {})
        }
    }

    /**
     * 检查 Coil 磁盘缓存中是否存在该背景（以 bigName 为键）的条目。
     */
    suspend fun evictDiskCache(bean: BackgroundBean): Boolean {
        val context = Utils.getApp()!!
        // use closes the snapshot and yields true; a missing disk cache or a missing entry yields
        // false.
        return context.imageLoader.diskCache?.openSnapshot(bean.bigName)?.use { true } ?: false
    }

    // ── 位图加载 ─────────────────────────────────────────────────────

    /**
     * 将背景图片解码为 ARGB_8888 的 Bitmap。
     *
     * - bean 为 null 或没有 [imageUrl][BackgroundBean.imageUrl] 时返回 null
     * - 加载失败返回 null
     */
    suspend fun loadBg(bean: BackgroundBean?): Bitmap? {
        if (bean == null) return null

        val url = bean.imageUrl
        // Only a null URL stops here; a blank URL still sends a request.
        if (url == null) return null

        val context = Utils.getApp()!!
        // diskCacheKey stores the download under bigName, the same key that evictDiskCache looks
        // up.
        val request = ImageRequest.Builder(context)
            .data(url)
            .diskCacheKey(bean.bigName)
            .allowHardware(false)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .scale(Scale.FIT)
            .precision(Precision.EXACT)
            .build()

        return when (val result = context.imageLoader.execute(request)) {
            is SuccessResult -> result.image.toBitmap()
            is ErrorResult -> null
        }
    }

    /**
     * 获取背景 Bitmap，通过函数回调。
     *
     * - 与该 viewId 当前记录的 bean 相同时直接忽略
     * - 无 imageUrl 时回调 null
     * - 每个 viewId 只保留一个回调，切换背景时旧回调自动失效
     */
    fun requestBitmap(viewId: Long, bean: BackgroundBean?, onSuccess: (Long, Bitmap?) -> Unit) {
        val cachedBean = beanCache.get(viewId)
        // Beans are compared with ==, so binding an equal bean again does not start a new load.
        if (cachedBean == bean) return
        // The bean is recorded before the load starts, so deliverBitmap can tell when it has been
        // replaced.
        beanCache.set(viewId, bean)

        val url = bean?.imageUrl
        if (url == null) {
            // This callback runs synchronously, before the method returns.
            onSuccess(viewId, null)
            return
        }

        val context = Utils.getApp()!!
        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .size(1024)
            .target(BitmapCallback(viewId) { receivedViewId, bitmap ->
                deliverBitmap(bean, onSuccess, viewId, receivedViewId, bitmap)
            })
            .build()
        context.imageLoader.enqueue(request)
    }

    class BitmapCallback(
        private val bgId: Long,
        private val callback: (Long, Bitmap?) -> Unit,
    ) : Listener {
        override fun onStart(placeholder: Image?) {
            super.onStart(placeholder)
        }

        override fun onSuccess(result: Image) {
            val bitmap = result.toBitmap()
            callback(bgId, bitmap)
        }

        override fun onError(error: Image?) {
            callback(bgId, null)
        }
    }

    private fun deliverBitmap(
        bean: BackgroundBean?,
        callback: (Long, Bitmap?) -> Unit,
        viewId: Long,
        receivedViewId: Long,
        bitmap: Bitmap?
    ) {
        // A result is delivered only while its bean is still the one recorded for that viewId. A
        // failed load clears the record, so the next request with the same bean retries.
        if (beanCache.get(receivedViewId) == bean) {
            if (bitmap == null) beanCache.remove(receivedViewId)
            callback(viewId, bitmap)
        }
    }

    /**
     * 用单独创建的 ImageLoader 把任意数据源加载为 ARGB_8888 的 Bitmap，失败返回 null。
     */
    suspend fun loadBitmap(url: Any): Bitmap? {
        // A new ImageLoader is built on every call instead of using context.imageLoader.
        val context: Application = Utils.getApp()
        val engine = ImageLoader.Builder(context)
            .allowHardware(false)
            .build()
        val request = ImageRequest.Builder(context)
            .data(url)
            .size(1024)
            .allowHardware(false)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build()

        val result = engine.execute(request)
        // An ErrorResult without an image gives null.
        return result.image?.toBitmap()
    }
}
