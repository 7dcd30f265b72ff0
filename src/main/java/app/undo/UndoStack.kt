/*
 * Keeps an undo deque and a redo deque of edit operations, plus a lazily created bitmap disk cache
 * named by the subclass. New edits go through pushUndo, which empties the redo side, while popUndo
 * and popRedo move the newest entry from one deque to the other. The deques live in a replaceable
 * StackState whose TransitionInfo is refreshed from the deque sizes on demand. clear() empties
 * both deques and the cache.
 */
package app.undo

import com.ralsato.common_utils.cache.BitmapCache
import java.util.Deque
import java.util.LinkedList

abstract class UndoStack<T : EditOperation<*>> {
    companion object {
        private const val MAX_STACK_SIZE = Int.MAX_VALUE  // 最大操作栈大小

        // 私有方法，用于创建和初始化BitmapCache实例
        private fun <T : EditOperation<*>> UndoStack<T>.createCacheDiskUtils(): BitmapCache {
            return BitmapCache.create(this.cacheName)
        }
    }

    abstract val cacheName: String  // 缓存名称（用于区分不同堆栈的磁盘缓存）

    /**
     * Lazy, so the abstract cacheName is read only on first use, after the subclass has set it;
     * clear() triggers creation if nothing else has.
     */
    val cacheDiskUtils: BitmapCache by lazy { createCacheDiskUtils() }

    // 对外提供一个安全的访问方式
    fun getCacheDisk(): BitmapCache = cacheDiskUtils

    class StackState<T>(transitionInfo: TransitionInfo) {
        val undoStack: Deque<T> = LinkedList<T>()
        val redoStack: Deque<T> = LinkedList<T>()
        val undoList get() = undoStack // the name beautify's callers use
        val redoList get() = redoStack
        private val transitionInfo: TransitionInfo = transitionInfo
        fun clear() {
            if (!undoStack.isEmpty()) undoStack.clear()
            if (!redoStack.isEmpty()) redoStack.clear()
        }

        fun syncTransitionInfo() : TransitionInfo{
            // Also marks the info as processed, so callers reading it after a sync always see
            // true.
            transitionInfo.update(this.undoStack.size, this.redoStack.size, true)
            return transitionInfo
        }
    }

    private var stackState : StackState<T> = StackState(
        TransitionInfo()
    )

    fun getState(): StackState<T> {
        return stackState
    }

    /** The same deques under the name the stacks' users read. */
    @get:JvmName("stateOf")
    val state: StackState<T> get() = stackState

    fun setState(state: StackState<T>) {
        stackState = state
    }

    // 同步并返回当前堆栈的计数信息
    fun getTransitionInfo() : TransitionInfo {
        return stackState.syncTransitionInfo()
    }

    // 以当前计数信息创建一个新的堆栈状态
    fun newState(): StackState<T> {
        // The new state gets empty deques but shares the same TransitionInfo object, so a later
        // sync on either state overwrites the counts seen through both.
        return StackState(stackState.syncTransitionInfo())
    }

    // 将操作压入撤销堆栈
    fun pushUndoOnly(transition: T) {
        // 压入撤销堆栈
        stackState.undoStack.addLast(transition)
        // Trims the oldest entry from the front once the deque grows past MAX_STACK_SIZE; the
        // newest entries sit at the end.
        if (stackState.undoStack.size > MAX_STACK_SIZE) {
            // 如果栈大小超过最大限制，移除最旧的操作（栈底）
            stackState.undoStack.removeFirst()
        }
    }
    // 将操作压入撤销堆栈
    fun pushUndo(transition: T) {
        pushUndoOnly(transition)
        // 压入撤销堆栈后，清空重做堆栈
        if (stackState.redoStack.isNotEmpty()) {
            stackState.redoStack.clear() // 用户进行新的操作，清空redo栈
        }
    }

    // 将操作压入重做堆栈
    fun pushRedo(transition: T) {
        stackState.redoStack.addLast(transition)
        if (stackState.redoStack.size > MAX_STACK_SIZE) {
            // 如果栈大小超过最大限制，移除最旧的操作（栈底）
            stackState.redoStack.removeFirst()
        }
    }

    // 从撤销堆栈弹出操作
    fun popUndo(): T? {
        if (stackState.undoStack.isEmpty()) {
            return null
        } else {
            val transition = stackState.undoStack.removeLast()
            // 将操作压入重做堆栈
            if (transition != null) {
                pushRedo(transition)
            }
            return transition
        }
    }

    // 从重做堆栈弹出操作
    fun popRedo(): T? {
        if (stackState.redoStack.isEmpty()) {
            return null
        } else {
            val transition = stackState.redoStack.removeLast()
            // 将操作压入撤销堆栈
            if (transition != null) {
                // Uses pushUndoOnly rather than pushUndo, so redoing does not wipe the remaining
                // redo entries.
                pushUndoOnly(transition)
            }
            return transition
        }
    }


    fun clear() {
        stackState.clear()

        // 清理缓存
        cacheDiskUtils.clear()
    }
}
