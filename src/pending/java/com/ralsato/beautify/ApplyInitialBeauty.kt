/*
 * Resets beauty state and UI defaults, sets a blur intensity, then uses a captured preview bitmap
 * as the edit layer's mask before redrawing strokes and posting an event.
 */
package com.ralsato.beautify

import com.faceunity.core.faceunity.FURenderKit
import com.ralsato.beautify.controller.BeautifyWrinkleKillerController
import com.ralsato.beautify.event.BeautifyEvent
import com.ralsato.beautify.utils.FaceBeautyManager
import eventbus.AppEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BeautifyMainActivity.applyInitialBeauty() {
    // 1) 重置美颜参数
    FaceBeautyManager.resetBeauty()

    // 2) 重置美颜UI参数
    withContext(Dispatchers.Main) {
        showBeautyDefaults()
    }

    // 3) 设置默认美颜参数
    FURenderKit.getInstance().faceBeauty?.setBlurIntensity(4.800000000000001)


    // 4) 刷新预览
    val result = binding.glRendererView.captureBitmapResult()
    val bitmap = result.getOrNull()
    FaceBeautyManager.resetBeauty()
    // With an edit layer but no captured bitmap it returns early, skipping the redraw and the
    // event; with no edit layer it carries on.
    editLayer?.let {
        if (bitmap != null) {
            it.setMask(bitmap)
        } else {
            return
        }
    }
    (controller as BeautifyWrinkleKillerController).redrawStrokes()

    AppEventBus.instance.post(BeautifyEvent(2))
}
