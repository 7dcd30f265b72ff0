/*
 * Invocable wrapper that starts the activity's manual cutout flow for one batch item.
 */
package com.ralsato.batch

import com.ralsato.batch.bean.ItemBatchBean

internal class ManualCutoutRunner(
    private val activity: BatchCutoutActivity,
    private val item: ItemBatchBean,
) {
    suspend operator fun invoke() {
        activity.manualCutout(item)
    }
}
