/*
 * Places an element eight dp after textFieldWidth's end, vertically aligned with that reference's
 * top and bottom edges.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CropDialogPanelWidthFieldLayout(val textFieldWidth: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(textFieldWidth.end, 8.dp)
        // Linking both top and bottom centers the element on textFieldWidth's height.
        scope.top.linkTo(textFieldWidth.top)
        scope.bottom.linkTo(textFieldWidth.bottom)
    }
}
