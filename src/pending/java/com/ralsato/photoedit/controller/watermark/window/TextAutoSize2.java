/*
 * Declares a font-size policy for auto-sized text. Given a layout scope, an available size and the
 * text, calculateFontSize returns the chosen size as a long. The Companion factory builds
 * instances from a minimum, a maximum and a step font size, and fills in defaults for any left
 * out.
 */
package com.ralsato.photoedit.controller.watermark.window;

import androidx.compose.foundation.text.TextAutoSizeDefaults;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.TextUnitKt;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public interface TextAutoSize2 {
    @NotNull
    public static final TextAutoSizeFactory Companion = TextAutoSizeFactory.INSTANCE;

    @Override
    boolean equals(@Nullable Object obj);

    long calculateFontSize(@NotNull TextAutoSizeLayoutScopeCompat compat, long available, @NotNull AnnotatedString text);

    @Override
    int hashCode();

    public static final class TextAutoSizeFactory {
        public static final TextAutoSizeFactory INSTANCE = new TextAutoSizeFactory();

        // Each bit set in mask replaces the matching argument with its default value.
        public static TextAutoSize2 create$default(TextAutoSizeFactory factory, long minFontSize, long maxFontSize, long stepSize, int mask, Object marker) {
            // Bit 1 selects the default minimum from TextAutoSizeDefaults, bit 2 its maximum, and
            // bit 4 a step of 0.25 sp. For example, mask 5 replaces the minimum and the step and
            // keeps the given maxFontSize.
            return factory.create((mask & 1) != 0 ? TextAutoSizeDefaults.INSTANCE.getMinFontSize_XSAIIZE() : minFontSize,
                    (mask & 2) != 0 ? TextAutoSizeDefaults.INSTANCE.getMaxFontSize_XSAIIZE() : maxFontSize,
                    (mask & 4) != 0 ? TextUnitKt.getSp(0.25) : stepSize);
        }

        @NotNull
        public final TextAutoSize2 create(long minFontSize, long maxFontSize, long stepSize) {
            // Hands the three sizes to BindingFieldIds unchanged, with no checks here, so a
            // minimum above the maximum passes through as given.
            return new BindingFieldIds(minFontSize, maxFontSize, stepSize, null);
        }
    }
}
