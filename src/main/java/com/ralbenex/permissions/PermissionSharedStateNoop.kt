package com.ralbenex.permissions

/**
 * 空操作的 () -> Unit 回呼。
 */
internal object PermissionSharedStateNoop : () -> Unit {
  /**
   * Does nothing; usable wherever a () -> Unit is required but no action is wanted.
   */
  override fun invoke() {
  }
}
