/*
 * Describes a shimmer highlight for placeholders by implementing ShimmerSpec. alpha gives a
 * triangular opacity curve that peaks at progressForMaxAlpha. brush gives a radial gradient from
 * the top-left corner whose radius grows with the same progress value.
 */
package com.ralsato.knockout.placeholder

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.util.lerp
import kotlin.math.max

data class ShimmerStyle(
    /**
     * 色扫光线颜色
     */
    private val highlightColor: Color,

    /**
     * 动画 spec, 请使用 [androidx.compose.animation.core.infiniteRepeatable] 来创建.
     */
    override val animationSpec: InfiniteRepeatableSpec<Float>,

    /**
     * 使光效达到最大透明度的进度
     */
    val progressForMaxAlpha: Float = 0.6f,
) : ShimmerSpec {
    /**
     * Opacity rises linearly to 1 at progressForMaxAlpha, then falls linearly back to 0 at
     * progress 1. With the default 0.6, progress 0.3 gives 0.3/0.6 = 0.5. Progress 0.8 gives
     * lerp(1, 0, 0.2/0.4) = 0.5.
     */
    override fun alpha(progress: Float): Float {
        return if (progress <= progressForMaxAlpha) {
            lerp(
                0f,
                1f,
                progress / progressForMaxAlpha
            )
        } else {
            lerp(
                1f,
                0f,
                (progress - progressForMaxAlpha) / (1 - progressForMaxAlpha)
            )
        }
    }

    /**
     * The gradient is transparent, then highlight, then transparent, centred at the origin. Its
     * radius is twice the longer side times progress; for 100x40 at progress 0.5 that is 100. The
     * 0.01 floor keeps the radius positive at progress 0.
     */
    override fun brush(progress: Float, size: Size): Brush {
        return Brush.radialGradient(
            colors = listOf(highlightColor.copy(alpha = 0f), highlightColor, highlightColor.copy(alpha = 0f)),
            center = Offset.Zero,
            radius = (max(size.width, size.height) * progress * 2).coerceAtLeast(0.01f),
        )
    }

    override fun toString(): String {
        return "Shimmer(highlightColor=$highlightColor, animationSpec=$animationSpec, progressForMaxAlpha=$progressForMaxAlpha)"
    }
}
