/*
 * Declares thirteen int constants in a source-retained annotation type, with the same values
 * repeated in a nested holder reached through FIELD_IDS.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface NumericCodes {
    /**
     * Each constant equals the number in its name. The values run 1 to 6 and then 10 to 16, with
     * nothing for 7 to 9.
     */
    int CODE_1 = 1;

    int CODE_2 = 2;

    int CODE_3 = 3;

    int CODE_4 = 4;

    int CODE_5 = 5;

    int CODE_6 = 6;

    int CODE_10 = 10;

    int CODE_11 = 11;

    int CODE_12 = 12;

    int CODE_13 = 13;

    int CODE_14 = 14;

    int CODE_15 = 15;

    int CODE_16 = 16;

    @NotNull
    public static final BindingFieldIds FIELD_IDS = BindingFieldIds.INSTANCE;

    /**
     * Duplicates every outer constant; code that switches on these values works the same whichever
     * copy it reads.
     */
    public static final class BindingFieldIds {
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        public static final int CODE_6 = 6;

        public static final int CODE_10 = 10;
        public static final int CODE_11 = 11;

        public static final int CODE_12 = 12;
        public static final int CODE_13 = 13;

        public static final int CODE_14 = 14;
        public static final int CODE_15 = 15;
        public static final int CODE_16 = 16;
        public static final BindingFieldIds INSTANCE = new BindingFieldIds();
    }
}
