/*
 * Mirrors the active target into editState: mode 2 with the fill layer's watermark if one exists,
 * otherwise mode 1 with the current WatermarkLayer's watermark or null, then schedules a redraw.
 */
package com.ralsato.photoedit.watermark.render

import com.ralsato.photoedit.controller.watermark.window.WatermarkLayer

internal fun WatermarkRenderDelegate.syncUndoState() {
    if (fillLayer != null) {
        editState.modeState.intValue = 2
        editState.watermark.value = fillLayer?.watermarkBean
    } else {
        editState.modeState.intValue = 1
        editState.watermark.value = (windowGroup.currentWindow as? WatermarkLayer)?.watermark
    }
    postInvalidate()
}
