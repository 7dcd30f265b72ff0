/*
 * Reports the bitmap as the result and signals completion with false.
 */
package com.ralsato.common_ui.imageSeparation

import android.graphics.Bitmap

internal fun ImageSegUtil1.applyToggle(result: Bitmap) {
    callBack.onResult(result)
    callBack.onCompleted(false)
}
