/*
 * Pins an element to the parent's top and aligns its start edge with textFieldHeight's start, with
 * no margins.
 */
package com.ralbenex.newcrop.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CropDialogPanelHeightFieldStart(val textFieldHeight: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(textFieldHeight.start)
    }
}
