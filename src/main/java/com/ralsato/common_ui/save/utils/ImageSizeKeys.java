/*
 * Defines string keys for image size variants and a preview bitmap inside a source-only annotation
 * for parameters, so a String parameter can be marked as taking one of these keys. The nested
 * Companion repeats the same four strings and is reached through VALUES.
 */
package com.ralsato.common_ui.save.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

import org.jetbrains.annotations.NotNull;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
@MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.VALUE_PARAMETER)
public @interface ImageSizeKeys {
    /**
     * Each outer string must stay identical to its Companion copy, because callers may read either
     * one.
     */
    @NotNull
    public static final String COMMON_IMAGE_SIZE_KEY = "common_image_size";
    @NotNull
    public static final String HD_IMAGE_SIZE_KEY = "hd_image_size";

    @NotNull
    public static final String ORIGINAL_IMAGE_SIZE_KEY = "original_image_size";

    @NotNull
    public static final String PREVIEW_BITMAP_KEY = "preview_bitmap";
    @NotNull
    public static final Companion VALUES = Companion.INSTANCE;

    public static final class Companion {

        /**
         * INSTANCE is the one Companion, and VALUES shares it.
         */
        public static final Companion INSTANCE = new Companion();
        @NotNull
        public static final String COMMON_IMAGE_SIZE_KEY = "common_image_size";
        @NotNull
        public static final String HD_IMAGE_SIZE_KEY = "hd_image_size";

        @NotNull
        public static final String ORIGINAL_IMAGE_SIZE_KEY = "original_image_size";

        @NotNull
        public static final String PREVIEW_BITMAP_KEY = "preview_bitmap";
    }
}
