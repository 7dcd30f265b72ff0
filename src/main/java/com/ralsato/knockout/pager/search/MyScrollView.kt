/*
 * A ScrollView that passes each scroll-position change on to a single optional listener. The
 * framework's own handling runs first, then the listener gets the new and old offsets.
 */
package com.ralsato.knockout.pager.search

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class MyScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    var scrollListener: ScrollChangedListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public fun setMyScrollChanged(myScrollChanged: ScrollChangedListener) {
        this.scrollListener = myScrollChanged
    }

    interface ScrollChangedListener {
        fun onScrollChanged(left: Int, top: Int, oldl: Int, oldt: Int)
    }

}
