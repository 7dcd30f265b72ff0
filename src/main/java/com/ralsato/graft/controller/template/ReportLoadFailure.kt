/*
 * Reports a failed or unusable Result as one more load error through onError.
 */
package com.ralsato.graft.controller.template

import java.util.concurrent.atomic.AtomicInteger

/**
 * 加载结果失败时的上报：
 * `onError(templateNum, success, error + 1, cause)`，结果中无异常时以 [RuntimeException] 代替。
 */
internal fun reportLoadFailure(
    templateNum: Int,
    saveSuccess: AtomicInteger,
    saveError: AtomicInteger,
    result: Result<*>,
    onError: (Int, Int, Int, Throwable) -> Unit,
) {
    // A Result without an exception, such as Result.success(false), is still counted as an error,
    // with a bare RuntimeException as cause.
    val cause = result.exceptionOrNull() ?: RuntimeException()
    onError(templateNum, saveSuccess.get(), saveError.incrementAndGet(), cause)
}
