/*
 * Adapts a Picub success callback by handing its result bitmap to ImageSegUtil1.
 */
package com.ralsato.common_ui.imageSeparation

import android.graphics.Bitmap

private class PicubSuccessCallback(private val imageSegUtil1: ImageSegUtil1) : Function1<Bitmap, Unit> {
    override fun invoke(resultBitmap: Bitmap) {
        imageSegUtil1.onPicubSuccessOf(resultBitmap)
    }

}
