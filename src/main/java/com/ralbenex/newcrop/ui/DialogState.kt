/*
 * Holds an immutable snapshot of a size-entry dialog: raw width and height text, preset and
 * previous sizes, ratio lock, and a preset list.
 */
package com.ralbenex.newcrop.ui

import com.ralbenex.newcrop.data.PresetData

data class DialogState(
    val visible: Boolean = false,
    val widthText: String = "",
    val heightText: String = "",
    val presetWidth: Int = -1,
    val presetHeight: Int = -1,
    val previousWidth: Int = 1,
    val previousHeight: Int = 1,
    val ratioLocked: Boolean = true,
    val lockedRatio: Float = 1f,
    val presetSizeList: List<PresetData> = emptyList()
) {
    val width: Int? get() = widthText.toIntOrNull()
    val height: Int? get() = heightText.toIntOrNull()
    /**
     * Confirm is allowed only when both texts parse as integers, so empty or "12a" blocks it.
     */
    val canConfirm: Boolean get() = width != null && height != null
}
