package com.ralsato.album

suspend fun PagingAlbumFragment.refreshPagerWithId() {
    setPagerFor(getFolderId())
}
