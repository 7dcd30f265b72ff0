/*
 * Groups nine string codes under a source-retained annotation that can mark String fields or
 * parameters without appearing in compiled classes. Each top-level constant takes its value from
 * the nested Constants holder, and Values exposes the holder's INSTANCE. The same string can
 * therefore be reached as DiscountTypes.X, as DiscountTypes.Constants.X, or through Values.
 */
package com.ralsato.autooperation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import annotations.NotNull;

/**
 * SOURCE retention is given for both the Java and Kotlin compilers, so nothing can read this
 * annotation by reflection at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface DiscountTypes {

    @NotNull
    public static final Constants Values = Constants.INSTANCE;

    @NotNull
    public static final String Original    = Constants.Original;
    @NotNull
    public static final String Discount9   = Constants.Discount9;
    @NotNull
    public static final String Discount8   = Constants.Discount8;
    @NotNull
    public static final String Discount7   = Constants.Discount7;
    @NotNull
    public static final String Discount6   = Constants.Discount6;
    @NotNull
    public static final String Discount5   = Constants.Discount5;
    @NotNull
    public static final String Once        = Constants.Once;
    @NotNull
    public static final String OnceAlt     = Constants.OnceAlt;
    @NotNull
    public static final String TrialCancel = Constants.TrialCancel;

    public static final class Constants
    {
        public static final Constants INSTANCE = new Constants();

        /**
         * Every value here is a compile-time String constant, so it is inlined into each caller;
         * callers must be recompiled after a value changes.
         */
        @NotNull
        public static final String Original = "ORIGINAL";

        @NotNull
        public static final String Discount9 = "DISCOUN9";

        @NotNull
        public static final String Discount8 = "DISCOUN8";

        @NotNull
        public static final String Discount7 = "DISCOUN7";

        @NotNull
        public static final String Discount6 = "DISCOUN6";

        @NotNull
        public static final String Discount5 = "DISCOUN5";

        /**
         * ONCE and ONCE2 are separate strings, so a check against one never matches the other.
         */
        @NotNull
        public static final String Once = "ONCE";

        @NotNull
        public static final String OnceAlt = "ONCE2";

        @NotNull
        public static final String TrialCancel = "TRIALCANCEL";
    }
}
