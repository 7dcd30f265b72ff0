/*
 * Commits pending filter results held by FilterDraw renderers into bitmap layers. onSubmitFilters
 * locks every layer, then, when isNeedReset is set, handles only the current layer, otherwise
 * every layer. makeFilter does the per-layer work: it records a filter Operation, caches the
 * filtered bitmap, reloads it into the layer and clears the renderer's pending state. Completion
 * always runs on Dispatchers.Main, via finishFilterSubmit or, in the early exit,
 * applyFilterOnMain.
 */
package com.ralsato.graft.controller.filter

import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies the pending filters either to the current layer or to every bitmap layer,
 * then finishes the submit on the main thread.
 */
suspend fun FilterController.onSubmitFilters(content: RenderContent, commit: (Int) -> Unit) {
    // Lock all layers during processing
    for (item in content.layers) {
        item.setLocked(true)
    }

    // Becomes true once any layer had a filter written into it, and is passed on to
    // finishFilterSubmit.
    var submitCommit = false
    // Captured before any layer is changed, then handed unchanged to finishFilterSubmit.
    val take = getDraftTag()

    if (isNeedReset) {
        val currentLayer = content.currentLayer
        if (currentLayer != null) {
            val draw = currentLayer.delegate.layerRenderer
            if (draw != null) {
                val filterDraw = draw as? FilterController.FilterDraw
                val bean = filterDraw?.filterBean
                val bitmap = filterDraw?.bitmap
                // The current layer has nothing to apply, so control goes to applyFilterOnMain on
                // the main thread and finishFilterSubmit is skipped.
                if (bean == null || bean.isNone || bitmap == null || bitmap.isRecycled) {
                    withContext(Dispatchers.Main) { applyFilterOnMain { commit(it) } }
                    return
                }

                // Only the single-layer path notifies content.operating before the layer is
                // modified.
                content.operating.onPreOperation(currentLayer)
                val delegate = currentLayer.delegateAs(BitmapLayerDelegate::class.java)
                if (delegate != null && makeFilter(delegate)) submitCommit = true
            }
        }
    } else {
        // Layers without a BitmapLayerDelegate are skipped and get no textUtils call.
        content.layers.forEach { item ->
            val delegate = item.delegateAs(BitmapLayerDelegate::class.java)
            if (delegate != null) {
                // Layers that took a filter go to stopLayer, and bitmap layers with no pending
                // filter go to removeLayer.
                if (makeFilter(delegate)) {
                    submitCommit = true
                    textUtils?.stopLayer(item)
                } else {
                    textUtils?.removeLayer(item)
                }
            }
        }
    }

    withContext(Dispatchers.Main) { finishFilterSubmit(submitCommit, take) { commit(it) } }
}

/**
 * Returns true only when the renderer is a FilterDraw with a non-none bean and a live bitmap; on
 * false the layer is left as it was.
 */
private fun FilterController.makeFilter(delegate: BitmapLayerDelegate): Boolean {
    val draw = delegate.layerRenderer
    val filterDraw = when (draw) {
        is FilterController.FilterDraw -> draw
        else -> null
    } ?: return false

    val bean = filterDraw.filterBean
    val bitmap = filterDraw.bitmap
    if (bean == null || bean.isNone || bitmap == null || bitmap.isRecycled) return false

    val filterBean = filterDraw.filterBean ?: return false
    if (filterBean.isNone) {
        filterDraw.bitmap = null
        filterDraw.filterBean = null
        return false
    }

    val operation = Operation("filter")
    // This clears gpuImageFilter on the renderer's own bean, before the clone is stored in the
    // operation.
    filterBean.gpuImageFilter = null
    operation.filterBean = filterBean.clone()
    val gpuImage = this.gpuImage
    val bitmapSize = gpuImage.getCurrentBitmapSize()
    operation.sampleWidth = bitmapSize.x
    operation.sampleHeight = bitmapSize.y

    delegate.pushFilter(operation)

    // Cache the filtered bitmap under a new key and reload it into the layer
    val layerKey = delegate.createUniqueKey()
    val result = BitmapCache.getInstance(delegate.cacheDir)
    result.put(layerKey, filterDraw.bitmap!!)
    delegate.cacheKey = layerKey
    val imageFile = result.get(layerKey, true)
    delegate.applyCached(imageFile)

    delegate.operations?.endUpdate()
    // With both fields cleared, a later makeFilter on this layer returns false until a new filter
    // is set.
    filterDraw.bitmap = null
    filterDraw.filterBean = null
    return true
}
