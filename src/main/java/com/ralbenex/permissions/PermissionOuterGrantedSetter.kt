/*
 * Writes each reported grant result straight into the shared PermissionState, without suspending
 * or resuming anything.
 */
package com.ralbenex.permissions

/**
 * 外層 set callback：寫入 sharedState.granted。
 */
internal class PermissionOuterGrantedSetter(
  private val sharedState: PermissionState,
) : (Boolean) -> Unit {
  override fun invoke(granted: Boolean) {
    sharedState.granted = granted
  }
}
