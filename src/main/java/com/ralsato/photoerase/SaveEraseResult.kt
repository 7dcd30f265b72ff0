/*
 * Saves the erase preview into the cache directory and sends it to the navigation caller as a
 * success result. When an overlay image exists, it is saved too, and its file URI replaces the
 * result's URI.
 */
package com.ralsato.photoerase

import android.net.Uri

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.ralsato.common_ui.save.utils.SaveUtils

internal suspend fun EraseActivity.saveEraseResult() {
    val imgSource = SaveUtils.saveBitmapAsLocal(bindingOf().pagFile0Lazy.eraseContent?.renderPreview(), cacheDir, null, false, true, true, false, false)
    if (bindingOf().pagFile0Lazy.eraseContent?.overlayImage != null) {
        val overlayImg = SaveUtils.saveBitmapAsLocal(bindingOf().pagFile0Lazy.eraseContent?.overlayImage, cacheDir, null, false, true, true, false, false)
        val overlayUri = overlayImg?.file?.let { Uri.fromFile(it) }
        // If either save yields nothing, the preview's own URI is left unchanged.
        if (imgSource != null && overlayUri != null) {
            imgSource.uri = overlayUri
        }
    }
    CC.sendCCResult(CCUtil.getNavigateCallId(this), CCResult.successWithNoKey(imgSource))
}
