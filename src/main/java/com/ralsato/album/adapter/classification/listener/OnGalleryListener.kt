/*
 * Image and image-owner callbacks plus the gallery section's more action.
 */
package com.ralsato.album.adapter.classification.listener

interface OnGalleryListener : OnImageListener, OnImageOwnerListener {

    fun onMoreGallery()
}
