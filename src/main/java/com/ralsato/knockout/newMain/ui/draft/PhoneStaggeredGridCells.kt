/*
 * Sizes a staggered grid so it always has two equal columns, whatever the width.
 */
package com.ralsato.knockout.newMain.ui.draft

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.ui.unit.Density

/**
 * 固定两列的网格类，两列平分扣除间距后的布局宽度。
 */
class PhoneStaggeredGridCells : StaggeredGridCells {
    override fun Density.calculateCrossAxisCellSizes(
        availableSize: Int,
        spacing: Int
    ): IntArray {
        // With width 701 and spacing 10, each column is 345 wide and the odd pixel stays unused.
        val size = (availableSize - spacing) / 2
        return IntArray(2) { size }
    }
}
