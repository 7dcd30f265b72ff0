/*
 * Returns the cutout editor to its starting state. It reads the view's transition info on the
 * calling thread. Then, on the UI thread, it hides loading, applies that info, deselects the
 * inside/outside switch, and resets controller state and the content transform.
 */
package com.ralsato.cutout

import com.ralsato.cutout.controller.HueEraseController
import com.ralsato.cutout.controller.ManualCutoutController

/**
 * 重置接口
 */
fun resetCutout(activity: CutoutActivity) {
    val info = activity.binding.cutoutView.transitionInfo()
    activity.runOnUiThread {
        activity.hideLoad()
        activity.applyTransitionInfo(info)
        activity.binding.ivSwitchInsideAndOutside.isSelected = false
        (activity.binding.cutoutView.controller as? HueEraseController)?.reset()
        (activity.binding.cutoutView.controller as? ManualCutoutController)?.setOptimizeEdgeVisible(false)
        activity.binding.cutoutView.renderContent?.let { it.resetTransform() }
    }
}
