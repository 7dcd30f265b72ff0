/*
 * Reveals the search result panel, hides the empty views, then loads a copy of the results.
 */
package com.ralsato.graft.controller.changeimage

import android.view.View

internal suspend fun ChangeImageController.searchResultTask(
    imageBeans: List<ContentAdapter.ContentItem>
) {
    searchResultBinding?.root?.visibility = View.VISIBLE
    hideEmptyViews()
    colorAdapter.setList(imageBeans.toMutableList())
}
