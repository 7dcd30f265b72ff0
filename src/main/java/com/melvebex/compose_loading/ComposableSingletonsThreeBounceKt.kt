/*
 * Holds three composable lambdas with empty bodies, each created once and shared by every reader.
 */
package com.melvebex.compose_loading

import androidx.compose.runtime.Composable

internal object ComposableSingletonsThreeBounceKt {
  public val threeBounceLambda1: @Composable () -> Unit = {}

  public val threeBounceLambda2: @Composable () -> Unit = {}

  public val threeBounceLambda3: @Composable () -> Unit = {}
}
