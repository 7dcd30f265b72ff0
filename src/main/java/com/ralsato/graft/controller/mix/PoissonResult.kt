package com.ralsato.graft.controller.mix

import com.ralsato.graft.blend.RenderContent

/**
 * The mix panel's commit waits here for the Poisson composite of the chosen item (the original
 * or the mix preview) before the draft is recorded; other items need none.
 */
internal suspend fun RenderContent.awaitPoissonResult(controller: MixController) {
    val adapter = controller.adapter ?: return
    val position = adapter.selectPosition
    if (position == adapter.originalPosition || position == adapter.mixPosition) adapter.composeMix(position)
}
