/*
 * Saves the edit layer's working bitmap into the activity's cache directory and returns the saved
 * image record. It asks for registration and auto-clear, with no upload or encryption.
 */
package com.ralsato.beautify

import app.crop.transform.workingBitmap
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_utils.ImageFileUtils

internal fun loadEliminateAcneBean(activity: BeautifyMainActivity): ImageFileUtils.SavedImage {
    val bitmap = getEditLayer(activity)?.workingBitmap
    return SaveUtils.saveBitmapAsLocal(
        bitmap,
        activity.cacheDir,
        null,
        needUpload = false,
        needRegister = true,
        autoClear = true,
        encryptIt = false,
        isSaveCache = false
    )
}
