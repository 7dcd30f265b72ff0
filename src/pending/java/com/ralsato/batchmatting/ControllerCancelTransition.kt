/*
 * Wraps the given bean, possibly null, as the background info of a new batch background
 * transition.
 */
package com.ralsato.batchmatting

import com.ralsato.cutout.controller.BackgroundControllerBatch
import com.ralsato.cutout.transitions.BatchBgTransition

/**
 * 控制器取消转换
 *
 * 用取消前的背景设置创建批量背景转换，供撤销栈使用
 */
suspend fun controllerCancelTransition(
    lastBean: BackgroundControllerBatch.Bean?
): BatchBgTransition {
    val bgTransition = BatchBgTransition(bgInfo = lastBean)
    return bgTransition
}
