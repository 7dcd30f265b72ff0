/*
 * A click handler that first closes the cutoff layout and then dispatches an orientation-toggle
 * intent for the given ratio id.
 */
package com.ralbenex.newcrop.ui

import com.ralsato.common_ui.crop.RatioOptionId

internal class ToggleRatioOrientationAndClose(
    private val closeCutoffLayout: () -> Unit,
    private val onIntent: (CropIntent) -> Unit
) {
    operator fun invoke(it: RatioOptionId) {
        closeCutoffLayout()
        onIntent(CropIntent.ToggleRatioOrientation(it))
    }
}
