/*
 * Converts CropOperationData to and from plain snapshots so a batch export can merge crop settings
 * through mergeBatchExportSnapshot. mergeBatchExportOperationData turns the applied and target
 * operations into BatchExportSnapshot values, merges them under a BatchCropRule, and rebuilds a
 * CropOperationData from the result. toBatchCropRule extracts the flags and sizes the rule
 * carries. The content matrix and frame rectangle are copied with the Matrix and RectF copy
 * constructors on the way in and out, so the merged result does not share those objects with its
 * inputs.
 */
@file:JvmName("BatchCropRuleKt")

package com.ralbenex.newcrop.ui

import android.graphics.Matrix
import android.graphics.RectF
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.data.CropSize

internal fun CropOperationData.toBatchCropRule(): BatchCropRule = BatchCropRule(
    isChange = isChange,
    isCrop = isCrop,
    isFreeMode = isFreeMode,
    isCustomCropModeTargetSize = isCustomCropModeTargetSize,
    customTargetSize = customTargetSize,
    targetSize = targetSize,
    isReset = isReset
)

/**
 * The snapshot has no isReset field; that flag reaches the merge only through the BatchCropRule.
 */
private fun CropOperationData.toBatchExportSnapshot(): BatchExportSnapshot<Matrix, RectF> =
    BatchExportSnapshot(
        contentTransform = Matrix(contentMatrix),
        frame = RectF(frameRectF),
        isHorizontalFlip = isHorizontalFlip,
        isVerticalFlip = isVerticalFlip,
        isCrop = isCrop,
        rotate = rotate,
        targetSize = targetSize,
        operateSize = operateSize,
        cropWidth = cropSize.width,
        cropHeight = cropSize.height,
        isChange = isChange,
        isFreeMode = isFreeMode,
        previous = previous,
        bundleOriginWidth = bundleOriginWidth,
        bundleOriginHeight = bundleOriginHeight,
        originWidth = originWidth,
        originHeight = originHeight,
        bitmapOriginalWidth = bitmapOriginalWidth,
        bitmapOriginalHeight = bitmapOriginalHeight,
        isCustomCropModeTargetSize = isCustomCropModeTargetSize,
        customTargetSize = customTargetSize,
    )

private fun BatchExportSnapshot<Matrix, RectF>.toCropOperationData(): CropOperationData {
    return CropOperationData(
        contentMatrix = Matrix(contentTransform),
        frameRectF = RectF(frame),
        isHorizontalFlip = isHorizontalFlip,
        isVerticalFlip = isVerticalFlip,
        isCrop = isCrop,
        rotate = rotate,
        targetSize = targetSize,
        operateSize = operateSize,
    ).apply {
        // The constructor takes only the transform, frame, flips, crop flag, rotation and sizes;
        // the remaining fields are assigned here, and the labelled this@toCropOperationData reads
        // the snapshot's values rather than the new object's properties of the same name.
        cropSize = CropSize(this@toCropOperationData.cropWidth, this@toCropOperationData.cropHeight)
        this.isChange = this@toCropOperationData.isChange
        this.isFreeMode = this@toCropOperationData.isFreeMode
        this.previous = this@toCropOperationData.previous
        bundleOriginWidth = this@toCropOperationData.bundleOriginWidth
        bundleOriginHeight = this@toCropOperationData.bundleOriginHeight
        originWidth = this@toCropOperationData.originWidth
        originHeight = this@toCropOperationData.originHeight
        bitmapOriginalWidth = this@toCropOperationData.bitmapOriginalWidth
        bitmapOriginalHeight = this@toCropOperationData.bitmapOriginalHeight
        isCustomCropModeTargetSize = this@toCropOperationData.isCustomCropModeTargetSize
        customTargetSize = this@toCropOperationData.customTargetSize
    }
}

internal fun mergeBatchExportOperationData(
    applied: CropOperationData,
    target: CropOperationData,
    rule: BatchCropRule,
): CropOperationData =
    mergeBatchExportSnapshot(
        applied.toBatchExportSnapshot(),
        target.toBatchExportSnapshot(),
        rule,
    ).toCropOperationData()
