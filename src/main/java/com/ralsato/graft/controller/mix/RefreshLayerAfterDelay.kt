/*
 * Suspends the calling coroutine for 100 ms without blocking it. Then it refreshes the layer
 * adapter on the main dispatcher, where adapter and UI updates must run.
 */
package com.ralsato.graft.controller.mix

import com.ralsato.graft.blend.RenderContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun MixController.refreshLayerAfterDelay(renderContent: RenderContent) {
    delay(100L)
    withContext(Dispatchers.Main) {
        refreshLayerAdapters(renderContent)
    }
}
