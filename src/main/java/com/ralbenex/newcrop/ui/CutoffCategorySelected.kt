/*
 * Callback that writes the chosen CutoffCategory into shared Compose state, so anything reading
 * that state recomposes with the new category.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableState
import com.ralbenex.newcrop.ui.cutoff.CutoffCategory

internal class CutoffCategorySelected(
    private val cutoffCategory: MutableState<CutoffCategory>,
) : (CutoffCategory) -> Unit {
    override fun invoke(category: CutoffCategory) {
        cutoffCategory.value = category
    }
}
