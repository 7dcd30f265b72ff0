/*
 * Commits two buriedPoint records and then inverts cutoffPanelVisible, so an even number of calls
 * leaves the panel as it was.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableState
import analytics.Analytics.BuriedPoint

internal class TogglePanelAction2(
    private val buriedPoint: BuriedPoint,
    private val cutoffPanelVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        buriedPoint.withSendAll("构图辅助线总计").commit()
        buriedPoint.withSendAll("裁剪-构图辅助线").commit()
        cutoffPanelVisible.value = !cutoffPanelVisible.value
    }
}
