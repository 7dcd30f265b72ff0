/*
 * Defines three integer mode constants, 0 to 2, inside a source-only annotation type. Each
 * interface constant copies a value from the nested holder class, and DEFAULT_VALUES points to a
 * shared holder instance. Source retention, for both Java and Kotlin, keeps the annotation out of
 * compiled class files.
 */
package com.ralsato.clone;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface CloneConfig {

    int MODE_0 = CloneConfigValues.KIND_0;
    int MODE_1 = CloneConfigValues.KIND_1;
    int MODE_2 = CloneConfigValues.KIND_2;
    @NotNull
    CloneConfigValues DEFAULT_VALUES = CloneConfigValues.INSTANCE;

    public static final class CloneConfigValues {
        public static final CloneConfigValues INSTANCE;

        public static final int KIND_0 = 0;
        public static final int KIND_1 = 1;
        public static final int KIND_2 = 2;

        static {
            // Created once during class initialization; DEFAULT_VALUES refers to this same object.
            INSTANCE = new CloneConfigValues();
        }
    }
}
