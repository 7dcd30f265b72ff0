package app.theme2;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import org.jetbrains.annotations.NotNull;

public final class ThemeTypography {

    /**
     * Only the tenth style is customised: default font, normal weight, 16 sp size, 24 sp line
     * height and 0.5 sp letter spacing; every other style is left null.
     */
    @NotNull
    public static final Typography typography = new Typography(
            null, null, null, null, null, null, null, null, null,
            new TextStyle(
                    0L, TextUnitKt.getSp(16), FontWeight.Companion.getNormal(), null, null,
                    FontFamily.Companion.getDefault(), null, TextUnitKt.getSp(0.5), null,
                    null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(24), null, null, null,
                    0, 0, null, 16645977, null),
            null, null, null, null, null,
            32255, null
    );

    @NotNull
    public static final Typography getTypography() {
        return typography;
    }

}
