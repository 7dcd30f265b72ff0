/*
 * Prepares the current layer for mask erasing. A text layer is first converted to a bitmap layer.
 * Then, on the main thread, the bitmap delegate is switched into mask-editing mode, the erase
 * controls are reset and the brush settings are synced.
 */
package com.ralsato.graft.controller.erase

import app.events.UiEvents
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.delegate.utils.TextLayerDelegateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EraseController.beginLayer(content: RenderContent) {
    val layer = content.getCurrentLayer2() ?: return
    if (layer.getDelegateInstance() is TextLayerDelegate) {
        textUtils = TextLayerDelegateUtils()
        textUtils?.makeToBitmapLayer(layer, content.tag)
    }
    withContext(Dispatchers.Main) {
        UiEvents.hideLoad()
        // If the layer has no bitmap delegate, everything after hiding the loading indicator is
        // skipped.
        val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return@withContext
        if (delegate.getLayerTitle() == "BG_IMAGE_LAYER"
            || delegate.getLayerTitle() == "BG_PAINT_LAYER"
        ) {
            content.canEdit = true
        }
        delegate.refreshDraft()
        delegate.isMaskEditing = true
        // The undo and redo steps look up their bitmap cache by this name.
        cacheName = delegate.getMaskEditDir()
        binding?.brushSizeSeekBar?.setProgress(30.0f, true)
        binding?.softSeekBar?.setProgress(50.0f, true)
        binding?.offsetSeekBar?.setProgress(60.0f, true)
        binding?.eraseText?.performClick()
        maskLayer?.selectPage(0)
        EraseController.syncBrushSettingsStatic(this@beginLayer, delegate)
        delegate.onViewAttached()
        // The layer is detached only when the current layer is not a background layer.
        if (content.getCurrentLayer2()?.isBackgroundLayer != true) {
            EraseController.detachCurrentLayerSafely(this@beginLayer)
        }
    }
}
