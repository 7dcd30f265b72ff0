package com.ralsato.selnozo.widget.linkage

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Stacks its linkage children (the ID photo home's grid and list) vertically and scrolls them as
 * one column.
 */
class LinkageScrollLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    /** Scrolls so that child [index] sits [offset] px above the top, animated when [smooth]. */
    fun scrollToOffset(index: Int, offset: Int, smooth: Boolean) {
        val target = (getChildAt(index)?.top ?: 0) + offset
        if (smooth) ObjectAnimator.ofInt(this, "scrollY", target).start() else scrollTo(0, target)
    }
}
