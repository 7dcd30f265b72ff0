/*
 * Makes the given controller current and runs its prepareReset and handleBack, but only when no
 * controller is current or the current one cannot show.
 */
package com.ralsato.graft

import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.controller.erasepen.EraseOpenController

internal fun BlendActivity.startController(ctrl: BaseBlendController<*>) {
    if (currentController == null || !currentController!!.canShow()) {
        currentController = ctrl
        (ctrl as EraseOpenController).prepareReset()
        ctrl.handleBack()
    }
}
