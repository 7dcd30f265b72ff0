/*
 * Names five shadow modes, 0 to 4, as int constants under a source-only annotation, so only the
 * values remain after compilation. Companion repeats them for access through COMPANION.
 */
package com.ralsato.graft.controller.shadow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ShadowMode {
   int MODE_0 = 0;
   int MODE_1 = 1;
   int MODE_2 = 2;
   int MODE_3 = 3;
   int MODE_4 = 4;

   @NotNull
   Companion COMPANION = Companion.INSTANCE;

   final class Companion {
      public static final int MODE_0 = 0;
      public static final int MODE_1 = 1;
      public static final int MODE_2 = 2;
      public static final int MODE_3 = 3;
      public static final int MODE_4 = 4;
      public static final Companion INSTANCE = new Companion();
   }
}
