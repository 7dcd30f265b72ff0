/*
 * No-argument callback that forwards CropIntent.SwitchBatchMode to the supplied intent handler.
 */
package com.ralbenex.newcrop.ui

internal class SwitchBatchModeAction(
    private val onIntent: (CropIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onIntent(CropIntent.SwitchBatchMode)
    }
}
