package com.ralsato.knockout.placeholder

import androidx.annotation.FloatRange
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush

@Stable
interface ShimmerSpec {
    /**
     * progress must lie between 0 and 1.
     */
    fun brush(@FloatRange(from = 0.0, to = 1.0) progress: Float, size: Size): Brush

    /**
     * For a progress in 0 to 1, the result also stays within 0 to 1.
     */
    @FloatRange(from = 0.0, to = 1.0)
    fun alpha(progress: Float): Float

    /**
     * May be null.
     */
    val animationSpec: InfiniteRepeatableSpec<Float>?

    /**
     * Has no members.
     */
    companion object
}
