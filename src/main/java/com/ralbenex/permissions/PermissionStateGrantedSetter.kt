/*
 * Copies each grant result into the shared PermissionState, with no other effect.
 */
package com.ralbenex.permissions

/** set callback：寫入 sharedState.granted。 */
class PermissionStateGrantedSetter(
	private val sharedState: PermissionState,
) : (Boolean) -> Unit {
	override fun invoke(granted: Boolean) {
		sharedState.granted = granted
	}
}
