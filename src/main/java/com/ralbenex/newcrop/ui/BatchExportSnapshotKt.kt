/*
 * Builds one batch image's export state by mixing three sources. Transform, frame, flips, rotation
 * and operateSize come from the applied snapshot. Crop settings come from the rule. Origin and
 * bitmap sizes come from the target.
 */
@file:JvmName("BatchExportSnapshotKt")

package com.ralbenex.newcrop.ui

/**
 * Example: a rule targetSize of 1080×1920 gives cropWidth 1080 and cropHeight 1920, whatever
 * either snapshot held.
 */
fun <ContentTransform, Frame> mergeBatchExportSnapshot(
    applied: BatchExportSnapshot<ContentTransform, Frame>,
    target: BatchExportSnapshot<ContentTransform, Frame>,
    rule: BatchCropRule
): BatchExportSnapshot<ContentTransform, Frame> = applied.copy(
    isCrop = rule.isCrop,
    targetSize = rule.targetSize,
    cropWidth = rule.targetSize.width,
    cropHeight = rule.targetSize.height,
    isChange = rule.isChange,
    isFreeMode = rule.isFreeMode,
    previous = target.previous,
    bundleOriginWidth = target.bundleOriginWidth,
    bundleOriginHeight = target.bundleOriginHeight,
    originWidth = target.originWidth,
    originHeight = target.originHeight,
    bitmapOriginalWidth = target.bitmapOriginalWidth,
    bitmapOriginalHeight = target.bitmapOriginalHeight,
    isCustomCropModeTargetSize = rule.isCustomCropModeTargetSize,
    customTargetSize = rule.customTargetSize
)
