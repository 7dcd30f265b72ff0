/*
 * Shows a PreviewState as an empty, clipped Spacer whose drawing and pointer input come from the
 * node that previewModifier attaches through PreviewElement.
 */
package com.ralsato.batch.preview

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds

@Composable
fun Preview(
  modifier: Modifier,
  state: PreviewState,
) {
  Spacer(
    modifier = modifier
      .clipToBounds()
      .previewModifier(state),
  )
}

fun Modifier.previewModifier(state: PreviewState): Modifier = then(PreviewElement(state = state))
