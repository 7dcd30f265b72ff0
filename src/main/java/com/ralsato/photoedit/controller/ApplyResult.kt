/*
 * Commits a finished focus result: it records the mode, vignette, blur, draw rect and shape matrix
 * as a pending operation, replaces the source with undo, then notifies listeners and focus
 * observers.
 */
package com.ralsato.photoedit.controller

import android.graphics.Bitmap
import com.ralsato.photoedit.operation.FocusOperation

fun PhotoFocusController.applyResult(result: Bitmap) {
    val filterInfo = when (mode) {
        1, 2 -> circleFilter
        3 -> barFilter
        else -> rectFilter
    }
    val operation = FocusOperation(
        mode,
        vignettingFlow.value,
        blurFlow.value,
        photoEditManager.srcDrawRectF,
        filterInfo.currentMatrix()
    )
    photoEditManager.setPendingOperation(operation)
    photoEditManager.setSrcWithUndo(result)
    photoEditManager.setDrawSrc(true)
    photoEditManager.notifyListenerChanged()
    notifyFocusChanged()
}
