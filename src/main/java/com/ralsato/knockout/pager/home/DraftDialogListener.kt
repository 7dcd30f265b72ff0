/*
 * Handles the draft dialog's buttons for one of two flows, chosen by isCutout. The top button logs
 * an analytics event and reopens that flow's cached work. The confirm button asynchronously asks
 * the matching component to delete its cache. Cancel does nothing and does not dismiss the dialog.
 */
package com.ralsato.knockout.pager.home

import analytics2.Analytics
import android.widget.TextView
import com.billy.cc.core.component.CC
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog

class DraftDialogListener(private val isCutout: Boolean, private val dialog: SuperDialog) : SuperDialog.TextViewListener {
    override fun onCancelClick(textView: TextView) {}

    /**
     * Each branch logs an event with a flow-specific label, then opens that flow's draft.
     */
    override fun onTopClick(textView: TextView) {
        if (isCutout) {
            Analytics.buriedPoint("FunctionsUsageCount", "继续编辑", "抠图", null)
            ComponentNavigator.openCutoutFromString("首页_抠图")
        } else {
            Analytics.buriedPoint("FunctionsUsageCount", "继续编辑", "移花接木", null)
            ComponentNavigator.openGraftCache()
        }
        dialog.dismissIfShowing()
    }

    /**
     * Uses a fire-and-forget CC call, so the dialog closes without waiting for deletion.
     */
    override fun onConfirmClick(textView: TextView) {
        if (isCutout) {
            CC.obtainBuilder("Cutout").setActionName("delete_cutout_cache").build().callAsync()
        } else {
            CC.obtainBuilder("ComponentGraft").setActionName("delete_graft_cache").build().callAsync()
        }
        dialog.dismissIfShowing()
    }
}
