/*
 * Defines four string keys for mobile and email entries and their codes inside a source-retained
 * annotation type. The nested holder repeats each value, and FIELD_IDS points at its shared
 * instance, so a key reads the same as ClickableBox.MOBILE or ClickableBox.FIELD_IDS.MOBILE.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * Source retention only limits where the annotation is kept; the string fields remain ordinary
 * compile-time constants.
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface ClickableBox {

    @NotNull
    public static final String MOBILE = "mobile";

    @NotNull
    public static final String MOBILE_CODE = "mobile_code";

    @NotNull
    public static final String EMAIL = "email";

    @NotNull
    public static final String EMAIL_CODE = "email_code";

    @NotNull
    public static final BindingFieldIds FIELD_IDS = BindingFieldIds.INSTANCE;

    /**
     * Each value here must stay equal to its outer twin, because nothing links the two copies.
     */
    public static final class BindingFieldIds {
        @NotNull
        public static final String MOBILE = "mobile";

        @NotNull
        public static final String MOBILE_CODE = "mobile_code";
        @NotNull
        public static final String EMAIL = "email";
        @NotNull
        public static final String EMAIL_CODE = "email_code";
        public static final BindingFieldIds INSTANCE = new BindingFieldIds();
    }
}
