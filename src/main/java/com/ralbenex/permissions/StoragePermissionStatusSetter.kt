/*
 * Writes each reported storage status into the shared StoragePermissionState.
 */
package com.ralbenex.permissions

/** 外層 set callback：寫狀態。 */
class StoragePermissionStatusSetter(
	private val sharedState: StoragePermissionState,
) : (Int) -> Unit {
	override fun invoke(status: Int) {
		sharedState.status = status
	}
}
