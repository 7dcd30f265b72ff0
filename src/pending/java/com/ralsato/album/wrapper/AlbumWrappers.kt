package com.ralsato.album.wrapper

/**
 * Opens the album with the options gathered on this wrapper.
 */
fun BaseChoiceAlbumWrapper<*>.startAlbum(isRestoreState: Boolean = false) {
    start(isRestoreState)
}
