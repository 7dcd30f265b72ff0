/*
 * Places an element ten dp after textFieldHeight's end, vertically aligned with that reference's
 * top and bottom edges.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CropDialogPanelHeightFieldLayout(val textFieldHeight: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(textFieldHeight.end, margin = 10.dp)
        // Linking both top and bottom centers the element on textFieldHeight's height.
        scope.top.linkTo(textFieldHeight.top)
        scope.bottom.linkTo(textFieldHeight.bottom)
    }
}
