package com.ralsato.graft.controller.changeimage

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.ralsato.graft.databinding.GraftCtlChangImageBinding

/**
 * Focuses the search field if needed, then asks the window insets controller to show the IME for
 * that field, so the keyboard has a target.
 */
internal fun showSearchKeyboard(
    binding: GraftCtlChangImageBinding,
    controller: ChangeImageController
) {
    if (! binding.searchView.hasFocus()) {
        binding.searchView.requestFocus()
    }
    WindowInsetsControllerCompat(controller.activity.window, binding.searchView).show(
        WindowInsetsCompat.Type.ime()
    )
}
