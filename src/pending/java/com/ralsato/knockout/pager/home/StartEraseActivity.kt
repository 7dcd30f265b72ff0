/*
 * Opens the erase screen after logging its use.
 */
package com.ralsato.knockout.pager.home

import analytics2.Analytics
import com.ralsato.knockout.R
import com.ralsato.material.utils.LabelFormatter
import app.config4.ComponentNavigator
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * fromText is shared with the caller, so the label appended here stays in its element after this
 * returns and is also used as the navigation key.
 */
internal fun PagerHome1.startEraseActivity(fromText: Ref.ObjectRef<String>) {
    Analytics.buriedPoint("FunctionsUsageCount", pageSource, "\u6a61\u76ae\u6aab", null)
    // Formats with Locale.CHINA so the appended label does not depend on the device locale.
    fromText.element += LabelFormatter.format(_mActivity, R.string.home_fun_btn_retouch, Locale.CHINA)
    ComponentNavigator.openEraseByKey(fromText.element)
}
