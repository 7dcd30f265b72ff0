package com.ralsato.knockout.placeholder

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateTo
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Implementation of [DrawModifierNode] that draws the placeholder effect.
 *
 * This node:
 * - Draws the underlying content with alpha transitions
 * - Draws the placeholder highlight effect on top
 * - Manages animation state for the highlight animation and fade transitions
 * - Implements drawing with saveLayer for alpha compositing
 *
 * The node starts the animations when attached and cancels them when detached.
 *
 * @param visible Whether the placeholder effect is currently visible
 * @param duration Value passed on to the placeholder outline drawing
 * @param highlightEnabled Whether visibility changes fade instead of switching at once
 * @param shape Shape to clip the placeholder effect to
 * @param highlight Configuration for the shimmer highlight effect (null to disable)
 * @param placeholderFadeTransitionSpec Animation spec for placeholder fade transitions
 * @param contentFadeTransitionSpec Animation spec for content fade transitions
 *
 * @see DrawModifierNode
 */
internal class PlaceholderNode(
    visible: Boolean,
    duration: Long,
    highlightEnabled: Boolean,
    shape: Shape = RectangleShape,
    highlight: Shimmer?,
    placeholderFadeTransitionSpec: FiniteAnimationSpec<Float>,
    contentFadeTransitionSpec: FiniteAnimationSpec<Float>,
) : Modifier.Node(), DrawModifierNode {

    private var placeholderPaint: Paint? = null

    private var animationValue: Float = 0f

    private var animationJob: Job? = null

    private var visible = visible
    private var duration = duration
    private var highlightEnabled = highlightEnabled
    private var shape: Shape = shape
    private var highlight: Shimmer? = highlight

    private var placeholderFadeSpec: FiniteAnimationSpec<Float> = placeholderFadeTransitionSpec
    private var contentFadeSpec: FiniteAnimationSpec<Float> = contentFadeTransitionSpec

    /**
     * Starts at the settled state for the initial visibility, so the first attach does not fade.
     */
    private var contentAlpha: Float = if (visible) 0f else 1f
    private var placeholderAlpha: Float = if (visible) 1f else 0f

    private val sizeRef = Ref<Size>()
    private val layoutDirectionRef = Ref<LayoutDirection>()
    private val outlineRef = Ref<Outline>()

    private fun getPlaceholderPaint(): Paint {
        // Lazy init
        return placeholderPaint ?: Paint().also { placeholderPaint = it }
    }

    /**
     * Draws the content and placeholder effect.
     *
     * The drawing process:
     * 1. Draws the content with appropriate alpha if it's visible
     * 2. Draws the placeholder effect with its alpha
     *
     * Uses saveLayer to apply the alpha while a fade is in progress.
     */
    override fun ContentDrawScope.draw() {
        // Below 0.01 the content is skipped entirely. From 0.01 to 0.99 it goes through an
        // offscreen layer so the alpha applies to the content as a whole. Above 0.99 it is drawn
        // directly, without a layer.
        if (contentAlpha in 0.01f..0.99f) {
            getPlaceholderPaint().apply {
                alpha = contentAlpha
            }

            drawContext.canvas.apply {
                saveLayer(size.toRect(), getPlaceholderPaint())
                drawContent() // Draws the actual element content
                restore()
            }
        } else if (contentAlpha >= 0.99f) {
            drawContent() // Draws the actual element content
        }

        // Same thresholds as the content: below 0.01 no outline is built or drawn.
        if (placeholderAlpha in 0.01f..0.99f) {
            // One paint serves both layers, and its alpha is reassigned before each saveLayer.
            getPlaceholderPaint().apply {
                alpha = placeholderAlpha
            }

            drawContext.canvas.apply {
                saveLayer(size.toRect(), getPlaceholderPaint())

                outlineRef.value = buildPlaceholderOutline(
                    shape = shape,
                    duration = duration,
                    highlight = highlight,
                    animationValue = animationValue,
                    density = this@draw,
                    outline = outlineRef.value,
                    layoutDirection = layoutDirectionRef.value,
                    size = sizeRef.value
                )

                restore()
            }
        } else if (placeholderAlpha >= 0.99f) {
            outlineRef.value = buildPlaceholderOutline(
                shape = shape,
                duration = duration,
                highlight = highlight,
                animationValue = animationValue,
                density = this,
                outline = outlineRef.value,
                layoutDirection = layoutDirectionRef.value,
                size = sizeRef.value
            )
        }

        // Update refs
        sizeRef.value = size
        // Refs are written only after the outline is built, so each buildPlaceholderOutline call
        // gets the size and layout direction of the previous draw, together with the outline it
        // returned then. All three are null on the first draw.
        layoutDirectionRef.value = layoutDirection
    }

    /**
     * Drawing is invalidated explicitly by this node, not automatically.
     */
    override val shouldAutoInvalidate: Boolean
        get() = false

    /**
     * Called when the node is attached to the tree. Starts the animations if needed.
     */
    override fun onAttach() {
        super.onAttach()
        updateAnimation()
    }

    /**
     * Called when the node is detached from the tree.
     * Resets animation state and cancels any ongoing animations.
     */
    override fun onDetach() {
        super.onDetach()
        // Snaps both alphas to the end state for the current visibility, so a later attach sees no
        // transition and does not replay a fade that was cut off here.
        when (visible) {
            true -> {
                contentAlpha = 0f
                placeholderAlpha = 1f
            }

            false -> {
                contentAlpha = 1f
                placeholderAlpha = 0f
            }
        }
        animationJob?.cancel()
        animationJob = null
    }

    /**
     * Updates the draw configuration when parameters change.
     *
     * Restarts the animations when visibility, fading, highlight or fade specs
     * change, and drops the cached outline when the shape changes.
     *
     * @param visible New visibility state
     * @param placeholderFadeTransitionSpec New animation spec for placeholder fading
     * @param contentFadeTransitionSpec New animation spec for content fading
     */
    fun updateConfig(
        visible: Boolean,
        duration: Long,
        highlightEnabled: Boolean,
        shape: Shape,
        highlight: Shimmer?,
        placeholderFadeTransitionSpec: FiniteAnimationSpec<Float>,
        contentFadeTransitionSpec: FiniteAnimationSpec<Float>,
    ) {
        val oldVisible = this.visible
        val oldHighlightEnabled = this.highlightEnabled
        val oldShape = this.shape
        val oldHighlight = this.highlight
        val oldPlaceholderFadeSpec = this.placeholderFadeSpec
        val oldContentFadeSpec = this.contentFadeSpec

        this.visible = visible
        this.duration = duration
        this.highlightEnabled = highlightEnabled
        this.shape = shape
        this.highlight = highlight
        this.placeholderFadeSpec = placeholderFadeTransitionSpec
        this.contentFadeSpec = contentFadeTransitionSpec

        // A change to duration or shape alone does not restart the animations.
        val placeholderVisibilityChanged =
            visible != oldVisible || highlightEnabled != oldHighlightEnabled || highlight != oldHighlight ||
                    placeholderFadeTransitionSpec != oldPlaceholderFadeSpec || contentFadeTransitionSpec != oldContentFadeSpec
        // A detached node has no coroutine scope to launch in; onAttach starts the animation
        // instead.
        if (placeholderVisibilityChanged && isAttached) {
            updateAnimation()
        }

        // Shapes are compared with equals. A different shape discards the cached outline so the
        // next draw rebuilds it.
        if ((shape != oldShape)) {
            outlineRef.value = null
        }

        if (isAttached) {
            // Auto invalidation is off, so every config change redraws explicitly, including one
            // that only changes duration.
            invalidateDraw()
        }
    }

    /**
     * Updates the animation state based on the current draw configuration.
     *
     * Cancels any existing animation and starts a new one if the placeholder
     * is visible or still transitioning.
     */
    private fun updateAnimation() {
        // Only one job at a time may write the alphas and animationValue.
        animationJob?.cancel()

        // Hidden and settled, so there is nothing to animate; one redraw shows the final state.
        if (!visible && !isTransitioning()) {
            animationJob = null
            invalidateDraw()
            return
        }

        animationJob = coroutineScope.launch {

            if (isTransitioning()) {

                if (highlightEnabled) {
                    // The fade runs in a child coroutine so the highlight loop below starts at the
                    // same time. Cancelling animationJob cancels both.
                    launch {
                        // Fade between placeholder and content
                        if (visible) showPlaceholder() else showContent()
                    }
                } else {
                    // Without fading, jump straight to the final alphas
                    if (visible) {
                        contentAlpha = 0f
                        placeholderAlpha = 1f
                    } else {
                        contentAlpha = 1f
                        placeholderAlpha = 0f
                    }
                }
            }

            // The outer block returns here, but its job stays active until the child fade
            // finishes.
            if (!visible) {
                invalidateDraw()
                return@launch
            }

            // Only animate if we have a valid animationSpec and shimmer
            val spec = highlight?.animationSpec ?: return@launch

            animateHighlight(spec)
        }
    }

    private fun isTransitioning(): Boolean {
        return if (visible) {
            // Exact comparisons work because the snaps here and in onDetach write exactly 0f and
            // 1f.
            contentAlpha != 0f || placeholderAlpha != 1f
        } else {
            contentAlpha != 1f || placeholderAlpha != 0f
        }
    }

    private suspend fun showPlaceholder() {
        fadePlaceholder(contentAlpha = 0f, placeholderAlpha = 1f)
    }

    private suspend fun animateHighlight(spec: InfiniteRepeatableSpec<Float>) {
        val animation = TargetBasedAnimation(
            animationSpec = spec,
            typeConverter = Float.VectorConverter,
            initialValue = 0f,
            targetValue = 1f
        )

        // Ends only by cancellation. withFrameNanos suspends once per frame, and that is where
        // cancellation takes effect.
        while (true) {
            withFrameNanos { frameTimeNanos ->
                animationValue = animation.getValueFromNanos(ElapsedTimer.INSTANCE.elapsedSince(frameTimeNanos))
            }
            invalidateDraw()
        }
    }

    private suspend fun showContent() {
        fadePlaceholder(contentAlpha = 1f, placeholderAlpha = 0f)
    }

    private suspend fun fadePlaceholder(contentAlpha: Float, placeholderAlpha: Float) {
        // Already at the target pair, so there is nothing to launch.
        if (this.contentAlpha == contentAlpha && this.placeholderAlpha == placeholderAlpha) {
            return
        }

        // Each alpha animates in its own child with its own spec, and coroutineScope returns once
        // both have finished.
        coroutineScope {
            if (this@PlaceholderNode.contentAlpha != contentAlpha) {
                launch {
                    // Starts from the current alpha, so a fade interrupted by a restart continues
                    // from where it stopped instead of jumping.
                    AnimationState(this@PlaceholderNode.contentAlpha).animateTo(
                        targetValue = contentAlpha,
                        animationSpec = contentFadeSpec,
                        block = {
                            this@PlaceholderNode.contentAlpha = value
                            invalidateDraw()
                        }
                    )
                }
            }

            if (this@PlaceholderNode.placeholderAlpha != placeholderAlpha) {
                launch {
                    AnimationState(this@PlaceholderNode.placeholderAlpha).animateTo(
                        targetValue = placeholderAlpha,
                        animationSpec = placeholderFadeSpec,
                        block = {
                            this@PlaceholderNode.placeholderAlpha = value
                            invalidateDraw()
                        }
                    )
                }
            }
        }
    }
}
