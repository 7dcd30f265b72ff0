/*
 * A Runnable that sets the activity's loading dialog text with progress 80.
 */
package com.ralsato.funindividuation

import dialog.LoadingAiDialog as LoadingProgressDialog

class UpdateProgressRunnable(private val activity: AIBgPresetActivity, private val strings: String) : Runnable {
    override fun run() {
        // The dialog is looked up when run rather than when constructed; without one, nothing
        // happens.
        val loadingProgressDialog: LoadingProgressDialog? = AIBgPresetActivity.getLoadingDialogOf(activity)
        loadingProgressDialog?.updateProgress(strings, 80)
    }
}
