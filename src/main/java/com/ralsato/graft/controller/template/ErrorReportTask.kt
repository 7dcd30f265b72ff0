/*
 * Reports one failed template item: it prints the stack trace, counts the failure, passes the
 * running totals to onError and then logs the details.
 */
package com.ralsato.graft.controller.template

import com.blankj.utilcode.util.LogUtils
import com.ralsato.material.bean.TemplateBean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 错误上报任务
 *
 * 仅负责 onError 回调和日志打印
 */
internal class ErrorReportTask(
    private val onError: (Int, Int, Int, Throwable) -> Unit,
    private val templateNum: Int,
    private val saveSuccess: AtomicInteger,
    private val saveError: AtomicInteger,
    private val index: Int,
    private val templateBean: TemplateBean,
    private val cause: Throwable
) {
    fun run() {
        cause.printStackTrace()
        // incrementAndGet means onError sees the error count including this failure, while
        // saveSuccess is only read; e.g. 2 successes and 1 earlier error give onError
        // (templateNum, 2, 2, cause).
        onError(templateNum, saveSuccess.get(), saveError.incrementAndGet(), cause)
        // templateBean.materials!! throws if materials is null, and by then onError has already
        // run.
        LogUtils.e(
            "error templateNum->" + templateNum,
            saveSuccess,
            saveError,
            index,
            templateBean.materials!!.size,
            cause
        );
    }
}
