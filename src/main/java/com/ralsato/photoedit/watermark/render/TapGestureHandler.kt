/*
 * Classifies each pointer-down as a double tap or a single tap by comparing it with the previous
 * tap's time and position, then drives the delegate's window group. A caught double tap fires
 * doubleClick and swallows the gesture; a single tap records itself, may select or delete an item,
 * and forwards moves until all pointers lift.
 */
package com.ralsato.photoedit.watermark.render

import androidx.compose.foundation.gestures.awaitFirstDown
import app.base.DeleteItem
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

internal suspend fun AwaitPointerEventScope.handleTapGesture(
    lastTapTime: Ref.LongRef,
    lastTapPosition: Ref.LongRef,
    threshold: Long,
    distanceThreshold: Float,
    delegate: WatermarkRenderDelegate
) {
    // The Initial pass sees the down before descendant handlers do.
    val down = awaitFirstDown(pass = PointerEventPass.Initial)
    val tapTime = System.currentTimeMillis()

    val timeDelta = tapTime - lastTapTime.element
    // The position is stored packed into a Long. For example, a tap 300 ms after one at (100,100)
    // that lands at (103,104) has distance 5, so it counts as a double tap only if the thresholds
    // exceed 300 and 5.
    val positionOffset = (down.position - Offset(lastTapPosition.element)).getDistance()
    val x = down.position.x
    val y = down.position.y
    if (timeDelta < threshold && positionOffset < distanceThreshold) {
        // 双击
        var catched = delegate.fillLayer != null
                || delegate.windowGroup.down(x, y, false, true, false)
        if (!catched) {
            // 重置双击状态
            lastTapTime.element = 0L
            return
        }

        delegate.windowGroup.doubleClick?.invoke()
        // Consumes every event until no pointer is pressed, so the rest of the double tap reaches
        // no other handler.
        var event = awaitPointerEvent(PointerEventPass.Initial)
        while (true) {
            event.changes.forEach { pointerInputChange: PointerInputChange -> pointerInputChange.consume() }
            if (!event.changes.any { it.pressed }) break
            event = awaitPointerEvent(PointerEventPass.Initial)
        }
        // 重置双击状态
        lastTapTime.element = 0L
    } else {
        // This is recorded before the fillLayer check, so a tap in fill mode can still start a
        // double tap.
        lastTapTime.element = tapTime
        lastTapPosition.element = down.position.packedValue

        if (delegate.fillLayer != null) {
            return
        }

        var selectSticker = true
        if (delegate.windowGroup.down(x, y, false, true, false)) {
            selectSticker = false
            delegate.invalidate()
        }
        //down
        val item = delegate.windowGroup.currentWindow?.selectAt(x, y)
        item?.let {
            item.onDown(x, y)
            // A DeleteItem removes the whole current window; the tracking loop skips onMove for it
            // but still consumes events.
            if (item is DeleteItem) {
                delegate.windowGroup.removeCurrentWindow()
                delegate.invalidate()
            }
            selectSticker = true
        }
        // track
        var continueTrack = true
        var event = awaitPointerEvent(PointerEventPass.Initial)
        while (continueTrack) {
            // selectSticker is false only when down reported a hit and no item was found; then
            // events stay unconsumed.
            if (selectSticker) {
                event.changes.forEach { pointerInputChange: PointerInputChange ->
                    if (item != null && item !is DeleteItem) {
                        item.onMove(pointerInputChange.position.x, pointerInputChange.position.y)
                        delegate.invalidate()
                    }
                    pointerInputChange.consume()
                }
            }
            if (event.changes.any { it.pressed }) {
                event = awaitPointerEvent(PointerEventPass.Initial)
                continue
            }
            break
        }
    }
}
