/*
 * Detaches an observer from its lifecycle owner when a Compose DisposableEffect ends, so no
 * further lifecycle events reach it.
 */
package com.ralbenex.permissions

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** 處置器：移除 LifecycleObserver。 */
class StoragePermissionStateDisposable(
	private val lifecycleOwner: LifecycleOwner,
	private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
	override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
}
