/*
 * Hides the keyboard and drops focus from the description field when the bottom content layout
 * moves.
 */
package com.ralsato.renlelor.page

import com.ralsato.common_ui.BottomContentLayout
import com.ralsato.renlelor.databinding.PageRenleLorBinding

class DescriptionMoveListener(
    val binding: PageRenleLorBinding,
    val page: RenleLorPage
) : BottomContentLayout.MoveListener {
    override fun onMove(offset: Int) {
        // Moves while the field is unfocused do nothing.
        if (binding.etDescription.isFocused) {
            page.hideKeyboard()
            binding.etDescription.clearFocus()
        }
    }
}
