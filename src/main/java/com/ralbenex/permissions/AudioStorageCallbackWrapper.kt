/*
 * Passes each integer status straight through to the wrapped callback, adding nothing.
 */
package com.ralbenex.permissions

/**
 * 存储（音频）权限回调包装器
 */
internal class AudioStorageCallbackWrapper(
    private val callback: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(status: Int) {
        callback(status)
    }
}
