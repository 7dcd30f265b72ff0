/*
 * Places a child 2 dp under a reference, 15 dp from the parent's start, and bounds its bottom to
 * the parent.
 */
package com.ralsato.account.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowReferenceAndBottomAlt(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(reference.bottom, 2.dp)
        scope.start.linkTo(scope.parent.start, 15.dp)
        // The top and bottom links together hold the child between the reference and a point 14 dp
        // above the parent's bottom.
        scope.bottom.linkTo(scope.parent.bottom, 14.dp)
    }

}
