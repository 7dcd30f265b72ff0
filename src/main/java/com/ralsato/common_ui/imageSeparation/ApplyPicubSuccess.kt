/*
 * Handles a successful result: clears the drawing helper, leaves AI mode if the split adapter
 * exists, reports the bitmap, then stores an alpha-only copy and restores the controls.
 */
package com.ralsato.common_ui.imageSeparation

import android.graphics.Bitmap
import android.view.View

internal fun ImageSegUtil1.applyPicubSuccess(result: Bitmap) {
    drawHelperOf.clear()
    if (splitAdapterOf != null) {
        aiModeSelectedOf = false
        updateSplitMode(true)
    }
    callBack.onResult(result)
    callBack.onCompleted(false)
    playCompleteAnimationOf()
    // ALPHA_8 keeps only the alpha channel, so the stored mutable copy holds just the result's
    // mask.
    imgProcUtilsOf.setImage(result.copy(Bitmap.Config.ALPHA_8, true))
    binding.progressBar.progress = 0f
    binding.group.visibility = View.VISIBLE
    hideLoadingDialog()

}
