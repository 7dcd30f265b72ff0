/*
 * Declares four int constants, 1001, 1002, 1101 and 1201, in a source-retained annotation type,
 * with the same values repeated in a nested holder reached through FIELD_IDS.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ResponseCodes {

    /**
     * Each constant equals the number in its name; the explicit public static final modifiers add
     * nothing, since fields in an annotation type have them already.
     */
    public static final int CODE_1001 = 1001;

    public static final int CODE_1002 = 1002;

    public static final int CODE_1101 = 1101;

    public static final int CODE_1201 = 1201;

    @NotNull
    public static final BindingFieldIds FIELD_IDS = BindingFieldIds.INSTANCE;

    /**
     * A second copy of the four values, read through FIELD_IDS or the INSTANCE field.
     */
    public static final class BindingFieldIds {
        public static final int CODE_1001 = 1001;
        public static final int CODE_1002 = 1002;
        public static final int CODE_1101 = 1101;
        public static final int CODE_1201 = 1201;
        public static final BindingFieldIds INSTANCE = new BindingFieldIds();
    }
}
