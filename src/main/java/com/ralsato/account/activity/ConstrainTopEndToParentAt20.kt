/*
 * A stateless singleton that pins a child into the parent's top-end corner, inset 20 dp on both
 * edges.
 */
package com.ralsato.account.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopEndToParentAt20 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 20.dp)
        scope.end.linkTo(scope.parent.end, 20.dp)
    }

}
