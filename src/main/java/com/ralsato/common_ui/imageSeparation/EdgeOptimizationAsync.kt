/*
 * Stores a non-null result on the callback, and marks edge optimization done even when the result
 * is null.
 */
package com.ralsato.common_ui.imageSeparation

import android.graphics.Bitmap

private fun edgeOptimizationAsync(result: Bitmap?, imageSegUtil1: ImageSegUtil1) {
    if(result != null) {
        imageSegUtil1.callBack.setResult(result)
    }
    imageSegUtil1.callBack.setEdgeOptimized(true)
}
