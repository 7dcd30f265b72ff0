/*
 * Restores draft layers on the main dispatcher, so coroutines on other threads can call it.
 */
package com.ralsato.graft.controller.impl

import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun restoreDrafts(
    content: RenderContent,
    drafts: MutableList<GraftDraft>,
    controller: BlendController<*>,
) {
    // withContext suspends until the block finishes, so the caller resumes only after the drafts
    // are applied.
    withContext(Dispatchers.Main) {
        restoreDraftLayers(content, drafts, controller)
    }
}
