/*
 * Handles a click by refreshing the view host, if there is one, and hiding the loading indicator.
 */
package com.ralsato.graft.controller.shape

import app.events.UiEvents

internal class OnClickAction(private val controller: ShapeFillController) {
    operator fun invoke() {
        controller.renderContent?.refreshViewHost()
        UiEvents.hideLoad()
    }
}
