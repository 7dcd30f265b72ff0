/*
 * Coordinates tone adjustments ("operates") for image layers: it keeps one operate instance per
 * integer type, remembers which layers were shown while editing, and drives one shared GPU filter
 * group that is rendered off-screen. Assigning currentLayer rebinds the active operate and replays
 * every operate onto that layer, while setCurrentOperate switches or toggles the active operate.
 * Previews come from getGpuImageByRenderLayer, which loads a layer's source once through
 * getSrcByRenderLayer and its single-entry cache. submit bakes the filter group into layers as a
 * pushed operation plus a cached bitmap; cancel restores sources and then calls destroy, which
 * resets all shared state.
 */
package com.ralsato.graft.controller.toning.operate

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.toning.HslViewCtl
import com.ralsato.graft.databinding.GraftCtlToningBinding
import com.ralsato.graft.databinding.GraftToneHslBinding
import com.ralsato.material.utils.gpuimage.GPUImageFilterGroupCompat
import app.filter.FilterBeanMapper
import jp.co.cyberagent.android.gpuimage.OffScreenGLSurfaceHelper
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.properties.Delegates

class ToningOperateContext(val activity: AppCompatActivity, val binding: GraftCtlToningBinding) {

    /**
     * Setting a different layer clears the GPU bitmap pool, then rebinds the active operate and
     * replays all operates onto the new layer. Assigning the same value again does nothing.
     * Non-null layers are recorded by title, so a later layer with an equal title replaces the
     * earlier entry.
     */
    var currentLayer: RenderLayer? by Delegates.observable(null, { p, oldValue, newValue ->
        if (oldValue != newValue) {
            gpuContext.release()
            setLayer(newValue)
            if(newValue != null) {
                layersById[newValue.title] = newValue
            }
        }
    })

    var currentOperate: BaseToningOperate<*>? = null


    /**
     * Layers visited this session, in first-visit order (re-putting a title keeps its position);
     * cancel, submit and hasAffectedLayers walk it.
     */
    private val layersById: LinkedHashMap<String, RenderLayer> = LinkedHashMap()

    /**
     * destroy resets this to -1; setCurrentOperate copies it into previousOperateIndex before
     * switching.
     */
    var operateIndex = -1

    // 创建画笔(抗锯齿)
    val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }


    /**
     * DST_IN keeps destination pixels scaled by the source's alpha, so drawing with this paint
     * masks what is already there.
     */
    val xfermode : PorterDuffXfermode by lazy{
        PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }


    val filterGroup: GPUImageFilterGroupCompat by lazy {
        GPUImageFilterGroupCompat().apply {
            setCapacity(10)
        }
    }

    val gpuContext: GpuState by lazy {

        GpuState(
            "", OffScreenGLSurfaceHelper().apply {
                // Reuse pool that keeps bitmaps of one size at a time; a pooled bitmap is reused
                // only when both width and height match.
                this.bitmapPool = object : OffScreenGLSurfaceHelper.BitmapPool {
                    private val bitmaps = ArrayList<Bitmap>()
                    override var lastResultBitmap: Bitmap? = null

                    override fun clear() {
                        try {
                            bitmaps.clear()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        this.lastResultBitmap = null;
                    }

                    // Example: the pool holds a 1080x1920 bitmap and 720x1280 is requested; the
                    // popped bitmap does not match, so the whole pool and lastResultBitmap are
                    // dropped and a new bitmap is created.
                    override fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
                        if (bitmaps.isNotEmpty()) {
                            val last = bitmaps.removeAt(bitmaps.lastIndex)
                            if (last.width == width && last.height == height) {
                                return last
                            } else {
                                clear()
                            }
                        }
                        return Bitmap.createBitmap(width, height, config)
                    }

                    override fun putBitmap(bitmap: Bitmap) {
                        bitmaps.add(bitmap)
                    }


                }
            }
        )
    }


    var forceUpdate = false
    var previousOperateIndex = 3

    /**
     * Operate instances keyed by type code, filled by getOrCreateOperate; iteration follows
     * HashMap order, not creation order.
     */
    val operates: HashMap<Int, BaseToningOperate<*>> by lazy {
        hashMapOf()
    }

    /**
     * For each visited layer that still has an active operate, puts its unfiltered source back as
     * the delegate's render and reports it, then tears everything down.
     */
    suspend fun cancel(callback: ((layer: RenderLayer) -> Unit)? = null) {
        layersById.forEach { (layerId, renderLayer) ->
            if (hasOperateFor(renderLayer)) {
                renderLayer.getDelegateAs(BitmapLayerDelegate::class.java)?.run {
                    // hasOperateFor is true here, so this returns the cached or disk-cached source
                    // rather than a fresh render.
                    this.setSrcRender(getSrcByRenderLayer(renderLayer))
                }
                callback?.invoke(renderLayer)
            }
        }
        destroy()
    }

    suspend fun destroy() {
        withContext(Dispatchers.Main) {
            // Pending edits of the active operate are applied on the main thread before any state
            // is cleared.
            flushCurrent()
        }


        layersById.clear()
        filterGroup.filters.clear()
        filterGroup.updateMergedFilters()

        gpuContext.bitmap = null
        gpuContext.updateImage(null)
        gpuContext.layerId = ""
        layerBitmap = null
        // This triggers the currentLayer observer while currentOperate is still set, so the active
        // operate is unbound from its layer before being dropped.
        currentLayer = null
        currentOperate = null
        operateIndex = -1
        gpuContext.gpuImage.destroy()

        operates.forEach { entry ->
            entry.value.release()
        }
        operates.clear()

    }

    fun getOperate(index: Int): BaseToningOperate<*>? {
        return operates[index]
    }

    /**
     * Runs on IO and returns whether any layer was baked. With needsFilter only the current layer
     * is considered; otherwise every visited layer is replayed and reported through one of the two
     * callbacks.
     */
    suspend fun submit(
        noChangeCallback: ((layer: RenderLayer) -> Unit)? = null,
        changeCallback: ((layer: RenderLayer) -> Unit)? = null,
    ): Boolean {
        return withContext(Dispatchers.IO) {
            if (needsFilter) {
                val layer = this@ToningOperateContext.currentLayer
                if (layer != null) {
                    if (hasOperateFor(layer)) {
                        makeFilter(layer)
                        true
                    } else {
                        // The current layer has no active operate, so it is deselected, which also
                        // clears the pool and unbinds the active operate.
                        this@ToningOperateContext.currentLayer = null
                        false
                    }
                } else {
                    false
                }
            } else {
                var hasFilter = false
                layersById.forEach { (layerId, renderLayer) ->
                    var hasFilterTemp = false
                    // Every operate that reports itself active for this layer is applied to it;
                    // the layer is baked once if at least one was active.
                    operates.forEach { (type, operate) ->
                        if (operate.applyAndCheckActive(renderLayer, this@ToningOperateContext)) {
                            operate.applyToLayer(renderLayer)
                            if (!hasFilterTemp) {
                                hasFilterTemp = true
                            }
                        }
                    }
                    if (hasFilterTemp) {
                        makeFilter(renderLayer)
                        hasFilter = true
                        changeCallback?.invoke(renderLayer)
                    } else {
                        noChangeCallback?.invoke(renderLayer)
                    }
                }
                hasFilter
            }
        }

    }

    /**
     * Bakes the shared filter group into the layer: records the filters as an operation, stores a
     * fresh render under a new cache key, and makes the cached copy the layer's source.
     */
    private fun makeFilter(
        renderLayer: RenderLayer
    ) {
        renderLayer.getDelegateAs(BitmapLayerDelegate::class.java)?.run {
            val filterOperation = Operation("filters")

            // The snapshot comes from the shared filterGroup as it is at call time, not from
            // per-layer state.
            val filterBeans = ArrayList(filterGroup.filters.map { filter ->
                FilterBeanMapper.toFilterBean(filter)
            })
            filterOperation.filterBeans = filterBeans

            // The operation is pushed before newSrcRender() is called and stored.
            this.pushFilter(filterOperation)
            val key = this.createUniqueKey()
            val cache = BitmapCache.getInstance(cacheDir)
            cache.putBitmap(key, newSrcRender())

            this.cacheKey = key
            // The old source is captured before it is replaced and recycled only afterwards, so
            // the delegate never holds a recycled bitmap.
            val srcRender = this.srcRender
            this.setSrcRender(cache.getBitmap(key, true))

            srcRender?.recycle()

            val updatable = this.operations
            if (updatable != null) {
                updatable.endUpdate()
            }
        }
    }

    /**
     * Returns the result of start(), or false when the type is unknown or the call toggles the
     * running operate off.
     */
    suspend fun setCurrentOperate(type: Int): Boolean {
        // Pending edits of the outgoing operate are applied before switching.
        currentOperate?.applyPending()
        val operate = getOrCreateOperate(type)
        // Selecting the operate that is already running deselects it.
        if (operate == currentOperate && currentOperate?.running == true) {
            currentOperate = null
            return false
        } else {
            previousOperateIndex = operateIndex
            currentOperate = operate
            // Identity check: an operate bound to another layer object is rebound, and all
            // operates are replayed onto currentLayer.
            if (operate?.layer !== currentLayer) {
                setLayer(currentLayer)
            }
            return currentOperate?.start() ?: false
        }
    }

    fun flushCurrent() {
        currentOperate?.applyPending()
    }

    /**
     * A newly created operate is bound to the current layer, if any, and registered; unknown types
     * return null and nothing is stored.
     */
    fun getOrCreateOperate(type: Int): BaseToningOperate<*>? {
        return getOperate(type) ?: createOperate(type)?.let {
            currentLayer?.let { layer ->
                it.bindLayer(layer)
            }
            putOperate(type, it)
            it
        }
    }

    /**
     * Type codes map to operate classes; 5 and 6 share one class, as do 2, 3 and 4, with the
     * passed type telling them apart. Any other code yields null.
     */
    fun createOperate(type: Int): BaseToningOperate<*>? {

        return when (type) {
            1 -> {
                HslOperate(this, type)
            }

            0 -> {
                ToneCurveOperate(this, type)
            }

            7 -> {
                GrainOperate(this, type)
            }

            8 -> {
                SharpenOperate(this, type)
            }

            9 -> {
                VignetteOperate(this, type)
            }

            10 -> {
                WhiteBalanceOperate(this, type)
            }

            5 -> {
                HighlightShadowOperate(this, type)
            }

            6 -> {
                HighlightShadowOperate(this, type)
            }

            2 -> {
                BrightnessContrastSaturationOperate(this, type)
            }

            3 -> {
                BrightnessContrastSaturationOperate(this, type)
            }

            4 -> {
                BrightnessContrastSaturationOperate(this, type)
            }


            else -> {
                null
            }
        }
    }

    fun putOperate(type: Int, operate: BaseToningOperate<*>) {
        operates[type] = operate
    }

    /**
     * Detaches the active operate from its old layer before binding the new one; for a null layer
     * it only unbinds.
     */
    private fun setLayer(newValue: RenderLayer?) {
        currentOperate?.clearLayer()
        currentOperate?.bindLayer(newValue)
        newValue?.let {
            LogUtils.e("test_", "setLayer: ${operates}")
            operates.forEach { (type, operate) ->
                operate.applyToLayer(newValue)
            }
        }
    }



    /**
     * Reuses the loaded GPU image when it already holds this layer's source (same title);
     * otherwise it loads the source, which may be null, and installs it. The filter group is
     * reattached in both cases.
     */
    suspend fun getGpuImageByRenderLayer(renderLayer: RenderLayer): OffScreenGLSurfaceHelper {
        LogUtils.e("getGpuImageByRenderLayer")
        if (gpuContext.layerId == renderLayer.title) {
            LogUtils.e("getGpuImageByRenderLayer src", gpuContext.gpuImage.currentBitmap)
            gpuContext.gpuImage.setFilter(filterGroup)
            return gpuContext.gpuImage
        } else {
            val size = filterGroup.filters.size
            // The title is recorded before the source finishes loading.
            gpuContext.layerId = renderLayer.title
            val bitmapTemp = getSrcByRenderLayer(renderLayer)
            LogUtils.e("src: ",bitmapTemp)
            gpuContext.updateImage(bitmapTemp)
            gpuContext.gpuImage.setFilter(filterGroup)
            return gpuContext.gpuImage
        }

    }

    fun processBitmap(filterBitmap: Bitmap): Bitmap {
        return filterBitmap
    }

    var srcBitmap: Bitmap? = null
    var needsFilter = false
    /**
     * When withFilter is true and no operate is active, a fresh render is returned and nothing is
     * cached. Otherwise the single cached bitmap is returned if it belongs to this title and is
     * not recycled; failing that, the bitmap stored under the delegate's cache key is loaded
     * (falling back to a fresh render) and cached.
     */
    suspend fun getSrcByRenderLayer(renderLayer: RenderLayer, withFilter: Boolean = true): Bitmap? {
        if (withFilter && !hasOperateFor(renderLayer)) {
            return renderLayer.getDelegateAs(BitmapLayerDelegate::class.java)?.newSrcRender()
        } else {
            val id = renderLayer.title
            if (layerBitmap?.let {
                    it.layerId == id && !it.bitmap.isRecycled
                } == true) {
                return layerBitmap?.bitmap
            } else {
                return withContext(Dispatchers.IO) {
                    renderLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                        ?.let {
                            // A delegate without a cache dir or cache key yields null, and nothing
                            // is cached.
                            val dir = it.cacheDir ?: return@let null
                            val key = it.cacheKey ?: return@let null
                            BitmapCache.getInstance(dir).getBitmap(key, true)
                                ?: it.newSrcRender()
                        }?.also {
                            cacheSrcBitmap(id, it)
                        }
                }

            }
        }
    }

    /**
     * Only one layer's source is held at a time; the existing holder is overwritten in place.
     */
    private fun cacheSrcBitmap(id: String, bitmap: Bitmap) {
        layerBitmap?.apply {
            this.layerId = id
            this.bitmap = bitmap
        } ?: LayerBitmap(id, bitmap).apply {
            layerBitmap = this
        }
    }

    private var layerBitmap: LayerBitmap? = null


    @SuppressLint("WrongConstant")
    fun hasOperateFor(renderLayer: RenderLayer, vararg exceptId: Int): Boolean {
        var hasOperateTemp = false
        operates.forEach { (key, value) ->
            if (!exceptId.contains(key) && value.applyAndCheckActive(renderLayer, this@ToningOperateContext)) {
                if (!hasOperateTemp) {
                    hasOperateTemp = true
                }
            }
        }
        return hasOperateTemp
    }


    /**
     * Stops at the first visited layer with an active operate.
     */
    fun hasAffectedLayers(): Boolean {
        layersById.forEach { (layerId, renderLayer) ->
            if (hasOperateFor(renderLayer)) {
                return true
            }
        }
        return false
    }



    class LayerBitmap(
        var layerId: String,
        var bitmap: Bitmap,
    )

    /**
     * layerId records whose source gpuImage holds; getGpuImageByRenderLayer reloads only when it
     * differs from the layer's title.
     */
    class GpuState(
        var layerId: String,
        var gpuImage: OffScreenGLSurfaceHelper,
        var bitmap: Bitmap? = null,
    ) {
        /**
         * Clears the bitmap pool; exceptions are swallowed.
         */
        fun release() {
            try {
                gpuImage.bitmapPool?.clear()
            } catch (e: Exception) {

            }
        }

        /** The image the GPU renders from (null before a layer's source is set). */
        fun renderSurface(): Bitmap? = gpuImage.currentBitmap

        /**
         * Keeps the stored bitmap and the GPU image's input in step.
         */
        fun updateImage(bitmap: Bitmap?) {
            this.bitmap = bitmap
            gpuImage.setImage(bitmap)
        }
    }


    /**
     * Inserts a filter by its rank from findFilterPosition, after existing filters of equal or
     * lower rank; a filter already in the group is ignored. Example: existing ranks [0, 2, 5] and
     * new rank 2 give insertIndex 2, so the result is [0, 2, 2, 5]. A filter no operate knows has
     * rank -1 and goes before any ranked filter.
     */
    fun addFilter2(filter: GPUImageFilter) {
        val filters = filterGroup.filters
        if (filters == null || filters.isEmpty()) {
            filterGroup.addFilter(filter)
            return
        } else if (!filters.contains(filter)) {
            val addedFilterRank = findFilterPosition(filter)
            var insertIndex = 0
            filters.forEach { addToFilterGroupFilter ->
                if (addedFilterRank >= findFilterPosition(addToFilterGroupFilter)) {
                    insertIndex++
                }
            }
            if (insertIndex > filters.size) {
                insertIndex = filters.size
            }
            filters.add(insertIndex, filter)
            filterGroup.updateMergedFilters()
        }
    }

    /**
     * Does nothing on an empty group; after a successful removal it reattaches the group to the
     * GPU image before the merged filters are rebuilt.
     */
    fun removeFilter(filter: GPUImageFilter) {
        val filters = filterGroup.filters
        if (filters == null || filters.isEmpty()) {
            return
        }
        if (filterGroup.filters.remove(filter)) {
            gpuContext.gpuImage.setFilter(this.filterGroup)
        }
        filterGroup.updateMergedFilters()
    }


    /**
     * Returns the position reported by the first operate, in map order, that knows the filter, or
     * -1 if none does.
     */
    fun findFilterPosition(filter: GPUImageFilter): Int {
        operates.entries.forEach {
            (it.value.getFilterPosition(filter)).let { pos ->
                if (pos >= 0) {
                    return pos
                }
            }
        }
        return -1
    }

    var hslBinding: GraftToneHslBinding? = null

    var hslViewCtl: HslViewCtl? = null
    var onOperateChanged: ((Int, Boolean) -> Unit)? = null
    var onFilterChanged: ((filter: GPUImageFilter) -> Unit)? = null

    var onSubmitDone: (() -> Unit)? = null
}
