/*
 * Looks up the view model's batch operation data at an index; the result may be null.
 */
package com.ralbenex.newcrop.ui

import com.ralbenex.newcrop.data.CropOperationData

private class OriginCoordinatorBatchOperationAt(
    private val receiver: CropViewModel
) : (Int) -> CropOperationData? {
    override fun invoke(index: Int) = receiver.batchOperationAt(index)
}
