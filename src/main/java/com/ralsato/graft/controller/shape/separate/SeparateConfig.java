/*
 * Source-only annotation that holds two integer modes, 0 and 1. It keeps a matching copy of them
 * in a nested holder class and exposes that class's one shared instance as the default holder.
 */
package com.ralsato.graft.controller.shape.separate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface SeparateConfig {

    /**
     * These values and the holder's FIRST and SECOND are written separately, so changing one pair
     * without the other makes them disagree.
     */
    int MODE_FIRST = 0;
    int MODE_SECOND = 1;

    @NotNull
    SeparateConfigHolder DEFAULT_HOLDER = SeparateConfigHolder.INSTANCE;

    final class SeparateConfigHolder{
        public static final int FIRST = 0;
        public static final int SECOND = 1;
        public static final SeparateConfigHolder INSTANCE = new SeparateConfigHolder();
    }

}
