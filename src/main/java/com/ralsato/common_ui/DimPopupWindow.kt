/*
 * Dims the host activity's window while this popup is shown through the four-argument
 * showAsDropDown, and restores it on dismiss. Both directions animate the window alpha between 1.0
 * and 0.7. The isDimmed flag pairs each dim with exactly one undim, so repeated show or dismiss
 * calls never start extra animations.
 */
package com.ralsato.common_ui

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.widget.PopupWindow

class DimPopupWindow(
    var context: Activity, contentView: View? = null,
    width: Int = 0,
    height: Int = 0
) : PopupWindow(contentView, width, height) {

    private var isDimmed = false

    /**
     * The window is undimmed only if this popup dimmed it earlier, so dismissing a popup that was
     * shown another way leaves the window alpha alone.
     */
    override fun dismiss() {
        super.dismiss()
        if (isDimmed) {
            isDimmed = false
            dimBackground(context, false)
        }
    }

    override fun showAsDropDown(
        anchor: View?, xoff: Int, yoff: Int, gravity: Int
    ) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        if (!isDimmed) {
            isDimmed = true
            dimBackground(context, true)
        }
    }

    /**
     * 设置窗口背景暗度的动画效果
     *
     * @param shouldDim true - 变暗, false - 取消变暗效果
     */
    fun dimBackground(activity: Activity, shouldDim: Boolean) {
        // The default values describe undimming, from 0.7 to 1.0; shouldDim swaps them so the
        // window fades from 1.0 down to 0.7.
        var startAlpha = 0.7f
        var endAlpha = 1.0f
        if (shouldDim) {
            startAlpha = 1.0f
            endAlpha = 0.7f
        }
        val layoutParams = activity.window.attributes
        val alphaAnim = ValueAnimator.ofFloat(startAlpha, endAlpha)
        // Each frame writes the animated alpha into the same attributes object and then reassigns
        // it, because reassigning the attributes is what pushes the new alpha to the window.
        alphaAnim.addUpdateListener { valueAnimator ->
            layoutParams.alpha = valueAnimator.animatedValue as Float
            activity.window.attributes = layoutParams
        }
        alphaAnim.repeatCount = 0
        alphaAnim.start()
    }
}
