package com.ralbenex.newcrop.data

import androidx.compose.ui.unit.IntSize
import image.source.ImageSource2

/**
 * Pairs the crop source with three image sizes, each 10x10 unless supplied.
 */
data class CropImageMetadata(
    val source: ImageSource2? = null,
    val bundleOriginSize: IntSize = IntSize(10, 10),
    val workingOriginSize: IntSize = IntSize(10, 10),
    val decodedBitmapSize: IntSize = IntSize(10, 10),
)
