/*
 * Opens a nested undo/redo session on a layer's transition stack. Construction records the stack's
 * current state, the layer's source bitmap, its positive-cutout flag and its name, then swaps in a
 * fresh state so that edits are recorded apart. Field initializers run in order, so initialState
 * is read before init replaces it. undo and redo replay the session's transitions against the
 * layer. The session ends through commit or rollbackRedo; both put back the initial state and
 * release the session's transitions on an IO coroutine.
 */
package com.ralsato.cutout.utils

import app.render.BaseCutoutLayer
import app.render.getStackKey
import app.render.sendMessage
import app.undo.TransitionInfo
import com.ralsato.cutout.transitions.Transition
import com.ralsato.cutout.transitions.TransitionHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChildTransitionStack(val renderContent: BaseCutoutLayer) {
    val stack = TransitionHistory.getOrCreateStack(renderContent.getStackKey())
    val initialState = stack.state
    val newState = stack.newState()
    val mask = renderContent.getSourceBitmap()
    val enabled = renderContent.isPositiveCutout()
    val transitionKey = renderContent.name


    init {
        stack.setState(newState)
    }

    fun commit() {

        // With no undoable steps, the captured mask is not needed and is recycled, and only the
        // cutout flag is reverted if it changed; otherwise the mask, the name as temp path and the
        // flag are applied to the layer.
        if (newState.syncTransitionInfo().undoNum == 0) {
            mask.recycle()
            if (enabled != renderContent.isPositiveCutout()) {
                renderContent.setPositiveCutout(enabled)
                renderContent.pauseController()
            }
        } else {
            renderContent.setMask(mask)
            renderContent.setTempPath(transitionKey)
            renderContent.setPositiveCutout(enabled)
            renderContent.pauseController()
        }
        // The initial state is restored first; the release then reads newState, which has already
        // been detached from the stack.
        restoreInitialState()
        releaseAll()
    }

    fun releaseAll() {
        try {
            // The loops run after this returns, and the catch only covers failures to launch, not
            // failures inside release.
            GlobalScope.launch(Dispatchers.IO) {
                for (transition in newState.redoStack) {
                    release(transition)
                }
                for (transition in newState.undoStack) {
                    release(transition)
                }
            }
        } catch (e: Exception) {

        }
    }

    fun redo(): TransitionInfo? {
        val info = getTransitionInfo()
        // The info counters are moved before the transition is popped, and a replay exception is
        // printed and swallowed, so the controller is still paused and fresh info is returned.
        if (info.hasRedo()) {
            info.redo()
            val transition = stack.popRedo()
            if (transition != null) {
                try {
                    transition.redo(stack.cacheDisk, renderContent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                stack.transitionInfo
            }
            renderContent.pauseController()
            return getTransitionInfo()
        } else {
            return null
        }
    }

    fun undo(): TransitionInfo? {
        val info = getTransitionInfo()
        // Mirrors redo, taking from the undo side.
        if (info.hasUndo()) {
            info.undo()
            val transition = stack.popUndo()
            if (transition != null) {
                try {
                    transition.undo(stack.cacheDisk, renderContent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                stack.transitionInfo
            }
            renderContent.pauseController()
            return getTransitionInfo()
        } else {
            return null
        }
    }

    fun getTransitionInfo() = stack.transitionInfo

    /**
     * Gives Java a getter name apart from getTransitionInfo(), which would otherwise clash with
     * the property's default getter.
     */
    @get:JvmName("transitionInfoValue")
    val transitionInfo
        get() = stack.transitionInfo


    fun restoreInitialState() {
        // Clears the session state before swapping back, and does nothing once the state is
        // already restored, so a second call does no harm.
        if (stack.state != initialState) {
            stack.state.clear()
            stack.setState(initialState)
        }
    }

    fun rollbackRedo() {
        if (newState.syncTransitionInfo().undoNum == 0) {
            restoreInitialState()
        } else {
            // One session transition is taken out before restoring, so that clear() cannot drop
            // it. It is then pushed onto the initial state's undo stack, and message 1005 sends
            // the updated info.
            val transition = newState.undoStack.removeFirst()
            restoreInitialState()

            stack.pushUndoOnly(transition)
            renderContent.sendMessage(1005, stack.transitionInfo)
        }
        // The mask is recycled in both branches here, unlike in commit, where it can be handed to
        // the layer.
        mask.recycle()
        releaseAll()
    }

    fun release(transition: Transition) {
        transition.release(stack.cacheDisk)
    }

}
