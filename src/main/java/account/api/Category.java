/*
 * Source-only annotation listing six int category values, 1 through 6. The nested Values class
 * repeats them, and HOLDER points at its single instance.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface Category {
    /**
     * The values run consecutively from 1 to 6, and each must stay identical to its copy in
     * Values.
     */
    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    /**
     * HOLDER is the Values.INSTANCE object, created when Values is initialised.
     */
    @NotNull
    Values HOLDER = Values.INSTANCE;

    public final static class Values {

        /**
         * @see Category#VALUE_1
         */

        public static final int VALUE_1 = 1;

        /**
         * @see Category#VALUE_2
         */

        public static final int VALUE_2 = 2;

        /**
         * @see Category#VALUE_3
         */

        public static final int VALUE_3 = 3;

        /**
         * @see Category#VALUE_4
         */

        public static final int VALUE_4 = 4;

        /**
         * @see Category#VALUE_5
         */

        public static final int VALUE_5 = 5;

        /**
         * @see Category#VALUE_6
         */

        public static final int VALUE_6 = 6;
        public static final Values INSTANCE = new Values();
    }
}
