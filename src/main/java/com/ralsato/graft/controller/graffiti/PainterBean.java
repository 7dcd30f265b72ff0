/*
 * Holds the mutable pen settings for graffiti drawing (size, shape and style) with value
 * semantics. equals and hashCode cover all three fields, and copy or copyWithDefaults build a new
 * bean rather than changing this one.
 */
package com.ralsato.graft.controller.graffiti;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class PainterBean {
   public float penSize;
   public int penShape;
   public int penStyle;
   public static final int $stable = 8;

   public PainterBean(float penSize, int penShape, int penStyle) {
      this.penSize = penSize;
      this.penShape = penShape;
      this.penStyle = penStyle;
   }

   // Copies the bean, keeping the source's value for every field whose bit is set in mask.
   public static PainterBean copyWithDefaults(PainterBean bean, float penSize, int penShape, int penStyle, int mask, Object marker) {
      // For example, mask 5 sets bits 1 and 4, so penSize and penStyle come from bean and only the
      // penShape argument is used; mask 0 uses all three arguments.
      if ((mask & 1) != 0) {
         penSize = bean.penSize;
      }

      if ((mask & 2) != 0) {
         penShape = bean.penShape;
      }

      if ((mask & 4) != 0) {
         penStyle = bean.penStyle;
      }

      // The result is always a new instance, so later setter calls on it leave bean untouched.
      return bean.copy(penSize, penShape, penStyle);
   }

   public final float getPenSize() {
      return this.penSize;
   }

   public final void setPenSize(float penSize) {
      this.penSize = penSize;
   }

   public final int getPenShape() {
      return this.penShape;
   }

   public final void setPenShape(int penShape) {
      this.penShape = penShape;
   }

   public final int getPenStyle() {
      return this.penStyle;
   }

   public final void setPenStyle(int penStyle) {
      this.penStyle = penStyle;
   }

   /**
    * component1 to component3 return the fields in constructor order, for positional
    * destructuring.
    */
   public final float component1() {
      return this.penSize;
   }

   public final int component2() {
      return this.penShape;
   }

   public final int component3() {
      return this.penStyle;
   }

   @NotNull
   public final PainterBean copy(float penSize, int penShape, int penStyle) {
      return new PainterBean(penSize, penShape, penStyle);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PainterBean)) {
         return false;
      } else {
         PainterBean bean = (PainterBean)other;
         // Float.compare is used instead of ==, so two NaN sizes count as equal and 0.0 and -0.0
         // differ. This matches Float.hashCode below, so equal beans hash alike.
         if (Float.compare(this.penSize, bean.penSize) != 0) {
            return false;
         } else if (this.penShape != bean.penShape) {
            return false;
         } else {
            return this.penStyle == bean.penStyle;
         }
      }
   }

   @Override
   public int hashCode() {
      int result = Float.hashCode(this.penSize);
      result = result * 31 + Integer.hashCode(this.penShape);
      result = result * 31 + Integer.hashCode(this.penStyle);
      return result;
   }

   @Override
   @NotNull
   public String toString() {
      return "PainterBean(penSize=" + this.penSize + ", penShape=" + this.penShape + ", penStyle=" + this.penStyle + ")";
   }
}
