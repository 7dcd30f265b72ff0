package com.ralbenex.newcrop.batch

import android.graphics.Point
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.ui.BatchCropRule
import com.ralbenex.newcrop.ui.main.MainContent
import image.source.ImageSource2

/**
 * Result of prepare: the target index, the item stored there, and the batch rule, which is null
 * when none applies.
 */
data class BatchNavigationTarget(
    val index: Int,
    val item: BatchCropItemSession<ImageSource2, CropOperationData, MainContent, Point>,
    val rule: BatchCropRule?
)
