/*
 * Keeps an undo/redo history as two LinkedLists used as stacks, with the head as the top, and
 * mirrors whether each list has entries into two Boolean LiveData flags. undo and redo move the
 * head entry from one list to the other through transfer, which runs a suspend function on
 * Dispatchers.IO and pushes its result. pushUndo drops the redo history, and reset empties both
 * lists; both hand each dropped entry to a callback. Every mutating method ends by calling
 * updateLiveData, except a transfer from an empty list.
 */
package com.ralsato.common_ui.render.stack

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseStack<T> : UndoRedoStatus {
    private val canRedoLiveData: MutableLiveData<Boolean> by lazy {
        createLiveData()
    }

    private fun createLiveData(): MutableLiveData<Boolean> {
        return MutableLiveData(false)
    }

    private val canUndoLiveData: MutableLiveData<Boolean> by lazy {
        createLiveData2()
    }

    private fun createLiveData2(): MutableLiveData<Boolean> {
        return MutableLiveData(false)
    }

    val undoStack = LinkedList<T>()
    val redoStack = LinkedList<T>()

    override fun getUndoEnabled(): MutableLiveData<Boolean> {
        return canRedoLiveData
    }

    override fun getRedoEnabled(): MutableLiveData<Boolean> {
        return canUndoLiveData
    }

    open fun addRedo(o: T) {
        // Appends at the tail, while pushRedo and transfer work at the head, so this entry is
        // popped after every other entry.
        redoStack.add(o)
        updateLiveData()
    }

    /** Removes each element and hands it to [action]; stops after the first one it rejects. */
    open fun removeWhile(iterator: MutableIterator<T>, action: Function<T, Boolean>): Boolean {
        while (iterator.hasNext()) {
            val sticker = iterator.next()
            iterator.remove()
            if (!action.apply(sticker)) return false
        }
        // Also returned for an empty iterator.
        return true
    }

    fun isEmpty() = undoStack.isEmpty() && redoStack.isEmpty()

    open fun updateLiveData() {
        val redo = getRedoEnabled().value ?: false
        val undo = getUndoEnabled().value ?: false
        // A flag is posted only when it disagrees with its list: with an empty undoStack and a
        // true flag, true == true, so false is posted.
        if (undoStack.isEmpty() == redo) {
            getRedoEnabled().postValue(redo.not())
        }
        if (redoStack.isEmpty() == undo) {
            getUndoEnabled().postValue(undo.not())
        }
    }

    open fun pushRedo(o: T) {
        redoStack.push(o)
        updateLiveData()
    }

    open suspend fun pushUndo(o: T, action: Function<T, Boolean>) {
        undoStack.push(o)
        if (redoStack.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                // A new entry drops the redo history; if action rejects one entry, the entries
                // after it stay.
                removeWhile(redoStack.iterator(), action)
            }
        }
        updateLiveData()
    }

    open suspend fun redo(action: suspend (T) -> T) {
        transfer(redoStack, undoStack, action)
    }

    open suspend fun reset(action: Function<T, Boolean>) {
        withContext(Dispatchers.IO) {
            // redoStack is cleared only if action accepted every undo entry.
            if (removeWhile(undoStack.iterator(), action)) {
                removeWhile(redoStack.iterator(), action)
            }
        }
        updateLiveData()
    }

    open suspend fun transfer(
        list: LinkedList<T>,
        list1: LinkedList<T>,
        function: suspend (T) -> T
    ) {
        try {
            // Returning here also skips updateLiveData.
            if (list.isEmpty()) return
            // pop takes the head, which is the entry pushed most recently.
            val o = list.pop()
            val result = withContext(Dispatchers.IO) {
                function.invoke(o)
            }
            list1.push(result)
        } catch (e: Exception) {
            LogUtils.e("test_", e)
        }
        updateLiveData()
    }

    open suspend fun undo(action: suspend (T) -> T) {
        transfer(undoStack, redoStack, action)
    }

}
