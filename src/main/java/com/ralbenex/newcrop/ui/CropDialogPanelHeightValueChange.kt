/*
 * Forwards each height text value unchanged to onHeightValueChange.
 */
package com.ralbenex.newcrop.ui

internal class CropDialogPanelHeightValueChange(val onHeightValueChange: (String) -> Unit) :
    (String) -> Unit {
    override fun invoke(value: String) {
        onHeightValueChange(value)
    }

}
