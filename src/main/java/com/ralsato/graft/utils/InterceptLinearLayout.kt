/*
 * LinearLayout whose lock flag, when true, claims every touch gesture before its children see it;
 * otherwise interception is left to LinearLayout.
 */
package com.ralsato.graft.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class InterceptLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var lock = false
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // true拦截事件,让子空间不再接受事件
        return if (this.lock) true else super.onInterceptTouchEvent(ev)
    }
}
