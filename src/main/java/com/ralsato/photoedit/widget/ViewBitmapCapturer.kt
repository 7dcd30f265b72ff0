package com.ralsato.photoedit.widget

import android.graphics.Bitmap

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object ViewBitmapCapturer {

    /**
     * A null view returns null without suspending; otherwise the result of the view's getResult.
     */
    suspend fun captureViewBitmap(hiQuality: Boolean, view: PhotoEditingView?): Bitmap? {
        if (view != null) {
            return view.getResult(hiQuality)
        }
        return null
    }
}
