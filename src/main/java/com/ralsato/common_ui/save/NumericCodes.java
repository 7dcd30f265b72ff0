/*
 * Groups integer mode codes into a source-only annotation, which can mark int values that must be
 * one of these codes; it keeps nothing at runtime. The codes run from -1 to 15 with no constant
 * for 11. The nested Companion repeats every value and is reached through VALUES.
 */
package com.ralsato.common_ui.save;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface NumericCodes {
    public static final int MODE_EIGHT = 8;
    public static final int MODE_FIFTEEN = 15;
    public static final int MODE_FIVE = 5;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FOURTEEN = 14;
    public static final int MODE_NINE = 9;
    /**
     * MODE_NONE is the only negative code and sits outside the sequence that starts at 0.
     */
    public static final int MODE_NONE = -1;
    public static final int MODE_ONE = 1;
    public static final int MODE_SEVEN = 7;
    public static final int MODE_SIX = 6;
    public static final int MODE_TEN = 10;
    public static final int MODE_THIRTEEN = 13;
    public static final int MODE_THREE = 3;
    public static final int MODE_TWELVE = 12;
    public static final int MODE_TWO = 2;
    public static final int MODE_ZERO = 0;
    /**
     * VALUES exposes the Companion singleton, so callers can reach the same constants through an
     * object, as Kotlin code reaches a companion.
     */
    @NotNull
    public static final Companion VALUES = Companion.INSTANCE;

    /**
     * Each constant here matches an outer constant of the same name. A change to one set must be
     * copied to the other, or code that reads different copies will see different values.
     */
    public static final class Companion {
        public static final int MODE_NONE = -1;
        public static final int MODE_ZERO = 0;
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
        public static final int MODE_THREE = 3;
        public static final int MODE_FOUR = 4;
        public static final int MODE_FIFTEEN = 15;
        public static final int MODE_FOURTEEN = 14;
        public static final int MODE_FIVE = 5;
        public static final int MODE_SIX = 6;
        public static final int MODE_SEVEN = 7;
        public static final int MODE_EIGHT = 8;
        public static final int MODE_NINE = 9;
        public static final int MODE_TEN = 10;
        public static final int MODE_TWELVE = 12;
        public static final int MODE_THIRTEEN = 13;
        /**
         * INSTANCE is the single Companion, and VALUES shares it.
         */
        public static final Companion INSTANCE = new Companion();
    }
}
