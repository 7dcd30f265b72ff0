/*
 * Builds one Typography at class initialization by passing 16f, normal weight, the default font
 * family, 0.5f and 24f to ThemeFactory.bodyLargeTypography, then shares that same object through a
 * field and a getter.
 */
package app.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import org.jetbrains.annotations.NotNull;

public final class ThemeShapes {

    @NotNull
    public static final Typography typography = ThemeFactory.bodyLargeTypography(16f, FontWeight.Companion.getNormal(), FontFamily.Companion.getDefault(), 0.5f, 24f);

    @NotNull
    public static final Typography getTypography() {
        return typography;
    }
}
