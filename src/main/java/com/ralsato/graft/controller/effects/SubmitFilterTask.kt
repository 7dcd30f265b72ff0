/*
 * Applies pending effect-filter previews to bitmap layers, then reports back on the main thread.
 * run locks every layer and picks one of two paths: with a pending reset it bakes only the current
 * layer, otherwise it tries every layer. makeFilter does the baking: it records a filter
 * Operation, stores the preview bitmap in the layer's cache and clears the preview. Whether
 * anything was baked decides the needRefresh flag passed to finishSubmit.
 */
package com.ralsato.graft.controller.effects

import com.ralsato.graft.controller.filter.currentBitmapSize
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubmitFilterTask(
    private val renderContent: RenderContent,
    private val controller: EffectsController,
    private val callback: (Int) -> Unit,
) {
    suspend fun run() {
        renderContent.layers.forEach { it.setLocked(true) }
        var needRefresh = false
        // Read once before any layer is changed and handed to finishSubmit.
        val tag = controller.draftTag
        // The reset path looks only at the current layer. If that layer or its renderer is null,
        // it falls through to finishSubmit with needRefresh false.
        if (controller.isNeedReset) {
            renderContent.currentLayer?.let { draftLayer ->
                draftLayer.delegate.layerRenderer?.let { renderer ->
                    if (renderer is EffectsController.EffectFilterDraw && canFilter(renderer)) {
                        // Called before makeFilter changes the delegate.
                        renderContent.operating.prepareOperating(draftLayer)
                        draftLayer.getDelegateAs(BitmapLayerDelegate::class.java)?.let {
                            if (makeFilter(controller, it)) {
                                needRefresh = true
                            }
                        }
                    } else {
                        // A non-filter renderer or a preview with nothing to bake ends here:
                        // applyFilterResult runs instead of finishSubmit.
                        withContext(Dispatchers.Main) {
                            applyFilterResult(controller, callback)
                        }
                        return
                    }
                }
            }
        } else {
            // A layer that was baked gets stopLayer and removeLayer is skipped. A layer that has a
            // bitmap delegate but was not baked gets removeLayer.
            renderContent.layers.forEach { layer ->
                layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                    if (makeFilter(controller, delegate)) {
                        needRefresh = true
                        controller.textUtils?.stopLayer(layer)
                    } else {
                        controller.textUtils?.removeLayer(layer)
                    }
                }
            }
        }
        withContext(Dispatchers.Main) {
            finishSubmit(needRefresh, tag, controller, callback)
        }
    }

    private fun canFilter(draw: EffectsController.EffectFilterDraw): Boolean {
        val filterBean = draw.filterBean
        val filterBitmap = draw.bitmap
        // A null bean, a None bean, or a missing or recycled bitmap all give false.
        return (filterBean?.isNone == false) && filterBitmap != null && !filterBitmap.isRecycled
    }

    // Bakes the pending filter preview of the layer into its bitmap cache; returns true if applied.
    private fun makeFilter(controller: EffectsController, delegate: BitmapLayerDelegate): Boolean {
        val draw = (delegate.layerRenderer as? EffectsController.EffectFilterDraw) ?: return false
        val filterBean = draw.filterBean ?: return false
        val filterBitmap = draw.bitmap ?: return false
        if (filterBean.isNone || filterBitmap.isRecycled) {
            return false
        }
        val operation = Operation("filter")
        // Cleared on the live bean before the clone is stored in the operation.
        filterBean.gpuImageFilter = null
        operation.filterBean = filterBean.clone()
        val sampleSize = controller.gpuImage.currentBitmapSize
        operation.sampleWidth = sampleSize.x
        operation.sampleHeight = sampleSize.y
        delegate.pushFilter(operation)
        val key = delegate.createUniqueKey()
        BitmapCache.of(delegate.cacheDir).let { cache ->
            cache.put(key, filterBitmap)
            delegate.cacheKey = key
            // The delegate's bitmap is read back from the cache under the new key.
            delegate.cachedBitmap = cache.get(key, true)
        }
        delegate.operations?.endUpdate()
        // With the preview cleared, a repeat makeFilter on this delegate returns false at the null
        // checks.
        draw.bitmap = null
        draw.filterBean = null
        return true
    }
}
