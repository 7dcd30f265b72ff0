/*
 * Source-retained annotation grouping the picker's media-type codes: image 0, video 1, all 2. Its
 * uses are dropped after compilation.
 */
package com.ralsato.album.album;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface MediaPickerMode {
    public static final int allType = 2;
    @NotNull
    public static final MediaPickerModeType defaultType = MediaPickerModeType.INSTANCE;
    public static final int imageType = 0;
    public static final int videoType = 1;

    /**
     * Holder repeating the same three codes; defaultType refers to its single INSTANCE.
     */
    public static final class MediaPickerModeType {
        public static final int allValue = 2;
        public static final MediaPickerModeType INSTANCE = new MediaPickerModeType();
        public static final int imageValue = 0;
        public static final int videoValue = 1;
    }
}
