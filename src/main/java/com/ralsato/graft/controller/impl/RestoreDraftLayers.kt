/*
 * Applies saved drafts to the content's operating object and passes each draft-and-layer pair it
 * reports to controller.onRestoreDraft.
 */
package com.ralsato.graft.controller.impl

import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraft

internal fun restoreDraftLayers(
    content: RenderContent,
    drafts: MutableList<GraftDraft>,
    controller: BlendController<*>,
) {
    content.operating.applyGraftDrafts(drafts) { draft, layer ->
        controller.onRestoreDraft(draft,layer)
    }
}
