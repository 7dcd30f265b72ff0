package com.ralsato.common_ui.render.stack

/**
 * The drawing whose current operation OperateStack swaps on undo and redo: the current item goes to
 * the other stack, the popped one becomes current.
 */
interface OperateOwner {
    suspend fun getCurrentOperate(): StackRenderer

    suspend fun setOperate(operate: StackRenderer)

    suspend fun takeItem(): StackRenderer = getCurrentOperate()

    suspend fun applyUndo(current: StackRenderer, previous: StackRenderer) = setOperate(previous)

    suspend fun applyRedo(current: StackRenderer, next: StackRenderer) = setOperate(next)
}
