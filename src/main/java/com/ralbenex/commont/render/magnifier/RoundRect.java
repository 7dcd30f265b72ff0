/*
 * Keeps an axis-aligned rectangle, a corner radius and a matching rounded-rect Path in step, and
 * exposes the bounds for measuring and point hit-testing. Each five-argument setRoundRect first
 * calls setEmpty, so bounds, radius and path are rebuilt from scratch and shapes never pile up in
 * the Path.
 */
package com.ralbenex.commont.render.magnifier;

import android.graphics.Path;
import android.graphics.RectF;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class RoundRect {
   public static final int $stable = 8;
   @NotNull
   private final RectF outRectF = new RectF();
   /**
    * The Path is created on first access and then reused; setEmpty resets it in place instead of
    * allocating a new one.
    */
   @NotNull
   private final Lazy pathDelegate = LazyKt.lazy(() -> pathDelegate$lambda$0());
   private float radius;

   @NotNull
   public final Path getPath() {
      return (Path)this.pathDelegate.getValue();
   }

   public final float centerX() {
      return this.outRectF.centerX();
   }

   public final float centerY() {
      return this.outRectF.centerY();
   }

   public final float height() {
      return this.outRectF.height();
   }

   public final float width() {
      return this.outRectF.width();
   }

   public final float getBottom() {
      return this.outRectF.bottom;
   }

   /**
    * Invalid bounds leave the shape empty. With left 10 and right 10, left >= right holds, so
    * outRectF, the path and the radius (0) all stay cleared.
    */
   public final void setRoundRect(float left, float top, float right, float bottom, float radius) {
      this.setEmpty();
      if (!(left >= right) && !(top >= bottom)) {
         this.outRectF.set(left, top, right, bottom);
         this.radius = radius;
         this.getPath().addRoundRect(this.outRectF, radius, radius, Path.Direction.CCW);
      }
   }

   /**
    * Passes the current radius, read before the delegate clears it. After an empty result the
    * radius is 0, so the next call draws square corners.
    */
   public final void setRoundRect(float left, float top, float right, float bottom) {
      this.setRoundRect(left, top, right, bottom, this.radius);
   }

   public final float getLeft() {
      return this.outRectF.left;
   }

   public final float getTop() {
      return this.outRectF.top;
   }

   public final float getRight() {
      return this.outRectF.right;
   }

   public final boolean contains(float x, float y) {
      return this.outRectF.contains(x, y);
   }

   /**
    * Clears all three pieces of state together so contains, the size getters and the path never
    * disagree.
    */
   public final void setEmpty(){
      radius = 0f;
      outRectF.setEmpty();
      this.getPath().reset();
   }

   private static final Path pathDelegate$lambda$0() {
      return new Path();
   }
}
