/*
 * Source-retained annotation that lists three allowed int ids, 1004 to 1006, for compile-time
 * checks only. The same ids are repeated on a nested holder, whose single instance is exposed as
 * DEFAULT_VALUE.
 */
package com.zenrazo.material;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface MaterialTypeIds {

    /**
     * These must match the fields in MaterialTypeIdValues; changing an id means changing it in
     * both places.
     */
    int ID_1004 = 1004;
    int ID_1005 = 1005;
    int ID_1006 = 1006;

    @NotNull
    MaterialTypeIdValues DEFAULT_VALUE = MaterialTypeIdValues.INSTANCE;

    final class MaterialTypeIdValues {

        public static final int ID_1004 = 1004;
        public static final int ID_1005 = 1005;
        public static final int ID_1006 = 1006;
        public static final MaterialTypeIdValues INSTANCE = new MaterialTypeIdValues();

    }
}
