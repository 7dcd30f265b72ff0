/*
 * One type answering the photo, gallery, template, sticker, color and size callbacks.
 */
package com.ralsato.album.adapter.classification.listener

interface OnAlbumAllListener : OnPhotoListener, OnGalleryListener, OnTemplateListener,
    OnStickerListener, OnColorListener, OnSizeListener
