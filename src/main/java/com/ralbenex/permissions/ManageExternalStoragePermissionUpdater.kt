/*
 * Function object that writes each Boolean grant result into the shared state.
 */
package com.ralbenex.permissions

/**
 * 权限状态更新器 - 将授权结果写入共享状态
 */
class ManageExternalStoragePermissionUpdater(
    private val sharedState: PermissionState
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        sharedState.setGranted(granted)
    }
}
