/*
 * Joins image and system-album callbacks with multiple-choice, camera and more-photo actions.
 */
package com.ralsato.album.adapter.classification.listener

interface OnPhotoListener : OnImageListener, OnSystemAlbumListener {

    fun onMultipleChoice()

    fun onCamera(goToPublish: Boolean? = false)

    fun onMorePhoto()

    override fun onSystemAlbum(goToPublish: Boolean?)
}
