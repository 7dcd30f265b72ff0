/*
 * A source-retained int annotation for three picker modes, 0, 1 and 2. The values are declared
 * both on the annotation itself and in the nested Modes holder.
 */
package com.ralsato.common_ui.colorpicker.compose;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface PickerMode {
    /**
     * Repeats the annotation's constants, so a value changed in one place and not the other leaves
     * the two sets disagreeing.
     */
    final class Modes {
        public static final int MODE_ZERO = 0;
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
        public static final PickerMode.Modes instance = new PickerMode.Modes();
    }

    @NotNull
    public static final PickerMode.Modes modes = PickerMode.Modes.instance;

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static final int MODE_ZERO = 0;
}
