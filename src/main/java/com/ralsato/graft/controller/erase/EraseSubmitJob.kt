/*
 * Commits an erase session. If the erase stack has entries, it posts the current drafts as an undo
 * step and clears redo. It then applies the mask to the current layer's bitmap, crops the layer,
 * and caches the bitmap and its alpha mask. Both branches then hide the loader, clear the erase
 * cache, free the erase bitmap and finish on the main thread.
 */
package com.ralsato.graft.controller.erase

import android.graphics.Bitmap
import app.events.UiEvents
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.EventBus
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.utils.serializeDrafts
import com.ralsato.graft.utils.LayerCropper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EraseSubmitJob(
    private val eraseStack: EraseController.EraseStack,
    private val controller: EraseController,
    private val renderContent: RenderContent,
    private val callback: (Int) -> Unit
) {
    suspend fun run() {
        // An empty stack means nothing was erased, so no undo entry is pushed and the text helpers
        // are only released.
        if (eraseStack.items.isNotEmpty()) {
            with(EventBus) {
                // Drafts are serialized before any layer change, so the undo entry holds the state
                // before the erase. The textUtils serializer is used when it is present.
                pushUndoEvent.post(
                    controller.textUtils?.serializeDrafts(renderContent)
                        ?: renderContent.serializeDrafts()
                )

                cleanRedoEvent.post(true)
            }
            controller.textUtils?.stopAll()
            renderContent.getOperating().updateSelection(renderContent.getCurrentLayer2())
            val CurrentLayer1 =
                renderContent.getCurrentLayer2()
            // 强制要求 CurrentLayer1 必须是 BitmapLayerDelegate 类型
            val delegate = CurrentLayer1?.getDelegateAs(BitmapLayerDelegate::class.java)
            if (delegate != null) {
                // The shadow is hidden while the mask is applied, and it is shown again only if it
                // was visible before.
                val ifShowShadow = delegate.shadowDelegate.shadow.ifShowShadow
                delegate.shadowDelegate.shadow.ifShowShadow = false
                renderContent.refreshViewHost()
                val src = delegate.bitmap
                // The delegate displays a read-only copy while the original src goes to
                // applyMaskBitmap. The copy is recycled only after src is put back.
                val copyTem = src?.copy(Bitmap.Config.ARGB_8888, false)
                delegate.bitmap = copyTem
                delegate.applyMaskBitmap(src)
                withContext(Dispatchers.Main) {
                    EraseSubmitCopyCleanup(delegate, src, copyTem).run()
                }

                // Caching below reads delegate.bitmap after this crop has run.
                renderContent.getCurrentLayer2()?.let { LayerCropper.cropToContent(it) }

                val uniqueKey = delegate.createUniqueKey()
                BitmapCache.getInstance(delegate.cacheDir).put(uniqueKey, delegate.bitmap)
                delegate.cacheKey = uniqueKey
                val maskKey = delegate.createMaskKey()
                val maskCache = BitmapCache.getInstance(delegate.maskCacheDir)
                // The stored mask is the alpha channel of the committed bitmap, and it is pushed
                // under its own mask key.
                maskCache.put(maskKey, delegate.bitmap?.extractAlpha())
                delegate.pushMask(delegate.maskCacheDir, maskKey)
                if (ifShowShadow) {
                    delegate.shadowDelegate.shadow.ifShowShadow = true
                    delegate.updateShadowBitmap(delegate.bitmap!!) {}
                }
                delegate.operations?.endUpdate()
                // maskBitmap is captured here so that the main-thread cleanup recycles this bitmap
                // before clearing the field.
                val temp = delegate.maskBitmap
                withContext(Dispatchers.Main) {
                    EraseSubmitCleanup(temp, delegate).run()
                }
                delegate.onViewAttached()
            }
        } else {
            controller.textUtils?.releaseAll()
        }
        UiEvents.hideLoadDialog.post(true)
        // These steps run on both branches, after any layer work above has finished.
        BitmapCache.getInstance(controller.cacheName).clear()
        controller.eraseBitmap?.recycle()
        controller.eraseBitmap = null
        withContext(Dispatchers.Main) {
            EraseSubmitFinish(controller, callback).run()
        }
    }
}
