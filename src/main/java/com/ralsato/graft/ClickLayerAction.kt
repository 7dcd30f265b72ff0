package com.ralsato.graft

import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import java.util.concurrent.CancellationException

suspend fun clickLayerAction(
    renderLayer: GraftLayer?,
    activity: BlendActivity,
    position: Int,
    content: RenderContent
) {

    // Cancellation is printed here and then rethrown, so it propagates to the caller's
    // coroutine.
    try {
        activity.onLayerSelected(renderLayer, position, content)
    } catch (e: CancellationException) {
        e.printStackTrace()
        throw e
    }

}
