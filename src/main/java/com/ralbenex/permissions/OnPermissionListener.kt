package com.ralbenex.permissions

/**
 * Hears how a permission request ends, and when the rationale should be shown first.
 */
interface OnPermissionListener {
    fun onPermissionGranted()

    /** forever: the user chose not to be asked again. */
    fun onPermissionDenied(forever: Boolean = false)

    fun onNeverAskAgain()

    /** The rationale should be shown; the request goes on with proceed() or stops with cancel(). */
    fun onShowRationales(request: PermissionRequest)

    fun onShowRationales() {}
}
