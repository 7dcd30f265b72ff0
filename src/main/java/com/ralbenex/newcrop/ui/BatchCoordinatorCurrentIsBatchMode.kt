/*
 * Wraps the view model's batch-mode check as a no-argument Boolean function.
 */
package com.ralbenex.newcrop.ui

internal class BatchCoordinatorCurrentIsBatchMode(
    private val receiver: CropViewModel
) : () -> Boolean {
    override fun invoke() = receiver.currentIsBatchMode()
}
