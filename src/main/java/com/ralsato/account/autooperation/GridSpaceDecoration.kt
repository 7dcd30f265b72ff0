/*
 * Spaces items in a GridLayoutManager grid by giving each item equal left and right insets that
 * share out what remains of spacing after that row's item widths. Rows after the first get a top
 * inset. The item width comes from the view at position 0, with defaultWidth used while that width
 * is 0. itemWidth and verticalSpacing are fields kept across calls, so later rows use whatever the
 * first row last recorded.
 */
package com.ralsato.account.autooperation

import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
class GridSpaceDecoration(
    private val totalWidth: Int,
    private val spacing: Int,
    private val defaultWidth: Int
) : RecyclerView.ItemDecoration() {

    var itemWidth: Int = 0
    var verticalSpacing: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any other layout manager makes this cast throw a ClassCastException.
        val lm = parent.layoutManager as GridLayoutManager
        val spans = lm.spanCount
        val position = parent.getChildAdapterPosition(view)

        // A view that has not been laid out reports width 0, which triggers the defaultWidth
        // fallback below.
        if (position == 0) {
            itemWidth = view.width
        }
        if (itemWidth == 0) {
            itemWidth = defaultWidth
        }

        val column = position % spans

        val offset = getOffset(position, spans, itemWidth)

        // The stored value is 0 until a first-row item has been measured.
        if (position >= spans) {
            outRect.top = verticalSpacing // item top
        } else {
            // 首行：记录后续行的顶部间距
            verticalSpacing = offset * 2
        }

        outRect.left = offset
        outRect.right = offset

    }

    /**
     * Example: with spacing 300, itemWidth 80 and a full row of 3, (300 - 240) / 6 = 10 per side.
     * Integer division truncates.
     */
    fun getOffset(position: Int, spans: Int, itemWidth: Int): Int {
        val row = getRow(position, spans)
        val spanWidth = getSpanWidth(row, spans)
        val itemWidthAll = itemWidth * spanWidth

        return (spacing - itemWidthAll).div(spanWidth * 2)
    }

    /**
     * 行序号
     */
    fun getRow(position: Int, spans: Int): Int {
        return position / spans
    }

    /**
     * 该行实际列数
     */
    fun getSpanWidth(row: Int, spans: Int): Int {
        // Example: with totalWidth 7 and spans 3, row 2 fails 9 <= 7, so the count is 7 - 6 = 1.
        return if ((row + 1) * spans <= totalWidth) {
            spans
        } else {
            totalWidth - row * spans
        }
    }

}
