/*
 * Reloads the pager using the fragment's current folderId.
 */
package com.ralsato.album

suspend fun PagingAlbumFragment.refreshPagerWithId() {
    setPager(folderId)
}
