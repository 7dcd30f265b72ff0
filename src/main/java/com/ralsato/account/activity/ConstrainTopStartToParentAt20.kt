/*
 * A stateless singleton that pins a child to the parent's top-start corner, inset 20 dp on both
 * edges.
 */
package com.ralsato.account.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopStartToParentAt20 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 20.dp)
        scope.start.linkTo(scope.parent.start, 20.dp)
    }

}
