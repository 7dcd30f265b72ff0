/*
 * Records a delivered status in the shared state, then resumes the suspended caller with that same
 * status.
 */
package com.ralbenex.permissions

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AudioStorageStatusResultHandler(
    private val sharedState: StoragePermissionState,
    private val continuation: CancellableContinuation<Int>
) : (Int) -> Unit {
    override fun invoke(status: Int) {
        sharedState.setStatus(status)
        // isActive is false once resumed or cancelled, so a repeated status still updates state
        // but never resumes twice, which throws.
        if (continuation.isActive) continuation.resume(status)
    }
}
