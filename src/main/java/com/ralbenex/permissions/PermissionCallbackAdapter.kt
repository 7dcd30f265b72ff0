package com.ralbenex.permissions

/**
 * 單次權限 rememberPermissionState 內部適配器。
 *
 * 本身不寫 sharedState，僅轉發 callback。
 */
internal class PermissionCallbackAdapter(
  private val callback: (Boolean) -> Unit,
) : (Boolean) -> Unit {
  override fun invoke(granted: Boolean) {
    // Forwards the result unchanged. Any state write is up to the wrapped callback.
    callback(granted)
  }
}
