/*
 * Lifecycle observer that, on every resume of the owner, refreshes the shared storage status from
 * the activity's current video read permission check, unless a one-shot skip flag consumes that
 * resume.
 */
package com.ralbenex.permissions

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class VideoNewResumeObserver(
    private val skipNextSync: MutableState<Boolean>,
    private val sharedState: StoragePermissionState,
    private val activity: ComponentActivity,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // A set flag swallows exactly one resume-time refresh
            if (skipNextSync.value) {
                skipNextSync.value = false
            } else {
                // Unskipped resumes re-read the permission, so status follows changes made while
                // the activity was paused.
                sharedState.status = PermissionUtils.hasSelfReadStoragePermissionsVideo(activity)
            }
        }
    }
}
