/*
 * Exposes the view model's batch mode options as a no-argument function.
 */
package com.ralbenex.newcrop.ui

internal class BatchCanvasNavigatorBatchModeOptions(
    private val receiver: CropViewModel
) : () -> BatchModeOptions {
    override fun invoke() = receiver.getBatchModeOptions()
}
