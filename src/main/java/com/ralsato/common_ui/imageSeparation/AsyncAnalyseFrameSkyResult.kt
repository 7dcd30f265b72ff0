/*
 * Reports the sky result: an all-transparent bitmap means no object was found, otherwise the
 * bitmap is published as a success.
 */
package com.ralsato.common_ui.imageSeparation

import android.graphics.Bitmap

private fun asyncAnalyseFrameSkyResult(
    imageSegUtil1: ImageSegUtil1,
    isAllTransparent: Boolean,
    skyResultBitmap: Bitmap
) {
    if (isAllTransparent) {
        imageSegUtil1.showFailureDefault(imageSegUtil1.getActivity().getString(com.ralsato.material.R.string.toast_camera_no_object))
    } else {
        imageSegUtil1.publicSuccessOf(skyResultBitmap, 3)

    }
}
