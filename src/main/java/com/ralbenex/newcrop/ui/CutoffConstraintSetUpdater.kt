/*
 * Takes a snapshot of the current ConstraintLayout constraints and sends it on: the first snapshot
 * fills two shared states, and later ones go to a channel for a consumer. The suppressions give
 * access to the library's internal containerObject and RawConstraintSet.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class CutoffConstraintSetUpdater(
  private val scope: ConstraintLayoutScope,
  private val first: MutableState<RawConstraintSet?>,
  private val second: MutableState<RawConstraintSet?>,
  private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
  override fun invoke() {
    // Cloning keeps the snapshot apart from the container, so later edits to the scope do not
    // change a set that has already been stored or sent.
    val constraintSet = RawConstraintSet(scope.containerObject.clone())
    // The first constraint set initialises both states; later ones are sent to the channel
    if (first.value == null || second.value == null) {
      first.value = constraintSet
      // Both states now hold the same instance, so they start out equal.
      second.value = first.value
    } else {
      // trySend does not suspend, so invoke can run outside a coroutine.
      channel.trySend(constraintSet)
    }
  }
}
