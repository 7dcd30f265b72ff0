/*
 * A click handler that first closes the cutoff layout and then dispatches a SelectRatio intent for
 * the chosen id.
 */
package com.ralbenex.newcrop.ui

import com.ralsato.common_ui.crop.RatioOptionId

internal class SelectRatioAndClose(
    private val closeCutoffLayout: () -> Unit,
    private val onIntent: (CropIntent) -> Unit
) {
    operator fun invoke(id: RatioOptionId) {
        closeCutoffLayout()
        onIntent(CropIntent.SelectRatio(id))
    }
}
