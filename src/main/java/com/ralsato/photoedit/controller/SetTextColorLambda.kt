/*
 * Only asks the edit content's listeners to redraw; it changes no state itself.
 */
package com.ralsato.photoedit.controller

/**
 * 「应用字体颜色」suspend lambda，重绘编辑内容。
 */
internal class SetTextColorLambda(private val controller: PhotoWatermarkController) {
    suspend operator fun invoke() {
        controller.editContent.notifyListenerChanged()
    }
}
