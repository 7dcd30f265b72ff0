/*
 * Holds one empty composable lambda taking a BoxScope receiver, matching a Box content slot.
 */
package com.melvebex.compose_loading

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRotatingPlaneKt {
  public val rotatingPlaneLambda1: @Composable BoxScope.() -> Unit = {}
}
