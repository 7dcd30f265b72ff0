/*
 * Hides the loading indicator, then tells the controller that new content was created.
 */
package com.ralsato.graft.controller.shape

import app.events.UiEvents

internal class CreateNewContentAction(
    private val controller: ShapeFillController
) {
    operator fun invoke() {
        UiEvents.hideLoad()
        controller.onNewContentCreated()
    }
}
