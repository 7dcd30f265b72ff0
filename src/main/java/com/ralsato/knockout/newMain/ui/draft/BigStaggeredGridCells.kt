/*
 * Sizes the columns of a lazy staggered grid so that the column count grows with the available
 * width.
 */
package com.ralsato.knockout.newMain.ui.draft

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.ui.unit.Density
import kotlin.ranges.coerceAtLeast

/**
 * 自适应动态列数网格类。通过布局宽度计算列数（至少一列），
 * 以及每列宽度。
 *
 * @param minCellSize 最小的列大小
 */
class BigStaggeredGridCells(
    private val minCellSize: Int,
) : StaggeredGridCells {

    override fun Density.calculateCrossAxisCellSizes(
        availableSize: Int,
        spacing: Int
    ): IntArray {
        // For example, with width 1000, spacing 20 and minimum 300, 1020/320 gives 3 columns, each
        // (1000-40)/3 = 320 wide.
        val count = ((availableSize + spacing) / (minCellSize + spacing)).coerceAtLeast(1)
        val size = (availableSize - spacing * (count - 1)) / count

        return IntArray(count) { size }
    }
}
