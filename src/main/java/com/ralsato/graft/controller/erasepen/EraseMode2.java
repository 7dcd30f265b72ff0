/*
 * Names four erase modes, 0 to 3, as int constants under a source-only annotation, so the
 * annotation is gone after compilation and only the constant values remain. Companion repeats the
 * same values for access through COMPANION.
 */
package com.ralsato.graft.controller.erasepen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface EraseMode2 {
   int MODE_0 = 0;
   int MODE_1 = 1;
   int MODE_2 = 2;
   int MODE_3 = 3;

   @NotNull
   Companion COMPANION = Companion.INSTANCE;

   final class Companion {
      public static final int MODE_0 = 0;
      public static final int MODE_1 = 1;
      public static final int MODE_2 = 2;
      public static final int MODE_3 = 3;
      public static final Companion INSTANCE = new Companion();
   }
}
