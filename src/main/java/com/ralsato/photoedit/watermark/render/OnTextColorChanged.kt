/*
 * Redraws the watermark render delegate after a text color change.
 */
package com.ralsato.photoedit.watermark.render

internal fun WatermarkRenderDelegate.onTextColorChanged(){
    invalidate()
}
