/*
 * Positions an element eight dp after the lock reference's end and six dp below titleHeight's
 * bottom.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CropDialogPanelHeightTitleLayout(val lock: ConstrainedLayoutReference, val titleHeight: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Horizontal and vertical anchors come from two different references.
        scope.start.linkTo(lock.end, 8.dp)
        scope.top.linkTo(titleHeight.bottom, 6.dp)
    }
}
