/*
 * Passes an index change first to the optional callback and then to the controller's
 * onShowCallback. Index 1 also unlocks the root layout when it is an InterceptLinearLayout.
 */
package com.ralsato.graft.controller.impl

import com.ralsato.graft.utils.InterceptLinearLayout

internal suspend fun notifyIndexChanged(
    callBack: (suspend (Int) -> Unit)?,
    index: Int,
    controller: BlendController<*>,
) {
    callBack?.invoke(index)

    controller.onShowCallback?.invoke(index)

    if (index == 1) {
        val layout = controller.rootLayout
        if (layout is InterceptLinearLayout) {
            layout.lock = false
        }
    }
}
