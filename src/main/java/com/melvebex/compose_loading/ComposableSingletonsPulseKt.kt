/*
 * Holds one empty composable lambda, kept as a single reusable instance.
 */
package com.melvebex.compose_loading

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPulseKt {
  public val pulseLambda1: @Composable () -> Unit = {}
}
