/*
 * Anchors a ConstraintLayout child to the parent's bottom edge and centres it horizontally between
 * the parent's start and end.
 */
package com.ralbenex.newcrop.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
