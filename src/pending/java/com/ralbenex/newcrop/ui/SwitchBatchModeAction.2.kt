/*
 * Zero-argument action that forwards each call to the supplied batch-mode switch function.
 */
package com.ralbenex.newcrop.ui

class SwitchBatchModeAction(switchBatchCropMode: () -> Unit) : () -> Unit {
    private val switchBatchCropMode = switchBatchCropMode

    override operator fun invoke() {
        switchBatchCropMode()
    }
}
