/*
 * Runs the view model's batch crop mode update when invoked.
 */
package com.ralbenex.newcrop.ui

internal class VerticalFlipAction(
    private val receiver: CropViewModel
) : () -> Unit {
    override fun invoke() = receiver.batchCropModeUpdate()
}
