/*
 * Source-only annotation listing int result codes; the nested Codes class mirrors them and is
 * reached through HOLDER. GsonConverterFactory2 accepts a response code of 0 or 2201 as success
 * and throws ResultException for any other code. That makes CODE_2201 the only listed value whose
 * response is still parsed into data.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ResultCode {
    /**
     * The numbers have gaps (there is no 1007, 1008, 1010, 1031, 1039 or 1040), so the codes
     * cannot be derived from a range and each one is listed explicitly.
     */
    int CODE_1005 = 1005;
    int CODE_1006 = 1006;
    int CODE_1009 = 1009;
    int CODE_1011 = 1011;
    int CODE_1012 = 1012;
    int CODE_1013 = 1013;
    int CODE_1014 = 1014;
    int CODE_1015 = 1015;
    int CODE_1016 = 1016;
    int CODE_1017 = 1017;
    int CODE_1018 = 1018;
    int CODE_1019 = 1019;
    int CODE_1020 = 1020;
    int CODE_1021 = 1021;
    int CODE_1022 = 1022;
    int CODE_1023 = 1023;
    int CODE_1024 = 1024;
    int CODE_1025 = 1025;
    int CODE_1026 = 1026;
    int CODE_1027 = 1027;
    int CODE_1028 = 1028;
    int CODE_1029 = 1029;
    int CODE_1030 = 1030;
    int CODE_1032 = 1032;
    int CODE_1033 = 1033;
    int CODE_1034 = 1034;
    int CODE_1035 = 1035;
    int CODE_1036 = 1036;
    int CODE_1037 = 1037;
    int CODE_1038 = 1038;
    int CODE_1041 = 1041;
    int CODE_1042 = 1042;
    /**
     * 2201 matches the success check in the response converter; 2202 does not, so a response
     * carrying it becomes a ResultException.
     */
    int CODE_2201 = 2201;
    int CODE_2202 = 2202;
    int CODE_3 = 3;
    /**
     * HOLDER is Codes.INSTANCE, giving access to the mirrored values through one object.
     */
    @NotNull
    Codes HOLDER = Codes.INSTANCE;

    public final static class Codes {

        /**
         * @see ResultCode#CODE_1005
         */

        public static final int CODE_1005 = 1005;
        public static final int CODE_1006 = 1006;
        public static final int CODE_1009 = 1009;
        public static final int CODE_1011 = 1011;
        public static final int CODE_1012 = 1012;
        public static final int CODE_1013 = 1013;
        public static final int CODE_1014 = 1014;
        public static final int CODE_1015 = 1015;
        public static final int CODE_1016 = 1016;
        public static final int CODE_1017 = 1017;
        public static final int CODE_1018 = 1018;
        public static final int CODE_1019 = 1019;
        public static final int CODE_1020 = 1020;
        public static final int CODE_1021 = 1021;
        public static final int CODE_1022 = 1022;
        public static final int CODE_1023 = 1023;
        public static final int CODE_1024 = 1024;
        public static final int CODE_1025 = 1025;
        public static final int CODE_1026 = 1026;
        public static final int CODE_1027 = 1027;
        public static final int CODE_1028 = 1028;
        public static final int CODE_1029 = 1029;
        public static final int CODE_1030 = 1030;

        /**
         * @see ResultCode#CODE_1032
         */

        public static final int CODE_1032 = 1032;

        /**
         * @see ResultCode#CODE_1033
         */

        public static final int CODE_1033 = 1033;

        /**
         * @see ResultCode#CODE_1034
         */

        public static final int CODE_1034 = 1034;

        /**
         * @see ResultCode#CODE_1035
         */

        public static final int CODE_1035 = 1035;
        public static final int CODE_1036 = 1036;

        /**
         * @see ResultCode#CODE_1037
         */

        public static final int CODE_1037 = 1037;

        /**
         * @see ResultCode#CODE_1038
         */

        public static final int CODE_1038 = 1038;
        public static final int CODE_1041 = 1041;

        /**
         * @see ResultCode#CODE_1042
         */

        public static final int CODE_1042 = 1042;
        public static final int CODE_2201 = 2201;
        public static final int CODE_2202 = 2202;
        public static final int CODE_3 = 3;
        /**
         * This is the single Codes object the code creates, and the one HOLDER refers to.
         */
        public static final Codes INSTANCE = new Codes();
    }
}
