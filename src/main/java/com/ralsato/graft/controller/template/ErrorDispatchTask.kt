/*
 * Moves failure reporting onto the main dispatcher: run suspends, switches to Dispatchers.Main and
 * passes every constructor argument unchanged to an ErrorReportTask, so the onError callback and
 * the error counter update run on the main thread.
 */
package com.ralsato.graft.controller.template

import com.ralsato.material.bean.TemplateBean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 模板处理失败分发任务
 *
 * 切主线程后调用 onError，更新失败计数并记录日志。
 */
internal class ErrorDispatchTask(
    private val onError: (Int, Int, Int, Throwable) -> Unit,
    private val templateNum: Int,
    private val saveSuccess: AtomicInteger,
    private val saveError: AtomicInteger,
    private val index: Int,
    private val templateBean: TemplateBean,
    private val cause: Throwable
) {
    suspend fun run() {
        // withContext waits for its block, so the caller resumes only after the report has
        // finished on Main.
        withContext(Dispatchers.Main) {
            ErrorReportTask(
                onError,
                templateNum,
                saveSuccess,
                saveError,
                index,
                templateBean,
                cause
            ).run()
        }
    }
}
