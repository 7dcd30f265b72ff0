package com.ralsato.selnozo.ui.save

import android.graphics.Bitmap

/**
 * Loads the bitmap used for saving, using previewFlags with cutNoBg set.
 */
internal suspend fun IDPhotoSaveFragment.loadSaveBitmap(): Bitmap {
    return loadBitmap(previewFlags, false, false, cutNoBg = true)
}
