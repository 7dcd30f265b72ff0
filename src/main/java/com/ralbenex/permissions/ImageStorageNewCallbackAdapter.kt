/*
 * Function object that hands each Int permission result, unchanged, to the wrapped callback.
 */
package com.ralbenex.permissions

/**
 * 回调适配器 - 将权限结果转发给外部回调
 */
internal class ImageStorageNewCallbackAdapter(
    private val callback: (Int) -> Unit
) : (Int) -> Unit {

    override fun invoke(result: Int) {
        callback(result)
    }
}
