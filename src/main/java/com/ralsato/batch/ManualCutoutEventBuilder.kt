/*
 * Prepares the event that opens manual cutout for one batch item. It caches the source bitmap
 * under a timestamp key, picks or builds a mask key, and packs both keys into a CutoutMaskEvent.
 */
package com.ralsato.batch

import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.utils.BatchCutoutUtils
import com.ralsato.common_utils.jump.CutoutMaskEvent

internal class ManualCutoutEventBuilder(
    private val itemBean: ItemBatchBean,
) {
    suspend operator fun invoke(): CutoutMaskEvent {
        val srcKey = System.currentTimeMillis().toString()
        itemBean.getSrcBitmap(false)?.let { BatchCutoutUtils.cache.putBitmap(srcKey, it) }
        var maskKey: String? = itemBean.getCurrentBitmapName()
        val maskName = maskKey
        // An inverted selection is stored as a new mask under its own key
        if (maskName?.isNotEmpty() == true && itemBean.isInvertSelection()) {
            val mask = BatchCutoutUtils.cache.getBitmap(maskName)
            val srcBitmap = itemBean.getSrcBitmap(false)
            val inverted = BatchCutoutUtils.getInvertSelectionBitmap(mask, srcBitmap)
            maskKey = "${srcKey}_invert"
            // The cached mask is recycled once the inverted copy exists, so it must not be used
            // after this point.
            mask?.recycle()
            BatchCutoutUtils.cache.putBitmap(maskKey, inverted)
        }
        return CutoutMaskEvent().apply {
            this.cacheName = "Batch_cutout"
            this.srcKey = srcKey
            // With no usable mask the source key also serves as the mask key; for example, an
            // empty current name makes maskKey equal srcKey.
            this.maskKey = if (maskKey?.isNotEmpty() == true) {
                maskKey
            } else {
                srcKey
            }
            isClearTransitionStack = false
            isNewBatchCutout = true
        }
    }
}
