/*
 * Bundles a fill layer, its text lines, a fill density and one text style shared by every layer.
 */
package com.ralsato.photoedit.controller.watermark.bean

import com.ralsato.photoedit.controller.watermark.window.FillLayer

data class FillLayerParameter(
    var fillLayer: FillLayer?,
    var textList: List<String> ,// 文本层
    var density: Float,  // 填充密度
    var textStyle: MyTextStyle, // every layer's text style
) {
    fun clear() {
        fillLayer = null
        textList = emptyList()
        density = 0f
        // The existing style object is reset in place, not replaced, so any holder of it sees the
        // reset.
        textStyle.reset()
    }
}
