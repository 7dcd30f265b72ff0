/*
 * A dispose result for effects that have nothing to undo.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.DisposableEffectResult

private class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
