/*
 * Sets up the preview by creating the image when uploaded, otherwise by initializing the mask.
 */
package com.ralsato.funindividuation

suspend fun AIBgPresetActivity.initPreviewState() {
    if (AIBgPresetActivity.isUploadedOf(this)) {
        AIBgPresetActivity.createImageOf(this)
    } else {
        initMask()
    }
}
