package com.ralsato.account.utils;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import annotations.NotNull;

public final class TextSizeFactory {
    @NotNull
    public static final DiscountCountDownTheme create(boolean isWide, boolean isCompact) {
        long titleSize;
        long numberSize;
        long unitSize;
        long hintSize;
        float width = isCompact ? Dp.constructor_impl(16) : isWide ? Dp.constructor_impl(110) : Dp.constructor_impl(100);
        if (isCompact || isWide) {
            titleSize = TextUnitKt.getSp(26);
        } else {
            titleSize = TextUnitKt.getSp(40);
        }
        if (isCompact || isWide) {
            numberSize = TextUnitKt.getSp(80);
        } else {
            numberSize = TextUnitKt.getSp(124);
        }
        if (isCompact || isWide) {
            unitSize = TextUnitKt.getSp(22);
        } else {
            unitSize = TextUnitKt.getSp(46);
        }
        if (isCompact || isWide) {
            hintSize = TextUnitKt.getSp(22);
        } else {
            hintSize = TextUnitKt.getSp(30);
        }
        return new DiscountCountDownTheme(width, titleSize, numberSize, unitSize, hintSize, null);
    }
}
