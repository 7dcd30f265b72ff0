/*
 * Function object that stores each reported status in the shared state.
 */
package com.ralbenex.permissions

private class VideoStatusSetter(
    private val sharedState: StoragePermissionState,
) : (Int) -> Unit {
    override fun invoke(status: Int) {
        sharedState.status = status
    }
}
