/*
 * Stable contract for a shimmer effect: brush and alpha turn an animation progress in 0..1 into a
 * brush for a given size and an alpha in 0..1. animationSpec may supply an infinite repeating
 * float animation or return null. Companion refers to a single shared companion instance.
 */
package com.ralsato.knockout.placeholder;

import androidx.annotation.FloatRange;
import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.runtime.Stable;
import androidx.compose.ui.graphics.Brush;

import org.jetbrains.annotations.NotNull;
import v6.Nullable;

@Stable
public interface ShimmerSpec {
    /**
     * The interface ShimmerSpec (companion object)
     *
     */
    @NotNull
    ShimmerSpecCompanion Companion = ShimmerSpecCompanion.INSTANCE;

    @NotNull
    Brush brush(@FloatRange(
            from = 0.0,
            to = 1.0
    ) float progress, long size);

    @FloatRange(
            from = 0.0,
            to = 1.0
    )
    float alpha(float progress);

    @Nullable
    InfiniteRepeatableSpec<Float> animationSpec();

    final class ShimmerSpecCompanion {
        public static final ShimmerSpecCompanion INSTANCE = new ShimmerSpecCompanion();
    }
}
