/*
 * Function object that hands each Boolean grant result, unchanged, to the wrapped callback.
 */
package com.ralbenex.permissions

/**
 * 回调适配器 - 将授权结果转发给外部回调
 */
internal class ManageExternalStorageCallbackAdapter(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        callback(result)
    }
}
