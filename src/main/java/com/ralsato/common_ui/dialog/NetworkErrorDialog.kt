package com.ralsato.common_ui.dialog

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.ralsato.common_ui.R

/**
 * Tells the user the network is unavailable; the confirm button hands the dialog to onRetry, the
 * cancel button to onCancel (each decides whether to dismiss).
 */
class NetworkErrorDialog(
    activity: Activity,
    private val onRetry: (Dialog) -> Unit,
    private val onCancel: (Dialog) -> Unit
) {
    private val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setMessage(R.string.dialog_network_error)
        .setPositiveButton(R.string.dialog_confirm, null)
        .setNegativeButton(R.string.dialog_cancel, null)
        .create()

    fun show() {
        if (dialog.isShowing) return
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onRetry(dialog) }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { onCancel(dialog) }
    }
}
