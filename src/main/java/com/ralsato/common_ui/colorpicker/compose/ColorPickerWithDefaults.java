/*
 * A color picker whose selection callback may be null, with static helpers that call pickColor
 * with the callback replaced by null when a bitmask asks for the default.
 */
package com.ralsato.common_ui.colorpicker.compose;

import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ColorPickerWithDefaults {
    // Bit 0 of the mask selects the default (null) callback.
    static Object pickColorDefault(final ColorPickerWithDefaults colorPickerWithDefaults, final Function1 function1, final Continuation continuation, final int n, final Object o) {
        // Any non-null trailing object stops the call with UnsupportedOperationException before
        // pickColor is reached.
        if (o != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pickColor-WaAFU9c");
        }
        // Only bit 0 is tested, so n = 1 or 3 sends null and n = 0 or 2 passes function1 through
        // unchanged.
        return colorPickerWithDefaults.pickColor(((n & 0x1) != 0x0) ? null : function1, continuation);
    }

    @Nullable
    Object pickColor(@Nullable Function1<? super Color, Unit> onColorSelected, @NotNull Continuation<? super Color> continuation);

    /**
     * Forwards every argument unchanged to pickColorDefault, so both entry points behave the same.
     */
    final class ColorPickerDefaultImpls {
        public static Object pickColor(final ColorPickerWithDefaults colorPickerWithDefaults, final Function1 function1, final Continuation continuation, final int n, final Object o) {
            return ColorPickerWithDefaults.pickColorDefault(colorPickerWithDefaults, function1, continuation, n, o);
        }
    }
}
