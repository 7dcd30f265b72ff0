/*
 * Source-only annotation with one int constant, 6. It is mirrored in PicubOptionValues and reached
 * through DEFAULT_VALUES, and changing one copy does not change the other.
 */
package com.ralsato.common_utils.picub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface PicubOption {

    final int VALUE_6 = 6;



    public final static PicubOption.PicubOptionValues DEFAULT_VALUES = PicubOption.PicubOptionValues.INSTANCE;

    final class PicubOptionValues {
        public static final PicubOption.PicubOptionValues INSTANCE = new PicubOption.PicubOptionValues();

        public final static int VALUE_6 = 6;
    }



}
