/*
 * Declares a source-retention int annotation with direction values -1, 0 and 1, seen by Java and
 * Kotlin only at compile time; the nested Checker repeats these values, and its isForward returns
 * true only for 1.
 */
package com.ralsato.knockout.newMain.weigth;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface Direction {
    int BACKWARD = -1;
    int NONE = 0;
    int FORWARD = 1;

    @NotNull
    Checker CHECKER = Checker.INSTANCE;

    final class Checker {
        public static final int BACKWARD = -1;
        public static final int NONE = 0;
        public static final int FORWARD = 1;
        public static final Checker INSTANCE = new Checker();

        public final boolean isForward(int direction) {
            return direction == FORWARD;
        }
    }
}
