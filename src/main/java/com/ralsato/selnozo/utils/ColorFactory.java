/*
 * Static factory that wraps a packed ARGB int in an ARGBColor.
 */
package com.ralsato.selnozo.utils;

import org.jetbrains.annotations.NotNull;

public final class ColorFactory {

    @NotNull
    public static final ARGBColor fromArgb(int argb) {
        return new ARGBColor(argb);
    }
}
