/*
 * Mutable record of one crop edit: content matrix, frame rectangle, flips and rotation, plus image
 * sizes that CropImageSession.applyTo fills and restore reads back.
 */
package com.ralbenex.newcrop.data

import android.graphics.Matrix
import android.graphics.RectF
import androidx.compose.ui.unit.IntSize

data class CropOperationData(
    var contentMatrix: Matrix,
    var frameRectF: RectF,
    var isHorizontalFlip: Boolean,
    var isVerticalFlip: Boolean,
    val isCrop: Boolean,
    var rotate: Float,
    var targetSize: IntSize = IntSize.Zero,
    var operateSize: IntSize = IntSize.Zero
) {
    var isChange: Boolean = false
    var isCustomCropModeTargetSize: Boolean = false
    var isReset: Boolean = false
    var previous: Int = 0
    var cropSize: CropSize = CropSize(0, 0)
    var isFreeMode: Boolean = true
    /**
     * These six sizes default to 10 until applyTo copies a session's real sizes in.
     */
    var bundleOriginWidth: Int = 10
    var bundleOriginHeight: Int = 10
    var originWidth: Int = 10
    var originHeight: Int = 10
    var bitmapOriginalWidth: Int = 10
    var bitmapOriginalHeight: Int = 10
    var customTargetSize: IntSize = IntSize.Zero
}
