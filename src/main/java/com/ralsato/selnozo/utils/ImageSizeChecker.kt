/*
 * Checks that a bitmap is big enough and declares callbacks for a check's start, a
 * proceed-or-cancel prompt and the accepted bitmap.
 */
package com.ralsato.selnozo.utils

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicBoolean

class ImageSizeChecker {
    var bitmap: Bitmap? = null
    var listener: CheckListener? = null

    private val checking = AtomicBoolean()

    // Both sides must be at least 224 px
    fun isLargeEnough(bitmap: Bitmap): Boolean {
        // A recycled bitmap is rejected before its size is read.
        if (bitmap.isRecycled) {
            return false
        }
        return bitmap.width in 224..Int.MAX_VALUE &&
                bitmap.height in 224..Int.MAX_VALUE
    }

    interface CheckListener {
        fun onBegin()
        fun onPrompt(proceedOrCancel: ProceedOrCancel)
        fun onAccept(bitmap: Bitmap)
    }

    interface ProceedOrCancel {
        fun proceed()
        fun cancel()
    }
}
