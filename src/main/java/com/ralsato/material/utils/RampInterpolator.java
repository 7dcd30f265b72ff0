/*
 * Animation interpolator whose ramp width is given as a share of totalRange; the constructor takes
 * totalRange first, then rampLength.
 */
package com.ralsato.material.utils;

import android.view.animation.Interpolator;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Rises linearly from 0 to 1 over the first rampLength / totalRange of the input, then stays at 1.
 */
@StabilityInferred(parameters = 1)
public final class RampInterpolator implements Interpolator {
    public static final int stabilityFlags = 0;
    public final float rampLength;
    public final float totalRange;

    public RampInterpolator(float totalRange, float rampLength) {
        this.totalRange = totalRange;
        this.rampLength = rampLength;
    }

    @Override
    public float getInterpolation(float input) {
        // Example: totalRange 10 and rampLength 2 give rampEnd 0.2, so input 0.1 maps to 0.5 and
        // any input above 0.2 maps to 1.
        float rampEnd = this.rampLength / this.totalRange;
        if (input <= rampEnd) {
            return input / rampEnd;
        }
        return 1.0f;
    }
}
