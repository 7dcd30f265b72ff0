/*
 * Defines the contract for an ad that can be shown. getAdType returns an int type code. show
 * displays the ad in a ComponentActivity with caller-typed PARAMS and reports a boolean.
 * awaitResult follows the Kotlin suspend convention and resumes its Continuation with an Integer.
 */
package com.example.ads;

import androidx.activity.ComponentActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import v6.Nullable;

public interface AdShowable<PARAMS> {

    int getAdType();

    boolean show(@NotNull ComponentActivity activity, PARAMS params);

    @Nullable
    Object awaitResult(@NotNull Continuation<? super Integer> continuation);

    /**
     * Both the Kotlin and Java retention annotations keep ShowState in source only, so it leaves
     * nothing in compiled classes. Its int codes run from -1 to 3.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @Retention(RetentionPolicy.SOURCE)
    @interface ShowState {

        int STATE_UNKNOWN = -1;

        int STATE_NONE = 0;

        int STATE_ONE = 1;

        int STATE_TWO = 2;

        int STATE_THREE = 3;

        @NotNull
        StateValues DEFAULT = StateValues.INSTANCE;

        /**
         * StateValues repeats the same -1 to 3 values as public static constants, and DEFAULT
         * refers to its single shared INSTANCE.
         */
        final class StateValues {

            public static final int MINUS_ONE = -1;

            public static final int ZERO = 0;

            public static final int ONE = 1;

            public static final int TWO = 2;

            public static final int THREE = 3;

            public static final StateValues INSTANCE = new StateValues();

        }

    }

}
