/*
 * At the end of a dialog-change animation, resets the view model's selection to index 0 and then
 * runs the optional callback.
 */
package com.ralbenex.newcrop.ui

internal class HandleDialogChangeAnimationEnd(
    private val onAnimationEnd: (() -> Unit)?,
    private val model: CropViewModel,
    // Local selection helper of handleDialogChange
    private val setSelectIndex: CropViewModel.(Int) -> Unit
) {
    suspend fun invoke() {
        // The reset comes first, so the callback already sees index 0.
        model.setSelectIndex(0)
        onAnimationEnd?.invoke()
    }
}
