/*
 * Ends a lifecycle observer registration when a Compose DisposableEffect leaves composition.
 */
package com.ralbenex.permissions

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Disposable响应 - 释放时移除生命周期观察器
 */
class ImageStorageDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    /**
     * Removes the exact observer instance this result was built with, so the owner stops sending
     * it events.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
