package com.ralsato.photoedit.operation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import annotations.NeverNull;

/**
 * Source retention means the annotation is gone at runtime. Callers inline the string constants,
 * so changing a value needs those callers rebuilt.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface EditOperations {
    @NeverNull
    public static final EditOperationNames NAMES = EditOperationNames.INSTANCE;

    /**
     * Holds the same names with the same values as the top-level constants; edit both sets
     * together so code using either one sees the same strings.
     */
    public final class EditOperationNames {

        @NeverNull
        public static final String CLONE = "clone";

        @NeverNull
        public static final String COLOR = "color";

        @NeverNull
        public static final String COLOR_BRUSH = "color_brush";
        public static final EditOperationNames INSTANCE = new EditOperationNames();

        @NeverNull
        public static final String CROP = "crop";

        @NeverNull
        public static final String DRAW_GRADIENT = "draw_gradient";

        @NeverNull
        public static final String EFFECTS = "effects";

        @NeverNull
        public static final String FILTER = "filter";

        @NeverNull
        public static final String FOCUS = "focus";

        @NeverNull
        public static final String IMAGE = "image";

        @NeverNull
        public static final String INVERSION = "inversion";

        @NeverNull
        public static final String LIGHTING = "lighting";

        @NeverNull
        public static final String LIQUIFY = "liquify";

        @NeverNull
        public static final String ROTATE = "rotate";

        @NeverNull
        public static final String STICKERS = "stickers";

        @NeverNull
        public static final String TEXT = "text";

        @NeverNull
        public static final String TONING = "toning";

        @NeverNull
        public static final String TRIM = "trim";

        @NeverNull
        public static final String WATERMARK = "watermark";
    }

    /**
     * Top-level copies of the nested names; each must stay equal to its match in
     * EditOperationNames.
     */
    @NeverNull
    public static final String DRAW_GRADIENT = "draw_gradient";

    @NeverNull
    public static final String STICKERS = "stickers";

    @NeverNull
    public static final String LIQUIFY = "liquify";

    @NeverNull
    public static final String COLOR_BRUSH = "color_brush";

    @NeverNull
    public static final String CLONE = "clone";

    @NeverNull
    public static final String FILTER = "filter";

    @NeverNull
    public static final String EFFECTS = "effects";

    @NeverNull
    public static final String LIGHTING = "lighting";

    @NeverNull
    public static final String TONING = "toning";

    @NeverNull
    public static final String IMAGE = "image";

    @NeverNull
    public static final String ROTATE = "rotate";

    @NeverNull
    public static final String CROP = "crop";

    @NeverNull
    public static final String WATERMARK = "watermark";

    @NeverNull
    public static final String TEXT = "text";

    @NeverNull
    public static final String FOCUS = "focus";

    @NeverNull
    public static final String COLOR = "color";

    @NeverNull
    public static final String INVERSION = "inversion";

    @NeverNull
    public static final String TRIM = "trim";
}
