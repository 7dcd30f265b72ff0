/*
 * Builds one Material 3 Typography in the static initializer from
 * ThemeFactory.bodyLargeTypography, using the default font family and normal weight, and
 * getTypography returns that same instance every time.
 */
package app.theme4;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;

import org.jetbrains.annotations.NotNull;

import app.theme.ThemeFactory;

public final class AppTypography {
    @NotNull
    public static final Typography typography;

    static {
        SystemFontFamily family = FontFamily.Companion.getDefault();
        FontWeight normal = FontWeight.Companion.getNormal();
        // The float arguments 16, 0.5 and 24 are positional, so their meaning depends on the
        // parameter order of bodyLargeTypography.
        typography = ThemeFactory.bodyLargeTypography(16f, normal, family, 0.5f, 24f);
    }

    @NotNull
    public static final Typography getTypography() {
        return AppTypography.typography;
    }
}
