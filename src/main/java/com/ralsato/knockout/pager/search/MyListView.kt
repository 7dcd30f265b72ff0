/*
 * A RecyclerView that neither intercepts nor handles touch events. Touches reach its child views,
 * and any gesture they leave unhandled goes back to the parent instead of scrolling this list.
 */
package com.ralsato.knockout.pager.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class MyListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
