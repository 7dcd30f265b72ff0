/*
 * Reports each touch gesture's start and end to two callbacks, firing onDown on the first press
 * and onUp once every pointer has lifted, then waiting for the next gesture.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TouchDownUpHandler(
    private val onDown: () -> Unit,
    private val onUp: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        forEachGesture {
            awaitPointerEventScope {
                // Accepting an already consumed down lets children's taps still trigger onDown,
                // while consuming it marks the press as handled for later handlers.
                awaitFirstDown(requireUnconsumed = false).consume()
                onDown()
                // Wait in the initial pass until no pointer is pressed any more
                do {
                    // Initial pass sees changes before descendants do.
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                } while (event.changes.any { it.pressed })
                onUp()
            }
        }
    }
}
