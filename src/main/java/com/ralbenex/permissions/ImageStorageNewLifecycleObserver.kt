/*
 * On each ON_RESUME, re-checks the image read-storage permission on the activity and writes the
 * Int status into the shared state, unless a one-shot skip flag is set.
 */
package com.ralbenex.permissions

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 生命周期观察器 - 监听Activity恢复事件
 * 职责：恢复时重新读取图片存储权限状态，必要时跳过一次同步
 */
class ImageStorageNewLifecycleObserver(
    private val skipNextSync: MutableState<Boolean>,
    private val sharedState: StoragePermissionState,
    private val activity: ComponentActivity
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // A true flag swallows exactly one resume and is reset, so the following resume syncs
            // normally.
            if (skipNextSync.value) {
                skipNextSync.value = false
                return
            }
            // Stores the Int status returned by the check; events other than ON_RESUME are
            // ignored.
            sharedState.setStatus(PermissionUtils.hasSelfReadStoragePermissionsImage(activity))
        }
    }
}
