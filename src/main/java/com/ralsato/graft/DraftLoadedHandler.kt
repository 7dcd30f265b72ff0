/*
 * Applies a loaded draft on the main thread: it logs usage, resets the stack's dirty flag, keeps
 * the draft file, trims the bitmap cache, pushes the content tag and opens the bottom item that
 * matches the current layer.
 */
package com.ralsato.graft

import analytics.Analytics
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.RenderContent
import java.io.File

internal fun BlendActivity.applyDraftOnMain(
    draftFilePath: String,
    renderContent: RenderContent
) {
    fromPage = "草稿箱"
    Analytics.trackEvent("FunctionsUsageCount", fromPage, "移花接木", null)
    blendStack.setDirty(false)
    isExporting = true
    tempFile = File(draftFilePath)
    val dir = BitmapCache.getInstance(projectId).directory
    if (dir != null && dir.exists() && dir.isDirectory) {
        val list = dir.list()
        // Clears the cache only when the directory has exactly two entries.
        if (list != null && list.isNotEmpty() && dir.list()!!.size == 2) {
            BitmapCache.getInstance(projectId).clear()
        }
    }
    showMessage(renderContent.tag)
    blendStack.push(renderContent.tag)
    clearDraft()
    hideLoad()
    // With no current layer, no item is selected; otherwise text foregrounds open item 3, the
    // default foreground item 0, other foregrounds item 1, backgrounds item 2 and unknown types
    // item 0.
    renderContent.currentLayer2?.let { layer ->
        when (layer.layerType) {
            "BG_IMAGE_LAYER", "BG_PAINT_LAYER" -> showItem(2)
            "FG_IMAGE_LAYER", "DEFAULT_FG_LAYER", "FG_PAINT_LAYER", "FG_TEXT_LAYER" -> {
                if (layer.layerType == "FG_TEXT_LAYER") showItem(3)
                else if (layer.layerType == "DEFAULT_FG_LAYER") showItem(0)
                else showItem(1)
            }
            else -> showItem(0)
        }
    }
}
