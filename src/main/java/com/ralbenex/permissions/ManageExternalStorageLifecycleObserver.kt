/*
 * On each ON_RESUME, checks whether the activity holds the permission named by managePermission
 * and stores that Boolean in the shared state, unless a one-shot skip flag is set.
 */
package com.ralbenex.permissions

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 生命周期观察器 - 监听Activity恢复事件
 * 职责：恢复时重新检查管理存储权限，必要时跳过一次同步
 */
class ManageExternalStorageLifecycleObserver(
    private val skipNextSync: MutableState<Boolean>,
    private val sharedState: PermissionState,
    private val activity: ComponentActivity,
    private val managePermission: String
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // A true flag swallows exactly one resume and is reset, so the following resume syncs
            // normally.
            if (skipNextSync.value) {
                skipNextSync.value = false
                return
            }
            // Only the single permission string given at construction is checked, and events other
            // than ON_RESUME are ignored.
            sharedState.setGranted(PermissionUtils.hasSelfPermissions(activity, managePermission))
        }
    }
}
