/*
 * Invokes pendingAction if one is set, then clears it to null.
 */
package com.ralsato.batchmatting

/**
 * 执行暂存的待执行动作，然后将其清空。
 */
internal fun BatchMattingActivity.runPendingAction() {
    pendingAction?.invoke()
    pendingAction = null
}
