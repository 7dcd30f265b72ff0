/*
 * Switches the cutoff overlay on or off: it commits a buriedPoint record, swaps the selected type
 * with the remembered one, then writes the enabled flag.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import analytics.Analytics.BuriedPoint

internal class CutoffEnabledToggle(
    private val buriedPoint: BuriedPoint,
    private val lastVisibleCutoffType: MutableIntState,
    private val selectedCutoffType: MutableIntState,
    private val cutoffEnabled: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // The record is committed on every call, whether the overlay is being enabled or disabled.
        buriedPoint.withSendAll("构图辅助线-显示/关闭").commit()
        // Enabling restores the last shown type; disabling remembers the current one
        if (enabled) {
            selectedCutoffType.intValue = lastVisibleCutoffType.intValue
        } else {
            lastVisibleCutoffType.intValue = selectedCutoffType.intValue
        }
        // The flag is written last, so the type fields are already settled when readers see the
        // new value.
        cutoffEnabled.value = enabled
    }
}
