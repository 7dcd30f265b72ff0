/*
 * Chooses preset dimension and text sizes for two layout themes, depending on whether the device
 * is treated as mobile. Each method builds dp values through ThemeFactory.dp and packed sp values
 * through TextUnitKt.getSp, then passes them positionally to the theme's create factory.
 */
package app.theme;

import androidx.compose.ui.unit.TextUnitKt;

import org.jetbrains.annotations.NotNull;

public final class ComponentSizes {

    @NotNull
    public static final FreeSelectLayoutTheme buttonSizes(boolean isMobile) {
        if (isMobile) {
            float f = ThemeFactory.dp((float) 50);
            float f2 = ThemeFactory.dp((float) 6);
            long j = TextUnitKt.getSp((float) 11);
            long j2 = TextUnitKt.getSp((float) 16);
            float f3 = ThemeFactory.dp((float) 13);
            float f4 = ThemeFactory.dp((float) 16);
            return FreeSelectLayoutTheme.create(f, j, f2, j2, 0.7f, f3, f4);
        }
        float f5 = ThemeFactory.dp((float) 70);
        float f6 = ThemeFactory.dp((float) 8);
        long j3 = TextUnitKt.getSp((float) 12);
        long j4 = TextUnitKt.getSp((float) 17);
        float f7 = ThemeFactory.dp((float) 19);
        float f8 = ThemeFactory.dp((float) 16);
        return FreeSelectLayoutTheme.create(f5, j3, f6, j4, 0.8f, f7, f8);
    }

    @NotNull
    public static final SpecialSubLayoutTheme cardSizes(boolean isMobile) {
        if (isMobile) {
            long j = TextUnitKt.getSp((float) 15);
            long j2 = TextUnitKt.getSp((float) 11);
            float f = ThemeFactory.dp((float) 17);
            long j3 = TextUnitKt.getSp((float) 11);
            long j4 = TextUnitKt.getSp((float) 13);
            float f2 = ThemeFactory.dp((float) 10);
            float f3 = ThemeFactory.dp((float) 17);
            float f4 = ThemeFactory.dp((float) 22);
            float f5 = ThemeFactory.dp((float) 21);
            float f6 = ThemeFactory.dp((float) 17);
            float f7 = ThemeFactory.dp((float) 14);
            return SpecialSubLayoutTheme.create(j, j2, f, j3, j4, f2, 0.7f, f3, f4, f5, f6, f7, ThemeFactory.dp((float) 14));
        }
        long j5 = TextUnitKt.getSp((float) 16);
        long j6 = TextUnitKt.getSp((float) 12);
        float f8 = ThemeFactory.dp((float) 26);
        long j7 = TextUnitKt.getSp((float) 12);
        long j8 = TextUnitKt.getSp((float) 16);
        float f9 = ThemeFactory.dp((float) 14);
        float f10 = ThemeFactory.dp((float) 17);
        float f11 = ThemeFactory.dp((float) 22);
        float f12 = ThemeFactory.dp((float) 21);
        float f13 = ThemeFactory.dp((float) 17);
        float f14 = ThemeFactory.dp((float) 14);
        return SpecialSubLayoutTheme.create(j5, j6, f8, j7, j8, f9, 0.8f, f10, f11, f12, f13, f14, ThemeFactory.dp((float) 14));
    }
}
