/*
 * Undoes a lifecycle observer registration when a Compose DisposableEffect is disposed, by
 * removing that same observer from the owner's lifecycle.
 */
package com.ralbenex.permissions

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** 處置器：移除 LifecycleObserver。 */
class PermissionStateDisposable(
	private val lifecycleOwner: LifecycleOwner,
	private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
	override fun dispose() {
		lifecycleOwner.lifecycle.removeObserver(observer)
	}
}
