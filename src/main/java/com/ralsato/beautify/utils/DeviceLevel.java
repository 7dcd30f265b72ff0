/*
 * Declares a source-retained annotation, discarded by the Java and Kotlin compilers, whose
 * constants give four ordered device tiers, 0 LOW to 3 ULTRA; the LEVEL_* fields alias the nested
 * Level ints.
 */
package com.ralsato.beautify.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;
import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface DeviceLevel {

    final class Level {
        public static final int LOW = 0;
        public static final int MEDIUM = 1;
        public static final int HIGH = 2;
        public static final int ULTRA = 3;

        /**
         * DEFAULT carries no tier value itself.
         */
        public static final Level DEFAULT = new Level();
    }

    int LEVEL_LOW = Level.LOW;
    int LEVEL_MEDIUM = Level.MEDIUM;
    int LEVEL_HIGH = Level.HIGH;
    int LEVEL_ULTRA = Level.ULTRA;

    @NotNull
    Level LEVEL = Level.DEFAULT;

}
