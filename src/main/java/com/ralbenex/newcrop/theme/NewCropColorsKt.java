/*
 * Holds named color values as long constants for use with Compose. The three text colors are
 * public fields holding literal longs and are read directly; the other six are computed by
 * ColorKt.Color from a literal and are reachable only through their getters.
 */
package com.ralbenex.newcrop.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class NewCropColorsKt {
    public static final long NewCropTextBlack = 4279900698L;
    public static final long NewCropTextBlue = 4285224190L;
    public static final long NewCropTextGray = 4286611584L;
    /**
     * ColorKt.Color runs once in the static initializer, so each getter just returns a stored
     * value.
     */
    private static final long NewCropTextGapGray = ColorKt.Color(4293651435L);
    private static final long NewCropBorder = ColorKt.Color(4292467161L);
    private static final long NewCropPurple = ColorKt.Color(4286015221L);
    private static final long NewCropHalfPurple = ColorKt.Color(4288057319L);
    private static final long NewCropHalfAlphaPurple = ColorKt.Color(2576781287L);
    private static final long NewCropMainColor = ColorKt.Color(4290559164L);

    public static final long getNewCropTextGapGray() {
        return NewCropTextGapGray;
    }

    public static final long getNewCropBorder() {
        return NewCropBorder;
    }

    public static final long getNewCropPurple() {
        return NewCropPurple;
    }

    public static final long getNewCropHalfAlphaPurple() {
        return NewCropHalfAlphaPurple;
    }

    public static final long getNewCropHalfPurple() {
        return NewCropHalfPurple;
    }

    public static final long getNewCropMainColor() {
        return NewCropMainColor;
    }
}
