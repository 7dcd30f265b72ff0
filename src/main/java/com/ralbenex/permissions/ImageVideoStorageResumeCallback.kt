/*
 * Finishes a suspended permission request by storing the result in the shared state, then resuming
 * the waiting coroutine.
 */
package com.ralbenex.permissions

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 权限回调恢复器 - 更新共享状态并恢复挂起的协程
 */
class ImageVideoStorageResumeCallback(
    private val sharedState: StoragePermissionState,
    private val continuation: CancellableContinuation<Int>
) : (Int) -> Unit {

    override fun invoke(result: Int) {
        sharedState.setStatus(result)
        // False once cancelled or already resumed, so a repeat call only updates state and does
        // not throw.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
