/*
 * Starts edit mode 200 ms after the call.
 */
package com.ralsato.knockout.pager.draft

import kotlinx.coroutines.delay

internal suspend fun startEditModeAfterDelay(pagerDraft: PagerDraft) {
    delay(200)
    pagerDraft.startEditMode()
    // Cleared after edit mode starts.
    pagerDraft.resumeAction = null
}
