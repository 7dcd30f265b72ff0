/*
 * Stores each delivered video recording grant result in the shared state and nothing else.
 */
package com.ralbenex.permissions

class CameraVideotapePermissionGrantUpdater(
    private val sharedState: PermissionState
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        sharedState.setGranted(granted)
    }
}
