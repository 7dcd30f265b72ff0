/*
 * Image callbacks plus the color section's more and customize actions.
 */
package com.ralsato.album.adapter.classification.listener

interface OnColorListener : OnImageListener {

    fun onMoreColor()

    fun onCustomizeColor()
}
