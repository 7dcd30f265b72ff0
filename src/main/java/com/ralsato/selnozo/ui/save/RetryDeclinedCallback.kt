/*
 * Dialog button callback that dismisses the dialog, then resumes the suspended coroutine with
 * false, telling the waiting caller retry was declined.
 */
package com.ralsato.selnozo.ui.save

import android.widget.TextView
import app.dialog2.SuperDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RetryDeclinedCallback(val continuation: Continuation<Boolean>) : (SuperDialog, TextView) -> Unit {
    override fun invoke(alertController: SuperDialog, textView: TextView) {
        onRetryDeclined(alertController, textView)
    }

    fun onRetryDeclined(alertController: SuperDialog, textView: TextView) {
        alertController.dismiss()
        continuation.resume(false)
    }
}
