/*
 * Recycles the temporary mask bitmap, if there is one, and then clears the delegate's mask
 * reference.
 */
package com.ralsato.graft.controller.erase

import android.graphics.Bitmap
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

class EraseSubmitCleanup(private val temp: Bitmap?, private val delegate: BitmapLayerDelegate) {
    suspend fun run() {
        temp?.recycle()
        delegate.maskBitmap = null
    }
}
