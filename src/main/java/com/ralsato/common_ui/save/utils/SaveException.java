/*
 * An unchecked exception that carries an integer save state, which callers read through getState.
 * The nested SaveErrorCode annotation supplies one default code, 0, with a Companion copy reached
 * through VALUES.
 */
package com.ralsato.common_ui.save.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class SaveException extends RuntimeException {
    public static final int $stable = 8;
    private final int state;

    /**
     * No message or cause goes to the superclass, so the state is the only detail the exception
     * carries.
     */
    public SaveException(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }

    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface SaveErrorCode {
        public static final int DEFAULT_CODE = 0;
        @NotNull
        public static final Companion VALUES = Companion.INSTANCE;

        public static final class Companion {
            public static final int DEFAULT_CODE = 0;
            public static final Companion INSTANCE = new Companion();
        }
    }
}
