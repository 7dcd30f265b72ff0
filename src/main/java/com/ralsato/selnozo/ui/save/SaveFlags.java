/*
 * Source-only int flag constants, each setting the lowest bit of a different hex digit, plus a
 * singleton helper that masks or tests flag values against fixed bit masks.
 */
package com.ralsato.selnozo.ui.save;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface SaveFlags {
    /** 不含任何标志。 */
    int FLAG_NONE = 0;

    int FLAG_BIT0 = 0x00000001;
    int FLAG_BIT4 = 0x00000010;
    int FLAG_BIT8 = 0x00000100;
    int FLAG_BIT12 = 0x00001000;
    int FLAG_BIT16 = 0x00010000;
    int FLAG_BIT20 = 0x00100000;

    final class FlagHelper{

        public static final int FLAG_NONE = 0;
        public static final int FLAG_BIT0 = 0x00000001;
        public static final int FLAG_BIT4 = 0x00000010;
        public static final int FLAG_BIT8 = 0x00000100;
        public static final int FLAG_BIT12 = 0x00001000;
        public static final int FLAG_BIT16 = 0x00010000;
        public static final int FLAG_BIT20 = 0x00100000;

        public static final FlagHelper INSTANCE = new FlagHelper();

        /**
         * 将以此判定值作为参数的flag值屏蔽掉部分判定组
         */
        public final int maskFlags(int flags){
            // Keeps bits 0, 4 and 28 and clears every other bit; for example FLAG_BIT0 | FLAG_BIT8
            // (0x101) becomes 0x1.
            return flags & 0x10000011;
        }

        /**
         * 判断flags中A组中的值是否都为0
         */
        public final boolean isMaskAClear(int flags){
            // Checks bits 12 and 28, so any value that includes FLAG_BIT12 returns false.
            return (flags & 0x10001000) == 0;
        }

        /**
         * 判断flags中B组中的值是否都为0
         */
        public final boolean isMaskBClear(int flags){
            // Checks bits 8 and 28; FLAG_BIT0 alone returns true.
            return (flags & 0x10000100) == 0;
        }

        /**
         * 判断flags中C组中的值是否都为0
         */
        public final boolean isMaskCClear(int flags){
            // Checks bits 20 and 28; FLAG_BIT20 makes it return false.
            return (flags & 0x10100000) == 0;
        }
    }

    /**
     * 各种判定值的工具类
     */
    @NotNull
    FlagHelper flagHelper = FlagHelper.INSTANCE;
}
