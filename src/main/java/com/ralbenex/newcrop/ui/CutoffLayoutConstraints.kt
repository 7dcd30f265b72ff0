/*
 * Constraint block that places the cutoff panel just under the header and stretches it across the
 * parent's width. No bottom link or height is set, so its height follows its content.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CutoffLayoutConstraints(private val header: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
  override fun invoke(
    constrainAs: ConstrainScope
  ) {
    constrainAs.top.linkTo(header.bottom, 0.dp, 0.dp)
    constrainAs.start.linkTo(constrainAs.parent.start, 0.dp, 0.dp)
    constrainAs.end.linkTo(constrainAs.parent.end, 0.dp, 0.dp)
    constrainAs.width = Dimension.fillToConstraints
  }
}
