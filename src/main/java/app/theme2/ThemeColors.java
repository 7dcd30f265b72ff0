/*
 * Six Compose colors kept as static long constants. Each is built once from a hexadecimal literal
 * through ColorKt.Color, and each has its own static getter that returns the stored value. The
 * long is Compose's packed Color value, so callers pass it where a Color is expected.
 */
package app.theme2;

import androidx.compose.ui.graphics.ColorKt;

public final class ThemeColors {

    public static final long color1 = ColorKt.Color(0xFFD0BCFFL);
    public static final long color2 = ColorKt.Color(0xFFCCC2DCL);
    public static final long color3 = ColorKt.Color(0xFFEFB8C8L);
    public static final long color4 = ColorKt.Color(0xFF6650A4L);
    public static final long color5 = ColorKt.Color(0xFF625B71L);
    public static final long color6 = ColorKt.Color(0xFF7D5260L);

    public static final long getColor6() {
        return color6;
    }

    public static final long getColor3() {
        return color3;
    }

    public static final long getColor4() {
        return color4;
    }

    public static final long getColor1() {
        return color1;
    }

    public static final long getColor5() {
        return color5;
    }

    public static final long getColor2() {
        return color2;
    }
}
