/*
 * A Runnable that puts the given text on the activity's loading dialog with progress 80.
 */
package com.ralsato.funindividuation

import dialog.LoadingAiDialog as LoadingProgressDialog

class UpdateProgressRunnable2(private val activity: AIBgPresetActivity, private val strings: String) : Runnable {
    override fun run() {
        // The lookup happens at run time, and a missing dialog makes the call a no-op.
        val loadingProgressDialog: LoadingProgressDialog? = AIBgPresetActivity.getLoadingDialogOf(activity)
        loadingProgressDialog?.updateProgress(strings, 80)
    }

}
