/*
 * Keeps one data object per layer title, feeds it into the GPU filter group shared through
 * ToningOperateContext, and renders the filtered result back into the bound layer's bitmap
 * delegate. bindLayer selects the layer and its data and refreshes the UI binding. start runs the
 * subclass's onStart and marks the operation running, while applyPending cancels work and hands
 * the data to onUnbind. Rendering runs through pushChangeBitmapTask or changeBitmap, both built on
 * getCurrentFilterBitmap and both firing onSubmitDone. performChange reports only changes in
 * whether the layer's data is active, and FilterOperateData keeps its attached flag in step with
 * the filter group.
 */
package com.ralsato.graft.controller.toning.operate

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.databinding.GraftCtlToningBinding
import com.ralsato.material.bean.filter.FilterBean
import java.io.File
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.CancellationException
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * index is what onOperateChanged receives and what start writes into context.operateIndex.
 */
abstract class BaseToningOperate<T : BaseToningOperate.OperateData>(val context: ToningOperateContext, val index: Int) {
    var running = false
    var layer: GraftLayer? = null
        private set
    val binding = context.binding
    var operateData: T? = null
    /**
     * Holds the data created most recently, so each new layer's data is built by createData from
     * the previous one.
     */
    private var defaultData: T? = null
    /**
     * Keyed by layer title, so layers with the same title share one data object.
     */
    val filterMap: HashMap<String, T> by lazy {
        HashMap<String, T>()
    }
    var job: Job? = null

    protected var applied = false
    private val paint: Paint by lazy {
        Paint()
    }

    val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)

    interface OperateData {
        fun isActive(): Boolean
        fun apply(context: ToningOperateContext)
    }

    /**
     * isActive is read before apply runs, so the result is the state from before this apply, not
     * after it.
     */
    fun applyAndCheckActive(renderLayer: GraftLayer, context: ToningOperateContext): Boolean {
        val isActivePre = getOrCreateData(renderLayer).isActive()
        getOrCreateData(renderLayer).apply(context)
        return isActivePre
    }

    protected fun invokeCallback() {
        context.onSubmitDone?.invoke()
    }

    /**
     * apply runs before performChange so that the change check sees the data as just applied.
     */
    open fun applyToLayer(layer: GraftLayer) {
        getOrCreateData(layer).apply(context)
        performChange(layer)
    }

    /**
     * Cancelling first stops a render launched for the previous layer at its next ensureActive
     * check. A null layer clears operateData and leaves the binding untouched.
     */
    open fun bindLayer(layer: GraftLayer?) {
        job?.cancel()
        this@BaseToningOperate.layer = layer
        operateData = layer?.let { getOrCreateData(it) }
        operateData?.let { updateBinding(binding, it) }
    }

    /**
     * Runs in the caller's coroutine with no job tracking. With no layer or no bitmap it returns
     * without firing onSubmitDone.
     */
    protected suspend fun changeBitmap() {
        layer ?: return
        val bitmap = getCurrentFilterBitmap() ?: return
        layer?.getDelegateAs<BitmapLayerDelegate>()?.setSrcRender(bitmap)
        invokeCallback()
    }

    /**
     * applied holds the last reported state. For example, a change from inactive to active sends
     * (index, true), and a later call while still active sends nothing.
     */
    fun performChange(layer: GraftLayer? = this.layer) {
        layer ?: return
        val isActive = isLayerActive(layer)
        if (isActive != this@BaseToningOperate.applied) {
            this@BaseToningOperate.applied = isActive
            context.onOperateChanged?.invoke(index, isActive)
        }
    }

    // Starts a new render task only when no previous one is still running.
    protected fun pushChangeBitmapTask(action: (() -> Unit)? = null): Boolean {
        if (job == null || job?.isCompleted == true) {
            job = context.activity.lifecycleScope.launch(Dispatchers.Default) {
                // The delegate is taken when the coroutine starts. Without a BitmapLayerDelegate
                // the task ends without invoking action.
                val delegate = this@BaseToningOperate.layer?.getDelegateAs<BitmapLayerDelegate>() ?: return@launch
                try {
                    val srcBitmap = getCurrentFilterBitmap()
                    if (srcBitmap == null) {
                        action?.invoke()
                        return@launch
                    }
                    // Checked after the slow bitmap render, so a job cancelled in the meantime
                    // never writes into the delegate.
                    ensureActive()
                    delegate.setSrcRender(srcBitmap)
                    invokeCallback()
                    action?.invoke()
                } catch (e: Exception) {
                    // action still runs on failure. CancellationException is rethrown so the
                    // coroutine ends as cancelled.
                    action?.invoke()
                    if (e is CancellationException) throw e
                }
            }
            return true
        }
        // While an earlier job is unfinished, this request is dropped: action runs at once and
        // false is returned.
        action?.invoke()
        return false
    }

    /**
     * Unlike clearLayer, this also destroys every stored filter, empties the map and resets
     * applied and defaultData.
     */
    open fun release() {
        job?.cancel()
        filterMap.values.forEach {
            if (it is FilterOperateData<*>) {
                it.destroyFilter()
            }
        }
        this@BaseToningOperate.layer = null
        operateData = null
        this@BaseToningOperate.applied = false
        defaultData = null
        filterMap.clear()
    }

    open fun clearLayer() {
        this@BaseToningOperate.layer = null
        operateData = null
    }

    /**
     * After the put, the file is looked up by its key, so the result is null if no matching file
     * is found under that cache.
     */
    protected suspend fun saveBitmapToCache(cacheName: String, bitmap: Bitmap): String? {
        return withContext(Dispatchers.IO) {
            val cacheKey = UUID.randomUUID().toString()
            BitmapCache.getCache(cacheName).put(cacheKey, bitmap)
            findCachedBitmapPath(cacheName, cacheKey)
        }
    }
    /**
     * Acts only while running, and returns false on every path. running is reset only when a layer
     * is still bound.
     */
    open fun applyPending(): Boolean {
        if (running) {
            job?.cancel()
            val operateData = operateData ?: return false
            this@BaseToningOperate.layer?.let { layer ->
                onUnbind(binding, layer, operateData)
                running = false
            }
            return false
        }
        return false
    }

    /**
     * The file lives in the activity cache dir under cacheDir, named from cacheKey.hashCode(). A
     * missing name or a missing file gives null.
     */
    private fun findCachedBitmapPath(cacheDir: String?, cacheKey: String?): String? {
        cacheDir ?: return null
        cacheKey ?: return null
        val rootDir = File(context.activity.cacheDir, cacheDir)
        val srcFile = File(rootDir, "cdu_bi_${cacheKey.hashCode()}")
        if (srcFile.exists()) return srcFile.path
        return null
    }

    protected fun GraftLayer.findLayerCachePath(): String? {
        val delegate = getDelegateAs<BitmapLayerDelegate>() ?: return null
        return findCachedBitmapPath(delegate.cacheDir, delegate.cacheKey)
    }

    /**
     * ensureActive between the steps lets cancellation stop the work early. Any exception is
     * logged and turns into null.
     */
    suspend fun getCurrentFilterBitmap(): Bitmap? {
        val layer = layer ?: return null
        try {
            return withContext(Dispatchers.Default) {
                val gpuImage = context.getGpuImageByRenderLayer(layer)
                val filters = context.filterGroup.filters
                // With no filters in the group there is nothing to render, so no bitmap is
                // produced.
                if (filters.isNullOrEmpty()) return@withContext null

                ensureActive()

                // GPU rendering needs a render surface, so without one the result is null.
                if (context.gpuContext.renderSurface() == null) return@withContext null
                val resultBitmap = gpuImage.getResultBitmap() ?: return@withContext null

                ensureActive()

                context.processBitmap(resultBitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("test_", e)
        }
        return null
    }

    /**
     * The first lookup for a title creates the data and makes it the new default. Later lookups
     * return that same object.
     */
    fun getOrCreateData(renderLayer: GraftLayer): T {
        return filterMap.getOrPut(renderLayer.title) {
            createData(defaultData).also {
                defaultData = it
            }
        }
    }

    fun findData(renderLayer: GraftLayer): T? {
        return filterMap[renderLayer.title]
    }

    fun getSrcBitmap(renderLayer: GraftLayer): Bitmap? {
        return renderLayer.getDelegateAs<BitmapLayerDelegate>()?.getSrcRender() as Bitmap?
    }

    abstract fun createData(defaultData: T?): T

    protected abstract fun onUnbind(binding: GraftCtlToningBinding, layer: GraftLayer, operateData: T)

    abstract fun getFilterPosition(filter: GPUImageFilter): Int

    /**
     * Subclasses may override this. The base version creates the layer's data if it is missing.
     */
    protected open fun isLayerActive(renderLayer: GraftLayer): Boolean {
        return getOrCreateData(renderLayer).isActive()
    }

    protected abstract fun updateBinding(binding: GraftCtlToningBinding, operateData: T)

    abstract suspend fun onStart(
        binding: GraftCtlToningBinding,
        currentRenderLayer: GraftLayer,
        operateData: T
    ): Boolean

    /**
     * The context index is set before onStart. running and the binding refresh happen only when
     * onStart returns true.
     */
    open suspend fun start(): Boolean {
        val mOperateData = this@BaseToningOperate.operateData ?: return false
        val layer = layer ?: return false
        this@BaseToningOperate.context.operateIndex = index
        val applied = onStart(binding, layer, mOperateData)
        if (applied) {
            this@BaseToningOperate.running = true
            updateBinding(binding, mOperateData)
        }
        return applied
    }

    /**
     * The JvmName keeps this getter's JVM signature apart from getCurrentOperateData(). Like that
     * function, it creates data for the layer if none exists.
     */
    val currentOperateData @JvmName("currentOperateDataValue") get() = getCurrentOperateData()

    fun getCurrentOperateData() = layer?.let {
        getOrCreateData(it)
    }

    /**
     * Pairs toning data with a GPUImageFilter that is created lazily and added to or removed from
     * the context's filter group.
     */
    abstract class FilterOperateData<T : GPUImageFilter> : OperateData {
        var attached = false
        var filter: T? = null

        /**
         * Reuses filter if it is set, else creates one and stores it. Once read, the value stays
         * cached even if destroyFilter later clears filter.
         */
        val lazyFilter: T by lazy {
            filter ?: createFilter().also { filter = it }
        }

        open fun detachFilter(context: ToningOperateContext) {
            context.removeFilter(lazyFilter)
            attached = false
        }

        /**
         * The property and the function share a name, so JvmName separates them on the JVM.
         */
        val isAttached: Boolean @JvmName("attachedNow") get() = attached
        fun isAttached(): Boolean = attached

        /** Whether the data changes the image; data types give it as a property or a function. */
        open val checkEnabled: Boolean get() = false
        /**
         * Defaults to false, so isActive is false unless a subclass overrides one of the two.
         */
        open fun checkEnabled(): Boolean = checkEnabled
        abstract fun updateFilter(filter: T)
        abstract fun createFilter(): T
        abstract fun getIntensity(): Float
        abstract fun getFilterBean(): FilterBean

        /**
         * The flag follows whether this exact filter instance is in the group. If it is found
         * while the flag is false, the flag is set and addFilter2 runs. If it is missing while the
         * flag is true, the flag clears, the filter is removed and the merged filters rebuilt.
         */
        override fun apply(context: ToningOperateContext) {
            val attached = context.filterGroup.filters.any {
                it != null && it === filter
            }
            if (attached != this@FilterOperateData.attached) {
                this@FilterOperateData.attached = attached
                if (attached) {
                    context.addFilter2(lazyFilter)
                } else if (filter != null) {
                    context.removeFilter(lazyFilter)
                    context.filterGroup.updateMergedFilters()
                }
            }
            filter?.let(::updateFilter)

            if (!isActive()) {
                // Inactive data is always detached, and this reaches lazyFilter, which creates the
                // filter if none exists yet.
                detachFilter(context)
            }
        }

        internal fun attachFilter(context: ToningOperateContext) {
            context.addFilter2(lazyFilter)
            attached = true
        }

        /**
         * Shares the other data's filter instance and attached flag rather than creating a new
         * filter.
         */
        internal fun <D : FilterOperateData<T>> copyFrom(data: D?) {
            data ?: return
            attached = data.attached
            filter = data.filter
        }

        open override fun isActive(): Boolean {
            return checkEnabled()
        }

        fun destroyFilter() {
            filter?.destroy()
            filter = null
        }
    }
}
