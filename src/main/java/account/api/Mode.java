/*
 * Source-only annotation listing three int mode values, 1 to 3. The nested Values class mirrors
 * them and is reached through HOLDER, so nothing of Mode remains at runtime.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface Mode {
    /**
     * Must equal Values.VALUE_1 through VALUE_3, because the two sets are declared independently.
     */
    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    @NotNull
    Values HOLDER = Values.INSTANCE;

    public final static class Values {

        /**
         * @see Mode#VALUE_1
         */

        public static final int VALUE_1 = 1;

        /**
         * @see Mode#VALUE_2
         */

        public static final int VALUE_2 = 2;

        /**
         * @see Mode#VALUE_3
         */

        public static final int VALUE_3 = 3;
        public static final Values INSTANCE = new Values();
    }
}
