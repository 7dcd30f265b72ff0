/*
 * Records a reported storage permission status in shared state, then hands the same value to a
 * coroutine suspended on the continuation.
 */
package com.ralbenex.permissions

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class StoragePermissionStatusCallback(
    private val sharedState: StoragePermissionState,
    private val continuation: CancellableContinuation<Int>,
) : (Int) -> Unit {
    override fun invoke(status: Int) {
        sharedState.status = status
        // The state is written even if nobody waits; a cancelled or already resumed continuation
        // is skipped, since resuming twice throws.
        if (continuation.isActive) {
            continuation.resume(status)
        }
    }
}
