/*
 * Holds a permission status in Compose state, so readers recompose when it changes, together with
 * launchers for a plain request and for a suspending request that returns an Int status.
 */
package com.ralbenex.permissions

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableIntStateOf

@Stable
class StoragePermissionState (
    status: Int,
    request: () -> Unit,
    suspendRequest: suspend () -> Int
) {
    val launchRequest: () -> Unit = request
    val launchRequestWithResult: suspend () -> Int = suspendRequest

    private val statusState = mutableIntStateOf(status)

    var status: Int
        get() = statusState.intValue
        internal set(value) {
            statusState.intValue = value
        }

    /**
     * The three flags compare status with 1, 2 and 3; any other value leaves all three false.
     */
    val isGranted: Boolean
        get() = status == 1

    fun setStatus(status: Int) {
        this.status = status
    }

    val isUserSelected: Boolean
        get() = status == 2

    val isDenied: Boolean
        get() = status == 3
}
