/*
 * Source-only annotation that groups seven int constants, -1 through 5. The compiler discards the
 * annotation, so only the constant values reach the built code.
 */
package com.ralsato.common_utils.picub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface PicMode {

    final int VALUE_NEG1 = -1;
    final int VALUE_0 = 0;
    final int VALUE_1 = 1;
    final int VALUE_2 = 2;
    final int VALUE_3 = 3;
    final int VALUE_4 = 4;
    final int VALUE_5 = 5;
    /**
     * DEFAULT_VALUES exposes the copies in PicModeValues through one shared INSTANCE. Nothing
     * links the two sets, so a change must be made in both.
     */
    public final static PicMode.PicModeValues DEFAULT_VALUES = PicMode.PicModeValues.INSTANCE;

    final class PicModeValues {
        public static final PicMode.PicModeValues INSTANCE = new PicMode.PicModeValues();

        public final static int VALUE_NEG1 = -1;
        public final static int VALUE_0 = 0;
        public final static int VALUE_1 = 1;
        public final static int VALUE_2 = 2;
        public final static int VALUE_3 = 3;
        public final static int VALUE_4 = 4;
        public final static int VALUE_5 = 5;
    }
}
