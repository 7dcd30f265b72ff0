/*
 * Handles the result that comes back from manual cutout. On a null or failed result it resets
 * view-model state. Otherwise it applies the returned mask to the current item on the IO
 * dispatcher, then turns on loading and refreshes the list.
 */
package com.ralsato.batch

import com.billy.cc.core.component.CCResult
import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.common_utils.jump.CutoutMaskEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ManualCutoutResultHandler(
    private val result: CCResult?,
    private val activity: BatchCutoutActivity,
) {
    suspend operator fun invoke() {
        if (result == null || !result.isSuccess()) {
            activity.accessViewModel.resetState()
            return
        }
        // A missing event or current item ends here without resetting state.
        val event = result.getDataItemWithNoKey<CutoutMaskEvent>() ?: return
        val currentItem: ItemBatchBean = activity.accessControllerFactory.getCurrentItemOrNull() ?: return
        withContext(Dispatchers.IO) {
            ManualCutoutApplier(event, currentItem)()
        }
        activity.accessViewModel.setLoading(true)
        activity.accessControllerFactory.refresh()
    }
}
