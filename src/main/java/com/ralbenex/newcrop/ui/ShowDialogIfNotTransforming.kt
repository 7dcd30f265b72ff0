/*
 * Click action that opens the dialog only while the crop state is not transforming; during a
 * transform it does nothing.
 */
package com.ralbenex.newcrop.ui

class ShowDialogIfNotTransforming(
    cropUiState: CropUiState,
    showDialog: () -> Unit
) : () -> Unit {
    private val cropUiState = cropUiState

    private val showDialog = showDialog

    override operator fun invoke() {
        if (cropUiState.isTransforming.not()) {
            showDialog()
        }
    }
}
