/*
 * Saves each selected result image in list order, advancing a progress dialog by temp after every
 * image, then completes and closes the progress dialog and shows a success dialog. Saving runs in
 * the caller's coroutine context, while every dialog change is switched to the main thread. For
 * example, four images with temp 25 add 25 four times, reaching 100.
 */
package com.ralsato.funindividuation

import android.widget.TextView
import com.ralsato.common_ui.dialog.DialogBuildFactory
import app.dialog2.SuperDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//保存选中的图片
suspend fun saveSelectedImages(selectList: ArrayList<Int>, aIBgPresetActivity: AIBgPresetActivity, temp: Float) {
    // Each entry is an adapter position; its item is fetched from the result adapter and passed to
    // saveImageOf.
    selectList.forEach {
        AIBgPresetActivity.getResultAdapterOf(aIBgPresetActivity)?.getItem(it)
            .let { item -> AIBgPresetActivity.saveImageOf(aIBgPresetActivity, item, false) }
        withContext(Dispatchers.Main) {
            AIBgPresetActivity.getProgressDialogOf(aIBgPresetActivity)?.addProgress(temp)
        }
    }
    withContext(Dispatchers.Main) {
        // The bar is set to 100 whatever the increments summed to, then closed before the message
        // dialog appears.
        AIBgPresetActivity.getProgressDialogOf(aIBgPresetActivity)?.setProgress(100)
        AIBgPresetActivity.getProgressDialogOf(aIBgPresetActivity)?.dismiss()
        //保存完成后显示提示弹窗
        val messageDialog = DialogBuildFactory(aIBgPresetActivity).createMessageBuilder()
            .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
            .setIconDetails(R.string.fun_success_save)
            .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
            .setPositiveResId(com.ralsato.common_ui.R.string.label_save_album_success_item1)
            .setEnabled(false)
            .build()
        // Tapping outside does not close the dialog, so the user has to pick one of its buttons.
        messageDialog.dialog.setCanceledOnTouchOutside(false)
        messageDialog.textViewListener = (object : SuperDialog.TextViewListener {
            override fun onCancelClick(textView: TextView) {
            }

            // Top button closes the dialog and shows the bottom bar again without leaving the
            // page.
            override fun onTopClick(textView: TextView) {
                messageDialog.dismissIfShowing()
                AIBgPresetActivity.showBottomBarOf(aIBgPresetActivity)
            }

            // Confirm button closes the dialog and finishes the page.
            override fun onConfirmClick(textView: TextView) {
                messageDialog.dismissIfShowing()
                aIBgPresetActivity.finishPage()
            }
        })
        messageDialog.showSafely()
    }
}
