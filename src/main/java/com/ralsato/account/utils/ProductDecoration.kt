package com.ralsato.account.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing between the rows of the account lists (purchase records, products). */
class ProductDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = (8 * view.resources.displayMetrics.density).toInt()
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space
        }
    }
}
