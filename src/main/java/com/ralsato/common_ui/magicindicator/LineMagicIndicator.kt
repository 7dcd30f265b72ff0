/*
 * A LinearLayout that hosts one PagerNavigator. setNavigator detaches the previous navigator and
 * removes all children. If the new navigator is a View, it is added centred, with wrap-content
 * width and full height, and then told it is attached. The onPage methods forward pager events to
 * the current navigator and do nothing when none is set.
 */
package com.ralsato.common_ui.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import pagernavigator.PagerNavigator

class LineMagicIndicator @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null):LinearLayout(context, attributeSet) {

    private var navigator: PagerNavigator? = null

    fun getNavigator(): PagerNavigator? = navigator

    fun setNavigator(navigator: PagerNavigator?) {
        // Passing null still detaches the old navigator and clears the children.
        if (this.navigator != null) {
            this.navigator?.onDetachFromMagicIndicator()
        }
        this.navigator = navigator
        removeAllViews()
        // A navigator that is not a View is stored and gets page events, but it is never added or
        // told it is attached.
        if (this.navigator is View) {
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER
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
