/*
 * Constraint block that places an element between the parent's start and a given row's start,
 * aligned with that row's top and bottom.
 */
package com.ralbenex.newcrop.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainToRow(private val row: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start)
        it.end.linkTo(row.start)
        it.top.linkTo(row.top)
        it.bottom.linkTo(row.bottom)
    }

}
