/*
 * Landscape constraints for the main crop area: it keeps the same vertical span between the header
 * and the crop bottom bar, but its width and height both fill their constraints and its start edge
 * is inset from the parent.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CropMainConstraintsLandscape(private val header: ConstrainedLayoutReference, private val cropBottom: ConstrainedLayoutReference, private val landscapeCropStartPadding: Float) : Function1<ConstrainScope, Unit> {
  override fun invoke(
    constrainAs: ConstrainScope
  ) {
    constrainAs.top.linkTo(header.bottom, 0.dp, 0.dp)
    constrainAs.bottom.linkTo(cropBottom.top, 0.dp, 0.dp)
    // The Float is read as a count of dp, so 24f puts the start edge 24 dp in and makes the filled
    // width 24 dp narrower.
    constrainAs.start.linkTo(constrainAs.parent.start, landscapeCropStartPadding.dp, 0.dp)
    constrainAs.end.linkTo(constrainAs.parent.end, 0.dp, 0.dp)
    constrainAs.width = Dimension.fillToConstraints
    constrainAs.height = Dimension.fillToConstraints
  }
}
