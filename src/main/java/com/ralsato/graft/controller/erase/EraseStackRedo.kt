/*
 * Before restoring a saved mask for redo, saves the current mask with addItem. The bitmap stored
 * under key is loaded, and only its alpha becomes the delegate's mask.
 */
package com.ralsato.graft.controller.erase

import app.events.UiEvents
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EraseController.EraseStack.redo(
    controller: EraseController,
    key: String,
    delegate: BitmapLayerDelegate,
) {
    addItem(controller.cacheEraseMask(controller.cacheName, controller.createCacheKey()))
    // Throws if nothing is cached under key.
    val bitmap = BitmapCache.getInstance(controller.cacheName).get(key, true)!!
    delegate.maskBitmap = bitmap.extractAlpha()
    // The cached bitmap is evicted and recycled because only its extracted alpha copy is kept.
    BitmapCache.getInstance(controller.cacheName).remove(key)
    bitmap.recycle()
    withContext(Dispatchers.Main) {
        UiEvents.hideLoad()
        delegate.onViewAttached()
    }
}
