/*
 * A serializable singleton navigation key. The private constructor leaves INSTANCE as the only
 * object, and serializer() returns an ObjectSerializer that is created lazily on first use and
 * cached.
 */
package com.ralsato.knockout;

import androidx.navigation3.runtime.NavKey;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class MineRoute implements NavKey {
   @NotNull
   public static final MineRoute INSTANCE = new MineRoute();
   /**
    * PUBLICATION mode lets several threads run the factory at the same time, but only the first
    * result is stored and returned by later calls.
    */
   public static final Lazy<KSerializer<Object>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, MineRoute::$cachedSerializer$lambda$0);

   private MineRoute() {
   }

   private static final KSerializer $cachedSerializer$lambda$0() {
      // The serial name is the fully qualified class name, so renaming or moving the class changes
      // the serialized form.
      return new ObjectSerializer<Object>("com.ralsato.knockout.MineRoute", INSTANCE, new Annotation[0]);
   }

   private final KSerializer resolveSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   /**
    * Any MineRoute counts as equal, and the instanceof test alone decides, since only INSTANCE can
    * exist.
    */
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MineRoute)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * The hash is a constant, which stays consistent with equals treating every instance as the
    * same one.
    */
   public int hashCode() {
      return -970687580;
   }

   @NotNull
   public String toString() {
      return "MineRoute";
   }

   @NotNull
   public final KSerializer<MineRoute> serializer() {
      return this.resolveSerializer();
   }
}
