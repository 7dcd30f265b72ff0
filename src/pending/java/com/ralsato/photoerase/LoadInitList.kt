/*
 * Fetches the result source, then on the main thread releases the preview, shows the result and
 * hides loading.
 */
package com.ralsato.photoerase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EraseActivity.loadInitList() {
    val imageSource = resultSourceOf()
    withContext(Dispatchers.Main) {
        bindingOf().pagFile0Lazy.release()
        showResult(imageSource)
        hideLoad()
    }
}
