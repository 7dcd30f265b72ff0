/*
 * On each lifecycle resume, recomputes the storage status with
 * PermissionUtils.hasSelfReadStoragePermissions from the activity and the image and video flags,
 * and writes it to the shared StoragePermissionState.
 */
package com.ralbenex.permissions

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** LifecycleEventObserver：ON_RESUME 時同步現有狀態或消費 skip flag。 */
class StoragePermissionStateLifecycleObserver(
	private val skipNextSync: MutableState<Boolean>,
	private val sharedState: StoragePermissionState,
	private val activity: ComponentActivity,
	private val requestImage: Boolean,
	private val requestVideo: Boolean,
) : LifecycleEventObserver {
	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		if (event == Lifecycle.Event.ON_RESUME) {
			// When the skip flag is set, this resume is passed over and the flag cleared, so the
			// next resume syncs.
			if (skipNextSync.value) {
				skipNextSync.value = false
			} else {
				sharedState.status = PermissionUtils.hasSelfReadStoragePermissions(
					activity,
					requestImage,
					requestVideo,
				)
			}
		}
	}
}
