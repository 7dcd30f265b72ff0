/*
 * Reloads the session preview and, when a bitmap comes back, reinitializes the origin coordinator,
 * attaches the bitmap and reapplies the crop mode.
 */
package com.ralbenex.newcrop.ui

import kotlin.jvm.internal.Ref

internal class ResetActionCoroutine(
    private val model: CropViewModel,
    private val resetCompleted: Ref.BooleanRef
) {
    suspend fun invoke() {
        // Without a source nothing happens and resetCompleted stays as it was.
        if (model.imageSession.metadata.source == null) return
        // resetCompleted becomes true only when a preview bitmap is returned.
        model.imageSession.loadPreview()?.also { bitmap ->
            resetCompleted.element = true
            model.originCoordinator.initialize(
                model._mainContent,
                model.bundleOriginWidth,
                model.bundleOriginHeight
            )
            model.canvasInitializer.attach(bitmap)
            // One crop-mode flag, read after the bitmap is attached, drives both frame mode and
            // crop mode.
            val cropMode = model._cropUiState.value.isCropMode
            model._mainContent?.changeManualFrameMode(cropMode)
            model._mainContent?.isCropMode(cropMode)
        }
    }
}
