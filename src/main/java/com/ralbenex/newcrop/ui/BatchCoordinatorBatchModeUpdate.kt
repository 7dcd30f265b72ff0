/*
 * Adapts the view model's suspending batch-mode update into a function value taking a rule, main
 * content and current crop data.
 */
package com.ralbenex.newcrop.ui

import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.ui.main.MainContent

internal class BatchCoordinatorBatchModeUpdate(
    private val receiver: CropViewModel
) : suspend (BatchCropRule, MainContent, CropOperationData) -> Unit {
    override suspend fun invoke(
        rule: BatchCropRule,
        mainContent: MainContent,
        currentData: CropOperationData
    ) {
        // The arguments are forwarded unchanged and in the same order.
        receiver.batchModeUpdateMainContent(rule, mainContent, currentData)
    }
}
