package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The picker's color history as ColorHistory and ColorPicker read it; ColorHistoryState keeps and
 * stores the colors.
 */
class PickerColorStore {
    data class PageInfo(val pageCount: Int, val pageSize: Int)

    private var history = ColorHistoryState()

    val itemSize: Dp
        get() = history.itemSize

    val colorCount: Int
        get() = history.colorCount

    /** Color.Unspecified past the stored colors: the add slot. */
    operator fun get(index: Int): Color = history.getColor(index)

    fun addColor(color: Color) = history.addColor(color)

    fun removeColor(index: Int) = history.removeColor(index)

    fun persist() = history.persist()

    fun updateAvailableWidth(availableWidthDp: Float): State<PageInfo> {
        val paging = history.updateAvailableWidth(availableWidthDp.dp)
        return derivedStateOf { PageInfo(paging.value.totalPages, paging.value.itemsPerPage) }
    }

    /** Saves what changed and drops the loaded list; the next use reads the stored colors again. */
    fun clear() {
        history.persist()
        history = ColorHistoryState()
    }
}
