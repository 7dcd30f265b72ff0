/*
 * Places an element to the right of the given row, stretching to the parent's end and matching the
 * row's top and bottom, and shows it only in batch mode.
 */
package com.ralbenex.newcrop.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility

class BatchModeVisibility(
    row: ConstrainedLayoutReference,
    isBatchMode: Boolean
) : (ConstrainScope) -> Unit {

    private val row = row
    private val isBatchMode = isBatchMode

    override operator fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(row.end)
            end.linkTo(parent.end)
            top.linkTo(row.top)
            bottom.linkTo(row.bottom)
            // Gone, not Invisible, so the element takes no space in the layout when batch mode is
            // off.
            visibility = if (isBatchMode) Visibility.Visible else Visibility.Gone
        }
    }
}
