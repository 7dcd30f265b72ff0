/*
 * Records a retry outcome for an item in the view model; the mask key may be null.
 */
package com.ralsato.batch

import com.ralsato.batch.bean.ItemBatchBean

internal class RetryUiUpdater(
    private val activity: BatchCutoutActivity,
    private val item: ItemBatchBean,
    private val maskKey: String?,
) {
    suspend operator fun invoke() {
        activity.accessViewModel.markItemResult(item, maskKey)
    }
}
