/*
 * Seven Compose colors, built once at class load from 32-bit ARGB values through ColorKt.Color,
 * each exposed both as a public static field and through a matching static getter.
 */
package app.theme4;

import androidx.compose.ui.graphics.ColorKt;

public final class AppColors {
    /**
     * Color returns the packed Compose Color value as a raw long when called from Java, which is
     * why these fields are long and not Color.
     */
    public static final long color1 = ColorKt.Color(4291869951L);
    public static final long color2 = ColorKt.Color(4291609308L);
    public static final long color3 = ColorKt.Color(4293900488L);
    public static final long color4 = ColorKt.Color(4284895396L);
    public static final long color5 = ColorKt.Color(4284636017L);
    public static final long color6 = ColorKt.Color(4286403168L);
    public static final long color7 = ColorKt.Color(4281545523L);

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

    public static final long getColor7() {
        return color7;
    }
}
