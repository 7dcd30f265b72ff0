/*
 * Holds the state of a two-position home sheet: an anchored draggable state that moves between
 * FoldUp and Expand, plus a separate float for an extra pull offset. Callers feed pixel positions
 * through updateAnchors, read expandFraction to drive visuals such as alpha, and move the sheet
 * with toggleExpand or snapToBoundary. The saver keeps only the name of the settled position.
 */
package com.ralsato.knockout.newMain.ui.home

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.gestures.snapTo
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.Saver

@Stable
class HomeTopScrollState(initialState: HomeScrollState = HomeScrollState.FoldUp) {

    val anchoredState = AnchoredDraggableState(
        initialValue = initialState,
    )

    private val dragOffsetState = mutableFloatStateOf(0f)

    val dragOffset: Float
        get() = dragOffsetState.floatValue

    fun dragBy(value: Float) {
        setDragOffset(dragOffset + value)
    }

    fun resetDragOffset() {
        setDragOffset(0f)
    }

    fun setDragOffset(value: Float) {
        dragOffsetState.floatValue = value
    }

    val expandFraction: Float
        get() {
            val currentOffset = anchoredState.offset
            // The offset is NaN until anchors are set, so the fraction reads as folded until then.
            if (currentOffset.isNaN()) return 0f

            val start = anchoredState.anchors.positionOf(HomeScrollState.FoldUp)
            val end = anchoredState.anchors.positionOf(HomeScrollState.Expand)

            if (start.isNaN() || end.isNaN()) return 0f

            val range = start - end
            if (range == 0f) return 0f

            // Example: FoldUp at 300 and Expand at 0 with offset 150 gives (300 - 150) / 300 =
            // 0.5, and the clamp keeps any overshoot within 0 to 1.
            val progress = (start - currentOffset) / range
            return progress.coerceIn(0f, 1f)
        }

    suspend fun toggleExpand() {
        if (anchoredState.currentValue == HomeScrollState.Expand) {
            anchoredState.animateTo(HomeScrollState.FoldUp)
        } else {
            anchoredState.animateTo(HomeScrollState.Expand)
        }
    }

    /** Drops the pull and puts the sheet at [boundary] at once, without animation. */
    suspend fun snapToBoundary(boundary: HomeScrollState) {
        resetDragOffset()
        anchoredState.snapTo(boundary)
    }

    var foldUpOffset: Int = 0
    var expandOffset: Int = 0

    fun updateAnchors(foldUp: Int, expand: Int) {
        // Skipping unchanged values avoids rebuilding the anchors on every call, and passing the
        // current value keeps the sheet at the same position when sizes change.
        if (foldUpOffset == foldUp && expandOffset == expand) return

        foldUpOffset = foldUp
        expandOffset = expand

        val newAnchors = DraggableAnchors {
            configureAnchors(foldUp, expand, this)
        }

        anchoredState.updateAnchors(newAnchors, anchoredState.currentValue)
    }

    companion object {
        /**
         * Restoring rebuilds the state at the saved position, but the anchors and drag offset
         * start over, so updateAnchors must be called again.
         */
        val saver = Saver<HomeTopScrollState, String>(
            save = { state ->
                state.anchoredState.currentValue.name
            },
            restore = { savedName ->
                HomeTopScrollState(HomeScrollState.valueOf(savedName))
            },
        )

        private fun configureAnchors(
            foldUp: Int,
            expand: Int,
            anchors: DraggableAnchorsConfig<HomeScrollState>,
        ) {
            with(anchors) { HomeScrollState.FoldUp at foldUp.toFloat() }
            with(anchors) { HomeScrollState.Expand at expand.toFloat() }
        }
    }
}
