/*
 * Waits half a second, then on the main thread looks up the controller's render content in the
 * adapter. A nonzero index reapplies that content with the flag set and refreshes the adapter
 * after a second wait. Index zero restores the adapter's original position instead.
 */
package com.ralsato.graft.controller.mix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun beginMixSelection(
        adapter: MixAdapter,
        controller: MixController,
    ) {
        // The same 500 ms is used for both waits.
        val d = 500L
        delay(d)
        withContext(Dispatchers.Main) {
            //设置索引
            val index = adapter.findSelectIndex(controller.renderContent)
            if (index != 0) {
                adapter.setRenderContent1(controller.renderContent, true)
                withContext(Dispatchers.Unconfined) {
                    // 等下 render 去刷新
                    delay(d)
                }
                // 通知更新回来
                adapter.notifyDataSetChanged()
            } else {
                adapter.setSelectIndex(adapter.originalPosition)
                adapter.setRenderContent1(controller.renderContent, false)
            }
        }
    }
