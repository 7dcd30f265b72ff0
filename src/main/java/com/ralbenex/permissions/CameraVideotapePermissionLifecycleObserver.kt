/*
 * Re-checks the permissions in allPerms each time the activity resumes and stores the result as
 * the shared video recording grant. A shared skip flag can make it ignore exactly one resume.
 */
package com.ralbenex.permissions

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class CameraVideotapePermissionLifecycleObserver(
    private val skipNextSync: MutableState<Boolean>,
    private val sharedState: PermissionState,
    private val activity: ComponentActivity,
    private val allPerms: Array<String>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // A set flag swallows one resume and clears itself, so the following resume syncs
            // again.
            if (skipNextSync.value) {
                skipNextSync.value = false
                return
            }
            // The array is spread into the vararg check, and its Boolean replaces the stored
            // grant.
            sharedState.setGranted(PermissionUtils.hasSelfPermissions(activity, *allPerms))
        }
    }
}
