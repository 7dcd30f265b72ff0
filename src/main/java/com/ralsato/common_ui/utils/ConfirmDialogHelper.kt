/*
 * Shows a confirmation dialog only until the user confirms it once, recording that choice in the
 * default MMKV store under a key. After that, later calls with the same key skip the dialog and
 * run the callback at once. The key defaults to the content text, so calls with identical text
 * share one flag. Cancelling only dismisses the dialog and stores nothing, so it appears again
 * next time.
 */
package com.ralsato.common_ui.utils

import android.widget.TextView
import app.dialog2.SuperDialog
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.tencent.mmkv.MMKV
import dialog.builder.DialogButtonBuilder

object ConfirmDialogHelper {

    /**
     * 显示一个确认对话框并处理点击事件。
     *
     * 如果用户此前已按 [dialogId] 确认过，则会直接执行 [onConfirm] 回调，
     * 不会弹出对话框。
     */
    fun showConfirmDialog(
        dialog: DialogBuildFactory,
        contentText: String,
        dialogId: String = contentText, // 将内容用作唯一的标识符
        onConfirm: () -> Unit
    ) {
        val mmkv = MMKV.defaultMMKV()
        // A missing key reads as true, so the dialog shows on first use; only a confirm click ever
        // writes false.
        val shouldShowDialog = mmkv.decodeBool(dialogId, true)

        // 如果对话框应该显示，则构建并显示它。
        if (shouldShowDialog) {
            val dialogBuilder = dialog.createMessageBuilder()
            // The neutral button carries the confirm label and the positive button carries the
            // cancel label.
            val builder = DialogButtonBuilder.newInstance(
                dialogBuilder.setTitleResId(R.string.v_dialog_title),
                contentText
            )
                .setNeutralResId(R.string.dialog_confirm)
                .setPositiveResId(R.string.dialog_cancel)
                .setEnabled(false)
            val superDialog: SuperDialog = builder.build()

            // 防止点击外部时取消对话框。
            superDialog.dialog.setCanceledOnTouchOutside(false)

            superDialog.textViewListener = (object : SuperDialog.TextViewListener {
                // Top clicks are ignored and leave the dialog open.
                override fun onTopClick(textView: TextView) {
                }

                override fun onConfirmClick(textView: TextView) {
                    // The dialog is dismissed before the flag is written and the callback runs, so
                    // onConfirm never runs with this dialog still on screen.
                    superDialog.dismissIfShowing()
                    // 记录已确认，以后不再弹出
                    mmkv.encode(dialogId, false)
                    // 用户点击“确认”，执行确认回调。
                    onConfirm()
                }

                override fun onCancelClick(textView: TextView) {
                    superDialog.dismissIfShowing()
                }
            })

            superDialog.showSafely()
        } else {
            // 如果不应该显示对话框，则直接执行确认逻辑。
            onConfirm()
        }
    }
}
