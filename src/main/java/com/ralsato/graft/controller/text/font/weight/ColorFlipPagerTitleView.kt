/*
 * Switches a tab title's text colour between its normal and selected colour resources as its page
 * scrolls in or out, with no blend between the two; both hooks resolve the colour the same way.
 */
package com.ralsato.graft.controller.text.font.weight

import android.content.Context
import androidx.core.content.ContextCompat
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/** A tab title whose colour flips from normal to selected halfway through its page's arrival. */
class ColorFlipPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {

    /**
     * A resource id of 0 gives colour 0, which is fully transparent, and skips the lookup; a zero
     * selectedColor hides the entering title once it passes the midpoint.
     */
    private fun colorOf(res: Int) = if (res == 0) 0 else ContextCompat.getColor(context, res)

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(colorOf(if (enterPercent >= 0.5f) selectedColor else normalColor))
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(colorOf(if (leavePercent >= 0.5f) normalColor else selectedColor))
    }
}
