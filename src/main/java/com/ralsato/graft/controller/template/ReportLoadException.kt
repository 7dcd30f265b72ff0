/*
 * Reports a caught exception as one more failed load through onError.
 */
package com.ralsato.graft.controller.template

import java.util.concurrent.atomic.AtomicInteger

/**
 * 模板加载过程中异常的上报。
 * 行为：`onError(templateNum, success, error + 1, e)`。
 */
internal fun reportLoadException(
    templateNum: Int,
    saveSuccess: AtomicInteger,
    saveError: AtomicInteger,
    e: Exception,
    onError: (Int, Int, Int, Throwable) -> Unit,
) {
    // incrementAndGet counts this failure before reporting, so two earlier errors give 3; the
    // success count is only read.
    onError(templateNum, saveSuccess.get(), saveError.incrementAndGet(), e)
}
