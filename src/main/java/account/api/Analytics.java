/*
 * Defines two string keys, mobile_code and email_code, inside a source-retained annotation type,
 * and repeats them in a nested holder class whose shared instance is exposed as FIELD_IDS.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * Uses of this annotation are discarded at compile time under both the Java and Kotlin retention
 * settings, but the constants inside stay readable as static fields.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface Analytics {
    @NotNull
    public static final String MOBILE_CODE = "mobile_code";
    @NotNull
    public static final String EMAIL_CODE = "email_code";

    @NotNull
    public static final BindingFieldIds FIELD_IDS = BindingFieldIds.INSTANCE;

    /**
     * Mirrors the outer constants with identical values, so callers get the same strings through
     * either path.
     */
    public static final class BindingFieldIds {
        @NotNull
        public static final String MOBILE_CODE = "mobile_code";
        @NotNull
        public static final String EMAIL_CODE = "email_code";
        public static final BindingFieldIds INSTANCE = new BindingFieldIds();
    }
}
