/*
 * Draws a segmented tab strip as a Compose modifier node: a background shape, evenly spaced slots,
 * thin separators between unselected slots, a highlight shape behind the selected slot, and a
 * centered label in each slot. Slot geometry is built lazily during draw by updateCache and kept
 * in a Cached instance keyed on size and layout direction. update, onDetach and onDensityChange
 * drop that instance so the next draw rebuilds it. A plain selection change goes through
 * animateToIndex, which slides an Animatable<Rect> on the node's coroutine scope, while a
 * delegated tap detector pauses the slide during a press and reports taps through
 * onIndicatorClick. The node also widens its touch bounds so the hit area reaches at least 40dp in
 * each direction.
 */
package com.ralsato.common_ui.magicindicator.compose

import androidx.collection.MutableObjectList
import androidx.collection.ObjectList
import androidx.collection.objectListOf
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.TouchBoundsExpansion
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.node.requireLayoutDirection
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

internal class MagicIndicatorNode(
    private var textList: List<String>,
    private var style: MagicIndicatorStyle,
    private var selectedIndex: Int,
    private var onIndicatorClick: (Int, String) -> Unit,
) : DelegatingNode(),
    DrawModifierNode,
    PointerInputModifierNode,
    CompositionLocalConsumerModifierNode {
    /**
     * Redraws are requested explicitly through invalidateDraw from update, measure changes,
     * density changes and animation frames.
     */
    override val shouldAutoInvalidate: Boolean = false

    /**
     * Built once, so each press hands the same redraw lambda to resumeIndicatorAnimation.
     */
    private val invalidateCallback: () -> Unit by lazy {
        {
            invalidateDraw()
        }
    }

    /**
     * Geometry for the last drawn size and direction; null makes the next draw rebuild it in
     * updateCache.
     */
    private var cache: Cached? = null
    /**
     * Created on first use from the font resolver, density and direction, and dropped when density
     * changes so it never keeps a stale density.
     */
    private var textMeasurer: TextMeasurer? = null

    private val pointerInputNode =
        delegate(
            SuspendingPointerInputModifierNode {
                // A press freezes a running slide; once the pointer is released or the gesture is
                // cancelled, the slide resumes toward selectedIndex as read at that moment, so a
                // selection that changed mid-press becomes the target.
                detectTapGestures(
                    onPress = {
                        cache?.pauseIndicatorAnimation()
                        tryAwaitRelease()
                        cache?.resumeIndicatorAnimation(index = selectedIndex, invalidate = invalidateCallback)
                    },
                    onTap = { offset ->
                        cache?.findItemAt(offset)?.let { item ->
                            onIndicatorClick.invoke(item.index, item.text)
                        }
                    },
                )
            },
        )

    /**
     * Before the first draw there are no slots to animate between, so only the coerced index is
     * stored.
     */
    private fun animateToIndex(index: Int) {
        if (cache == null) {
            selectedIndex = coerceIndex(index)
            invalidateDraw()
            return
        }
        cache?.apply {
            // Inside apply this resolves to Cached.coerceIndex, so the index is clamped against
            // the built slots, giving 0 when there are none.
            val newIndex = coerceIndex(index)
            if (selectedIndex != newIndex) {
                // A detached node or a strip too small for slots changes selection without
                // animation.
                if (!isAttached || isItemsEmpty()) {
                    selectedIndex = newIndex
                    return
                }
                val fromItem = getItemOrNull(selectedIndex)
                if (fromItem == null) {
                    selectedIndex = newIndex
                    return
                }
                // The Animatable is created at the old slot on first use and reused afterwards.
                val animatable = ensureAnimatable(selectedIndex)
                if (animatable != null) {
                    val targetBounds: Rect = getItem(newIndex).rect
                    // snapTo cancels any slide still running on this Animatable and jumps to the
                    // old slot. With A→B in flight, an update to C first jumps to B, because
                    // selectedIndex already holds B, and then slides to C.
                    coroutineScope.launch {
                        try {
                            animatable.snapTo(fromItem.rect)
                        } catch (e: CancellationException) {
                            // If the snap is cancelled, the new selection is still recorded before
                            // the cancellation propagates.
                            selectedIndex = newIndex
                            throw e
                        }
                        // Set only after the snap, so labels and dividers switch in the same frame
                        // the highlight starts moving.
                        selectedIndex = newIndex
                        // Each animation frame requests a redraw so getIndicatorOffset reads the
                        // new value.
                        animatable.animateTo(targetBounds) {
                            invalidateDraw()
                        }
                    }
                }
            }
        }
    }

    override fun onCancelPointerInput() {
        pointerInputNode.onCancelPointerInput()
    }

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize,
    ) {
        // Every pass is forwarded so the delegated tap detector sees the events.
        pointerInputNode.onPointerEvent(pointerEvent, pass, bounds)
    }

    override var touchBoundsExpansion: TouchBoundsExpansion = TouchBoundsExpansion.None

    override fun onMeasureResultChanged() {
        if (isAttached) {
            val size = requireLayoutCoordinates().size
            // Example: at density 2 the threshold is 80px, so a 200×50px node gets vertical
            // (80−50)/2 = 15px on the top and bottom and no horizontal expansion.
            val threshold = with(requireDensity()) { 40.dp.roundToPx() }
            val horizontal =
                if (size.width < threshold) {
                    (threshold - size.width) / 2
                } else {
                    0
                }
            val vertical =
                if (size.height < threshold) {
                    (threshold - size.height) / 2
                } else {
                    0
                }
            touchBoundsExpansion =
                if (horizontal <= 0 && vertical <= 0) {
                    TouchBoundsExpansion.None
                } else {
                    TouchBoundsExpansion.Absolute(
                        horizontal,
                        vertical,
                        horizontal,
                        vertical,
                    )
                }
        }
        // A new size misses the cache key, so the redraw rebuilds the geometry.
        invalidateDraw()
    }

    /**
     * Paint order is background, dividers, highlight and then labels, so the labels sit on top of
     * the highlight.
     */
    override fun ContentDrawScope.draw() {
        val cache = updateCache(this, size, layoutDirection)

        cache.apply {
            // background
            outline?.let {
                drawOutline(outline = it, color = style.color)
            }

            val count = cache.itemCount
            // With two items the only divider touches both items, one of which is always selected,
            // so it would always be skipped.
            if (count > 2) {
                // dividing lines
                val dividingLineHeightPx = style.dividingLineHeight.toPx(size, this@draw)
                val dividingLineColor = style.dividingLineColor
                if (dividingLineHeightPx > 0f && dividingLineColor != Color.Unspecified) {
                    var x = style.indicatorSpacing.toPx()
                    // Example: width 300, spacing 10 and 3 items give a step of 280/3 ≈ 93.3, so
                    // lines fall at x ≈ 103.3 and 196.7.
                    val dividingSpacing =
                        (size.width - 2 * x) / count
                    val startY =
                        (size.height - dividingLineHeightPx) / 2f
                    val endY = startY + dividingLineHeightPx
                    repeat(count - 1) {
                        x += dividingSpacing
                        // Line `it` lies between items it and it+1 and is omitted when either
                        // neighbor is the target selection, even while the highlight is still
                        // sliding.
                        if (it != selectedIndex && it + 1 != selectedIndex) {
                            drawLine(
                                color = dividingLineColor,
                                start = Offset(x, startY),
                                end = Offset(x, endY),
                                strokeWidth = 1f,
                            )
                        }
                    }
                }
            }

            // indicator
            indicatorOutline?.let { outline ->
                val offset = getIndicatorOffset(selectedIndex)
                // The outline is built at the origin with the slot size, so moving its top-left is
                // enough; all slots share one size.
                translate(offset.x, offset.y) {
                    drawOutline(outline = outline, color = style.indicatorColor)
                    val stroke = style.indicatorBorder
                    // A border is stroked only for a positive width.
                    if (stroke.width > 0.dp) {
                        drawOutline(
                            outline = outline,
                            brush = stroke.brush,
                            style = Stroke(stroke.width.toPx()),
                        )
                    }
                }
            }

            // texts
            items.forEach {
                // Each label is laid out with the selected or unselected style and drawn centered
                // in its slot.
                it.measure(getTextMeasurer(), selectedIndex, style) { topLeft, result ->
                    drawText(result, topLeft = topLeft)
                }
            }
        }
    }

    /**
     * The animatable lives inside the cache, so detaching discards any slide along with the
     * geometry.
     */
    override fun onDetach() {
        super.onDetach()
        textMeasurer = null
        cache = null
    }

    /**
     * Spacing, outlines and the text measurer all depend on density, so each is rebuilt on the
     * next draw.
     */
    override fun onDensityChange() {
        super<PointerInputModifierNode>.onDensityChange()
        textMeasurer = null
        cache = null
        invalidateDraw()
    }

    override fun onViewConfigurationChange() {
        super<PointerInputModifierNode>.onViewConfigurationChange()
    }

    override fun sharePointerInputWithSiblings(): Boolean = super.sharePointerInputWithSiblings()

    override fun interceptOutOfBoundsChildEvents(): Boolean = super.interceptOutOfBoundsChildEvents()

    /**
     * Reads a composition local, so it can only be called while the node is attached.
     */
    private fun createTextMeasurer(): TextMeasurer =
        TextMeasurer(
            currentValueOf(LocalFontFamilyResolver),
            requireDensity(),
            requireLayoutDirection(),
        )

    /**
     * One slot: its position in the list, its label and its bounds in node pixels.
     */
    private class IndicatorItem(
        val index: Int,
        val text: String,
        val rect: Rect,
    ) {
        // Layouts are cached per state; a style or text change reaches them only because the whole
        // Cached instance, and so each item, is rebuilt.
        private var measuredSelected: TextLayoutResult? = null
        private var measuredUnselected: TextLayoutResult? = null

        fun measure(
            textMeasurer: TextMeasurer,
            selectedIndex: Int,
            style: MagicIndicatorStyle,
            block: (topLeft: Offset, result: TextLayoutResult) -> Unit,
        ) {
            val result =
                if (index == selectedIndex) {
                    measuredSelected
                        ?: textMeasurer
                            .measure(
                                text = text,
                                style = style.selectIndicatorStyle,
                            ).also {
                                measuredSelected = it
                            }
                } else {
                    measuredUnselected
                        ?: textMeasurer
                            .measure(
                                text = text,
                                style = style.indicatorStyle,
                            ).also {
                                measuredUnselected = it
                            }
                }
            // Example: a 40px-wide label in a slot spanning 10 to 96.67 gets x = 10 + (86.67 −
            // 40)/2 ≈ 33.3; a label wider than its slot gets a smaller x and overhangs both edges.
            val topLeft =
                Offset(
                    x = rect.left + (rect.width - result.size.width) / 2f,
                    y = rect.top + (rect.height - result.size.height) / 2f,
                )

            block(topLeft, result)
        }
    }

    /**
     * Data-class equality covers only the constructor values, not the animation state below.
     */
    private data class Cached(
        val size: Size = Size.Zero,
        val layoutDirection: LayoutDirection = LayoutDirection.Ltr,
        val outline: Outline? = null,
        val indicatorOutline: Outline? = null,
        val items: ObjectList<IndicatorItem> = objectListOf(),
    ) {
        private var indicatorAnimatable: Animatable<Rect, AnimationVector4D>? = null
        /**
         * Set by a press that stopped a slide, so getIndicatorOffset keeps the highlight where it
         * froze until resume clears it.
         */
        var animationPaused: Boolean = false

        val itemCount: Int
            get() = items.size

        fun matches(
            size: Size,
            layoutDirection: LayoutDirection,
        ): Boolean = this.size == size && this.layoutDirection == layoutDirection

        /**
         * Only x is tested, so a tap in the vertical padding still hits a slot; a tap in the
         * horizontal gap between slots finds none.
         */
        fun findItemAt(offset: Offset): IndicatorItem? =
            items.firstOrNull {
                it.rect.left <= offset.x && it.rect.right >= offset.x
            }

        fun ensureAnimatable(index: Int): Animatable<Rect, AnimationVector4D>? {
            if (items.isEmpty() || indicatorOutline == null) return null
            val index = coerceIndex(index)
            val animatable = indicatorAnimatable
            return if (animatable == null) {
                val newAnimatable =
                    Animatable(
                        initialValue = items[index].rect,
                        typeConverter = Rect.VectorConverter,
                    )
                indicatorAnimatable = newAnimatable
                newAnimatable
            } else {
                animatable
            }
        }

        /**
         * Uses the animated rect while it moves or is paused, otherwise the clamped slot; with no
         * slots the result is the origin.
         */
        fun getIndicatorOffset(index: Int): Offset {
            val animatable = indicatorAnimatable
            return if (animatable != null && (animatable.isRunning || animationPaused)) {
                animatable.value.topLeft
            } else {
                if (items.isEmpty()) {
                    Offset.Zero
                } else {
                    val index = coerceIndex(index)
                    items[index].rect.topLeft
                }
            }
        }

        /**
         * Not clamped; callers pass an index already coerced against non-empty items.
         */
        fun getItem(index: Int): IndicatorItem = items[index]

        fun getItemOrNull(index: Int): IndicatorItem? {
            val index = coerceIndex(index)
            return if (items.isEmpty()) {
                null
            } else {
                items[index]
            }
        }

        /**
         * Example: with 3 items, 5 becomes 2 and −1 becomes 0.
         */
        fun coerceIndex(index: Int): Int =
            if (items.isEmpty()) {
                0
            } else {
                index.coerceIn(0, items.size - 1)
            }

        fun isItemsEmpty(): Boolean = items.isEmpty()

        suspend fun pauseIndicatorAnimation() {
            val animatable = indicatorAnimatable ?: return
            if (animatable.isRunning) {
                // stop cancels the launched slide, whose coroutine ends, and leaves the value at
                // the current frame.
                animatable.stop()
                animationPaused = true
            }
        }

        suspend fun resumeIndicatorAnimation(
            index: Int,
            invalidate: () -> Unit,
        ) {
            // Cleared first, so the paused flag never outlives a press, even when nothing resumes.
            animationPaused = false
            if (items.isEmpty()) return
            val animatable = indicatorAnimatable ?: return
            if (!animatable.isRunning) {
                val itemBounds = items[coerceIndex(index)].rect
                // If the highlight already rests on the target slot, no animation starts.
                if (animatable.value != itemBounds) {
                    animatable.animateTo(
                        targetValue = itemBounds,
                        animationSpec = spring(),
                    ) {
                        invalidate()
                    }
                }
            }
        }
    }

    /**
     * Density is not part of the key; onDensityChange clears the cache instead.
     */
    private fun updateCache(
        density: Density,
        size: Size,
        layoutDirection: LayoutDirection,
    ): Cached {
        val cache = cache
        if (cache != null && cache.matches(size, layoutDirection)) {
            return cache
        }
        // An empty list produces a cache with no background outline, so the draw paints nothing.
        if (textList.isEmpty()) {
            return Cached(size = size).also {
                this.cache = it
            }
        }
        val spacing =
            with(density) {
                style.indicatorSpacing.toPx()
            }
        val items = MutableObjectList<IndicatorItem>(textList.size)
        val outline =
            style.shape.createOutline(
                size,
                layoutDirection,
                density,
            )
        // Bottom edge of the slots; each slot spans from spacing to height − spacing.
        val vSpacing =
            size.height - (spacing * 1f)
        // Example: width 300, height 40, spacing 4 and 3 items give slots 94.67 wide and 32 tall,
        // starting at x = 4, 102.67 and 201.33.
        val dividingSpacing =
            (size.width - (textList.size + 1) * spacing) / textList.size

        val dividingSize =
            Size(
                dividingSpacing,
                vSpacing - spacing,
            )

        // When slots would have no area, only the background is kept, so no dividers, highlight or
        // labels are drawn and taps find nothing.
        if (dividingSize.width <= 0 || dividingSize.height <= 0) {
            return Cached(
                size = size,
                layoutDirection = layoutDirection,
                outline = outline,
            ).also {
                this.cache = it
            }
        }

        var left = spacing
        textList.fastForEach { text ->
            items.add(
                IndicatorItem(
                    index = items.size,
                    text = text,
                    Rect(
                        left,
                        spacing,
                        left + dividingSpacing,
                        vSpacing,
                    ),
                ),
            )
            left += dividingSpacing + spacing
        }
        val indicatorOutline =
            style.shape.createOutline(
                dividingSize,
                layoutDirection,
                density,
            )
        return Cached(
            size,
            layoutDirection,
            outline,
            indicatorOutline,
            items,
        ).also {
            this.cache = it
        }
    }

    /**
     * Lazily creates the measurer and keeps it until detach or a density change.
     */
    private fun getTextMeasurer(): TextMeasurer = textMeasurer ?: createTextMeasurer().also { this.textMeasurer = it }

    /**
     * Clamps against the texts rather than the built slots, which can be empty when the strip is
     * too small.
     */
    private fun coerceIndex(index: Int): Int =
        if (textList.isEmpty()) {
            0
        } else {
            index.coerceIn(0, textList.size - 1)
        }

    /**
     * Receives new values from the owning element; content or style changes redraw at once, while
     * a selection-only change animates.
     */
    fun update(
        textList: List<String>,
        style: MagicIndicatorStyle,
        selectedIndex: Int,
        onIndicatorClick: (Int, String) -> Unit,
    ) {
        // List equality is structural, so an equal new list keeps the cached geometry.
        val rebuild = this.textList != textList
        if (rebuild) {
            this.textList = textList
        }
        val styleChanged = this.style != style
        if (styleChanged) {
            this.style = style
        }
        // Replaced on every call; onTap reads the property when a tap happens, so it always calls
        // the newest callback.
        this.onIndicatorClick = onIndicatorClick
        if (styleChanged || rebuild) {
            this.cache = null
            this.selectedIndex = coerceIndex(selectedIndex)
            // Restarts tap detection, so a press in progress never runs its resume step.
            pointerInputNode.resetPointerInputHandler()
            invalidateDraw()
        } else {
            animateToIndex(selectedIndex)
        }
    }
}
