/*
 * Groups four int option values, 0 to 3, as constants on an annotation, backed by a nested holder
 * class and its single shared instance.
 */
package com.ralsato.cutout.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

/**
 * Kept only in source for both Java and Kotlin, so nothing of the annotation survives into class
 * files.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ModeOption {
    int VALUE_0 = ModeOptionValues.VALUE_0;
    int VALUE_1 = ModeOptionValues.VALUE_1;
    int VALUE_2 = ModeOptionValues.VALUE_2;
    int VALUE_3 = ModeOptionValues.VALUE_3;
    ModeOptionValues DEFAULT_OPTION = ModeOptionValues.INSTANCE;

    final class ModeOptionValues {
        public final static int VALUE_0 = 0;
        public final static int VALUE_1 = 1;
        public final static int VALUE_2 = 2;
        public final static int VALUE_3 = 3;
        public static final ModeOptionValues INSTANCE = new ModeOptionValues();
    }
}
