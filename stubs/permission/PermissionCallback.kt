// Stand-in for the feedback SDK's permission callback (not served by any registry here): the
// app's handler answers whether the SDK may go on and request the permission.
package permission

interface PermissionCallback {
    fun onGranted()

    fun onDenied()
}
