/*
 * Completes a suspended permission request by storing the result in the shared PermissionState and
 * resuming the waiting coroutine with the same value.
 */
package com.ralbenex.permissions

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * suspendCancellableCoroutine 外層 set callback：寫 sharedState + resume。
 */
internal class PermissionOuterGrantedResumer(
  private val sharedState: PermissionState,
  private val continuation: CancellableContinuation<Boolean>,
) : (Boolean) -> Unit {
  override fun invoke(granted: Boolean) {
    sharedState.granted = granted
    // A second resume would throw, so repeat calls only update the state.
    if (continuation.isActive) {
      continuation.resume(granted)
    }
  }
}
