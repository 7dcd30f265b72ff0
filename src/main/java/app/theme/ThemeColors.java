/*
 * Defines seven packed Compose Color values for a theme palette, each computed once when the class
 * is initialized. Each getter returns its matching field, so reading the field and calling the
 * getter give the same value.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class ThemeColors {
    public static final long primary = ColorKt.Color(4291869951L);
    public static final long secondary = ColorKt.Color(4291609308L);
    public static final long tertiary = ColorKt.Color(4293900488L);
    public static final long background = ColorKt.Color(4284895396L);
    public static final long surface = ColorKt.Color(4284636017L);
    public static final long outline = ColorKt.Color(4286403168L);
    public static final long error = ColorKt.Color(4281545523L);

    public static final long getPrimary() {
        return primary;
    }

    public static final long getSecondary() {
        return secondary;
    }

    public static final long getTertiary() {
        return tertiary;
    }

    public static final long getBackground() {
        return background;
    }

    public static final long getSurface() {
        return surface;
    }

    public static final long getOutline() {
        return outline;
    }

    public static final long getError() {
        return error;
    }
}
