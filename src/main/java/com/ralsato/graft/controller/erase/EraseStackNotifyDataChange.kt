/*
 * Waits 200 ms, then notifies both the undo and redo observables.
 */
package com.ralsato.graft.controller.erase

import kotlinx.coroutines.delay

suspend fun EraseController.EraseStack.notifyDataChange() {
    delay(200)
    undoObservableField.notifyChange()
    redoObservableField.notifyChange()
}
