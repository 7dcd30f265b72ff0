/*
 * Declares the integer constants 0 through 4 as source-only annotation members and repeats them in
 * ModeValues, which callers reach through VALUES. Only the numbers themselves are defined here.
 */
package app.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * 分类
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ModeTypes {
    final int VALUE_0 = 0;

    final int VALUE_1 = 1;

    final int VALUE_2 = 2;

    final int VALUE_3 = 3;

    final int VALUE_4 = 4;

    /**
     * Each value here must stay equal to the matching interface field above, since callers may
     * read either copy.
     */
    final class ModeValues {

        public static final int VALUE_0 = 0;

        public static final int VALUE_1 = 1;

        public static final int VALUE_2 = 2;

        public static final int VALUE_3 = 3;

        public static final int VALUE_4 = 4;


        public static final ModeValues INSTANCE = new ModeValues();
    }

    @NotNull
    public static final ModeValues VALUES = ModeValues.INSTANCE;
}
