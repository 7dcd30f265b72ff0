/*
 * Returns whatever BatchCutoutUtils.saveCutoutMask gives for the image, possibly null.
 */
package com.ralsato.batch

import com.ralsato.batch.utils.BatchCutoutUtils
import com.ralsato.material.bean.ImageBean

suspend fun BatchCutoutActivity.maskKey(imageBean: ImageBean) : String? {
    return BatchCutoutUtils.saveCutoutMask(imageBean)
}
