/*
 * Works like a plain submit, except that when layerCount is zero or below and HD background mode
 * is off, it first moves the current layer to the selected index and selects it.
 */
package com.ralsato.graft.controller.shape

import app.events.UiEvents

/**
 * 提交时先应用当前图层, 再完成流程
 */
internal class OnSubmitWithLayerAction(
    private val controller: ShapeFillController,
    private val superOnSubmit: () -> Unit
) {

    operator fun invoke() {
        if (controller.layerCount <= 0) {
            if (!controller.bgModeHd){
                controller.renderContent?.let { renderContent ->
                    renderContent.getCurrentLayer()?.let { lt ->
                        controller.moveLayerTo(lt, controller.selectedIndex)
                    }
                    controller.renderContent?.getOperating()?.selectLayerAt(controller.selectedIndex)
                }
            }
        }
        controller.resetState()
        controller.viewModel.resetTransform()
        controller.renderContent?.refreshViewHost()
        UiEvents.hideLoad()
        // The super callback runs last, so it sees the state already reset.
        superOnSubmit.invoke()
    }
}
