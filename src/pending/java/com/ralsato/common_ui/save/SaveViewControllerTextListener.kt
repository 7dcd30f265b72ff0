/*
 * Handles the buttons of a custom-size prompt dialog. The top button dismisses it, tracks an event
 * and applies the stored width and height. Cancel dismisses it, tracks an event and re-selects the
 * current size view, falling back to clOrdinary. The confirm button does nothing.
 */
package com.ralsato.common_ui.save

import android.widget.TextView
import app.dialog2.SuperDialog

internal class SaveViewControllerTextListener(
    private val dialog: SuperDialog,
    private val controller: SaveViewController,
    private val width: Int,
    private val height: Int,
) : SuperDialog.TextViewListener {
    override fun onTopClick(v: TextView) {
        dialog.dialog.dismiss()
        controller.analyticsUtils.track("CustomSize", null, null, "保存_自定义_提示_确定").report()
        SaveViewController.applyCustomSize(controller, width, height)
    }

    override fun onConfirmClick(v: TextView) = Unit

    override fun onCancelClick(v: TextView) {
        dialog.dialog.dismiss()
        controller.analyticsUtils.track("CustomSize", null, null, "保存_自定义_提示_取消").report()
        val currentView = SaveViewController.getCurrentSizeView(controller)
            ?: controller.binding.clOrdinary
        if (!currentView.isSelected) currentView.isSelected = true
    }
}
