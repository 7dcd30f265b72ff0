/*
 * Draws a spinner of eight spokes whose alpha pulses in sequence. Each spoke stays at 125, jumps
 * to 255 at 40% of an 800 ms cycle and fades back to 125 by the end. Start delays from 0 to 700 ms
 * in 100 ms steps stagger the peaks across the cycle.
 */
package com.ralsato.common_ui.dialog

import android.animation.ValueAnimator
import android.graphics.Rect
import animation.KeyframeAnimatorBuilder
import indicator.Indicator
import indicator.IndicatorDrawable
import kotlin.math.PI

class LoadingSpinnerDrawable : IndicatorDrawable() {
    inner class Spoke : RoundRectIndeterminateDrawable() {
        init {
            alpha = 0xFF
        }

        override fun getAnimator(): ValueAnimator {
            val keyTimes = floatArrayOf(0f, 0.39f, 0.4f, 1f)

            return KeyframeAnimatorBuilder(this).setValues(
                keyTimes,
                arrayOf(125, 125, 255, 125)
            )
                .setDuration(800)
                .setKeyTimes(*keyTimes)
                .build()
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Spoke size scales with width over spoke count: a width of 100 with 8 spokes gives
        // 100×π/3.6/8 ≈ 10.9, truncated to 10, so the bounds span cx±8 horizontally and top−5 to
        // top+30 vertically.
        val radius = (bounds.width() * PI / 3.6f / indicatorCount).toInt()
        val cx = bounds.centerX()

        val left: Int = cx - radius * 4 / 5
        val right: Int = cx + radius * 4 / 5

        for (i in 0 until indicatorCount) {
            getIndicator(i).setDrawBounds(left, bounds.top - radius / 2, right, bounds.top + radius * 3)
        }
    }

    override fun createIndicators(): Array<Indicator> {
        val indicators = arrayOfNulls<Indicator>(8)
        for (i in indicators.indices) {
            indicators[i] = Spoke().also { it.startDelay = i * 100 }
        }

        return indicators.requireNoNulls()
    }
}
