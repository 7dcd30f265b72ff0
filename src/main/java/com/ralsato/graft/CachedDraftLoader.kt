/*
 * Restores a cached draft for the given render content against the activity's blend stack and
 * returns its file path, clearing the project's bitmap cache along the way.
 */
package com.ralsato.graft

import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraftFactory

internal suspend fun loadCachedDraft(activity: BlendActivity, content: RenderContent): String {
    val draftFilePath = GraftDraftFactory.restoreCache(content, activity.blendStack)
    val dir = BitmapCache.getInstance(activity.projectId).directory
    if (dir != null && dir.exists() && dir.isDirectory) {
        val list = dir.list()
        // The cache is cleared only when its directory holds exactly two entries; with one or
        // three entries it is kept.
        if (list != null && list.isNotEmpty() && dir.list()!!.size == 2) {
            BitmapCache.getInstance(activity.projectId).clear()
        }
    }
    return draftFilePath
}
