/*
 * Drives an anchored vertical home header from touch input. computeTarget picks the anchor a drag
 * should settle on from offset and velocity. It checks a velocity cutoff first, and otherwise a
 * fraction of the gap between the neighbouring anchors. homeVerticalDragToState decides after
 * touch slop whether a gesture is a vertical drag and feeds each vertical delta to the state while
 * dragging. On release it launches an animation in the given scope toward Expand, FoldUp or the
 * anchor held at touch-down.
 */
package com.ralsato.knockout.newMain.ui.home

import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 自訂 computeTarget：
 * - velocity 為 0 → 取最近的錨點
 * - velocity >= velocityThreshold → 直接由速度方向決定目標錨點
 * - velocity < velocityThreshold → 使用 positionalThreshold 判斷
 */
internal fun <T> DraggableAnchors<T>.computeTarget(
    offset: Float,
    velocity: Float,
    positionalThreshold: (distance: Float) -> Float,
    velocityThreshold: () -> Float,
): T {
    require(!offset.isNaN()) {
        "The offset provided to computeTarget must not be NaN."
    }

    // Any nonzero velocity, however small, counts as moving; only exactly zero snaps to the
    // nearest anchor in either direction.
    val isMoving = abs(velocity) > 0f

    val currentTarget: T
    if (!isMoving) {
        currentTarget = closestAnchor(offset)!!
    } else {
        val forward = velocity > 0f
        val thresholdVel = velocityThreshold()
        // Both sides are compared as magnitudes, so the sign of the threshold lambda does not
        // matter; e.g. velocity -900 against threshold 500 picks the nearest anchor below the
        // offset.
        if (abs(velocity) >= abs(thresholdVel)) {
            // 速度超過閾值 → 直接跳到速度指示的錨點
            currentTarget = closestAnchor(offset, forward)!!
        } else {
            // 速度低於閾值 → 使用位移閾值判斷
            val lowerAnchor = closestAnchor(offset, false)!!
            val lowerAnchorPosition = positionOf(lowerAnchor)
            val upperAnchor = closestAnchor(offset, true)!!
            val upperAnchorPosition = positionOf(upperAnchor)

            val distance = abs(lowerAnchorPosition - upperAnchorPosition)
            val relativeThreshold = abs(positionalThreshold(distance))
            // 從拖曳起點錨點量起的位移
            val distanceFromStart =
                abs((if (forward) lowerAnchorPosition else upperAnchorPosition) - offset)
            // Example: anchors at 0 and 100 with positionalThreshold = distance * 0.5 give 50; at
            // offset 60 moving forward, distanceFromStart is 60, so the upper anchor wins; moving
            // backward it is 40 from 100, so the upper anchor is kept.
            val passedThreshold = distanceFromStart >= relativeThreshold

            currentTarget = when (passedThreshold) {
                true -> if (forward) upperAnchor else lowerAnchor
                false -> if (forward) lowerAnchor else upperAnchor
            }
        }
    }

    return currentTarget
}

/**
 * 自訂 Modifier.homeVerticalDragToState：
 * 超過 touchSlop 且以垂直方向為主時開始拖曳並消費事件；以水平方向為主時整段手勢不處理。
 * 放開手指後依垂直總位移動畫至 Expand / FoldUp，位移過小則回到起始狀態。
 *
 * 若 [enableLongPressBypass] = true，手指在 touchSlop 內停留超過長按時間後，
 * 整段手勢不再拖曳。
 */
internal fun Modifier.homeVerticalDragToState(
    state: HomeTopScrollState,
    scope: CoroutineScope,
    pass: PointerEventPass = PointerEventPass.Initial,
    enableLongPressBypass: Boolean = false,
): Modifier = pointerInput(state, pass) {
    val longPressTimeoutMs = if (enableLongPressBypass) {
        viewConfiguration.longPressTimeoutMillis
    } else {
        Long.MAX_VALUE
    }

    awaitEachGesture {
        val down = awaitFirstDown(pass = pass)
        val downTime = down.uptimeMillis
        // Captured at touch-down so a release with too little movement returns to where the
        // gesture began, even if dragging moved the state since.
        val startState = state.anchoredState.currentValue
        var totalDragX = 0f
        var totalDragY = 0f
        var dragStarted = false
        var dragRejected = false
        var longPressTriggered = false

        while (true) {
            val event = awaitPointerEvent(pass = pass)
            // An event with no changes ends the gesture without any snap animation.
            val change = event.changes.firstOrNull() ?: return@awaitEachGesture
            if (!change.pressed) {
                if (dragStarted) {
                    // Finger lifted — drive anchor to a snap point.
                    // Uses the vertical axis only (totalDragY); the drag
                    // direction decides the destination.
                    scope.launch {
                        val anchorsObj = state.anchoredState.anchors
                        val foldUpPos = anchorsObj.positionOf(HomeScrollState.FoldUp)
                        val expandPos = anchorsObj.positionOf(HomeScrollState.Expand)
                        val gap = abs(foldUpPos - expandPos)
                        // A release must move at least 10% of the FoldUp–Expand gap; e.g. with a
                        // 400 px gap, totalDragY of -50 passes 40 and targets Expand, while +30
                        // returns to startState.
                        val threshold = gap * 0.1f
                        val target = if (abs(totalDragY) >= threshold) {
                            if (totalDragY < 0) HomeScrollState.Expand
                            else HomeScrollState.FoldUp
                        } else {
                            // Movement too small — settle back to the starting anchor.
                            startState
                        }
                        state.anchoredState.animateTo(target)
                    }
                }
                return@awaitEachGesture
            }
            // Once rejected or long-pressed, events are neither consumed nor tracked; the loop
            // only waits for the lift, which returns without animating because dragStarted stayed
            // false.
            if (dragRejected || longPressTriggered) continue

            val delta = change.positionChange()
            totalDragX += delta.x
            totalDragY += delta.y

            val slop = viewConfiguration.touchSlop
            if (!dragStarted) {
                // Slop is tested against the sum of both axes; e.g. dx 5 and dy 6 against slop 8
                // gives 11, and since |6| ≥ |5| the drag starts, with ties going to vertical.
                val totalMovement = abs(totalDragX) + abs(totalDragY)
                if (enableLongPressBypass && totalMovement <= slop) {
                    val stationaryElapsed = change.uptimeMillis - downTime
                    if (stationaryElapsed > longPressTimeoutMs) {
                        longPressTriggered = true
                        continue
                    }
                }
                if (totalMovement > slop) {
                    if (abs(totalDragY) >= abs(totalDragX)) {
                        dragStarted = true
                    } else {
                        dragRejected = true
                        continue
                    }
                }
            }

            // The event that crosses slop is applied at once, but movement inside slop before it
            // is not replayed.
            if (dragStarted) {
                // Consume the drag (prevent parent interception).
                change.consume()

                // Upward drags are always forwarded to dragBy; downward drags
                // only while the offset is within 2px of the FoldUp anchor.
                val offset = state.anchoredState.offset
                val foldUpAnchor = state.anchoredState.anchors.positionOf(HomeScrollState.FoldUp)
                // The NaN checks skip this call while the offset or the FoldUp anchor position is
                // not yet known.
                if (!offset.isNaN() && !foldUpAnchor.isNaN()
                    && (abs(offset - foldUpAnchor) < 2f || delta.y < 0f)
                ) {
                    state.dragBy(delta.y)
                }

                // Move the anchored state by the raw vertical delta.
                state.anchoredState.dispatchRawDelta(delta.y)
            }
        }
    }
}
