/*
 * Five label strings under a source-retained annotation. The top-level CodeA to CodeE take their
 * values from the nested Constants holder, and Values exposes its INSTANCE.
 */
package com.ralsato.autooperation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface TagLabels {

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
         * Unlike the other code sets, these values are full Chinese text rather than short Latin
         * codes. Matching therefore depends on the exact characters and on the source being
         * compiled with the right encoding. As compile-time constants, they are inlined into
         * callers.
         */
        @NotNull
        public static final String CodeA = "成长期标签";

        @NotNull
        public static final String CodeB = "订阅标签";

        @NotNull
        public static final String CodeC = "流失预警标签";

        @NotNull
        public static final String CodeD = "单次付费标签";

        @NotNull
        public static final String CodeE = "试用机会标签";
    }
}
