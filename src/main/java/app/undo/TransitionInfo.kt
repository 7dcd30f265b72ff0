/*
 * Counts the available undo and redo steps and records whether the last undo or redo moved a step;
 * UndoStack overwrites these counts from its deques when it syncs.
 */
package app.undo

/**
 * 统一管理操作栈与重做栈的辅导数据
 */
data class TransitionInfo(
    var undoNum: Int = 0,  // 默认操作数
    var redoNum: Int = 0,  // 默认重做数
    var isAlreadyProcessed : Boolean = false
) {
    fun hasUndo(): Boolean {
        return undoNum > 0
    }

    fun hasRedo(): Boolean {
        return redoNum > 0
    }

    val isEmpty: Boolean
        get() = !(hasUndo() || hasRedo())

    fun undo() {
        // Moves one step from undo to redo, so 2/0 becomes 1/1 and the flag is true; with no undo
        // steps the counts stay unchanged and the flag is false.
        this.isAlreadyProcessed = if (undoNum > 0) {
            undoNum--
            redoNum++
            true
        } else {
            false
        }
    }

    fun redo() {
        this.isAlreadyProcessed = if (redoNum > 0) {
            undoNum++
            redoNum--
            true
        } else {
            false
        }
    }

    fun reset() {
        undoNum = 0
        redoNum = 0
        isAlreadyProcessed = false
    }

    fun update(undoNum : Int = 0, redoNum : Int = 0, alreadyProcessed : Boolean = false) {
        this.undoNum = undoNum
        this.redoNum = redoNum
        this.isAlreadyProcessed = alreadyProcessed
    }
}
