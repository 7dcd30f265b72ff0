/*
 * Lists the string names of photo edit operations, such as crop, rotate, filter and watermark, as
 * constants on a source-only annotation. Each of the eighteen names appears twice: once in the
 * nested EditOperationNames class, reached through NAMES, and once as a top-level constant with
 * the same value. Names are lowercase, and words are joined by an underscore, as in color_brush
 * and draw_gradient.
 */
package com.ralsato.photoedit.operation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * Both the Java and Kotlin retention are SOURCE, so the annotation exists only in source and
 * cannot be found by reflection at run time.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface EditOperations {
    /**
     * NAMES gives access to the same eighteen strings through the single EditOperationNames
     * instance.
     */
    @NotNull
    public static final EditOperationNames NAMES = EditOperationNames.INSTANCE;

    /**
     * Holder for the operation names, so they can be passed around or reached as one object.
     */
    public final class EditOperationNames {

        @NotNull
        public static final String CLONE = "clone";

        @NotNull
        public static final String COLOR = "color";

        @NotNull
        public static final String COLOR_BRUSH = "color_brush";
        /**
         * The String fields are compile-time constants, so declaring INSTANCE between them does
         * not affect their values.
         */
        public static final EditOperationNames INSTANCE = new EditOperationNames();

        @NotNull
        public static final String CROP = "crop";

        @NotNull
        public static final String DRAW_GRADIENT = "draw_gradient";

        @NotNull
        public static final String EFFECTS = "effects";

        @NotNull
        public static final String FILTER = "filter";

        @NotNull
        public static final String FOCUS = "focus";

        @NotNull
        public static final String IMAGE = "image";

        @NotNull
        public static final String INVERSION = "inversion";

        @NotNull
        public static final String LIGHTING = "lighting";

        @NotNull
        public static final String LIQUIFY = "liquify";

        @NotNull
        public static final String ROTATE = "rotate";

        @NotNull
        public static final String STICKERS = "stickers";

        @NotNull
        public static final String TEXT = "text";

        @NotNull
        public static final String TONING = "toning";

        @NotNull
        public static final String TRIM = "trim";

        @NotNull
        public static final String WATERMARK = "watermark";
    }

    /**
     * These top-level constants match their EditOperationNames counterparts one for one, so
     * callers may use either form. A change to a name must be made in both places to keep them in
     * step.
     */
    @NotNull
    public static final String DRAW_GRADIENT = "draw_gradient";

    @NotNull
    public static final String STICKERS = "stickers";

    @NotNull
    public static final String LIQUIFY = "liquify";

    @NotNull
    public static final String COLOR_BRUSH = "color_brush";

    @NotNull
    public static final String CLONE = "clone";

    @NotNull
    public static final String FILTER = "filter";

    @NotNull
    public static final String EFFECTS = "effects";

    @NotNull
    public static final String LIGHTING = "lighting";

    @NotNull
    public static final String TONING = "toning";

    @NotNull
    public static final String IMAGE = "image";

    @NotNull
    public static final String ROTATE = "rotate";

    @NotNull
    public static final String CROP = "crop";

    @NotNull
    public static final String WATERMARK = "watermark";

    @NotNull
    public static final String TEXT = "text";

    @NotNull
    public static final String FOCUS = "focus";

    @NotNull
    public static final String COLOR = "color";

    @NotNull
    public static final String INVERSION = "inversion";

    @NotNull
    public static final String TRIM = "trim";
}
