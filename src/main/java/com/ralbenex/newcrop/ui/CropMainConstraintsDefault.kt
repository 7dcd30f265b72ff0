/*
 * Constraint block for the main crop area: it sits between the bottom of the header and the top of
 * the crop bottom bar and reaches both edges of the parent.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CropMainConstraintsDefault(private val header: ConstrainedLayoutReference, private val cropBottom: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
  override fun invoke(
    constrainAs: ConstrainScope
  ) {
    constrainAs.top.linkTo(header.bottom, 0.dp, 0.dp)
    constrainAs.bottom.linkTo(cropBottom.top, 0.dp, 0.dp)
    constrainAs.start.linkTo(constrainAs.parent.start, 0.dp, 0.dp)
    constrainAs.end.linkTo(constrainAs.parent.end, 0.dp, 0.dp)
    // Without fillToConstraints the height would wrap its content and not fill the gap between the
    // header and the bottom bar.
    constrainAs.height = Dimension.fillToConstraints
  }
}
