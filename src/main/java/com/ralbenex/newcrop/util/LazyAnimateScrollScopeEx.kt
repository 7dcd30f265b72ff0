/*
 * Extension helpers on LazyListState for animated or snapped scrolling. They check whether an item
 * index is on screen and look up a visible item's layout info. When an item is off screen, they
 * estimate the distance to it from the average size of the visible items. createAnimationSpec
 * turns a distance and velocity into a linear tween or a default spring, and ItemFoundInScroll
 * carries an item offset and an animation state out as a cancellation. The file suppressions let
 * snapToItem reach LazyListState's internal snapToItemIndexInternal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralbenex.newcrop.util

import android.util.Log
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.dp

import java.util.concurrent.CancellationException

import kotlin.math.abs
import kotlin.math.min

/**
 * Helpers for animated scrolling of a [LazyListState].
 */
private object LazyAnimateScrollScopeEx {


    private const val TAG: String = "LazyAnimateScrollScopeEx"

    private const val debug: Boolean = false

    /**
     * With debug fixed to false the message lambda is never invoked, so callers pay nothing to
     * build log text.
     */
    fun debugLog(msg: () -> String) {
        if (debug) {
            Log.d(TAG, msg())
        }
    }


    val TargetDistance = (2500 * 1).dp
    val BoundDistance = (1500 * 1).dp
    val MinimumDistance = (50 * 1).dp


    fun LazyListState.snapToItem(index: Int, scrollOffset: Int) {
        snapToItemIndexInternal(index, scrollOffset, true)
    }

    /**
     * With no visible items the last index falls back to 0, so only index 0 can count as visible,
     * and only when firstVisibleItemIndex is 0.
     */
    fun LazyListState.isItemVisible(index: Int): Boolean {
        val firstVisible = firstVisibleItemIndex
        val lastVisible = getLastVisibleItemIndex()
        val isVisible = index in firstVisible..lastVisible
        return isVisible
    }

    fun LazyListState.getTargetItem(index: Int): LazyListItemInfo? {
        val lazyListLayoutInfo = this.layoutInfo
        val item = lazyListLayoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
        return item
    }

    /**
     * Estimates the signed distance from the current position to targetIndex plus
     * targetScrollOffset, with the offset clamped to one average item. Average 100, first visible
     * item 2 scrolled by 30, and target 5 with offset -250 give 100·3 - 100 - 30 = 170. It needs
     * visible items; see calculateVisibleItemsAverageSize.
     */
    fun LazyListState.expectedDistanceTo(
        targetIndex: Int,
        targetScrollOffset: Int,
    ): Float {
        val layoutInfo = this.layoutInfo
        val averageSize = calculateVisibleItemsAverageSize(layoutInfo)
        val indexesDiff = targetIndex - firstVisibleItemIndex
        val coercedOffset = min(abs(targetScrollOffset), averageSize)
        val finalOffset = if (targetScrollOffset < 0) -coercedOffset else coercedOffset
        val result =
            averageSize * indexesDiff + finalOffset - firstVisibleItemScrollOffset.toFloat()
        return result
    }

    fun LazyListState.calculateDistanceTo(targetIndex: Int): Float {
        val layoutInfo = this.layoutInfo
        if (layoutInfo.visibleItemsInfo.isEmpty()) {
            return 0f
        }

        // A visible target returns its exact layout offset; otherwise the distance is estimated
        // from the average size and the index gap, with no target scroll offset.
        val targetElement = getTargetItem(targetIndex)
        if (targetElement != null) {
            return targetElement.offset.toFloat()
        }
        val visibleItemsAverageSize = calculateVisibleItemsAverageSize(layoutInfo)
        val indexesDiff = targetIndex - firstVisibleItemIndex
        return visibleItemsAverageSize * indexesDiff - firstVisibleItemScrollOffset.toFloat()
    }

    fun LazyListState.getItemCount(): Int {
        return layoutInfo.totalItemsCount
    }

    /**
     * Integer mean of the visible item sizes plus the item spacing: sizes 100, 101 and 103 with
     * spacing 8 give 304/3 = 101, plus 8 = 109. An empty visible list divides by zero and throws
     * ArithmeticException, which calculateDistanceTo avoids by returning 0 first.
     */
    private fun calculateVisibleItemsAverageSize(info: LazyListLayoutInfo): Int =
        info.visibleItemsInfo.map { it.size }.sum() / info.visibleItemsInfo.size +
                info.mainAxisItemSpacing

    fun LazyListState.getLastVisibleItemIndex(): Int {
        val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        return lastVisibleItemIndex
    }

    fun createAnimationSpec(currentValue : Float, targetValue : Float, velocity : Float): AnimationSpec<Float> {

        // A zero or negative velocity falls back to the default spring. Otherwise the duration is
        // distance divided by velocity, so velocity is read as value units per millisecond: 600
        // over 2 gives a 300 ms linear tween, truncated to whole milliseconds.
        if (velocity <= 0) {
            return spring<Float>()
        }
        val diff: Float = abs(currentValue - targetValue)
        val durationMillis = (diff / abs(velocity))
        return tween(
            durationMillis = durationMillis.toInt(),
            easing = LinearEasing
        )

    }



    /**
     * As a CancellationException, throwing it inside a coroutine ends that coroutine as cancelled
     * rather than failed, while carrying the item offset and animation state to whoever catches
     * it.
     */
    internal class ItemFoundInScroll(
        val itemOffset: Int,
        val previousAnimation: AnimationState<Float, AnimationVector1D>
    ) : CancellationException()

}
