/*
 * Enumerates six material kinds, NONE through SHAPE, and exposes them as a Kotlin EnumEntries list
 * built once in the static initializer from the constants in declaration order.
 */
package com.ralsato.knockout;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MaterialType {
   NONE,
   TEMPLATE,
   MASK,
   STICKER,
   BACKGROUND,
   SHAPE;

   private static final EnumEntries $ENTRIES;

   @NotNull
   public static EnumEntries<MaterialType> getEntries() {
      return MaterialType.$ENTRIES;
   }

   private static final MaterialType[] $values() {
      return new MaterialType[]{NONE, TEMPLATE, MASK, STICKER, BACKGROUND, SHAPE};
   }

   static {
      $ENTRIES = EnumEntriesKt.enumEntries($values());
   }
}
