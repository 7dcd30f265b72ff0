/*
 * Handles a dialog click by dismissing the dialog first and then resuming the suspended coroutine
 * with true, so the waiting caller receives the confirmation.
 */
package com.ralsato.selnozo.ui.save

import android.widget.TextView
import app.dialog2.SuperDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.functions.Function2

class SaveAlertConfirm(
    private val continuation: Continuation<Boolean>,
) : Function2<SuperDialog, TextView, Unit> {
    override fun invoke(alertController: SuperDialog, view: TextView): Unit {
        alertController.dismiss()
        continuation.resume(true)
    }
}
