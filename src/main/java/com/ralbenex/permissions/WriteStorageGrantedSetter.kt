/*
 * Function object that writes each reported granted flag into the shared permission state.
 */
package com.ralbenex.permissions

private class WriteStorageGrantedSetter(
    private val sharedState: PermissionState,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        sharedState.granted = granted
    }
}
