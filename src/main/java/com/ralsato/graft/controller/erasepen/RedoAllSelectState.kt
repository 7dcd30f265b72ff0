/*
 * Recomputes whether all text rects are selected and passes the result to isAllSelectUI.
 */
package com.ralsato.graft.controller.erasepen

/**
 * 说明：刷新全选按钮状态
 *
 */
internal suspend fun GraftEraseEffectController.refreshAllSelectState() {
    isAllSelectUI(isAllSelectTextRect())
}
