/*
 * Scroller whose speed comes from millisPerInch, which defaults to 25 and is divided by the
 * screen's densityDpi in calculateSpeedPerPixel.
 */
package com.ralsato.common_utils.recyclerview.layoutmanager

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SpeedLinearSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    companion object {
        val defaultMillisPerInch: Float = 25f
    }

    var millisPerInch: Float = defaultMillisPerInch

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // For example, 25 ms per inch on a 420 dpi screen gives about 0.06 ms per pixel.
        return millisPerInch / displayMetrics.densityDpi;
    }
}
