/*
 * Places a ConstraintLayout child directly below a given reference and lines up its start edge
 * with that reference's start.
 */
package com.ralsato.account.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowReferenceAlignStart(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The 21 dp margin sets the vertical gap under the reference.
        scope.top.linkTo(reference.bottom, 21.dp)
        scope.start.linkTo(reference.start)
    }

}
