/*
 * Hides the loading indicator, then runs the success callback if one was given.
 */
package com.ralsato.graft.controller.erasepen

import events.LoadingUtils

/**
 * 说明：隐藏加载并回调成功
 *
 */
internal fun hideLoadThenSuccess(success: (() -> Unit)?) {
    LoadingUtils.hideLoad()
    success?.invoke()
}
