/*
 * Source-only annotation that lists eleven integer modes numbered 0 through 10. Each interface
 * constant is read from the matching value in a nested holder class, whose one shared instance is
 * exposed as the default holder.
 */
package com.ralsato.graft.controller.toning;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * SOURCE retention for both Java and Kotlin means the annotation is dropped after compilation and
 * only marks allowed int values in source.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ToningMode {

    /**
     * Each constant copies the holder's compile-time constant, so the numbers are defined in one
     * place and both sets always agree.
     */
    int MODE_0 = ToningModeHolder.MODE_0;
    int MODE_1 = ToningModeHolder.MODE_1;
    int MODE_2 = ToningModeHolder.MODE_2;
    int MODE_3 = ToningModeHolder.MODE_3;
    int MODE_4 = ToningModeHolder.MODE_4;
    int MODE_5 = ToningModeHolder.MODE_5;
    int MODE_6 = ToningModeHolder.MODE_6;
    int MODE_7 = ToningModeHolder.MODE_7;
    int MODE_8 = ToningModeHolder.MODE_8;
    int MODE_9 = ToningModeHolder.MODE_9;
    int MODE_10 = ToningModeHolder.MODE_10;

    @NotNull
    ToningModeHolder DEFAULT_HOLDER = ToningModeHolder.INSTANCE;

    final class ToningModeHolder{
        public static final int MODE_0 = 0;
        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;
        public static final int MODE_4 = 4;
        public static final int MODE_5 = 5;
        public static final int MODE_6 = 6;
        public static final int MODE_7 = 7;
        public static final int MODE_8 = 8;
        public static final int MODE_9 = 9;
        public static final int MODE_10 = 10;
        public static final ToningModeHolder INSTANCE = new ToningModeHolder();
    }

}
