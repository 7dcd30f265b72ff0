/*
 * Describes one shadow option by its title and image resource ids, plus a Drawable that can be
 * attached later. Only the two ids take part in equality, hashing, toString and copies. The
 * drawable is left out of all four, so copy returns a bean without it.
 */
package com.ralsato.graft.controller.shadow;

import android.graphics.drawable.Drawable;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ShadowFunBean {
   public final int titleRes;
   public final int imgRes;
   @Nullable
   public Drawable drawable;
   public static final int $stable = 8;

   public ShadowFunBean(int titleRes, int imgRes) {
      this.titleRes = titleRes;
      this.imgRes = imgRes;
   }

   // Copies the bean, keeping the source's value for every field whose bit is set in mask.
   public static ShadowFunBean copyWithDefaults(ShadowFunBean bean, int titleRes, int imgRes, int mask, Object marker) {
      // With mask 3 both ids come from bean and the arguments are ignored; mask 2 keeps bean's
      // imgRes and takes the titleRes argument.
      if ((mask & 1) != 0) {
         titleRes = bean.titleRes;
      }

      if ((mask & 2) != 0) {
         imgRes = bean.imgRes;
      }

      return bean.copy(titleRes, imgRes);
   }

   public final int getTitleRes() {
      return this.titleRes;
   }

   /** The title string resource, by the name the shadow list reads. */
   public final int getTitle() {
      return this.titleRes;
   }

   public final int getImgRes() {
      return this.imgRes;
   }

   public final int component1() {
      return this.titleRes;
   }

   public final int component2() {
      return this.imgRes;
   }

   @NotNull
   public final ShadowFunBean copy(int titleRes, int imgRes) {
      return new ShadowFunBean(titleRes, imgRes);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShadowFunBean)) {
         return false;
      } else {
         ShadowFunBean bean = (ShadowFunBean)other;
         // Two beans with the same ids but different drawables are equal, so a set or map keyed on
         // this type keeps only one of them.
         if (this.titleRes != bean.titleRes) {
            return false;
         } else {
            return this.imgRes == bean.imgRes;
         }
      }
   }

   @Override
   public int hashCode() {
      int result = Integer.hashCode(this.titleRes);
      result = result * 31 + Integer.hashCode(this.imgRes);
      return result;
   }

   @Override
   @NotNull
   public String toString() {
      return "ShadowFunBean(titleRes=" + this.titleRes + ", imgRes=" + this.imgRes + ")";
   }

   @Nullable
   public final Drawable getDrawable() {
      return this.drawable;
   }

   public final void setDrawable(@Nullable Drawable drawable) {
      this.drawable = drawable;
   }
}
