/*
 * Ends a touch. If a touch listener returns true, it consumes the up event. Otherwise the content
 * finishes the touch and refreshes its host.
 */
package com.ralsato.graft.blend

import android.view.MotionEvent

suspend fun RenderContent.onUp(
    event: MotionEvent,
    moveX: Float,
    moveY: Float
) {
    val listener = touchListener
    if (listener == null) {
        onTouchEnd(event, moveX, moveY)
        refreshViewHost()
    } else {
        if (listener.onUp(event, moveX, moveY)) {
            return
        }
        onTouchEnd(event, moveX, moveY)
        refreshViewHost()
    }
}
