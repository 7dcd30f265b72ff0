package com.ralbenex.newcrop.ui

import androidx.compose.ui.unit.IntSize

/**
 * Core snapshot for batch-crop replay rules.
 */
data class BatchCropRule(
    val isChange: Boolean,
    val isCrop: Boolean,
    val isFreeMode: Boolean,
    val isCustomCropModeTargetSize: Boolean,
    val customTargetSize: IntSize,
    val targetSize: IntSize,
    val isReset: Boolean = false
)
