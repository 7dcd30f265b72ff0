/*
 * Dismisses the given SuperDialog whichever of its cancel, top or confirm text buttons is clicked.
 */
package com.ralsato.common_ui.save

import android.widget.TextView
import app.dialog2.SuperDialog

class SaveOptionListener(private val dialog: SuperDialog) : SuperDialog.TextViewListener {
    override fun onCancelClick(textView: TextView) {
        dialog.dismiss()  // 关闭对话框
    }

    override fun onTopClick(textView: TextView) {
        dialog.dismiss()
    }

    override fun onConfirmClick(textView: TextView) {
        dialog.dismiss()
    }
}
