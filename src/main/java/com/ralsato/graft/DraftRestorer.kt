/*
 * Calls factory.loadBox after a 200 ms pause, then continues on the main dispatcher with either
 * the loaded-draft handler or the failure handler.
 */
package com.ralsato.graft

import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraftFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun BlendActivity.restoreDraft(
    factory: GraftDraftFactory,
    draftFilePath: String,
    renderContent: RenderContent
) {
    delay(200)
    // Both outcomes touch the UI, so each branch switches to Dispatchers.Main before running.
    factory.loadBox(this)
        .onSuccess { withContext(Dispatchers.Main) { applyDraftOnMain(draftFilePath, renderContent) } }
        .onFailure { withContext(Dispatchers.Main) { showRestoreFailure() } }
}
