/*
 * A horizontal scroll view that reports touch-downs and changed scroll positions through optional
 * callbacks, and offers a scroll relative to the current position.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.HorizontalScrollView

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MainHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private var mScrollX = 0
    private var oldX = 0
    var scrollChangedCallback: ((Int, Int, Int, Int) -> Unit?)? = null
    var touchDownCallback: (() -> Unit?)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (touchDownCallback != null && ev.action == MotionEvent.ACTION_DOWN) {
            touchDownCallback?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Forwards only when the new or old x differs from the last forwarded pair, so repeated
        // identical notifications are skipped.
        if (scrollChangedCallback != null && (mScrollX != l || oldX != oldl)) {
            mScrollX = l
            oldX = oldl
            scrollChangedCallback?.invoke(l, t, oldl, oldt)
        }
    }

    @Synchronized
    fun scrollTo(x: Int) {
        Log.e("test_","dragScroll 当前：$scrollX  移动：$x")
        post { scrollTo(scrollX + x, scrollY) }
    }
}
