/*
 * Places an element six dp below titleWidth's bottom, aligned to the parent's start edge rather
 * than titleWidth's.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CropDialogPanelTopBelowTitle(val titleWidth: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(titleWidth.bottom, 6.dp)
        scope.start.linkTo(scope.parent.start)
    }

}
