/*
 * Stores a new focus strength, rebuilds the mask filter from it, and refreshes listeners on Main.
 * When focusPending is set, it also clears that flag and shows the redraw state for
 * longPressTimeout milliseconds.
 */
package com.ralsato.photoedit.controller

import android.graphics.BlurMaskFilter
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun PhotoFocusController.applyFocusValue(value: Float) {
    // 10086 marks "no value" and is ignored
    if (value == 10086f) return
    focusValue = value
    blurMaskFilter = BlurMaskFilter(value, BlurMaskFilter.Blur.NORMAL)
    if (!focusPending) {
        withContext(Dispatchers.Main) {
            photoEditManager?.notifyListenerChanged()
        }
        return
    }
    // Clearing the flag first sends later calls down the short path above.
    focusPending = false
    needsRedraw = true
    withContext(Dispatchers.Main) {
        photoEditManager?.notifyListenerChanged()
    }
    // needsRedraw stays true while this suspends.
    delay(longPressTimeout.milliseconds)
    needsRedraw = false
    withContext(Dispatchers.Main) {
        photoEditManager?.notifyListenerChanged()
    }
}
