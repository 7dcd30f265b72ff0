package com.ralbenex.permissions

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * A class representing the state of a permission including whether or not status of the permission,
 * and a function to allow to launch a permissions request.
 */
@Stable
class PermissionState(
    granted: Boolean,
    request: () -> Unit,
    suspendRequest: suspend () -> Boolean
) {
    val launchRequest: () -> Unit = request
    val launchRequestWithResult: suspend () -> Boolean = suspendRequest

    /**
     * Compose state, so readers recompose when the grant changes. Only this module may set it.
     */
    var isGranted by mutableStateOf(granted)
        internal set

    fun setGranted(granted: Boolean) {
        isGranted = granted
    }
}

/** The grant, under the name the request callbacks write. */
var PermissionState.granted: Boolean
    get() = isGranted
    set(value) = setGranted(value)

