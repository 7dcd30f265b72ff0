/*
 * Commits a previewed image. It records an undo point and clears redo, builds the layer off the
 * main thread, selects layer 0 and refreshes the view. Then it hides loading, calls back and drops
 * the preview renderer.
 */
package com.ralsato.graft.controller.changeimage

import events.LoadingUtils
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Renders the chosen image into a new layer on the IO dispatcher, then refreshes the content. */
internal suspend fun ChangeImageController.submitTask(
    preview: ImagePreview,
    callback: (Int) -> Unit
) {
    val imageBean = preview.getImageBeanOrDefault()
    // These are posted before rendering, so the undo entry comes before the new layer.
    GraftEventBus.pushUndoEvent.post(getDraftTag())
    GraftEventBus.cleanRedoEvent.post(true)
    val newLayer = withContext(Dispatchers.IO) {
        submitRenderLayerTask(imageBean)
    }
    // This is skipped when rendering returns null; the steps after it still run.
    newLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.setSizeColorEnabled(false)
    renderContent?.operating?.selectLayerAt(0)
    renderContent?.refreshViewHost()
    LoadingUtils.hideLoad()
    onSubmitCallback(callback)
    previewRenderer?.clear()
    previewRenderer = null
}
