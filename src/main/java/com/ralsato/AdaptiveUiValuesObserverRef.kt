/*
 * Pairs an Int with a suspend two-Int callback; the saver keeps only the Int, so a restored
 * instance gets the no-op callback.
 */
package com.ralsato

import androidx.compose.runtime.saveable.Saver

data class AdaptiveUiValuesObserverRef(
  var adaptiveUiValues: Int = -1,
  var changeCallback: suspend (Int, Int) -> Unit = { _, _ -> }
) {
  companion object {
    val saver = Saver<AdaptiveUiValuesObserverRef, Int>(
      save = { it.adaptiveUiValues },
      restore = { AdaptiveUiValuesObserverRef(it) }
    )
  }
}
