/*
 * A stateless singleton that keeps the child between the parent's top and bottom, with its end 15
 * dp in.
 */
package com.ralsato.account.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstrainFullHeightEndToParentAt15 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        // The 15 dp is the inset from the parent's end edge.
        scope.end.linkTo(scope.parent.end, 15.dp)
    }

}
