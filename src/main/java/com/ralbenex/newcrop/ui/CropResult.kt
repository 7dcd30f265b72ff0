package com.ralbenex.newcrop.ui

import com.ralbenex.newcrop.data.CropOperationData
import com.ralsato.material.bean.ImageBean

/**
 * A result is either Batch or Single, so a when over it needs only those two branches. The
 * operation and drawMatrix in Single may be null.
 */
sealed interface CropResult {
    // Batch mode returns the list of image items.
    data class Batch(
        val items: java.util.ArrayList<ImageBean>,
    ) : CropResult

    // Single mode carries the finished bitmap and optional crop payload.
    data class Single(
        val content: android.graphics.Bitmap,
        val targetSize: androidx.compose.ui.unit.IntSize,
        val operation: CropOperationData?,
        val drawMatrix: android.graphics.Matrix?,
    ) : CropResult
}
