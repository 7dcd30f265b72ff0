/*
 * Turns integer event codes sent through ItemCallback into CutoutActivity actions. These actions
 * are an error toast followed by finishing, clearing the adapter selection, showing or hiding
 * loading, applying transition info, undo and redo, showing a tooltip and opening the cutout
 * fragment. Codes not listed are ignored.
 */
package com.ralsato.cutout

import app.picker.ItemCallback
import app.events.UiEvents as ToastUtils
import app.ui.BubbleBean
import app.undo.TransitionInfo
import com.ralsato.common_ui.R

class CutoutItemCallback(private val activity: CutoutActivity) : ItemCallback {
    override fun accept(what: Int, obj: Any?) {
        when (what) {
            1001 -> {
                ToastUtils.showToastRes(R.string.choose_image_have_error)
                activity.finish()
            }
            1002 -> {
                activity.ctlAdapter.selectPosition = -1
            }
            1003 -> {
                // obj == true is false for null or non-Boolean payloads, so the loading flag is
                // set only by an explicit true.
                activity.showLoad(obj == true, 500)
            }
            1004 -> {
                // as? passes null instead of throwing when the payload is not a TransitionInfo.
                activity.applyTransitionInfo(obj as? TransitionInfo)
                activity.hideLoad()
            }
            1005 -> {
                activity.applyTransitionInfo(obj as? TransitionInfo)
            }
            1006 -> {
                activity.undo()
            }
            1007 -> {
                activity.redo()
            }
            1008 -> {
                if (obj is BubbleBean) {
                    activity.showClipTooltipAccess(obj)
                }
            }
            1009 -> {
                if (obj is String) {
                    // The current tooltip is dismissed and its reference dropped before the
                    // fragment opens for the given string.
                    activity.tooltipRef?.get()?.dismiss()
                    activity.tooltipRef?.clear()
                    activity.tooltipRef = null
                    activity.openCutOutFragmentAccess(obj)
                }
            }
        }
    }
}
