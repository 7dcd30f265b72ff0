/*
 * Retries mask generation for one item, then switches to the main thread to record the resulting
 * mask key.
 */
package com.ralsato.batch

import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.utils.BatchCutoutUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RetryMaskLoader(
    private val item: ItemBatchBean,
    private val activity: BatchCutoutActivity,
) {
    suspend operator fun invoke() {
        // Runs on the caller's dispatcher; only the UI update is moved.
        val mask = BatchCutoutUtils.retry(item)
        withContext(Dispatchers.Main.immediate) {
            RetryUiUpdater(activity, item, mask)()
        }
    }
}
