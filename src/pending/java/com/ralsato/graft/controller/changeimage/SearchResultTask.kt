package com.ralsato.graft.controller.changeimage

import android.view.View

internal suspend fun ChangeImageController.searchResultTask(
    imageBeans: List<ContentAdapter.ContentItem>
) {
    getSearchResultBinding()?.root?.visibility = View.VISIBLE
    hideEmptyViewsOf()
    // Passes a fresh copy, so the adapter never holds the caller's list.
    getColorAdapterOf().setList(imageBeans.toMutableList())
}
