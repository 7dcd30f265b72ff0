package com.ralbenex.permissions

/**
 * 總是回傳 false 的 suspend 占位。
 */
internal suspend fun permissionSharedStateProbe(): Boolean = false
