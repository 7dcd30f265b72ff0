/*
 * Every Int result rounds by adding 0.5 before truncating, and every method gets its metrics
 * through one helper that falls back to the system's.
 */
package com.ralsato.common_utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * dp/sp to pixel conversions; without a context the system display metrics are used.
 */
object DensityUtils {
    private fun metrics(context: Context?) = (context?.resources ?: Resources.getSystem()).displayMetrics

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(null, dp)

    /**
     * Example: 3 dp at density 2.625 gives 7.875, plus 0.5 is 8.375, so 8 px.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)) + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Float, context: Context?): Int = dp2px(context, dp)

    @JvmStatic
    fun dp(context: Context?, dp: Float): Int = dp2px(context, dp)

    /**
     * Unrounded, and always uses the system metrics, whatever context the caller holds.
     */
    @JvmStatic
    fun sp(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(null))

    @JvmStatic
    fun sp2px(sp: Float, context: Context?): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)) + 0.5f).toInt()

    @JvmStatic
    fun spToPx(context: Context?, sp: Float): Int = sp2px(sp, context)

    @JvmStatic
    fun pxToDp(context: Context?, px: Float): Int = (px / metrics(context).density + 0.5f).toInt()

    /**
     * Divides by scaledDensity, so the user's font scale counts, unlike pxToDp.
     */
    @JvmStatic
    fun pxToSp(context: Context?, px: Float): Int = (px / metrics(context).scaledDensity + 0.5f).toInt()
}
