/*
 * Refreshes a shared PermissionState's granted value from a supplied check on each lifecycle
 * resume, unless a skip flag asks to pass one resume over.
 */
package com.ralbenex.permissions

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * LifecycleEventObserver：
 * ON_RESUME 時若 skipNextSync 為 true 則先消費 flag 跳過一次；
 * 否則以 syncGranted 計算實際權限狀態寫入 sharedState。
 */
internal class PermissionImplObserver(
  private val skipNextSync: MutableState<Boolean>,
  private val sharedState: PermissionState,
  private val syncGranted: () -> Boolean,
) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_RESUME) {
      // Clearing the flag here means one set flag skips exactly one ON_RESUME.
      if (skipNextSync.value) {
        skipNextSync.value = false
      } else {
        sharedState.granted = syncGranted()
      }
    }
  }
}
