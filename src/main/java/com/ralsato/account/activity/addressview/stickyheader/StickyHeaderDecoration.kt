package com.ralsato.account.activity.addressview.stickyheader

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.account.activity.addressview.adapter.ContactAdapter

/**
 * Section headers of the area-code list: a letter bar above the first row of each letter, and the
 * bar of the topmost visible row kept at the top, pushed up by the next section's bar.
 */
class StickyHeaderDecoration(private val adapter: ContactAdapter?) : RecyclerView.ItemDecoration() {
    private val headerHeight = 28 * android.content.res.Resources.getSystem().displayMetrics.density
    private val background = Paint().apply { color = Color.parseColor("#F2F2F2") }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textSize = headerHeight / 2 }

    private fun startsSection(position: Int): Boolean =
        position == 0 || adapter?.headerChar(position) != adapter?.headerChar(position - 1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && startsSection(position)) outRect.top = headerHeight.toInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val letter = adapter?.headerChar(position) ?: continue
            var bottom = child.top.toFloat()
            if (i == 0) {
                // The top bar sticks, unless the next section's bar pushes it up.
                bottom = maxOf(headerHeight, bottom)
                val next = parent.getChildAt(1)
                if (next != null && startsSection(position + 1)) bottom = minOf(bottom, next.top - headerHeight)
            } else if (!startsSection(position)) continue
            c.drawRect(parent.paddingLeft.toFloat(), bottom - headerHeight, (parent.width - parent.paddingRight).toFloat(), bottom, background)
            c.drawText(letter.toString(), parent.paddingLeft + headerHeight / 2, bottom - headerHeight / 3, text)
        }
    }
}
