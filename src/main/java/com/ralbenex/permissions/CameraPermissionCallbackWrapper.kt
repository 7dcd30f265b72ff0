/*
 * Passes each grant result straight through to the wrapped callback, adding nothing.
 */
package com.ralbenex.permissions

/**
 * 相机权限回调包装器
 */
internal class CameraPermissionCallbackWrapper(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        callback(granted)
    }
}
