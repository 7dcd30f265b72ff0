/*
 * Holds one packed Compose Color, computed once at class initialization and exposed both as a
 * field and through a getter.
 */
package app.style;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorPalette {
    public static final long accent = ColorKt.Color(4294309365L);

    public static final long getAccent() {
        return accent;
    }
}
