/*
 * Records an erase step: it adds the text to the erase stack, notifies its listeners, hides the
 * loader and redraws the view.
 */
package com.ralsato.graft.controller.erase

import app.events.UiEvents

class EraseUpAction(private val controller: EraseController, private val text: String) {
    suspend fun run() {
        controller.eraseStack.addItem(text)
        controller.eraseStack.notifyDataChange()
        UiEvents.hideLoad()
        controller.renderContent?.refreshViewHost()

    }
}
