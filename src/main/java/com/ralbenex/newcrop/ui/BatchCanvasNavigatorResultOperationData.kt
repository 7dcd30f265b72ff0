/*
 * Supplies the view model's result operation data, which may be null, through a no-argument
 * function.
 */
package com.ralbenex.newcrop.ui

import com.ralbenex.newcrop.data.CropOperationData

private class BatchCanvasNavigatorResultOperationData(
    private val receiver: CropViewModel
) : () -> CropOperationData? {
    override fun invoke() = receiver.getResultOperationData()
}
