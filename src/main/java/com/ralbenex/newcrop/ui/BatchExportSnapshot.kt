/*
 * Holds the crop, flip, rotation and size values used to export one image in a batch, generic over
 * its transform and frame types.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.unit.IntSize

/**
 * The merge function sets cropWidth and cropHeight from targetSize, so the three stay in step
 * there.
 */
data class BatchExportSnapshot<ContentTransform, Frame>(
    val contentTransform: ContentTransform,
    val frame: Frame,
    val isHorizontalFlip: Boolean,
    val isVerticalFlip: Boolean,
    val isCrop: Boolean,
    val rotate: Float,
    val targetSize: IntSize,
    val operateSize: IntSize,
    val cropWidth: Int,
    val cropHeight: Int,
    val isChange: Boolean,
    val isFreeMode: Boolean,
    val previous: Int,
    val bundleOriginWidth: Int,
    val bundleOriginHeight: Int,
    val originWidth: Int,
    val originHeight: Int,
    val bitmapOriginalWidth: Int,
    val bitmapOriginalHeight: Int,
    val isCustomCropModeTargetSize: Boolean,
    val customTargetSize: IntSize
)
