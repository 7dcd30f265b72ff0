/*
 * A stateless singleton that puts a child in the parent's top-start corner, with 15 dp inset on
 * top and start.
 */
package com.ralsato.account.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopStartToParentAt15Alt : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 15.dp)
        scope.start.linkTo(scope.parent.start, 15.dp)
    }

}
