/*
 * Single callback for opening the system album; goToPublish defaults to false.
 */
package com.ralsato.album.adapter.classification.listener

interface OnSystemAlbumListener {

    fun onSystemAlbum(goToPublish: Boolean? = false)
}
