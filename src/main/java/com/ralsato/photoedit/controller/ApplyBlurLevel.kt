/*
 * Recomputes blurBitmap from newSrc at the given blur level, then notifies listeners on the Main
 * dispatcher.
 */
package com.ralsato.photoedit.controller

import com.ralsato.toolkit.Toolkit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PhotoFocusController.applyBlurLevel(level: Int) {
    // 10086 marks "no value" and is ignored
    if (level == 10086) return
    blurBitmap = Toolkit.blur(newSrc, level)
    withContext(Dispatchers.Main) {
        photoEditManager.notifyListenerChanged()
    }
}
