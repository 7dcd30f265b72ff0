/*
 * Refreshes a shared StoragePermissionState's integer status from a supplied function on each
 * lifecycle resume, except when a skip flag is set.
 */
package com.ralbenex.permissions

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** LifecycleEventObserver：ON_RESUME 時同步現有狀態或消費 skip flag。 */
internal class StoragePermissionImplObserver(
  private val skipNextSync: MutableState<Boolean>,
  private val sharedState: StoragePermissionState,
  private val syncStatus: () -> Int,
) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_RESUME) {
      // A set flag is cleared instead of syncing, so it skips one resume only.
      if (skipNextSync.value) skipNextSync.value = false
      else sharedState.status = syncStatus()
    }
  }
}
