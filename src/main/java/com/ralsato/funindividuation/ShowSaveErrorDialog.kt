/*
 * Closes the progress dialog, if any, and shows a save-error message dialog with the same texts
 * and buttons as the failure branch of saveResourceReady. Unlike that branch, it does no
 * dispatcher switch, so it must be called on the main thread.
 */
package com.ralsato.funindividuation

import android.widget.TextView
import app.dialog2.SuperDialog
import com.ralsato.common_ui.dialog.DialogBuildFactory

fun AIBgPresetActivity.showSaveErrorDialog() {
    AIBgPresetActivity.getProgressDialogOf(this)?.apply {
        dismiss()
    }
    val dialog = DialogBuildFactory(this)
        .createMessageBuilder()
        .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
        .setIconDetails(com.ralsato.common_ui.R.string.label_save_error)
        .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
        .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
        .setEnabled(false)
        .build()
    dialog.dialog.setCanceledOnTouchOutside(false)
    dialog.textViewListener = (object : SuperDialog.TextViewListener {

        // The cancel callback is empty, so of the three callbacks only top and confirm close the
        // dialog.
        override fun onCancelClick(textView: TextView) {
        }

        override fun onTopClick(textView: TextView) {
            dialog.dismissIfShowing()
        }

        override fun onConfirmClick(textView: TextView) {
            dialog.dismissIfShowing()
        }
    })
    dialog.showSafely()
}
