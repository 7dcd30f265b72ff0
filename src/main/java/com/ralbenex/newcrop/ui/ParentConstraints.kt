/*
 * Anchors a ConstraintLayout child to the parent's top edge and centres it horizontally between
 * the parent's start and end.
 */
package com.ralbenex.newcrop.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
