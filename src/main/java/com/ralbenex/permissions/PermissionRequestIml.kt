/*
 * Lets a caller resume or abandon a request held by a PermissionsDispatcher: cancel reports denial
 * to its listener, while proceed requests its permissions again and routes the outcome to that
 * listener.
 */
package com.ralbenex.permissions

import androidx.activity.ComponentActivity

internal class PermissionRequestIml(val target: PermissionsDispatcher) : PermissionRequest {

    override fun cancel() {
        target.listener.onPermissionDenied()
    }

    override fun proceed() {

        // Returns without requesting when activity.get() yields null.
        val activity = target.activity.get() as ComponentActivity? ?: return

        requestMultiplePermissionsWithHistory(
            activity,
            target.permission
        ) { result, onlyShowPermanentlyDeniedResult ->

            requestPermissionsResult(
                result,
                true,
                onlyShowPermanentlyDeniedResult,
                activity,
                target.listener,
                *target.permission
            )
        }
    }
}
