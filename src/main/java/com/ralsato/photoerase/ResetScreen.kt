/*
 * Refreshes the stack UI from the erase source on the UI thread.
 */
package com.ralsato.photoerase

internal suspend fun EraseActivity.resetScreen() {
    val imageSource = eraseSourceOf()
    runOnUiThread {
        hideLoad()
        updateStackUIOf(imageSource, true)
    }
}
