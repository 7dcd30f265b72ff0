/*
 * Serves as a (Boolean) -> Unit callback. When it receives true while the hue-erase controller is
 * editing, it marks selMark selected and performs a click on it.
 */
package com.ralsato.cutout

import com.ralsato.cutout.controller.BaseCutoutController
import com.ralsato.cutout.controller.HueEraseController

class HueEraseChangedListener(private val controller: BaseCutoutController<*>, private val activity: CutoutActivity) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        onHueEraseChanged(it)
    }

    fun onHueEraseChanged(show: Boolean) {
        if (show) {
            if ((controller as HueEraseController).isEditing) {
                activity.binding.selMark.isSelected = true
                activity.binding.selMark.performClick()
            }
        }
    }
}
