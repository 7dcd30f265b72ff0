/*
 * Image callbacks plus the sticker section's more action.
 */
package com.ralsato.album.adapter.classification.listener

interface OnStickerListener : OnImageListener {

    fun onMoreSticker()
}
