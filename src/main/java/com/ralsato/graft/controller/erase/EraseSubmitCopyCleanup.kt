/*
 * Ends mask editing on a layer delegate. It resets the touch mode to 0, puts the original bitmap
 * back, and then recycles the temporary copy.
 */
package com.ralsato.graft.controller.erase

import android.graphics.Bitmap
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

class EraseSubmitCopyCleanup(private val delegate: BitmapLayerDelegate, private val src: Bitmap?, private val copyTem: Bitmap?) {
    suspend fun run() {
        delegate.updateTouchMode(0)
        delegate.isMaskEditing = false
        delegate.bitmap = src
        copyTem?.recycle()
    }
}
