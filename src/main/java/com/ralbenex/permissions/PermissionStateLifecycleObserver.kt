/*
 * On every lifecycle resume, asks PermissionUtils.hasSelfPermissions whether the activity holds
 * the listed permissions and stores the answer in the shared PermissionState, unless a skip flag
 * consumes that resume.
 */
package com.ralbenex.permissions

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** LifecycleEventObserver：ON_RESUME 時同步已授予狀態或消費 skip flag。 */
class PermissionStateLifecycleObserver(
	private val skipNextSync: MutableState<Boolean>,
	private val sharedState: PermissionState,
	private val activity: ComponentActivity,
	private val permissions: Array<String>
) : LifecycleEventObserver {
	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		if (event == Lifecycle.Event.ON_RESUME) {
			// One set flag skips one resume, then is cleared.
			if (skipNextSync.value) {
				skipNextSync.value = false
			} else {
				sharedState.granted =
					PermissionUtils.hasSelfPermissions(activity, *permissions)
			}
		}
	}

}
