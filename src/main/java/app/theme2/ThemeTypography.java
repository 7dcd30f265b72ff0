package app.theme2;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import app.theme.ThemeFactory;

import org.jetbrains.annotations.NotNull;

public final class ThemeTypography {

    /**
     * Only the tenth style is customised: default font, normal weight, 16 sp size, 24 sp line
     * height and 0.5 sp letter spacing; every other style is left null.
     */
    @NotNull
    public static final Typography typography = ThemeFactory.bodyLargeTypography(16f, FontWeight.Companion.getNormal(), FontFamily.Companion.getDefault(), 0.5f, 24f);

    @NotNull
    public static final Typography getTypography() {
        return typography;
    }

}
