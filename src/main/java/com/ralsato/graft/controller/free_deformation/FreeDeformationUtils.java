package com.ralsato.graft.controller.free_deformation;

import org.jetbrains.annotations.Nullable;

public final class FreeDeformationUtils {
   // A missing line counts every point as inside.
   public static final boolean isInside(@Nullable Line2 line, float x, float y) {
      boolean inside;
      if (line != null) {
         // Points on the positive side of the line count as inside.
         inside = line.isPositiveSide(x, y);
      } else {
         inside = true;
      }

      return inside;
   }
}
