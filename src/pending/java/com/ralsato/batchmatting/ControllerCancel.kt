/*
 * For each adapter item whose controller bean differs from the bean saved at its index, a
 * transition built from that saved bean is pushed onto the layer's undo stack, and the stack's
 * transitionInfo is passed to hideLoading. The activity's hideLoad runs after the loop.
 */
package com.ralsato.batchmatting

import com.ralsato.cutout.transitions.TransitionHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 取消控制器操作
 *
 * 处理用户取消控制器设置时的操作：
 * 1. 遍历所有项目
 * 2. 对于每个有变化的项目，创建取消转换并添加到撤销栈
 * 3. 关闭加载界面
 */
suspend fun controllerCancel(lifecycleScope: CoroutineScope, batchMattingActivity: BatchMattingActivity) {
    val items = batchMattingActivity.largeAdapter.data
    items.forEachIndexed { i, item ->
        val layer = batchMattingActivity.largeAdapter.getLayerAt(i)
        val beanStateI = batchMattingActivity.beans[i]

        // 只有当前项目有变化时才处理
        if (null == layer || null == beanStateI || item.controllerBean == beanStateI) {
            return@forEachIndexed
        }

        val controllerDeferred = lifecycleScope.async(Dispatchers.IO) {
            controllerCancelTransition(beanStateI)
        }

        // Awaiting right away handles items one at a time on IO, never in parallel.
        val controllerTransition = controllerDeferred.await()
        // 添加控制器转换到撤销栈
        val undoStack = TransitionHistory.getOrCreateStack(layer.getStackKey())
        undoStack.pushUndo(controllerTransition)
        layer.hideLoading(undoStack.transitionInfo)
    }
    batchMattingActivity.hideLoad()
}
