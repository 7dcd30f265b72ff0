/*
 * Groups negative integer codes for save outcomes in an annotation kept only in source, so it is
 * not present in class files or at runtime.
 */
package com.ralsato.longpictures.fragment.save;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface SaveErrorCodes {
    int CODE_UNKNOWN = -1;
    int CODE_CANCELLED = -2;
    int CODE_FAILED = -3;

    /**
     * Points at the ErrorValues singleton, not at one of the int codes.
     */
    @NotNull
    ErrorValues DEFAULT_CODE = ErrorValues.INSTANCE;

    /**
     * Mirrors the three codes as static fields, reachable through one shared instance.
     */
    final class ErrorValues {
        public static final int VALUE_UNKNOWN = CODE_UNKNOWN;
        public static final int VALUE_CANCELLED = CODE_CANCELLED;
        public static final int VALUE_FAILED = CODE_FAILED;

        public static final ErrorValues INSTANCE = new ErrorValues();
    }
}
