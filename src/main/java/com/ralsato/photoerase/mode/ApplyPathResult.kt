/*
 * Shows a finished bitmap as the overlay, redraws, forwards the transition info and clears
 * selectionActive.
 */
package com.ralsato.photoerase.mode

import android.graphics.Bitmap
import app.undo.TransitionInfo

internal suspend fun EraseMode.applyPathResult(
    result: Bitmap,
    info: TransitionInfo?
) {
    renderContent.setOverlayImage(result)
    renderContent.refresh()
    renderContent.sendTypedMessage(info)
    selectionActive = false
}
