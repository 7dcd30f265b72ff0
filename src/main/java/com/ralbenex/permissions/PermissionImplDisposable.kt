/*
 * Removes a LifecycleEventObserver from its owner's lifecycle when a Compose DisposableEffect is
 * disposed, undoing the earlier addObserver.
 */
package com.ralbenex.permissions

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** 處置器：移除 LifecycleObserver。 */
class PermissionImplDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() { lifecycleOwner.lifecycle.removeObserver(observer) }
}
