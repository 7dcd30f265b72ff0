package com.ralsato.funindividuation

/**
 * Uploaded state builds the image; otherwise only mask defaults are set.
 */
suspend fun AIBgPresetActivity.initPreviewState() {
    if (isUploadedOf(this)) {
        createImageOf(this)
    } else {
        initMaskDefaults()
    }
}
