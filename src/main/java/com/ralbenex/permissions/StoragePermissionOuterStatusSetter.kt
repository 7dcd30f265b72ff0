/*
 * Stores each reported storage status into the shared StoragePermissionState; nothing else
 * happens.
 */
package com.ralbenex.permissions

/** 外層 set callback：寫狀態。 */
internal class StoragePermissionOuterStatusSetter(
  private val sharedState: StoragePermissionState,
) : (Int) -> Unit {
  override fun invoke(status: Int) {
    sharedState.status = status
  }
}
