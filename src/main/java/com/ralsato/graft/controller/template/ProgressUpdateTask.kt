/*
 * Counts one successful item and, once successes plus errors reach templateNum, calls onComplete
 * and posts hideLoadDialog.
 */
package com.ralsato.graft.controller.template

import app.events.UiEvents
import java.util.concurrent.atomic.AtomicInteger

/**
 * 进度更新任务
 *
 * 成功 +1，判断是否全部完成，全部完成时回调 onComplete 并发送事件
 */
internal class ProgressUpdateTask(
    private val templateNum: Int,
    private val saveSuccess: AtomicInteger,
    private val saveError: AtomicInteger,
    private val onComplete: (Int, Int, Int) -> Unit
) {
    fun run() {
        // With templateNum 3, one error and one earlier success, the increment gives 2 and 2 + 1
        // == 3, so completion fires; equality means only the call that reaches the total exactly
        // fires it.
        if (templateNum == saveSuccess.incrementAndGet() + saveError.get()) {
            onComplete(templateNum, saveSuccess.get(), saveError.get())
            UiEvents.hideLoadDialog.post(1);
        }
    }
}
