/*
 * Keeps a color history in two lists that share one index order: an observable Compose list used
 * for reading and paging, and the ARGB integer list inside a ColorParcelable that is saved with
 * MMKV. updateAvailableWidth rebuilds the observable list from the stored one whenever their sizes
 * differ, records the width, and returns a paging state. addColor and removeColor change both
 * lists at the same index and mark the history dirty. persist writes to storage only after such a
 * change.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralsato.common_ui.colorpicker.ColorParcelable
import com.tencent.mmkv.MMKV
import kotlin.math.max

class ColorHistoryState() {

    /**
     * History item size in dp.
     */
    val itemSize: Dp = 28.dp

    /**
     * itemsPerPage is two rows of the column count that fits the width, and totalPages is never
     * below 1.
     */
    data class PagingResult(val totalPages: Int, val itemsPerPage: Int)

    private var dirty = false
    private val colorListKey: String = "pickerColorList"
    /**
     * Lazy, so MMKV is first read when a method touches the stored list, not when the object is
     * constructed.
     */
    private val parcelable: ColorParcelable by lazy {
        loadParcelable()
    }
    private val colors = mutableStateListOf<Color>()

    private val pagingState: MutableState<PagingResult> = mutableStateOf(PagingResult(1, 1))
    private var availableWidth: Dp = 0.dp

    fun addColor(color: Color) {
        colors.add(0, color)
        val firstColor = colors.firstOrNull()
        if (firstColor != null && firstColor == color) {
            // The color is also inserted at the front of the stored list, so index 0 is the newest
            // entry in both lists.
            parcelable.colorList.add(0, color.toArgb())
            dirty = true
            recalculatePaging()
        }
    }

    fun removeColor(index: Int) {
        if (index < 0 || index >= colors.size) return
        colors.removeAt(index)
        // Removes the same index from the stored list, which only works while both lists hold the
        // same order.
        parcelable.colorList.removeAt(index)
        dirty = true
        recalculatePaging()
    }

    val colorCount: Int
        get() = colors.size

    private fun loadParcelable(): ColorParcelable {
        // If the read throws or returns null, the history falls back to red, green and blue.
        return runCatching {
            MMKV.defaultMMKV()
                .decodeParcelable(colorListKey, ColorParcelable::class.java)
        }.getOrNull() ?: ColorParcelable(
            arrayListOf(
                Color.Red.toArgb(),
                Color.Green.toArgb(),
                Color.Blue.toArgb()
            )
        )
    }

    fun getColor(index: Int): Color {
        // An out-of-range index returns Color.Unspecified instead of throwing.
        return if (index >= 0 && index < colors.size) colors[index] else Color.Unspecified
    }

    fun updateAvailableWidth(availableWidth: Dp): State<PagingResult> {
        // Refresh color set if needed
        if (parcelable.colorList.size != colors.size) {
            // Rebuilds the display list from the stored ARGB integers, keeping their order.
            colors.clear()
            parcelable.colorList.forEach { i ->
                colors.add(Color(i))
            }
        }

        this.availableWidth = availableWidth

        // Ensure pagination is up to date
        recalculatePaging()
        // The same State object is returned on every call, so callers also see later paging
        // changes made by addColor and removeColor.
        return pagingState
    }

    fun persist() {
        // Do not persist when nothing has changed
        if (!dirty) return

        runCatching {
            // Write errors are swallowed and dirty is cleared anyway, so a failed write is only
            // attempted again after the next edit.
            MMKV.defaultMMKV().encode(colorListKey, parcelable)
        }
        dirty = false
    }

    private fun recalculatePaging() {
        val itemSize = itemSize.value
        val spacingDp = 10f
        val availableWidth = availableWidth.value
        // Example: a width of 300dp gives (300+10)/(28+10) ≈ 8.15, so 8 columns and 16 items per
        // page. A width of 0 gives 0, which max raises to 1 column.
        val columns = max(1, ((availableWidth + spacingDp) / (itemSize + spacingDp)).toInt())
        val itemsPerPage = columns * 2

        // One extra slot is counted on top of the stored colors
        val totalItems = colors.size + 1
        // Rounds up: 20 colors make 21 items, and (21+15)/16 gives 2 pages.
        val totalPages = ((totalItems + itemsPerPage - 1) / itemsPerPage).coerceAtLeast(1)

        pagingState.value = PagingResult(totalPages = totalPages, itemsPerPage = itemsPerPage)
    }

}
