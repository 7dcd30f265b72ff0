package com.ralsato.album.wrapper

import androidx.lifecycle.Observer

/**
 * Opens the album with the options gathered on this wrapper.
 */
fun BaseChoiceAlbumWrapper<*>.startAlbum(isRestoreState: Boolean = false) {
    start(isRestoreState)
}

/** Opens the album (the home page's name for [startAlbum]). */
fun BaseChoiceAlbumWrapper<*>.launchAlbum() = start()

/**
 * Opens the album and hands the single chosen image to the onSingleChoice callback.
 */
fun AlbumChoiceWrapper.observeSingle() {
    val choice = singleChoice
    observeSingle(Observer { bean -> choice?.invoke(bean) }).start()
}
