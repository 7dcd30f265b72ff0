/*
 * Tells the user the draft could not be restored, sets saving, and leaves for the main screen.
 */
package com.ralsato.graft

internal fun BlendActivity.showRestoreFailure() {
    toast(R.string.graft_failed_to_restore_draft)
    saving = true
    finishToMain()
}
