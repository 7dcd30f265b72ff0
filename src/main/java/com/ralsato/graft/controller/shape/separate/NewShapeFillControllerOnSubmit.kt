/*
 * Finishes a submit in a fixed order: clean up layers, run the base submit, hide the loading
 * indicator, free the current layer's shape bitmap, then reset state.
 */
package com.ralsato.graft.controller.shape.separate

import android.util.Log
import app.events.UiEvents
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

internal suspend fun NewShapeFillController.finishSubmit(
    superOnSubmit: () -> Unit
): Int {
    cleanUpLayers()
    superOnSubmit.invoke()
    UiEvents.hideLoad()
    // Recycle the current layer's shape bitmap
    this.renderContent?.let { content ->
        content.currentLayer2?.getDelegateAs(BitmapLayerDelegate::class.java)?.recycleShapeBitmap()
    }
    resetAfterSubmit()
    // The returned Int is simply Log.e's return value.
    return Log.e("blend", "NewShapeFillController onSubmit finish")
}
