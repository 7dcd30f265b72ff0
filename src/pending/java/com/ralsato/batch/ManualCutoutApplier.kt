package com.ralsato.batch

import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.utils.BatchCutoutUtils
import com.ralsato.common_utils.jump.CutoutMaskEvent

internal class ManualCutoutApplier(
    private val resultEvent: CutoutMaskEvent,
    private val itemBatchBean: ItemBatchBean,
) {
    suspend operator fun invoke() {
        // Without a mask key, the erase step receives a null mask.
        val maskBitmap = resultEvent.maskKey?.let { BatchCutoutUtils.cache.loadBitmap(it, true) }
        // Always starts from the item's source bitmap, not its current one.
        val result = BatchCutoutUtils.applicationManuallyEraseEffect(itemBatchBean.getSrcBitmap(false), maskBitmap)
        itemBatchBean.setCurrentBitmapAndStackStorage(result)
    }
}
