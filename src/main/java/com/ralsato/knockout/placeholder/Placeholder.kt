/*
 * Draws loading placeholders: a shape filled with a colour, optionally swept by a shimmer
 * highlight. The placeholder modifier packs its arguments into a data-class element. That element
 * creates a PlaceholderNode once and refreshes it through updateConfig on later recompositions.
 * buildPlaceholderOutline draws one frame for a given animation value. It returns the outline so
 * the caller can hand it back next frame, together with the size and layout direction it was built
 * for.
 */
package com.ralsato.knockout.placeholder

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.LayoutDirection

/** The highlight that a placeholder draws over its colour. */
typealias Shimmer = ShimmerSpec

/**
 * Each cycle waits 200 ms, then runs for 1700 ms, and restarts from the beginning rather than
 * reversing.
 */
private val defaultShimmerAnimation: InfiniteRepeatableSpec<Float> =
    infiniteRepeatable(tween(durationMillis = 1700, delayMillis = 200), RepeatMode.Restart)

object PlaceholderHighlight

object PlaceholderBrush

/**
 * Every shimmer builder in this file ends here, so all of them share this one default animation
 * spec.
 */
fun PlaceholderHighlight.shimmer(highlightColor: Color, progressForMaxAlpha: Float = 0.6f): Shimmer =
    ShimmerStyle(highlightColor, defaultShimmerAnimation, progressForMaxAlpha)

fun PlaceholderBrush.shimmer(highlightColor: Color): Shimmer = PlaceholderHighlight.shimmer(highlightColor)

object OutlineBuilder {
    // The same default highlight from another entry point; progressForMaxAlpha stays at 0.6.
    fun Shimmer(highlightColor: Color): Shimmer = PlaceholderHighlight.shimmer(highlightColor)
}

/**
 * Draws [color] (and the highlight) in [shape] over the content while [visible]; with
 * [highlightEnabled] the switch fades.
 */
fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    highlightEnabled: Boolean = true,
    shape: Shape = RectangleShape,
    highlight: Shimmer? = null,
    outlineBuilder: Shimmer? = null,
    placeholderFadeTransitionSpec: FiniteAnimationSpec<Float> = spring(),
    contentFadeTransitionSpec: FiniteAnimationSpec<Float> = spring(),
): Modifier = this then PlaceholderElement(
    visible, color.value.toLong(), highlightEnabled, shape, highlight ?: outlineBuilder,
    placeholderFadeTransitionSpec, contentFadeTransitionSpec
)

/** The placeholder until [loaded]. */
fun Modifier.outlineWithLoading(
    loaded: Boolean,
    color: Color,
    highlightEnabled: Boolean = true,
    shape: Shape = RectangleShape,
    placeholderBrush: Shimmer? = null,
): Modifier = placeholder(!loaded, color, highlightEnabled, shape, placeholderBrush)

/**
 * As a data class it compares by all fields, which Compose uses to skip update when a
 * recomposition passes equal arguments. A shape or spec instance that is not equal to the previous
 * one triggers an update.
 */
private data class PlaceholderElement(
    val visible: Boolean,
    val color: Long,
    val highlightEnabled: Boolean,
    val shape: Shape,
    val highlight: Shimmer?,
    val placeholderFadeTransitionSpec: FiniteAnimationSpec<Float>,
    val contentFadeTransitionSpec: FiniteAnimationSpec<Float>,
) : ModifierNodeElement<PlaceholderNode>() {
    override fun create() = PlaceholderNode(
        visible, color, highlightEnabled, shape, highlight, placeholderFadeTransitionSpec, contentFadeTransitionSpec
    )

    // Passes every field again, so the node always receives the full current configuration, not
    // just what changed.
    override fun update(node: PlaceholderNode) = node.updateConfig(
        visible, color, highlightEnabled, shape, highlight, placeholderFadeTransitionSpec, contentFadeTransitionSpec
    )
}

/**
 * Draws the placeholder colour ([duration] holds its packed value) and the highlight at
 * [animationValue] in the shape's outline; the outline of the last draw is reused while the size
 * and layout direction stay the same.
 */
internal fun buildPlaceholderOutline(
    shape: Shape,
    duration: Long,
    highlight: Shimmer?,
    animationValue: Float,
    density: DrawScope,
    outline: Outline?,
    layoutDirection: LayoutDirection?,
    size: Size?,
): Outline {
    // Reuse needs an earlier outline plus the same size and direction. A 100 by 40 draw after a
    // 100 by 40 draw skips createOutline; a resize to 120 by 40 rebuilds it.
    val current = if (outline != null && size == density.size && layoutDirection == density.layoutDirection) {
        outline
    } else {
        shape.createOutline(density.size, density.layoutDirection, density)
    }
    // The colour arrives as the Long packed by the modifier and is unpacked back into a Color
    // here.
    density.drawOutline(current, Color(duration.toULong()))
    if (highlight != null) {
        // The highlight is drawn in the same outline, with its brush and alpha both taken from the
        // same animation value.
        density.drawOutline(current, highlight.brush(animationValue, density.size), highlight.alpha(animationValue))
    }
    return current
}
