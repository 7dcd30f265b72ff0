/*
 * Dialog button callback that dismisses the dialog, then resumes the suspended coroutine with
 * true, telling the waiting caller the user chose retry.
 */
package com.ralsato.selnozo.ui.save

import android.widget.TextView
import app.dialog2.SuperDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RetryChosenCallback(val continuation: Continuation<Boolean>) : (SuperDialog, TextView) -> Unit {
    override fun invoke(alertController: SuperDialog, textView: TextView) {
        onRetryChosen(alertController, textView)
    }

    fun onRetryChosen(alertController: SuperDialog, textView: TextView) {
        alertController.dismiss()
        continuation.resume(true)
    }
}
