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
    val launchRequest: () -> Unit,
    val launchRequestWithResult: suspend () -> Boolean
) {
    /**
     * Compose state, so readers recompose when the grant changes. Only this module may set it.
     */
    var isGranted by mutableStateOf(granted)
        internal set
}
