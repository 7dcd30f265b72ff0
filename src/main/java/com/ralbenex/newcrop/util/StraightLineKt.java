/*
 * Null-safe above check for StraightLine. It delegates to the line's own above(x, y), and a null
 * line counts every point as above.
 */
package com.ralbenex.newcrop.util;

import org.jetbrains.annotations.Nullable;

public final class StraightLineKt {
    public static final boolean above(@Nullable StraightLine $this$above, float offsetX, float offsetY) {
        if ($this$above != null) {
            return $this$above.above(offsetX, offsetY);
        }
        return true;
    }
}
