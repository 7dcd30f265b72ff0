/*
 * Re-checks the audio storage permission each time the activity resumes and writes the outcome
 * into the shared status. A shared skip flag can make it ignore exactly one resume.
 */
package com.ralbenex.permissions

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AudioStorageLifecycleObserver(
    private val skipNextSync: MutableState<Boolean>,
    private val sharedState: StoragePermissionState,
    private val activity: ComponentActivity
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // A set flag swallows one resume and clears itself, so the following resume syncs
            // again.
            if (skipNextSync.value) {
                skipNextSync.value = false
                return
            }
            // Writes 1 when the check passes and 3 otherwise; no other status comes from here.
            sharedState.setStatus(
                if (PermissionUtils.hasAudioStoragePermissions(activity)) 1 else 3
            )
        }
    }
}
