/*
 * Crops the changed image list through batchCropImages with a null second argument.
 */
package com.ralsato.batchmatting

import com.ralsato.material.bean.ImageBean
import java.util.ArrayList

internal suspend fun BatchMattingActivity.runBatchCropOnChanged(tempList: ArrayList<ImageBean>) {
    batchCropImages(tempList, null)
}
