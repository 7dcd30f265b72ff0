/*
 * touch loops over gestures on the pointer scope: one onDown for each first pointer, onGesture for
 * each event that moves, scales or turns, and one onUp once no pointer is pressed.
 * performVibration stands apart from the gesture loop: a 20 ms pulse at default amplitude.
 */
package com.ralbenex.newcrop.util

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged

/** Touch input of the crop canvas: down, transform steps (centroid, pan, zoom, rotation, position), up. */
object TouchHelper {

    suspend fun touch(
        scope: PointerInputScope,
        onDown: (Offset) -> Unit,
        onUp: () -> Unit,
        onGesture: (centroid: Offset?, pan: Offset, zoom: Float, rotation: Float, position: Offset) -> Unit,
    ) {
        scope.awaitEachGesture {
            // requireUnconsumed = false lets a down that a child already consumed still start the
            // gesture.
            onDown(awaitFirstDown(requireUnconsumed = false).position)
            do {
                val event = awaitPointerEvent()
                val pressed = event.changes.any { it.pressed }
                if (pressed) {
                    val pan = event.calculatePan()
                    val zoom = event.calculateZoom()
                    val rotation = event.calculateRotation()
                    // Events with no pan, no zoom change and no rotation are skipped, so onGesture
                    // never gets an empty step.
                    if (pan != Offset.Zero || zoom != 1f || rotation != 0f) {
                        // The centroid is taken from the previous positions and becomes null when
                        // it is unspecified.
                        val centroid = event.calculateCentroid(useCurrent = false).takeIf { it.isSpecified }
                        // position is the current position of the first change in the list,
                        // whichever pointer that is.
                        onGesture(centroid, pan, zoom, rotation, event.changes.first().position)
                        // Only changes that moved are consumed, and only after onGesture has run.
                        event.changes.forEach { if (it.positionChanged()) it.consume() }
                    }
                }
            } while (pressed)
            onUp()
        }
    }

    fun performVibration(context: Context) {
        // runCatching swallows any exception from the service lookup or the vibrate call, so a
        // failed pulse never reaches the caller.
        runCatching {
            context.getSystemService(Vibrator::class.java)
                ?.vibrate(VibrationEffect.createOneShot(20L, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
