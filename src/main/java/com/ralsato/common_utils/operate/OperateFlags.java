/*
 * Source-only annotation that holds bit-flag constants. Each nonzero value is a distinct power of
 * two, so flags combine with | and are tested with &. For example, FLAG_2 | FLAG_8 is 10, and 10 &
 * FLAG_8 is nonzero. OperateFlagsValues repeats the same numbers and is reached through its single
 * INSTANCE as DEFAULT_VALUES.
 */
package com.ralsato.common_utils.operate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface OperateFlags {

    int FLAG_0 = 0;
    int FLAG_1 = 1;
    int FLAG_2 = 2;
    int FLAG_4 = 4;
    int FLAG_8 = 8;
    int FLAG_16 = 16;
    int FLAG_32 = 32;
    int FLAG_64 = 64;
    int FLAG_128 = 128;

    public final static OperateFlags.OperateFlagsValues DEFAULT_VALUES = OperateFlagsValues.INSTANCE;

    final class OperateFlagsValues {
        public static final OperateFlagsValues INSTANCE = new OperateFlagsValues();

        public final static int FLAG_0 = 0;
        public final static int FLAG_1 = 1;
        public final static int FLAG_2 = 2;
        public final static int FLAG_4 = 4;
        public final static int FLAG_8 = 8;
        public final static int FLAG_16 = 16;
        public final static int FLAG_32 = 32;
        public final static int FLAG_64 = 64;
        public final static int FLAG_128 = 128;
    }
}
