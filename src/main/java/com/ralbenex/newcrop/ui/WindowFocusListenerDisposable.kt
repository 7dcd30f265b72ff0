/*
 * On dispose, removes a window focus listener from the observer of the dialog window's decor view.
 */
package com.ralbenex.newcrop.ui

import android.view.ViewTreeObserver
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

private class WindowFocusListenerDisposable(
    private val dialogWindow: Window,
    private val focusListener: ViewTreeObserver.OnWindowFocusChangeListener
) : DisposableEffectResult {
    override fun dispose() {
        val viewTreeObserver = dialogWindow.decorView.viewTreeObserver
        // Calling a dead ViewTreeObserver throws, so removal is skipped once it is no longer
        // alive.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnWindowFocusChangeListener(focusListener)
        }
    }
}
