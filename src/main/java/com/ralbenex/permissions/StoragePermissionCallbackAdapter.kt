/*
 * Wraps a status callback as a function object; invoke passes the integer through unchanged.
 */
package com.ralbenex.permissions

/**
 * 儲存權限單次請求的內部適配器。
 *
 * 僅轉發至使用者 callback，不修改 sharedState。
 */
internal class StoragePermissionCallbackAdapter(
  private val callback: (Int) -> Unit,
) : (Int) -> Unit {
  override fun invoke(status: Int) {
    callback(status)
  }
}
