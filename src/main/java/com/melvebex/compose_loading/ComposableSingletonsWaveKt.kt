/*
 * Holds five empty composable lambdas.
 */
package com.melvebex.compose_loading

import androidx.compose.runtime.Composable

/**
 * Each property is set once with the object, so every read returns the same lambda.
 */
internal object ComposableSingletonsWaveKt {
  public val waveLambda1: @Composable () -> Unit = {}

  public val waveLambda2: @Composable () -> Unit = {}

  public val waveLambda3: @Composable () -> Unit = {}

  public val waveLambda4: @Composable () -> Unit = {}

  public val waveLambda5: @Composable () -> Unit = {}
}
