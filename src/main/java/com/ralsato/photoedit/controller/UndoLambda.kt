/*
 * Restores the text panel after an undo. With a fill layer, the panel moves to mode 2 and shows
 * that layer's watermark. Otherwise it moves to mode 1 and reselects the window at lastIndex. The
 * edit content is redrawn in both cases.
 */
package com.ralsato.photoedit.controller

import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import com.ralsato.photoedit.controller.watermark.window.WatermarkLayer

/**
 * 「撤销」suspend lambda。按当前涂层或 lastIndex 指向的窗口还原文字面板状态后刷新编辑内容。
 */
internal class UndoLambda(
    private val controller: PhotoWatermarkController,
    private val lastIndex: Int,
) {
    suspend operator fun invoke() {
        val fillLayer = PhotoWatermarkController.fillLayerOf(controller)
        if (fillLayer != null) {
            PhotoWatermarkController.textWindowStateOf(controller).modeState.intValue = 2//文本涂层
            PhotoWatermarkController.textWindowStateOf(controller).watermark.value =
                PhotoWatermarkController.fillLayerOf(controller)?.watermarkBean
        } else {
            PhotoWatermarkController.textWindowStateOf(controller).modeState.intValue = 1//文字
            // If lastIndex is out of range, the current window and the watermark stay unchanged,
            // although the mode is still set to 1.
            controller.windowGroup.getOrNull(lastIndex)?.let {
                controller.windowGroup.currentWindow = it
                // The watermark becomes null when the selected window is not a WatermarkLayer.
                PhotoWatermarkController.textWindowStateOf(controller).watermark.value =
                    (controller.windowGroup.currentWindow as? WatermarkLayer)?.getWatermark()
            }
        }
        controller.editContent.notifyListenerChanged()
    }
}
