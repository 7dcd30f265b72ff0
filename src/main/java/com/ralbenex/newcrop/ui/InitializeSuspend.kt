/*
 * Loads the first image of a crop intent into the canvas, then switches the UI state to pixel
 * mode.
 */
package com.ralbenex.newcrop.ui

import kotlinx.coroutines.flow.update

internal class InitializeSuspend(
    private val cropIntent: CropIntent.Initialize,
    private val model: CropViewModel
) {
    suspend fun invoke() {
        // In single-image mode the origin size is looked up by the first source, and first()
        // throws if the sources are empty.
        if (!cropIntent.isBatch) {
            model.canvasInitializer.load(
                cropIntent.sources.first(),
                model.getOriginSize(cropIntent.sources.first())
            )
        } else {
            // The session must hold every source before current() and index 0 are used.
            model.batchSession.initialize(cropIntent.sources)
            model.canvasInitializer.load(
                model.batchSession.current().source,
                model.getOriginSize(0)
            )
            // The safe call skips this when no main content exists yet.
            model.mainContent.value?.index = 0
        }
        model._cropUiState.update { it.copy(mode = CropMode.Pixel) }
    }
}
