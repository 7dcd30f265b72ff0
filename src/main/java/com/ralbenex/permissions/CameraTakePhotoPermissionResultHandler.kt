/*
 * Records a delivered grant result in the shared state, then resumes the suspended caller with
 * that same value.
 */
package com.ralbenex.permissions

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CameraTakePhotoPermissionResultHandler(
    private val sharedState: PermissionState,
    private val continuation: CancellableContinuation<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        sharedState.setGranted(granted)
        // isActive is false once resumed or cancelled, so a repeated result still updates state
        // but never resumes twice, which throws.
        if (continuation.isActive) continuation.resume(granted)
    }
}
