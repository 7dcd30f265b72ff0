/*
 * Forwards each width text value unchanged to onWidthValueChange.
 */
package com.ralbenex.newcrop.ui

internal class CropDialogPanelWidthValueChange(val onWidthValueChange: (String) -> Unit) :
    (String) -> Unit {
    override fun invoke(value: String) {
        onWidthValueChange(value)
    }
}
