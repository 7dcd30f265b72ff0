/*
 * Saves a bitmap to the album and, when loading UI is requested, reports the result in a message
 * dialog that outside taps cannot close. The save runs in the calling coroutine's context, and
 * only the dialog work is switched to the main dispatcher. A null result from the save is the
 * failure path: it closes the progress dialog and shows a save-error message. Any other result
 * fills the progress to 100, closes it, and shows a success message whose confirm button also
 * finishes the page. With isShowLoading false, nothing is shown in either case.
 */
package com.ralsato.funindividuation

import android.graphics.Bitmap
import android.widget.TextView
import app.dialog2.SuperDialog
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.utils.SaveUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AIBgPresetActivity.saveResourceReady(resource: Bitmap, isShowLoading: Boolean) {

    // The second argument is the current time in milliseconds as a string, so saves made in
    // different milliseconds pass different values.
    val saveImage = SaveUtils.saveToAlbum(
        resource,
        System.currentTimeMillis().toString(),
        true,
        true,
        true,
        false,
    )
    if (saveImage == null) {
        if (isShowLoading) {
            // Dialogs and the progress view are UI, so this block moves to the main thread, since
            // the suspend caller may be on a background dispatcher.
            withContext(Dispatchers.Main) {
                AIBgPresetActivity.getProgressDialogOf(this@saveResourceReady)?.apply { dismiss() }
                val dialog = DialogBuildFactory(this@saveResourceReady)
                    .createMessageBuilder()
                    .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                    .setIconDetails(com.ralsato.common_ui.R.string.label_save_error)
                    .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
                    .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
                    .setEnabled(false)
                    .build()
                // With outside taps disabled, the user must press a button to close the dialog.
                dialog.dialog.setCanceledOnTouchOutside(false)
                dialog.textViewListener = (object : SuperDialog.TextViewListener {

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
        }
    } else {
        if (isShowLoading) {
            withContext(Dispatchers.Main) {
                AIBgPresetActivity.getProgressDialogOf(this@saveResourceReady)?.apply {
                    setProgress(100)
                }
                AIBgPresetActivity.getProgressDialogOf(this@saveResourceReady)?.apply { dismiss() }
                val dialog = DialogBuildFactory(this@saveResourceReady)
                    .createMessageBuilder()
                    .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                    .setIconDetails(com.ralsato.funindividuation.R.string.fun_success_save)
                    .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
                    .setPositiveResId(com.ralsato.common_ui.R.string.label_save_album_success_item1)
                    .setEnabled(false)
                    .build()
                dialog.dialog.setCanceledOnTouchOutside(false)
                dialog.textViewListener = (object : SuperDialog.TextViewListener {
                    override fun onCancelClick(textView: TextView) {
                    }

                    override fun onTopClick(textView: TextView) {
                        dialog.dismissIfShowing()
                    }

                    override fun onConfirmClick(textView: TextView) {
                        dialog.dismissIfShowing()
                        // Only the success dialog's confirm button leaves the page; its top button
                        // just closes the dialog.
                        this@saveResourceReady.finishPage()
                    }
                })
                dialog.showSafely()
            }
        }
    }
}
