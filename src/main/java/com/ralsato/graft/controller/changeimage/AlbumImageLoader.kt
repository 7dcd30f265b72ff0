/*
 * Loads an album image as the new edit content: it shows a loading dialog, decodes a preview off
 * the main thread, swaps it into the edit state, and then lays the background out again against
 * the old image rect. Busy is cleared on success and on failure.
 */
package com.ralsato.graft.controller.changeimage

import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import app.events.UiEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadAlbumImage(
    controller: ChangeImageController,
    bean: ImageBean,
) {
    try {
        UiEvents.showLoadDialogNoMask.post(true)
        val preview = withContext(Dispatchers.IO) {
            bean.toImageSource()?.decodePreview()
        }
        // Throws if the scope was cancelled during decoding; the catch below then still clears
        // busy.
        ensureActive()
        // The old image rect is saved before setBitmap so the background step can compare the old
        // and new rects.
        controller.changeRect.set(controller.ensurePrepareEdit().imageRect)
        preview?.let {
            controller.selectIndex = -1
            controller.colorAdapter.selectIndex = - 1
            controller.ensurePrepareEdit().setBitmap(it, bean)
            controller.renderContent?.refreshViewHost()
        }
        controller.renderContent?.operating?.changeBackgroundAfterForeground(
            controller.changeRect,
            controller.ensurePrepareEdit().imageRect
        )
        controller.busy = false
    } catch (e: Exception) {
        e.printStackTrace()
        controller.busy = false
    }
    UiEvents.hideLoadDialog.post(true)
}
