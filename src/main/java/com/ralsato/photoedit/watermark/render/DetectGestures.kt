/*
 * Routes pinch, pan and rotate gestures to the fill layer when one exists, otherwise to the
 * current window, and redraws after each change.
 */
package com.ralsato.photoedit.watermark.render

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun WatermarkRenderDelegate.detectGestures(scope: PointerInputScope) {
    scope.detectTransformGestures { centroid, pan, zoom, rotationChange ->
        val fill = fillLayer
        if (fill != null) {
            fill.translate(pan.x, pan.y)
            fill.scale(zoom, zoom, centroid.x, centroid.y)
            fill.rotate(rotationChange, centroid.x, centroid.y)
            invalidate()
            return@detectTransformGestures
        }

        // Windows only scale and pan, ignoring rotation; with no current window the event is
        // dropped.
        val window = windowGroup.currentWindow ?: return@detectTransformGestures
        window.scale(zoom, zoom, centroid.x, centroid.y)
        window.translate(pan.x, pan.y)
        invalidate()
    }
}
