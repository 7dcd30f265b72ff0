package com.ralbenex.newcrop.domain;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.unit.IntSize;

import kotlin.math.MathKt;

import annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class CropInitializationPolicy {
    public static final int $stable = 0;

    @NotNull
    public static final CropInitializationPolicy INSTANCE = new CropInitializationPolicy();

    private CropInitializationPolicy() {
    }

    // Halves the scale until the pixel count fits, then caps each side at 9999 and packs the result as an IntSize.
    public final long normalizeOriginSize_rHR20FU(int originBoxWidth, int originBoxHeight) {
        float scaleRatio = 1.0f;
        // Example: 16000×8000 is 1.28E8 pixels, so the scale halves once to 0.5, giving 8000×4000.
        while (originBoxWidth * originBoxHeight * scaleRatio * scaleRatio > 6.4E7f) {
            scaleRatio /= 2;
        }
        float f = originBoxWidth;
        if (f * scaleRatio > 9999.0f) {
            // Example: 20000×1000 fits the pixel limit, but the width caps it to 9999×500.
            scaleRatio = 9999.0f / f;
        }
        float f2 = originBoxHeight;
        if (f2 * scaleRatio > 9999.0f) {
            // Works out to 9999 / height, which also shrinks the width by the same factor.
            scaleRatio *= 9999.0f / (f2 * scaleRatio);
        }
        // Width goes in the high 32 bits and height in the low 32 bits.
        return IntSize.constructor_impl((((long) MathKt.roundToInt(f * scaleRatio)) << 32) | (MathKt.roundToInt(f2 * scaleRatio) & 4294967295L));
    }
}
