/*
 * Writes a permission result into the shared PermissionState and resumes the suspended caller with
 * it, resuming at most once.
 */
package com.ralbenex.permissions

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * suspendCancellableCoroutine set callback：寫狀態並安全 resume。
 */
internal class PermissionStateGrantedResumer(
	private val sharedState: PermissionState,
	private val continuation: CancellableContinuation<Boolean>,
) : (Boolean) -> Unit {
	override fun invoke(granted: Boolean) {
		sharedState.granted = granted
		// Later calls still update the state.
		if (continuation.isActive) {
			continuation.resume(granted)
		}
	}
}
