/*
 * A source-retained annotation that holds the size unit names sp, px, em and dp as string
 * constants. SizeUnitValues repeats the same constants, and its shared INSTANCE is exposed as
 * DEFAULT. With source retention the annotation does not appear in compiled classes, so it only
 * marks values at compile time.
 */
package com.ralsato.account.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;
import kotlin.annotation.AnnotationRetention;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface SizeUnit {
    @NotNull
    public static final String SP = "sp";
    @NotNull
    public static final String PX = "px";
    @NotNull
    public static final String EM = "em";
    @NotNull
    public static final String DP = "dp";
    @NotNull
    public static final SizeUnitValues DEFAULT = SizeUnitValues.INSTANCE;

    public final class SizeUnitValues {
        @NotNull
        public static final String SP = "sp";
        @NotNull
        public static final String PX = "px";
        @NotNull
        public static final String EM = "em";
        @NotNull
        public static final String DP = "dp";
        public static final SizeUnitValues INSTANCE = new SizeUnitValues();
    }
}
