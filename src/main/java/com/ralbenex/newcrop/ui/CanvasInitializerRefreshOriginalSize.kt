/*
 * Runs the view model's original-size options refresh as a plain function.
 */
package com.ralbenex.newcrop.ui

internal class CanvasInitializerRefreshOriginalSize(
    private val receiver: CropViewModel
) : () -> Unit {
    override fun invoke() = receiver.refreshOriginalSizeOptions()
}
