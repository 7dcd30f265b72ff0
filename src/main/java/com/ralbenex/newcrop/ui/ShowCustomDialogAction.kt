/*
 * No-argument callback that forwards CropIntent.ShowCustomDialog to the supplied intent handler.
 */
package com.ralbenex.newcrop.ui

internal class ShowCustomDialogAction(
    private val onIntent: (CropIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onIntent(CropIntent.ShowCustomDialog)
    }
}
