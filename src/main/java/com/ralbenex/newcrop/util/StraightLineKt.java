package com.ralbenex.newcrop.util;

import v6.Nullable2;

public final class StraightLineKt {
    /**
     * A null line counts as lying above every point.
     */
    public static final boolean above(@Nullable2 StraightLine $this$above, float offsetX, float offsetY) {
        if ($this$above != null) {
            return $this$above.above(offsetX, offsetY);
        }
        return true;
    }
}
