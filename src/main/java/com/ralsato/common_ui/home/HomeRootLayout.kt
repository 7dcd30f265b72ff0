/*
 * ConstraintLayout that turns on nested scrolling so it can pass nested scrolls up to its own
 * parent, and logs each pre-scroll dispatch before handing it on unchanged.
 */
package com.ralsato.common_ui.home

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.LogUtils

class HomeRootLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
        ConstraintLayout(context, attributeSet) {
    init {
        isNestedScrollingEnabled=true
    }

    override fun dispatchNestedPreScroll(
            dx: Int,
            dy: Int,
            consumed: IntArray?,
            offsetInWindow: IntArray?
    ): Boolean {
        LogUtils.e("dispatchNestedPreScroll")
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }
}
