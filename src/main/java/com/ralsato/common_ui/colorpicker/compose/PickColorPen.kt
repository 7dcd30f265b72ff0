package com.ralsato.common_ui.colorpicker.compose

import android.app.Activity
import android.view.View
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.Popup
import kotlinx.coroutines.flow.first

/**
 * Top-level color pen composable. Shows the picker overlay in a popup
 * while the handler is visible. The handler owns all state.
 *
 * #### Usage
 * ```
 * val handler = rememberPickColorPenHandler()
 * PickColorPen(handler)
 * ```
 * @param handler Created by [rememberPickColorPenHandler] or [createPickColorPenHandler].
 */

@Composable
fun PickColorPen(
    handler: ColorPickerWithDefaults,
) {
    // Only handlers from the two factory functions are accepted; any other implementation of the
    // interface throws here.
    if (handler !is PickColorPenHandlerImpl) {
        throw IllegalArgumentException(
            "PickColorPen only supports handlers created by PickColorPenHandler() or rememberPickColorPenHandler()."
        )
    }
    val impl = handler

    // The popup exists only while visible, so hiding it also cancels the capture effect and
    // pointer tracking inside it.
    if (impl.isVisible) {
        val activity = LocalActivity.current
        val popupProperties = impl.popupProperties
        val popupPositionProvider = impl.popupPositionProvider
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = impl::cancelAll,
            properties = popupProperties
        ) {
            PickColorPenContent(
                activity = activity,
                handler = handler
            )
        }
    }

}


/**
 * Content of the picker popup: a full-size canvas that tracks the pointer
 * and draws the color circle at its position.
 *
 * Uses `snapshotFlow` to detect when [PickColorPenHandlerImpl.isActive] becomes
 * true, then kicks off snapshot capture via `LaunchedEffect`.
 */
@Composable
private fun PickColorPenContent(
    activity: Activity?,
    handler: ColorPickerWithDefaults,
) {
    // Inside the popup this is the popup's own view, so it differs from the activity's decor view
    // used for the offset.
    val view = LocalView.current

    // Null when there is no activity, in which case the popup offset is never computed.
    val decorView = remember(activity) {
        activity?.window?.decorView
    }

    // Detect activation and kick off snapshot capture.
    // snapshotFlow handles the transition: isActive false → true triggers capture.
    LaunchedEffect(activity, handler) {
        val impl = handler as PickColorPenHandlerImpl
        // Wait until the canvas has been laid out and marked active, then capture.
        snapshotFlow { impl.isActive }.first { it }
        impl.captureScreenSnapshot(activity)
    }


    val modifier = Modifier
        .fillMaxSize()
        .onGloballyPositioned { coords ->
            onCanvasPlaced(handler, decorView, view, coords)
        }
        .pointerInput(handler) {
            val impl = handler as PickColorPenHandlerImpl
            // Track each gesture from the first down until all pointers are released.
            awaitEachGesture {
                // Also starts on a down already consumed elsewhere.
                val down = awaitFirstDown(requireUnconsumed = false)
                // Downs while not pressed are ignored entirely, with no position update and no
                // reset.
                if (!impl.isPressed) return@awaitEachGesture

                impl.setLastPointerOffset(down.position)

                var event = awaitPointerEvent()
                while (true) {
                    // An event with no changes ends tracking as if released.
                    val change = event.changes.firstOrNull() ?: break
                    impl.updatePosition(change.position)
                    change.consume()
                    // The position of the release event is stored before leaving the loop.
                    if (!event.changes.any { it.pressed }) break
                    event = awaitPointerEvent()
                }

                impl.resetPosition()
            }
        }

    Canvas(modifier = modifier) {
        drawPickerOverlay(handler, this)
    }
}

// ── Canvas callbacks ────────────────────────────────────────────────────────

/** Called whenever the Canvas is placed; activates the handler once it has a non-empty size. */
fun onCanvasPlaced(
    handler: ColorPickerWithDefaults,
    decorView: View?,
    view: View,
    coords: LayoutCoordinates,
) {
    val impl = handler as PickColorPenHandlerImpl
    impl.setSourceSize(coords.size.toSize())
    if (decorView != null) {
        impl.computePopupOffset(decorView, view)
    }
    if (!impl.isActive) {
        // A zero-size layout never activates; size and offset still update on every placement.
        if (coords.size.width > 0 && coords.size.height > 0) {
            impl.setActive(true)
        }
    }
}

/** Draws the touch circle and color swatch at the current pointer position. */
fun drawPickerOverlay(
    handler: ColorPickerWithDefaults,
    drawScope: DrawScope,
) {
    val impl = handler as PickColorPenHandlerImpl
    if (!impl.isPressed) return
    val pos = impl.pointerOffset
    // Nothing is drawn until a position has been set.
    if (pos == Offset.Unspecified) return

    val markerRadius = 5f
    val circleRadius = 200f
    val strokeWidth = 80f
    val pickedColor = impl.pickedColor

    with(drawScope) {
        drawCircle(color = Color.Black, center = pos, radius = markerRadius)
        // A white outline keeps a black swatch visible. The outline is 4px wider, so at radius 200
        // it spans 158 to 242 around the swatch's 160 to 240.
        val swatchOutline = if (pickedColor == Color.Black) Color.White else Color.Black
        drawCircle(
            color = swatchOutline,
            center = pos,
            radius = circleRadius,
            style = Stroke(width = strokeWidth + 4f)
        )
        drawCircle(
            color = pickedColor,
            center = pos,
            radius = circleRadius,
            style = Stroke(width = strokeWidth)
        )
    }
}

// ── Factory functions ────────────────────────────────────────────────────────

/** Creates a [ColorPickerWithDefaults] handler for use with [PickColorPen]. */
fun createPickColorPenHandler(): ColorPickerWithDefaults = PickColorPenHandlerImpl()

/** Creates and remembers a [ColorPickerWithDefaults] handler for use with [PickColorPen]. */
@Composable
fun rememberPickColorPenHandler(): ColorPickerWithDefaults{
    // The same handler is kept across recompositions until this call leaves the composition.
    return remember { PickColorPenHandlerImpl() }
}
