/*
 * Waits 50 ms, then clears focus and hides the keyboard if a controller is given.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

/**
 * 稍作延迟后清除焦点并隐藏软键盘
 */
internal suspend fun clearFocusAndHideKeyboard(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) {
    // If the calling coroutine is cancelled during this wait, both later steps are skipped.
    delay(50)
    focusManager.clearFocus()
    keyboardController?.hide()
}
