/*
 * Holds four composable lambdas with empty bodies, so calling any of them emits no UI.
 */
package com.melvebex.compose_loading

import androidx.compose.runtime.Composable

internal object ComposableSingletonsFoldingCubeKt {
  public val foldingCubeLambda1: @Composable () -> Unit = {}

  public val foldingCubeLambda2: @Composable () -> Unit = {}

  public val foldingCubeLambda3: @Composable () -> Unit = {}

  public val foldingCubeLambda4: @Composable () -> Unit = {}
}
