/*
 * Declares three bit flags, 1, 2 and 4, in a runtime-retained annotation, and repeats them in a
 * nested holder class that DEFAULT points to.
 */
package com.ralsato.photoedit.controller.watermark.font;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.RUNTIME)
public @interface FontFlags {

    /**
     * Each flag is a distinct power of two, so flags combine with OR: FLAG_FIRST | FLAG_THIRD
     * gives 5.
     */
    int FLAG_FIRST = 1;

    int FLAG_SECOND = 2;

    int FLAG_THIRD = 4;

    @NotNull
    FlagValues DEFAULT = FlagValues.INSTANCE;

    public final class FlagValues {
        public static final int FLAG_FIRST = 1;
        public static final int FLAG_SECOND = 2;
        public static final int FLAG_THIRD = 4;
        public static final FlagValues INSTANCE = new FlagValues();
    }
}
