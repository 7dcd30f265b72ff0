package com.ralsato.common_ui.utils

import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.DialogBuildFactory

/** Small ready-made dialogs over the factory's message builder. */
object DialogUtils {

    /** Shows message with cancel and confirm; only confirm runs onConfirm. Both close the dialog. */
    @JvmStatic
    fun showHintDialog(factory: DialogBuildFactory, message: String, onConfirm: () -> Unit) {
        factory.createMessageBuilder()
            .setTitleResId(R.string.v_dialog_title)
            .setIconText(message)
            .setCancelResId(R.string.dialog_cancel)
            .setPositiveResId(R.string.dialog_confirm)
            .setAutoDismiss(true)
            .setEnabled(true)
            .withPositiveListener { _, _ -> onConfirm() }
            .build()
            .show()
    }
}
