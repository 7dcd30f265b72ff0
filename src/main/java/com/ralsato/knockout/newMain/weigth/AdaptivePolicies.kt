package com.ralsato.knockout.newMain.weigth

import android.app.Activity
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.window.layout.WindowLayoutInfo

/** Whether the activity runs on a foldable device or window. */
fun isFoldableDevice(activity: Activity, layoutInfo: WindowLayoutInfo): Boolean =
    activity.hasFoldingFeature(layoutInfo)

/** The orientation an activity asks for, from the device's and the window's widths. */
fun orientationPolicy(deviceSmallestWidthDp: Int, currentWindowWidthDp: Int, isFoldable: Boolean): Int =
    resolveTargetOrientation(deviceSmallestWidthDp, currentWindowWidthDp, isFoldable)

/** The screens' orientation mode, as provided by AdaptiveUiValuesProvider. */
val localAdaptiveUiValues: ProvidableCompositionLocal<Int>
    get() = LocalAdaptiveUiValues
