/*
 * Wraps the view model's hot-sticker collection in a suspend invokable object, passing its stored
 * refresh flag through.
 */
package com.ralsato.knockout.newMain.ui.search

import kotlinx.coroutines.CoroutineScope

private class CollectHotStickersAction(
    private val model: SearchViewModel,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.collectHotStickers(forceRefresh)
    }
}
