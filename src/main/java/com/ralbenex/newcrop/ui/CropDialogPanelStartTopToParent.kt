/*
 * Singleton constraint that pins an element to the parent's top-start corner without margins.
 */
package com.ralbenex.newcrop.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object CropDialogPanelStartTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }

}
