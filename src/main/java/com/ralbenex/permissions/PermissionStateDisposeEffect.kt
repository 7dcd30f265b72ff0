/*
 * Registers a PermissionStateLifecycleObserver on the given owner when a Compose DisposableEffect
 * starts, and returns a PermissionStateDisposable that removes it on dispose, so the observer
 * lives only while the effect is in composition.
 */
package com.ralbenex.permissions

import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

/** DisposableEffect scope 回呼：註冊 LifecycleObserver。 */
class PermissionStateDisposeEffect(
	private val lifecycleOwner: LifecycleOwner,
	private val skipNextSync: MutableState<Boolean>,
	private val sharedState: PermissionState,
	private val activity: ComponentActivity,
	private val permissions: Array<String>,
) : (androidx.compose.runtime.DisposableEffectScope) -> DisposableEffectResult {
	override fun invoke(scope: androidx.compose.runtime.DisposableEffectScope): DisposableEffectResult {
		val observer = PermissionStateLifecycleObserver(
			skipNextSync,
			sharedState,
			activity,
			permissions,
		)
		// With a LifecycleRegistry, adding an observer to an owner that is already resumed
		// delivers ON_RESUME at once.
		lifecycleOwner.lifecycle.addObserver(observer)
		return PermissionStateDisposable(lifecycleOwner, observer)
	}
}
