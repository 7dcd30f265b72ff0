/*
 * Sets the text size in pixels, converted from the given size by DensityUtils sp.
 */
package com.ralsato.common_base

import android.util.TypedValue
import android.widget.TextView

fun TextView.setTextSizeDp(sizeDp:Float){
    setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.INSTANCE.sp(sizeDp))
}
