/*
 * Declares three int states (-1, 0 and 1) on a source-retained annotation, so it marks allowed
 * values at compile time only. The same values are repeated on a nested holder class whose single
 * instance is exposed as DEFAULT_STATE, and the holder adds an isActive test.
 */
package com.ralsato;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface SwipeDirection {
       int STATE_NEGATIVE = -1;
       int STATE_NONE = 0;
       int STATE_ACTIVE = 1;
    @NotNull
       SwipeDirection.SwipeDirectionValues DEFAULT_STATE = SwipeDirection.SwipeDirectionValues.INSTANCE;

    public static final class SwipeDirectionValues {
       public static final int STATE_NEGATIVE = -1;
       public static final int STATE_NONE = 0;
       public static final int STATE_ACTIVE = 1;
       public static final SwipeDirection.SwipeDirectionValues INSTANCE = new SwipeDirection.SwipeDirectionValues();

          /**
           * Compares against 1 (STATE_ACTIVE), so only that value gives true; both -1 and 0 give
           * false.
           */
          public final boolean isActive(int value) {
          return value == 1;
       }
    }
}
