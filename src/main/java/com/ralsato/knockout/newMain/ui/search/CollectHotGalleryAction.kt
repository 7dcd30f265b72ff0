/*
 * Wraps the view model's hot-gallery collection in a suspend invokable object, passing its stored
 * refresh flag through.
 */
package com.ralsato.knockout.newMain.ui.search

import kotlinx.coroutines.CoroutineScope

private class CollectHotGalleryAction(
    private val model: SearchViewModel,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.collectHotGallery(forceRefresh)
    }
}
