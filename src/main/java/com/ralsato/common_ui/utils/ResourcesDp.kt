package com.ralsato.common_ui.utils

import android.content.res.Resources
import android.util.TypedValue

/** dp to pixels with these resources' display metrics. */
fun Resources.dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
