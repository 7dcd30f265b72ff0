/*
 * Tracks the position in a batch crop session; hasNext and hasPrevious are false while batch is
 * disabled, and currentIndex runs from 0 to itemCount - 1.
 */
package com.ralbenex.newcrop.ui

/**
 * Batch crop session state.
 */
data class BatchCropState(
    val enabled: Boolean = false,
    val batchCropMode: BatchCropMode = BatchCropMode.Batch,
    val currentIndex: Int = 0,
    val itemCount: Int = 0
) {
    val hasNext: Boolean
        get() = enabled && currentIndex < itemCount - 1

    val hasPrevious: Boolean
        get() = enabled && currentIndex > 0

    val isBatchCropMode: Boolean
        get() = batchCropMode == BatchCropMode.Batch
}
