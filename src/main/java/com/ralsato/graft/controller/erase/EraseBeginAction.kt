/*
 * Starts an erase session from a mode value. The mode is always forwarded to the optional callback
 * first. Only mode 1 then prepares the controller and launches EraseBeginChild on the controller's
 * scope.
 */
package com.ralsato.graft.controller.erase

import animation2.AuxiliaryLineDrawer
import app.events.UiEvents
import kotlinx.coroutines.launch

/** Runs the callback; for mode 1 it also binds the controller to the current render content. */
class EraseBeginAction(private val callback: (suspend (Int) -> Unit)?, private val controller: EraseController) {
    suspend operator fun invoke(modeType: Int) {
        callback?.invoke(modeType)
        if (modeType != 1) return
        try {
            val mEnableAuxLineSwitch = AuxiliaryLineDrawer.isEnableAuxLine
            // The auxiliary-line switch is read into eraseMode before saveEnableAuxLine(false)
            // overwrites it.
            controller.eraseMode = mEnableAuxLineSwitch
            AuxiliaryLineDrawer.saveEnableAuxLine(false)
            // With no render content the method stops here, but auxiliary lines have already been
            // turned off.
            val renderContent = controller.renderContent ?: return
            renderContent.setNoTouch(true)
            controller.eraseStack.clearAll()
            renderContent.setOwner(controller)
            UiEvents.showLoad()
            // The child work runs asynchronously, so invoke returns without waiting for it.
            controller.scope.launch {
                EraseBeginChild(renderContent, controller).run()
            }
        } catch (e: Exception) { }
    }
}
