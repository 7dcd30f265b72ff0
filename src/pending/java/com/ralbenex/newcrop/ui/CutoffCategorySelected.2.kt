/*
 * Selection callback that writes the chosen cutoff category into the shared state it was given.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableState
import com.ralbenex.newcrop.ui.cutoff.CutoffCategory

private class CutoffCategorySelected(private val cutoffCategory: MutableState<CutoffCategory>) : Function1<CutoffCategory, Unit> {
  override fun invoke(
    it: CutoffCategory
  ) {
    cutoffCategory.value = it
  }
}
