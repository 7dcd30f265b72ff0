/*
 * Turns a SuperDialog's button clicks into a suspended coroutine's result: each click dismisses
 * the dialog and resumes the continuation, with true only for the top button and false for cancel
 * and confirm.
 */
package com.ralsato.longpictures.fragment.save

import android.widget.TextView
import app.dialog2.SuperDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LongPicturesSaveFragment1 (private val dialog: SuperDialog,private val continuation: Continuation<Boolean>): SuperDialog.TextViewListener
{
    override fun onCancelClick(textView: TextView) {
        dialog.dismiss()
        continuation.resume(false)
    }

    override fun onTopClick(textView: TextView) {
        dialog.dismiss()
        continuation.resume(true)
    }

    override fun onConfirmClick(textView: TextView) {
        dialog.dismiss()
        continuation.resume(false)
    }

}
