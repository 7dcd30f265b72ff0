/*
 * Records a reported granted flag in shared state, then resumes a coroutine suspended on the
 * continuation with the same flag.
 */
package com.ralbenex.permissions

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

private class WriteStorageGrantedResumer(
    private val sharedState: PermissionState,
    private val continuation: CancellableContinuation<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        sharedState.granted = granted
        // The flag is stored regardless; only an active continuation is resumed, since resuming
        // twice throws.
        if (continuation.isActive) {
            continuation.resume(granted)
        }
    }
}
