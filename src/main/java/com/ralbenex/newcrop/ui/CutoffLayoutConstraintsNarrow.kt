/*
 * Narrow-layout constraints for the cutoff panel: a column at the parent's start edge that runs
 * from the header down to the crop bottom bar. The column takes a fixed share of the parent's
 * width.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CutoffLayoutConstraintsNarrow(private val header: ConstrainedLayoutReference, private val cropBottom: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
  override fun invoke(
    constrainAs: ConstrainScope
  ) {
    constrainAs.top.linkTo(header.bottom, 0.dp, 0.dp)
    constrainAs.start.linkTo(constrainAs.parent.start, 0.dp, 0.dp)
    constrainAs.bottom.linkTo(cropBottom.top, 0.dp, 0.dp)
    // The width is 27% of the parent, so a parent 400 dp wide gives a panel 108 dp wide.
    constrainAs.width = Dimension.percent(0.27f)
    constrainAs.height = Dimension.fillToConstraints
  }
}
