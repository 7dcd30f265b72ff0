/*
 * Crops the given image list through batchCropImages, passing null second.
 */
package com.ralsato.batchmatting

import com.ralsato.material.bean.ImageBean
import java.util.ArrayList

internal suspend fun BatchMattingActivity.runBatchCrop(tempList: ArrayList<ImageBean>) {
    batchCropImages(tempList, null)
}
