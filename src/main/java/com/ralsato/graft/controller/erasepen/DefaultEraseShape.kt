/*
 * Resets the erase shape by passing 0 to setEraseShape.
 */
package com.ralsato.graft.controller.erasepen

/**
 * 说明：设置默认擦除形状
 *
 */
internal fun GraftEraseEffectController.applyDefaultEraseShape() {
    setEraseShape(0)
}
