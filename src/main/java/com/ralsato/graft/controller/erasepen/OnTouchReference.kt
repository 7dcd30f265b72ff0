/*
 * Forwards a touch event to the controller's onTouch and returns its result.
 */
package com.ralsato.graft.controller.erasepen

import android.view.MotionEvent

/**
 * 说明：onTouch 相关逻辑
 *
 */
internal fun GraftEraseEffectController.onTouchReference(event: MotionEvent): Boolean {
    return onTouch(event)
}
