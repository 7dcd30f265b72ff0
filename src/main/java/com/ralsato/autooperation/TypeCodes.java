/*
 * Two string codes, HTOC and NHTOC, under a source-retained annotation. The top-level constants
 * take their values from the nested Constants holder, and Values exposes its INSTANCE. As
 * compile-time constants, the values are inlined into each caller.
 */
package com.ralsato.autooperation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface TypeCodes {

    @NotNull
    public static final Constants Values = Constants.INSTANCE;

    @NotNull
    public static final String CodeA       = Constants.CodeA;
    @NotNull
    public static final String CodeB       = Constants.CodeB;

    public static final class Constants
    {
        public static final Constants INSTANCE = new Constants();

        @NotNull
        public static final String CodeA = "HTOC";

        @NotNull
        public static final String CodeB = "NHTOC";
    }
}
