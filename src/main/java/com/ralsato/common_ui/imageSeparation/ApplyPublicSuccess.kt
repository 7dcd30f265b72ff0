/*
 * Handles a successful result for a given split type. It selects that type's tab, reports the
 * bitmap, stores an alpha-only copy and shows the controls again.
 */
package com.ralsato.common_ui.imageSeparation

import android.graphics.Bitmap
import android.view.View

internal fun ImageSegUtil1.applyPublicSuccess(type: Int, result: Bitmap) {
    splitAdapterOf?.selectById(type)
    aiModeSelectedOf = false
    callBack.onResult(result)
    callBack.onCompleted(false)
    playCompleteAnimationOf()
    imgProcUtilsOf.setImage(result.copy(Bitmap.Config.ALPHA_8, true))
    binding.group.visibility = View.VISIBLE
    binding.progressBar.progress = 0f
}
