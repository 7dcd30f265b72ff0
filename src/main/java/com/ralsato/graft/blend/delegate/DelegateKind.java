/*
 * Source-only annotation that groups int constants: three MODE values declared on the annotation
 * itself, which Java makes public static final, and three KIND values on the nested Constants
 * class, also reachable through the INSTANCE field.
 */
package com.ralsato.graft.blend.delegate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface DelegateKind {

    int MODE_DEFAULT = 0;
    int MODE_ALTERNATE = 1;
    int MODE_FULL = 2;

    @NotNull
    Constants INSTANCE = Constants.INSTANCE;

    @SuppressWarnings("unused")
    final class Constants {

        public static final int KIND_NONE = 0;

        public static final int KIND_FIRST = 1;

        public static final int KIND_SECOND = 2;

        public static final Constants INSTANCE = new Constants();
    }
}
