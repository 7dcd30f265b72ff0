/*
 * Ends a submission without touching any layers. The undo entry is recorded only for JSON that is
 * not blank.
 */
package com.ralsato.graft.controller.mix

import events.LoadingUtils
import com.ralsato.graft.EventBus

internal fun MixController.submitJson(json: String?, callback: (Int) -> Unit) {
    // Null, empty or whitespace-only JSON skips both the undo push and the redo clear.
    if (!json.isNullOrBlank()) {
        EventBus.pushUndoEvent.post(json)
        EventBus.cleanRedoEvent.post(true)
    }
    LoadingUtils.hideLoadDialog.post(true)
    onSubmit(callback)
}
