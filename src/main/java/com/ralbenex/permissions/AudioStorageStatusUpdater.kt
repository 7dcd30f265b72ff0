/*
 * Writes each delivered status into the shared state, without resuming any coroutine.
 */
package com.ralbenex.permissions

class AudioStorageStatusUpdater(
    private val sharedState: StoragePermissionState
) : (Int) -> Unit {
    override fun invoke(status: Int) {
        sharedState.setStatus(status)
    }
}
