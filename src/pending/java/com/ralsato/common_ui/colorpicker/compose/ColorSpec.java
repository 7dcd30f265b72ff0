/*
 * Stable color description: a string resource id for its label, a luminance computed from a long
 * color, and a long color with a float alpha applied.
 */
package com.ralsato.common_ui.colorpicker.compose;

import androidx.annotation.StringRes;
import androidx.compose.runtime.Stable;

@Stable
public interface ColorSpec {
    @Stable
    @StringRes
    int getLabelResId();

    @Stable
    float getLuminance(final long p0);

    @Stable
    long withAlpha(final long p0, final float p1);
}
