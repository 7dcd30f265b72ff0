/*
 * A FrameLayout that hosts one PagerNavigator. setNavigator detaches and removes the previous one.
 * If the new navigator is a View, it is added so that it fills the frame in both directions and is
 * then told it is attached. The three onPage methods pass pager events straight to the current
 * navigator and are no-ops while it is null.
 */
package com.ralsato.common_ui.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import pagernavigator.PagerNavigator

class MagicIndicator @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :FrameLayout(context, attr, defStyleAttr) {

    private var navigator: PagerNavigator? = null

    fun getNavigator(): PagerNavigator? = navigator

    /**
     * The old navigator is detached only if one was set; null detaches it and leaves the frame
     * empty.
     */
    fun setNavigator(navigator: PagerNavigator?) {
        if (this.navigator != null) {
            this.navigator?.onDetachFromMagicIndicator()
        }
        this.navigator = navigator
        removeAllViews()
        // A non-View navigator is kept for event forwarding, but it is neither added nor attached.
        if (this.navigator is View) {
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(this.navigator as View?, layoutParams)
            this.navigator?.onAttachToMagicIndicator()
        }
    }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        navigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    fun onPageScrollStateChanged(state: Int) {
        navigator?.onPageScrollStateChanged(state)
    }
}
