package app.theme4;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.compose.ui.unit.TextUnitKt;

import annotations.NotNull;

public final class AppTypography {
    @NotNull
    public static final Typography typography;

    static {
        SystemFontFamily family = FontFamily.Companion.getDefault();
        FontWeight normal = FontWeight.Companion.getNormal();
        long fontSize = TextUnitKt.getSp(16);
        long lineHeight = TextUnitKt.getSp(24);
        // Line height is 1.5 times the font size (24sp / 16sp).
        long letterSpacing = TextUnitKt.getSp(0.5);
        // Only the body style is customised; every other style keeps its default
        TextStyle bodyStyle = new TextStyle(0L, fontSize, normal, null, null, family, null, letterSpacing, null, null,
                null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        // The body style fills the tenth slot, bodyLarge in Material 3 order; the instance is
        // built once in the static block and shared.
        typography = new Typography(null, null, null, null, null, null, null, null, null, bodyStyle, null, null, null,
                null, null, 32255, null);
    }

    @NotNull
    public static final Typography getTypography() {
        return AppTypography.typography;
    }
}
