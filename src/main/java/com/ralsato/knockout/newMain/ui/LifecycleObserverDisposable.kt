/*
 * A Compose disposable result that removes the observer from the owner's lifecycle when the effect
 * is disposed, so the observer does not outlive it.
 */
package com.ralsato.knockout.newMain.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
