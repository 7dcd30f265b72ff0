/*
 * Declares six int constants, 0, 1, 2, 10, 11 and 99, in a source-retained annotation type, with
 * the same values repeated in a nested holder reached through FIELD_IDS.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface StatusCodes {
    /**
     * Each name carries its own value; the declaration order is not numeric, which has no effect
     * on the constants.
     */
    int CODE_99 = 99;
    int CODE_0 = 0;
    int CODE_1 = 1;
    int CODE_10 = 10;
    int CODE_11 = 11;
    int CODE_2 = 2;

    @NotNull
    public static final BindingFieldIds FIELD_IDS = BindingFieldIds.INSTANCE;

    /**
     * Duplicates all six outer values; a change to one side must be made on the other.
     */
    public static final class BindingFieldIds {
        public static final int CODE_99 = 99;
        public static final int CODE_0 = 0;
        public static final int CODE_1 = 1;
        public static final int CODE_10 = 10;
        public static final int CODE_11 = 11;
        public static final int CODE_2 = 2;
        public static final BindingFieldIds INSTANCE = new BindingFieldIds();
    }
}
