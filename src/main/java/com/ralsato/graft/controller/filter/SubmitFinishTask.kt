package com.ralsato.graft.controller.filter

import app.events.UiEvents
import com.ralsato.graft.GraftEventBus
import kotlin.jvm.internal.Ref

/**
 * Coroutine body launched from FilterController's onSubmit. [isPushJson] is a captured mutable
 * local, so it is held in a [Ref.BooleanRef].
 */
internal class SubmitFinishTask(
    private val isPushJson: Ref.BooleanRef,
    private val draftJson: String,
    private val controller: FilterController,
    private val callback: (Int) -> Unit,
) {

    suspend operator fun invoke() {
        // The flag is read when this runs, not when the task is built. The undo push and redo
        // clear happen together or not at all.
        if (isPushJson.element) {
            GraftEventBus.pushUndoEvent.post(draftJson)
            GraftEventBus.cleanRedoEvent.post(true)
        }
        // The loading dialog is hidden before finishSubmit, whether or not anything was pushed.
        UiEvents.hideLoadDialog.post(true)
        controller.finishSubmit(callback)
    }
}
