package app.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import v6.u2cf;

public final class ThemeShapes {

    /**
     * Arguments are positional, and only the tenth slot, bodyLarge in Material 3's order, gets an
     * explicit style. Adding or removing a null moves that style to another role. The style sets a
     * 16sp size, normal weight, the default family and 0.5sp letter spacing.
     */
    @u2cf
    public static final Typography typography = new Typography(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            new TextStyle(0L,
                    TextUnitKt.getSp(16),
                    FontWeight.Companion.getNormal(),
                    null,
                    null,
                    FontFamily.Companion.getDefault(),
                    null,
                    TextUnitKt.getSp(.5),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    TextUnitKt.getSp(13),
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    16645977,
                    null),
            null,
            null,
            null,
            null,
            null,
            32255,
            null
    );

    @u2cf
    public static final Typography getTypography() {
        return typography;
    }
}
