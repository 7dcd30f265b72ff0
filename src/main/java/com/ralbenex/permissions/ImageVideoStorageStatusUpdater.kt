/*
 * Function object that writes each Int permission status into the shared state.
 */
package com.ralbenex.permissions

/**
 * 权限状态更新器 - 将权限结果写入共享状态
 */
class ImageVideoStorageStatusUpdater(
    private val sharedState: StoragePermissionState
) : (Int) -> Unit {

    override fun invoke(status: Int) {
        sharedState.setStatus(status)
    }
}
