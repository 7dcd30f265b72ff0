/*
 * Passes the submit callback to the controller's finishSubmit, which EraseSubmitJob runs on the
 * main thread.
 */
package com.ralsato.graft.controller.erase

class EraseSubmitFinish(private val controller: EraseController, private val callback: (Int) -> Unit) {
    suspend fun run() {
        controller.finishSubmit(callback)
    }
}
