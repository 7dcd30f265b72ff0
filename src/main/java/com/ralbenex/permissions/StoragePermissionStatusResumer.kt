/*
 * Delivers a storage request's status: stores it in the shared StoragePermissionState, then
 * resumes the suspended caller with the same integer.
 */
package com.ralbenex.permissions

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * suspendCancellableCoroutine 內層 set callback：寫狀態 + resume 協程。
 */
internal class StoragePermissionStatusResumer(
  private val sharedState: StoragePermissionState,
  private val continuation: CancellableContinuation<Int>,
) : (Int) -> Unit {
  override fun invoke(status: Int) {
    sharedState.status = status
    // Prevents a second resume from throwing.
    if (continuation.isActive) {
      continuation.resume(status)
    }
  }
}
