/*
 * Holds nine composable lambdas, each with an empty body, as single shared values that callers can
 * reuse.
 */
package com.melvebex.compose_loading

import androidx.compose.runtime.Composable

/**
 * As an object, each lambda is built once and every read returns that instance.
 */
internal object ComposableSingletonsCubeGridKt {
  public val cubeGridLambda1: @Composable () -> Unit = {}

  public val cubeGridLambda2: @Composable () -> Unit = {}

  public val cubeGridLambda3: @Composable () -> Unit = {}

  public val cubeGridLambda4: @Composable () -> Unit = {}

  public val cubeGridLambda5: @Composable () -> Unit = {}

  public val cubeGridLambda6: @Composable () -> Unit = {}

  public val cubeGridLambda7: @Composable () -> Unit = {}

  public val cubeGridLambda8: @Composable () -> Unit = {}

  public val cubeGridLambda9: @Composable () -> Unit = {}
}
