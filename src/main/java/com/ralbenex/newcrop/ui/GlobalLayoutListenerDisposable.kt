/*
 * When the Compose effect is disposed, unregisters a global layout listener from the root view's
 * current ViewTreeObserver.
 */
package com.ralbenex.newcrop.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

private class GlobalLayoutListenerDisposable(
    private val rootView: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
