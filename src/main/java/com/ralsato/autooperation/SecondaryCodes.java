/*
 * Five string codes under a source-retained annotation. The top-level CodeA to CodeE take their
 * values from the nested Constants holder, and Values exposes its INSTANCE.
 */
package com.ralsato.autooperation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface SecondaryCodes {

    @NotNull
    public static final Constants Values = Constants.INSTANCE;

    @NotNull
    public static final String CodeA     = Constants.CodeA;
    @NotNull
    public static final String CodeB     = Constants.CodeB;
    @NotNull
    public static final String CodeC     = Constants.CodeC;
    @NotNull
    public static final String CodeD     = Constants.CodeD;
    @NotNull
    public static final String CodeE     = Constants.CodeE;

    public static final class Constants
    {
        public static final Constants INSTANCE = new Constants();

        /**
         * The codes vary in length, from two letters such as NV to three such as FOV and NPV, so
         * no fixed-width parsing applies. All are compile-time constants and are inlined into
         * callers.
         */
        @NotNull
        public static final String CodeA = "NV";

        @NotNull
        public static final String CodeB = "FOV";

        @NotNull
        public static final String CodeC = "TV";

        @NotNull
        public static final String CodeD = "FV";

        @NotNull
        public static final String CodeE = "NPV";
    }
}
