/*
 * Invokes onRatioLockChange on each call, holding no state.
 */
package com.ralbenex.newcrop.ui

internal class CropDialogPanelRatioLockChange(val onRatioLockChange: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        onRatioLockChange()
    }
}
