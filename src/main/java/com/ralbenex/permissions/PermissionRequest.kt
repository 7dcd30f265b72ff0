package com.ralbenex.permissions

/**
 * A permission request held while its rationale is shown.
 */
interface PermissionRequest {
    /** Makes the system request. */
    fun proceed()

    /** Gives up: the listener hears of a denial. */
    fun cancel()
}
