/*
 * Lets nested scrolling content share gestures with the anchored home panel held in
 * HomeTopScrollState. Upward scrolls move the panel toward its Expand anchor before the child sees
 * them. Flings that start between the Expand and FoldUp anchors settle the panel on one of them.
 * The offset rises toward FoldUp and falls toward Expand. requireOffset is read at each step, so
 * anchors must already be set before any scroll arrives.
 */
package com.ralsato.knockout.newMain.ui.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.gestures.animateToWithDecay
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

@OptIn(ExperimentalFoundationApi::class)
class HomeNestedScrollConnection(val state: HomeTopScrollState) : NestedScrollConnection {

        /**
         * Only upward drags are taken here, and only as far as the Expand anchor. Example: offset
         * 300, Expand at 100, available.y -250 gives delta max(-250, -200) = -200, so the panel
         * moves 200 and the child gets the remaining -50.
         */
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            val currentOffset = state.anchoredState.requireOffset()
            val minOffset = state.anchoredState.anchors.positionOf(HomeScrollState.Expand)
            val isScrollingUp = available.y < 0

            return if (isScrollingUp && currentOffset > minOffset) {
                val delta = available.y.coerceAtLeast(minOffset - currentOffset)
                state.anchoredState.dispatchRawDelta(delta)
                Offset(x = 0f, y = delta)
            } else {
                Offset.Zero
            }
        }

        /**
         * Nothing is consumed after the child scrolls, so leftover downward scroll never pulls the
         * panel back toward FoldUp.
         */
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            return Offset.Zero
        }

        override suspend fun onPreFling(available: Velocity): Velocity {
            val currentOffset = state.anchoredState.requireOffset()
            val expandedBound = state.anchoredState.anchors.positionOf(HomeScrollState.FoldUp)
            val collapsedBound =
                state.anchoredState.anchors.positionOf(HomeScrollState.Expand)

            // Flings are handled before the child only while the panel rests strictly between the
            // two anchors.
            return if (currentOffset > collapsedBound && currentOffset < expandedBound) {
                // A velocity above 500 picks the direction; otherwise a 10% share of the anchor
                // distance decides.
                val target: HomeScrollState = state.anchoredState.anchors.computeTarget(
                    currentOffset,
                    available.y,
                    positionalThreshold = { decay -> decay * 0.1f },
                    velocityThreshold = { 500f }
                )

                // The velocity used by the decay animation is returned as consumed, so the child
                // only gets what is left.
                val consumedY =
                    state.anchoredState.animateToWithDecay(target, available.y)

                available.copy(x = 0f, y = consumedY)
            } else {
                Velocity.Zero
            }
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            val currentOffset = state.anchoredState.requireOffset()
            val expandedBound = state.anchoredState.anchors.positionOf(HomeScrollState.FoldUp)
            val collapsedBound =
                state.anchoredState.anchors.positionOf(HomeScrollState.Expand)

            // Between anchors, the positional threshold here is half the anchor distance, stricter
            // than the pre-fling 10%.
            if (currentOffset > collapsedBound && currentOffset < expandedBound) {
                val target: HomeScrollState = state.anchoredState.anchors.computeTarget(
                    currentOffset,
                    available.y,
                    positionalThreshold = { decay -> decay * 0.5f },
                    velocityThreshold = { 500f }
                )
                state.anchoredState.animateTo(target)
                // All remaining velocity is reported consumed once the panel settles.
                return available
            }
            return when {
                // Leftover upward velocity while still above Expand snaps the panel fully to
                // Expand.
                available.y < 0 && currentOffset > collapsedBound -> {
                    state.anchoredState.animateTo(HomeScrollState.Expand)
                    available
                }

                else -> Velocity.Zero
            }
        }
}
