/*
 * Declares an annotation whose constants list view types from -1 to 10, plus a nested
 * ViewTypeValues class repeating the same twelve values as static fields. With SOURCE retention
 * for both Java and Kotlin the annotation is gone after compilation, while its compile-time int
 * constants are inlined where used; the types field offers a shared ViewTypeValues instance.
 */
package com.ralsato.selnozo.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ViewTypeDef {
    @NotNull
    ViewTypeDef.ViewTypeValues types = ViewTypeDef.ViewTypeValues.INSTANCE;
    /**
     * -1 stays outside the non-negative range 0 to 10, so it never equals a real type.
     */
    int VIEW_TYPE_NONE = -1;
    int VIEW_TYPE_0 = 0;
    int VIEW_TYPE_1 = 1;
    int VIEW_TYPE_2 = 2;
    int VIEW_TYPE_3 = 3;
    int VIEW_TYPE_4 = 4;
    int VIEW_TYPE_5 = 5;
    int VIEW_TYPE_6 = 6;
    int VIEW_TYPE_7 = 7;
    int VIEW_TYPE_8 = 8;
    int VIEW_TYPE_9 = 9;
    int VIEW_TYPE_10 = 10;

    /**
     * These values are separate declarations from the annotation's; changing one list does not
     * change the other.
     */
    final class ViewTypeValues {
        public static final ViewTypeDef.ViewTypeValues INSTANCE = new ViewTypeDef.ViewTypeValues();
        public static final int VIEW_TYPE_NONE = -1;
        public static final int VIEW_TYPE_0 = 0;
        public static final int VIEW_TYPE_1 = 1;
        public static final int VIEW_TYPE_2 = 2;
        public static final int VIEW_TYPE_3 = 3;
        public static final int VIEW_TYPE_4 = 4;
        public static final int VIEW_TYPE_5 = 5;
        public static final int VIEW_TYPE_6 = 6;
        public static final int VIEW_TYPE_7 = 7;
        public static final int VIEW_TYPE_8 = 8;
        public static final int VIEW_TYPE_9 = 9;
        public static final int VIEW_TYPE_10 = 10;
    }
}
