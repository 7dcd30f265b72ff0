/*
 * Passes the result of isAllSelectTextRect to the given UI callback.
 */
package com.ralsato.photoerase.mode

internal suspend fun EraseMode.textModeTouch(isAllSelectUI: (Boolean) -> Unit) {
    val isAllSelected = isAllSelectTextRect()
    isAllSelectUI(isAllSelected)
}
