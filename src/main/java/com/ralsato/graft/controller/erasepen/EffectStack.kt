/*
 * Keeps the undo/redo history of erase-pen edits, recording one action per push according to a
 * state code and replaying actions on an IO coroutine. Every successful push, undo or redo ends by
 * republishing the base class's undo and redo stacks into two observable fields so that bound
 * views refresh.
 */
package com.ralsato.graft.controller.erasepen

import android.graphics.Rect
import androidx.databinding.ObservableField
import app.events.UiEvents
import com.ralsato.graft.controller.erasepen.ErasePath
import com.ralsato.graft.controller.erasepen.ErasePathList
import app.undo.UndoStack
import java.util.Deque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EffectStack(private val controller: GraftEraseEffectController) :
    UndoStack<EraseEffectControllerBase>() {
    override val cacheName = "effect"

    var undoDeque = ObservableField<Deque<EraseEffectControllerBase>>()
    var redoDeque = ObservableField<Deque<EraseEffectControllerBase>>()

    /**
     * The explicit notifyChange calls are needed because set with the same deque instance would
     * not notify listeners, even when that deque's contents have changed.
     */
    private fun syncDeques() {
        undoDeque.set(state.undoStack)
        redoDeque.set(state.redoStack)
        undoDeque.notifyChange()
        redoDeque.notifyChange()
    }

    fun redo(endBackCall: () -> Unit) {
        // When there is nothing to redo, nothing happens and endBackCall is never invoked.
        popRedo()?.let { transition ->
            UiEvents.showLoadNoMask()
            controller.lifecycleCoroutineScope.launch(Dispatchers.IO)
            {
                transition.redo(cacheDiskUtils, controller)
                controller.invalidate()
            }.invokeOnCompletion {
                syncDeques()
                UiEvents.hideLoad()
                endBackCall()
            }
        }
    }

    fun undo(endBackCall: () -> Unit) {
        popUndo()?.let { transition ->
            UiEvents.showLoadNoMask()
            controller.lifecycleCoroutineScope.launch(Dispatchers.IO)
            {
                transition.undo(cacheDiskUtils, controller)
                controller.invalidate()
            }.invokeOnCompletion {
                syncDeques()
                UiEvents.hideLoad()
                endBackCall()
            }
        }
    }

    /**
     * The state code picks the action to record, and each mode reads only the optional arguments
     * it needs.
     */
    suspend fun push(
        state: Int, eraseShapeMode: Int, path: ErasePath? = null,
        pathGroup: ErasePathList? = null, list: List<Rect>? = null
    ) {
        withContext(Dispatchers.IO)
        {
            when (state) {
                STATE_PATH -> {
                    // A null path records nothing and returns before syncDeques.
                    path ?: return@withContext
                    pushUndo(ErasePathAddAction(path, eraseShapeMode))
                }

                STATE_PATH_GROUP -> {
                    // Falls back to the context's default group when none is given.
                    val pl_ = pathGroup ?: controller.eraseEffectContext.defaultPathGroup()
                    pushUndo(EraseOverlayAction(pl_, controller.getCurrentOverKey(cacheDiskUtils), list))
                }

                STATE_OVER_KEY -> pushUndo(OverlayBitmapCommand(controller.getCurrentOverKey(cacheDiskUtils)))
                STATE_GROUP_UNDO -> {
                    pushUndo(ErasePathsAddAction(pathGroup))
                }

                STATE_GROUP_REDO -> pushUndo(ErasePathsRemoveAction(pathGroup))

                STATE_PATH_CLEAR -> {
                    path ?: return@withContext
                    pushUndo(ErasePathCommand(path))
                }
            }
            syncDeques()
        }
    }

    companion object {
        /**
         * An unmatched code records nothing but still syncs the deques.
         */
        const val STATE_PATH = 0
        const val STATE_PATH_CLEAR = 10
        const val STATE_PATH_GROUP = 1
        const val STATE_OVER_KEY = 2
        const val STATE_GROUP_UNDO = 3
        const val STATE_GROUP_REDO = 4
    }
}
