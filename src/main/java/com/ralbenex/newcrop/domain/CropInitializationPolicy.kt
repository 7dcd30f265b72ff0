package com.ralbenex.newcrop.domain

import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

object CropInitializationPolicy {

    // Halves the scale until the pixel count fits, then caps each side at 9999 and packs the result as an IntSize.
    fun normalizeOriginSize(originBoxWidth: Int, originBoxHeight: Int): IntSize {
        var scaleRatio = 1.0f
        // Example: 16000×8000 is 1.28E8 pixels, so the scale halves once to 0.5, giving 8000×4000.
        while (originBoxWidth * originBoxHeight * scaleRatio * scaleRatio > 6.4E7f) {
            scaleRatio /= 2
        }
        val f = originBoxWidth.toFloat()
        if (f * scaleRatio > 9999.0f) {
            // Example: 20000×1000 fits the pixel limit, but the width caps it to 9999×500.
            scaleRatio = 9999.0f / f
        }
        val f2 = originBoxHeight.toFloat()
        if (f2 * scaleRatio > 9999.0f) {
            // Works out to 9999 / height, which also shrinks the width by the same factor.
            scaleRatio *= 9999.0f / (f2 * scaleRatio)
        }
        // Width goes in the high 32 bits and height in the low 32 bits.
        return IntSize((f * scaleRatio).roundToInt(), (f2 * scaleRatio).roundToInt())
    }
}
