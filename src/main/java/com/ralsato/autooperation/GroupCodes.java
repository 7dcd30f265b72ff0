/*
 * Five two-letter string codes under a source-retained annotation. The top-level names CodeA to
 * CodeE take their values from the same names in the nested Constants holder, and Values exposes
 * its INSTANCE.
 */
package com.ralsato.autooperation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface GroupCodes {

    @NotNull
    public static final Constants Values = Constants.INSTANCE;

    @NotNull
    public static final String CodeA          = Constants.CodeA;
    @NotNull
    public static final String CodeB          = Constants.CodeB;
    @NotNull
    public static final String CodeC          = Constants.CodeC;
    @NotNull
    public static final String CodeD          = Constants.CodeD;
    @NotNull
    public static final String CodeE          = Constants.CodeE;

    public static final class Constants
    {
        public static final Constants INSTANCE = new Constants();

        /**
         * These are compile-time constants, so callers hold copies of the literals; changing one
         * here takes effect only after those callers are recompiled. Each of the five values is
         * distinct.
         */
        @NotNull
        public static final String CodeA = "NP";

        @NotNull
        public static final String CodeB = "GP";

        @NotNull
        public static final String CodeC = "MP";

        @NotNull
        public static final String CodeD = "LC";

        @NotNull
        public static final String CodeE = "RP";
    }
}
