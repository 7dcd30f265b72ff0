/*
 * Once text detection ends, sets the select-all UI from isAllSelectTextRectPrecise, then hides the
 * loading indicator and redraws.
 */
package com.ralsato.graft.controller.erasepen

import events.LoadingUtils

/**
 * 说明：文字识别完成后更新 UI 并刷新
 *
 */
internal suspend fun GraftEraseEffectController.finishTextDetection() {
    isAllSelectUI(isAllSelectTextRectPrecise())
    LoadingUtils.hideLoad()
    invalidate()
}
