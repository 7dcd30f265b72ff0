/*
 * Posts true to showLoadDialog, runs the watermark task, refreshes renderContent when the result
 * is 1, then passes the result to callback.
 */
package com.ralsato.graft.controller.text

import extension.showLoadDialog

fun submitWatermark(
    watermark: TextControllerWatermark,
    callback: ((Int) -> Unit)?,
) {
    showLoadDialog.post(true)
    watermark.runWithCallback {
        if (it == 1) {
            watermark.renderContent?.refreshContent()
        }
        callback?.invoke(it)
    }
}
