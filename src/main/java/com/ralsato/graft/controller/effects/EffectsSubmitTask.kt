/*
 * When the shared flag is set, pushes the draft JSON as an undo step and clears redo, then hides
 * the loading dialog and submits through the controller with the callback.
 */
package com.ralsato.graft.controller.effects

import app.events.UiEvents
import com.ralsato.graft.GraftEventBus
import kotlin.jvm.internal.Ref

internal class EffectsSubmitTask(
    private val isPushJson: Ref.BooleanRef,
    private val draftJson: String,
    private val controller: EffectsController,
    private val callback: (Int) -> Unit,
) {

    fun run() {
        if (isPushJson.element) {
            GraftEventBus.pushUndoEvent.post(draftJson)
            GraftEventBus.cleanRedoEvent.post(true)
        }
        UiEvents.hideLoadDialog.post(true)
        controller.onSubmit(callback)
    }
}
