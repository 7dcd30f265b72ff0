/*
 * Reloads the text controller's content, passing true, when the popup reports value 1; any other
 * value does nothing.
 */
package com.ralsato.graft

import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.controller.text.TextController

internal fun onPopupValueChanged(controller: BaseBlendController<*>, value: Int) {
    if (value == 1) (controller as TextController).loadContent(true)
}
