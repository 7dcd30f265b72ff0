/*
 * Waits 200 ms, then reloads the fragment's pager for its current folderId on the main thread.
 */
package com.ralsato.album

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun PagingAlbumFragment.delayedPermissionRefresh() {
    delay(200)
    withContext(Dispatchers.Main) {
        refreshPagerWithId()
    }
}
