package com.ralbenex.newcrop.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class CutoffPanelGraphicsLayer(private val cutoffPanelProgress: State<Float>) : Function1<GraphicsLayerScope, Unit> {
  override fun invoke(
    graphicsLayer: GraphicsLayerScope
  ) {
    // Slides the panel in from the left while fading it in
    graphicsLayer.translationX = -graphicsLayer.size.width * (1f - cutoffPanelProgress.value)
    graphicsLayer.alpha = cutoffPanelProgress.value
  }
}
