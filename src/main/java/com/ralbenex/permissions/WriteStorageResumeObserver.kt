package com.ralbenex.permissions

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class WriteStorageResumeObserver(
    private val skipNextSync: MutableState<Boolean>,
    private val sharedState: PermissionState,
    private val activity: ComponentActivity,
    private val permissions: Array<String>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_RESUME matters; other lifecycle events leave granted untouched.
        if (event == Lifecycle.Event.ON_RESUME) {
            // A set flag swallows exactly one resume-time refresh
            if (skipNextSync.value) {
                skipNextSync.value = false
            } else {
                // Each unskipped resume re-reads the permissions, so granted follows changes made
                // while the activity was not resumed.
                sharedState.granted = PermissionUtils.hasSelfPermissions(activity, *permissions)
            }
        }
    }
}
