/*
 * Writes a reported video status to shared state and resumes the coroutine suspended on the
 * continuation with it.
 */
package com.ralbenex.permissions

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

private class VideoStatusResumer(
    private val sharedState: StoragePermissionState,
    private val continuation: CancellableContinuation<Int>,
) : (Int) -> Unit {
    override fun invoke(status: Int) {
        sharedState.status = status
        // Cancelled or already resumed continuations are skipped, since resuming twice throws.
        if (continuation.isActive) {
            continuation.resume(status)
        }
    }
}
