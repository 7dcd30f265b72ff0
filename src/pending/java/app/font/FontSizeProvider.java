/*
 * Builds a SignInSizeValue from sp text sizes and Dp dimensions, choosing the smaller or the
 * larger value for each slot; the first argument is fixed at 0, and the last two at 1 and null.
 */
package app.font;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import org.jetbrains.annotations.NotNull;

/**
 * FontSizeProvider - 字体尺寸配置
 * 根据 isSmallScreen 返回不同的字体尺寸；isExpanded 不影响结果
 */
public final class FontSizeProvider {

    @NotNull
    public static final SignInSizeValue fontSizesFor(boolean isSmallScreen, boolean isExpanded) {
        // Small screens get most text sizes 4 sp smaller, for example 18 instead of 22 sp, and the
        // first two Dp values 10 smaller (30 instead of 40). One text slot differs by only 2 sp
        // (14 instead of 16), and the last Dp value by 5 (20 instead of 25).
        return new SignInSizeValue(0.0f,
                isSmallScreen ? TextUnitKt.getSp(18) : TextUnitKt.getSp(22),
                isSmallScreen ? TextUnitKt.getSp(12) : TextUnitKt.getSp(16),
                isSmallScreen ? TextUnitKt.getSp(12) : TextUnitKt.getSp(16),
                Dp.constructor_impl(isSmallScreen ? 30 : 40),
                isSmallScreen ? TextUnitKt.getSp(14) : TextUnitKt.getSp(18),
                isSmallScreen ? TextUnitKt.getSp(14) : TextUnitKt.getSp(18),
                isSmallScreen ? TextUnitKt.getSp(14) : TextUnitKt.getSp(16),
                Dp.constructor_impl(isSmallScreen ? 40 : 50),
                Dp.constructor_impl(isSmallScreen ? 20 : 25),
                1,
                null);
    }
}
