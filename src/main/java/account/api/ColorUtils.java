/*
 * Defines the mobile_code and email_code string keys in a source-retained annotation type,
 * repeated in a nested holder reached through FIELD_IDS.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface ColorUtils {

    @NotNull
    public static final String MOBILE_CODE = "mobile_code";

    @NotNull
    public static final String EMAIL_CODE = "email_code";

    @NotNull
    public static final BindingFieldIds FIELD_IDS = BindingFieldIds.INSTANCE;

    /**
     * Duplicates the outer values; changing one copy alone would make the two access paths
     * disagree.
     */
    public static final class BindingFieldIds {
        @NotNull
        public static final String MOBILE_CODE = "mobile_code";
        @NotNull
        public static final String EMAIL_CODE = "email_code";

        public static final BindingFieldIds INSTANCE = new BindingFieldIds();
    }
}
