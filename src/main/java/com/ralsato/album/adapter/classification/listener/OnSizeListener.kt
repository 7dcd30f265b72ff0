/*
 * Image callbacks plus the size section's customize action.
 */
package com.ralsato.album.adapter.classification.listener

interface OnSizeListener : OnImageListener {

    fun onCustomizeSize()
}
