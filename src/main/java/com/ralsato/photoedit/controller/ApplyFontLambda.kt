/*
 * Applies a chosen font to the controller's fill layer, then refreshes the edit content.
 */
package com.ralsato.photoedit.controller

import com.ralsato.material.api.bean.MaterialFontBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 「应用字体样式」suspend lambda。设置涂层字体后在主线程刷新编辑内容。
 */
internal class ApplyFontLambda(
    private val controller: PhotoWatermarkController,
    private val fontBean: MaterialFontBean,
) {
    suspend operator fun invoke() {
        val fillLayer = PhotoWatermarkController.fillLayerOf(controller)
        fillLayer?.setFont(fontBean)
        // withContext makes the listener notification run on the main dispatcher, whatever
        // dispatcher invoke was called from; it runs even when there is no fill layer.
        withContext(Dispatchers.Main) {
            controller.editContent.notifyListenerChanged()
        }
    }
}
