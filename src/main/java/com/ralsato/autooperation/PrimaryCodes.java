/*
 * Five string codes that all begin with V, gathered under a source-retained annotation. CodeA to
 * CodeE at top level take their values from the nested Constants holder, and Values exposes its
 * INSTANCE.
 */
package com.ralsato.autooperation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface PrimaryCodes {

    @NotNull
    public static final Constants Values = Constants.INSTANCE;

    @NotNull
    public static final String CodeA            = Constants.CodeA;
    @NotNull
    public static final String CodeB            = Constants.CodeB;
    @NotNull
    public static final String CodeC            = Constants.CodeC;
    @NotNull
    public static final String CodeD            = Constants.CodeD;
    @NotNull
    public static final String CodeE            = Constants.CodeE;

    public static final class Constants
    {
        public static final Constants INSTANCE = new Constants();

        /**
         * Each value is distinct and differs from the others only in its second letter, so
         * comparisons must match the full string. Being compile-time constants, the values are
         * inlined into callers.
         */
        @NotNull
        public static final String CodeA = "VW";
        @NotNull
        public static final String CodeB = "VM";
        @NotNull
        public static final String CodeC = "VQ";
        @NotNull
        public static final String CodeD = "VY";
        @NotNull
        public static final String CodeE = "VP";
    }
}
