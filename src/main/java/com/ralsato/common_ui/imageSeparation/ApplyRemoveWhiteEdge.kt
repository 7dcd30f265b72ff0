/*
 * Applies the white-edge step from the main slider value. A positive value runs edge optimization;
 * otherwise the given bitmap is reported as completed.
 */
package com.ralsato.common_ui.imageSeparation

import android.graphics.Bitmap

internal suspend fun ImageSegUtil1.applyRemoveWhiteEdge(bitmapCopy: Bitmap?) {
    val edge = binding.progressBar.progress
    binding.edgeProgressBar.progress = 0f
    if (edge > 0) {
        // The slider value is scaled down tenfold, e.g. progress 30f passes 3f.
        edgeOptimizationOf(edge / 10)
    } else {
        // bitmapCopy must be non-null whenever the slider is at zero or below.
        callBack.onResult(bitmapCopy!!)
        callBack.onCompleted(true)
    }
}
