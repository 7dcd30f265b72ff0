/*
 * Handles the save result dialog's buttons by the saved flag: when saved is false, top reruns
 * outer.processOrder with the same order data and progress dialog; when true, confirm finishes the
 * activity. Every button dismisses the dialog.
 */
package com.ralsato.selnozo.ui.save

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dialog2.SuperDialog
import kotlinx.coroutines.launch

class SaveResultDialogListener(
    private val saved: Boolean,
    private val activity: AppCompatActivity,
    private val superDialog: SuperDialog,
    private val outer: OrderData,
    private val orderData: OrderData,
    private val progressDialog: SaveProgressDialog
) : SuperDialog.TextViewListener {

    override fun onCancelClick(textView: TextView) {
        superDialog.dismiss()
    }

    override fun onTopClick(textView: TextView) {
        if (!saved) {
            // The coroutine is cancelled if the activity is destroyed; dismiss below runs at once
            // without waiting for it.
            activity.lifecycleScope.launch {
                outer.processOrder(
                    activity,
                    orderData,
                    progressDialog
                )
            }
        }
        superDialog.dismiss()
    }

    override fun onConfirmClick(textView: TextView) {
        if (saved) {
            activity.finish()
        }
        superDialog.dismiss()
    }
}
