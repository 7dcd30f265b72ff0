/*
 * Pins all four edges of an element to the matching edges of its parent, so it fills and centres
 * within the parent's area.
 */
package com.ralbenex.newcrop.ui

import androidx.constraintlayout.compose.ConstrainScope

class ConstrainToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
