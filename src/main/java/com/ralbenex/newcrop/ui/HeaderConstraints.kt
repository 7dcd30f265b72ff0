/*
 * Constrains a child to the vertical band between the header's bottom and cropBottom's top,
 * centred horizontally within the parent.
 */
package com.ralbenex.newcrop.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class HeaderConstraints(
    private val header: ConstrainedLayoutReference,
    private val cropBottom: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(header.bottom)
        scope.bottom.linkTo(cropBottom.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // fillToConstraints makes the height exactly match that band; for example, header bottom
        // at 100 and cropBottom top at 700 give a height of 600.
        scope.height = Dimension.fillToConstraints
    }
}
