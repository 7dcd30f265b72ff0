/*
 * Adapts the base stack to renderers: clearing recycles what the reset callback receives, and undo
 * or redo take their item from an OperateOwner.
 */
package com.ralsato.common_ui.render.stack

/*
支持撤销重做的操作栈
 */
class OperateStack : BaseStack<StackRenderer>() {

    suspend fun clearAll() {
        reset {
            it.recycle()
            true
        }
    }

    suspend fun undo(operateOwner: OperateOwner) {
        // The owner's item and the stack's callback argument go to applyUndo, and the item is
        // handed back.
        return undo {
            val item = operateOwner.takeItem()
            operateOwner.applyUndo(item, it)
            item
        }
    }

    suspend fun redo(operateOwner: OperateOwner) {
        return redo {
            val item = operateOwner.takeItem()
            operateOwner.applyRedo(item, it)
            item
        }
    }

    suspend fun removeItem(item: StackRenderer) {
        // Pushes the item and recycles whatever the push callback receives.
        return pushUndo(item) {
            it.recycle()
            true
        }
    }
}
