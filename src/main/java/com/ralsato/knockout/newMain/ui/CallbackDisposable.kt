/*
 * A Compose disposable result that calls the callback with null when disposed, ignoring its return
 * value.
 */
package com.ralsato.knockout.newMain.ui

import androidx.compose.runtime.DisposableEffectResult

class CallbackDisposable(private val callback: (Any?) -> Any?) : DisposableEffectResult{
    override fun dispose() {
        callback(null)
    }
}
