/*
 * Resets controller state and transform, refreshes the view and hides loading, then calls the
 * supplied super submit callback last.
 */
package com.ralsato.graft.controller.shape

import app.events.UiEvents

/**
 * 流程完成时触发
 */
internal class OnSubmitAction(
    private val controller: ShapeFillController,
    private val superOnSubmit: () -> Unit
){
    operator fun invoke() {
        controller.resetState()
        controller.viewModel.resetTransform()
        controller.renderContent?.refreshViewHost()
        UiEvents.hideLoad()
        superOnSubmit.invoke()
    }
}
